/*
 * Hosts the details fragment for one follow-up visit and lets permitted users edit it. onCreate
 * takes the visit and patient id from the launching intent, prefers a visit and edited flag found
 * in saved state, then installs the fragment. The edit button is hidden when the access check
 * refuses editing for the patient. Editing opens the first-visit screen with request code 101. An
 * OK result carrying a visit replaces the held visit, redraws the fragment and sets this
 * activity's own result so the caller refreshes.
 */
package org.belneren.mobile99dots.ui.followup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import javax.inject.Inject;

import org.belneren.mobile99dots.data.PatientRepository;
import org.belneren.mobile99dots.models.AddEditFollowUpInput;
import org.belneren.mobile99dots.ui.BaseActivity;
import org.belneren.mobile99dots.ui.custom.EWToast;
import org.belneren.mobile99dots.utils.TabAccessUtility;
import org.parceler.Parcels;
import org.rntcp.nikshay.R;

public class ViewEditFollowUpDetailsActivity extends BaseActivity {
    /**
     * Key shared by the launching intent, the fragment arguments, the edit screen's result and
     * saved state.
     */
    public static String extraFollowUpDetails = "EXTRA_FOLLOWUP_DETAILS_DATA";
    @BindView(R.id.fab)
    FloatingActionButton fab;
    @Inject
    PatientRepository patientRepository;
    AddEditFollowUpInput followUpInput;
    /**
     * Read from EXTRA_PATIENT_ID, and -1 when the intent does not carry it; used only for the
     * edit-access lookup.
     */
    private int patientId;
    /**
     * Set once an edit returns with a visit. It is saved under the same "Util.Refresh" key that
     * the result extra uses.
     */
    private boolean detailsEdited;

    public static Intent createIntent(Context context, AddEditFollowUpInput input) {
        Intent intent = new Intent(context, ViewEditFollowUpDetailsActivity.class);
        intent.putExtra(extraFollowUpDetails, Parcels.wrap(input));
        intent.putExtra("EXTRA_PATIENT_ID", input.getPatientId());
        return intent;
    }


    /**
     * Runs on every onCreate, so after recreation the fragment restored in the frame is replaced
     * by a new one built from the current followUpInput, including an edited visit restored from
     * saved state.
     */
    private void setupDetailsFragment() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = PatientFollowUpDetailsFragment.newInstance(followUpInput);
        fragment.setRetainInstance(true);
        fm.beginTransaction().replace(R.id.basic_info_frame, fragment).commit();
            // patientRepository is set here only because onCreate injects before calling this
            // method; the button stays visible when canEdit allows editing.
            if (!TabAccessUtility.canEdit(patientRepository.getPatient(patientId), TabAccessUtility.patientFollowUp)) {
                fab.hide();
            }
    }

    private void refreshDetailsFragment() {
        // Does nothing when the frame holds no fragment; the cast expects the details fragment
        // placed there by setupDetailsFragment.
        PatientFollowUpDetailsFragment fragment = (PatientFollowUpDetailsFragment) getSupportFragmentManager().findFragmentById(R.id.basic_info_frame);
        if (fragment != null) {
            fragment.refreshDetails(followUpInput);
        }
    }

    /**
     * The fragment also calls this when it has no arguments; the activity finishes after showing
     * the toast.
     */
    void showLoadError() {
        new EWToast(this).showMessage("something went wrong!", Toast.LENGTH_LONG);
        finish();
    }

    @OnClick(R.id.fab)
    void editDetails() {
        // 101 must match the request code checked in onActivityResult.
        startActivityForResult(AddFollowUpFirstVisitActivity.createIntent(this, followUpInput), 101);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, non-OK results, missing data and a missing visit all leave the
        // visit, the flag and the result unchanged.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK && data != null) {
            AddEditFollowUpInput details = Parcels.unwrap(data.getParcelableExtra(extraFollowUpDetails));
            if (details != null) {
                followUpInput = details;
                refreshDetailsFragment();
                detailsEdited = true;
                Intent intent = new Intent();
                // Once this result is set, it stays set even if a later edit is cancelled.
                intent.putExtra("Util.Refresh", true);
                setResult(Activity.RESULT_OK, intent);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (followUpInput != null) {
            outState.putParcelable(extraFollowUpDetails, Parcels.wrap(followUpInput));
        }
        outState.putBoolean("Util.Refresh", detailsEdited);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_edit_follow_up_details);
        ButterKnife.bind(this);
        getComponent().inject(this);
        // Intent values load first; saved state then overrides the visit only when a saved visit
        // exists.
        followUpInput = Parcels.unwrap(getIntent().getParcelableExtra(extraFollowUpDetails));
        patientId = getIntent().getIntExtra("EXTRA_PATIENT_ID", -1);
        if (savedInstanceState != null) {
            AddEditFollowUpInput saved = Parcels.unwrap(savedInstanceState.getParcelable(extraFollowUpDetails));
            if (saved != null) {
                followUpInput = saved;
            }
            detailsEdited = savedInstanceState.getBoolean("Util.Refresh", false);
            // The activity result is not part of saved state, so it is set again from the saved
            // flag after recreation.
            if (detailsEdited) {
                Intent intent = new Intent();
                intent.putExtra("Util.Refresh", true);
                setResult(Activity.RESULT_OK, intent);
            }
        }
        // With no visit there is nothing to show, so the activity finishes before the fragment and
        // title are set up.
        if (followUpInput == null) {
            showLoadError();
            return;
        }

        setupDetailsFragment();
        setTitle("Follow-Up Visit Details");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's home arrow behaves the same as back.
            case android.R.id.home: {
                onBackPressed();
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
