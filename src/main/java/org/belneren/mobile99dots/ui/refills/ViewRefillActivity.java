/*
 * Shows a refill passed as a Parcels-wrapped extra in RefillDetailsFragment and lets permitted
 * users open AddRefillActivity to edit it. onCreate reads the patient id and refill and finishes
 * if the refill is missing. Otherwise it sets the edit button's visibility from the user's
 * view-only flag and the patient's prescription access, shows the details and records a view
 * event. When an edit comes back with a refill, the details fragment is replaced with the new
 * data, and a result carrying a refresh flag is set for the caller.
 */
package org.belneren.mobile99dots.ui.refills;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import javax.inject.Inject;

import org.belneren.mobile99dots.data.PatientRepository;
import org.belneren.mobile99dots.data.UserManager;
import org.belneren.mobile99dots.models.AddEditRefill;
import org.belneren.mobile99dots.ui.BaseActivity;
import org.belneren.mobile99dots.ui.main.MatomoHelper;
import org.belneren.mobile99dots.utils.TabAccessUtility;
import org.parceler.Parcels;
import org.rntcp.nikshay.R;

/**
 * Shows the details of a refill and lets the user edit it. Finishes if no refill is passed.
 */
public class ViewRefillActivity extends BaseActivity {
    /**
     * Extra keys written by newIntent and read back in onCreate.
     */
    final static String EXTRA_PATIENT_ID = "ViewRefillActivity.EXTRA_PATIENT_ID";
    final static String EXTRA_REFILL = "ViewRefillActivity.EXTRA_REFILL";
    /**
     * Request code used to match the edit result in onActivityResult.
     */
    private final int REQUEST_EDIT_REFILL = 101;
    private AddEditRefill refill;
    @BindView(R.id.snackbar_frame)
    View snackBarFrame;
    @BindView(R.id.fab_edit_refill)
    FloatingActionButton fabEditRefill;
    @Inject
    MatomoHelper matomoHelper;
    @Inject
    UserManager userManager;
    @Inject
    PatientRepository patientRepository;
    private int patientId;

    /**
     * Hidden for view-only users, or when TabAccessUtility denies editing prescriptions for this
     * patient; patientId must already be read, since the patient is looked up by it.
     */
    private void updateFabVisibility() {
        if (userManager.getUser().isViewOnly()
                || !TabAccessUtility.canEdit(patientRepository.getPatient(patientId), TabAccessUtility.prescriptions)) {
            fabEditRefill.setVisibility(View.GONE);
        } else {
            fabEditRefill.setVisibility(View.VISIBLE);
        }

    }


    /**
     * @param patientId patient id of the refill.
     * @param refill    a refill
     * @return an Intent to launch this activity with.
     */
    public static Intent newIntent(Context context, int patientId, AddEditRefill refill) {
        Intent intent = new Intent(context, ViewRefillActivity.class);
        intent.putExtra(EXTRA_PATIENT_ID, patientId);
        intent.putExtra(EXTRA_REFILL, Parcels.wrap(refill));
        return intent;
    }

    /**
     * Show details of the refill
     */
    private void showRefillDetails() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Using replace rather than add means that showing the details again after an edit swaps
        // out the previous fragment.
        Fragment fragment = RefillDetailsFragment.newInstance(patientId, refill);
        fragment.setHasOptionsMenu(true);
        fragmentManager.beginTransaction().replace(R.id.frame_refill_fragment, fragment).commit();
    }

    @OnClick(R.id.fab_edit_refill)
    void editRefill() {
        // Refills with an id of 0 or less are ignored, so nothing opens.
        if (refill == null || refill.getId() <= 0) {
            return;
        }

        startActivityForResult(AddRefillActivity.newEditIntent(this, refill), REQUEST_EDIT_REFILL);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_EDIT_REFILL && resultCode == RESULT_OK && data != null) {
            // This key must match the extra that AddRefillActivity puts into its result.
            AddEditRefill refill = Parcels.unwrap(data.getParcelableExtra("AddRefillActivity.EXTRA_REFILL"));
            if (refill != null) {
                this.refill = refill;
                showRefillDetails();

                // The caller gets RESULT_OK with "Util.Refresh" set to true only after an edit
                // returns a refill; if the user only views the refill, no result is set.
                Intent intent = new Intent();
                intent.putExtra("Util.Refresh", true);
                setResult(RESULT_OK, intent);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_refill);
        ButterKnife.bind(this);
        getComponent().inject(this);

        // Defaults to -1 when the extra is absent.
        patientId = getIntent().getIntExtra(EXTRA_PATIENT_ID, -1);
        refill = Parcels.unwrap(getIntent().getParcelableExtra(EXTRA_REFILL));
        // Finishing and returning skips all remaining setup, which would otherwise dereference the
        // null refill.
        if (refill == null) {
            finish();
            return;
        }
        updateFabVisibility();
        showRefillDetails();
        matomoHelper.trackViewPrescription(refill.getPatientId(), refill.getId());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == android.R.id.home) {
            // Up navigation behaves like the back button.
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
