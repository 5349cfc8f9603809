/*
 * Loads the device allocation for one patient and switches the screen between a details frame and
 * an empty state. onCreate reads the patient id from the intent and calls loadDetails, which
 * builds a cached request with retry handling, shows the progress bar and subscribes
 * onDetailsLoaded. On success, that callback either embeds a MermDetailsFragment with an edit icon
 * or shows the empty state with an add icon. On failure, it shows the server message and closes
 * the activity. The floating button, icon and add button all start the add/edit screen, and a
 * result that carries the refresh flag reloads the details.
 */
package org.belneren.mobile99dots.ui.merm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.disposables.Disposable;

import javax.inject.Inject;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.data.PatientRepository;
import org.belneren.mobile99dots.data.UserManager;
import org.belneren.mobile99dots.models.MermDetails;
import org.belneren.mobile99dots.models.ViewMermDetailsResult;
import org.belneren.mobile99dots.ui.BaseActivity;
import org.belneren.mobile99dots.ui.custom.EWToast;
import org.belneren.mobile99dots.ui.main.MatomoHelper;
import org.belneren.mobile99dots.utils.TabAccessUtility;
import org.belneren.mobile99dots.utils.Util;
import org.rntcp.nikshay.R;

/**
 * Shows the MERM device allocated to a patient and lets the user add or edit it.
 */
public class ViewActiveMermActivity extends BaseActivity {

    /**
     * Key for the patient id extra. newIntent writes it and onCreate reads it.
     */
    private static final String EXTRA_PATIENT_ID = "ViewActiveMermActivity.EXTRA_PATIENT_ID";

    /**
     * Request codes for the add/edit screen. onActivityResult handles both the same way.
     */
    private static final int REQUEST_ADD = 0;

    private static final int REQUEST_EDIT = 1;

    @Inject
    DataManager dataManager;

    @Inject
    UserManager userManager;

    @Inject
    PatientRepository patientRepository;

    @Inject
    MatomoHelper matomoHelper;

    @BindView(R.id.snackbar_frame)
    View snackBarFrame;

    @BindView(R.id.fab_add_edit_merm)
    FloatingActionButton fabAddEditMerm;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @BindView(R.id.frame_merm_details)
    View frameMermDetails;

    @BindView(R.id.empty)
    View empty;

    @BindView(R.id.add_merm_icon)
    View addMermIcon;

    @BindView(R.id.add_merm_button)
    View addMermButton;

    /**
     * Rebuilt on every loadDetails call. Because of cache, any later subscriber gets the same
     * result without a new request.
     */
    Observable<ViewMermDetailsResult> detailsObservable;

    private Disposable detailsSubscription;

    private int patientId;
    /**
     * mermDetails is written only when a device is allocated. After a reload that finds none, it
     * keeps its earlier value, or null if nothing was ever loaded. mermAllocated picks between the
     * edit and add request codes.
     */
    private MermDetails mermDetails;
    private boolean mermAllocated = false;

    public static Intent newIntent(Context context, int patientId) {
        Intent intent = new Intent(context, ViewActiveMermActivity.class);
        intent.putExtra(EXTRA_PATIENT_ID, patientId);

        return intent;
    }

    private Observable<ViewMermDetailsResult> fetchDetails() {
        // retryWhen passes each error to handleRetry. A new attempt starts each time the stream
        // returned there emits an item, and if that stream completes or fails, the request does
        // the same.
        return dataManager.getActiveMermDetails(patientId)
                .retryWhen(this::handleRetry)
                .cache();
    }

    private ObservableSource handleRetry(Observable<Throwable> observable) throws Throwable {
        // Each upstream error is mapped through showErrorFor, so whether and when a retry happens
        // depends on what showErrorFor emits for that error.
        return observable
                .flatMap(this::showErrorFor);
    }

    private void onDetailsLoaded(ViewMermDetailsResult result) throws Throwable {
        // Clearing the loading state makes both the details frame and the empty view visible. The
        // branches below then hide whichever one does not apply.
        setLoading(false);
        if (result.isSuccess()) {
            if (result.isMermAllocated()) {
                frameMermDetails.setVisibility(View.VISIBLE);
                empty.setVisibility(View.GONE);

                mermDetails = result.getMermDetails();
                showDetailsFragment(mermDetails);
                fabAddEditMerm.setImageResource(R.drawable.ic_edit_white_24dp);
                mermAllocated = true;
            } else {
                frameMermDetails.setVisibility(View.GONE);
                empty.setVisibility(View.VISIBLE);

                fabAddEditMerm.setImageResource(R.drawable.ic_add_white_24dp);
                mermAllocated = false;
            }

            // This runs after the icon is set, so for view-only users, or when editing is not
            // allowed for this patient, the controls are hidden again.
            updateAddButtonVisibility();
        } else {
            new EWToast(this).showMessage(result.getMessage(), Toast.LENGTH_LONG);
            finish();
        }
    }

    private void loadDetails() {
        detailsObservable = fetchDetails();
        setLoading(true);
        // Only errors that get past the retry handling reach Util.reportError. Without a success
        // result, setLoading(false) is never called and the progress bar stays visible.
        detailsSubscription = detailsObservable.subscribe(this::onDetailsLoaded, Util::reportError);
    }

    private void showDetailsFragment(MermDetails details) {
        FragmentManager fragmentManager = getSupportFragmentManager();

        Fragment fragment = MermDetailsFragment.newInstance(details);
        // setRetainInstance keeps the fragment instance across configuration changes. replace
        // removes any fragment added by an earlier load. commitAllowingStateLoss lets the commit
        // go ahead after state has been saved, where a plain commit would throw.
        fragment.setRetainInstance(true);
        fragmentManager.beginTransaction()
                .replace(R.id.frame_merm_details, fragment)
                .commitAllowingStateLoss();
    }

    private void setLoading(boolean isLoading) {
        // While loading, only the progress bar is visible. Afterwards, all three content views are
        // shown until onDetailsLoaded narrows them.
        fabAddEditMerm.setVisibility(isLoading ? View.GONE : View.VISIBLE);
        empty.setVisibility(isLoading ? View.GONE : View.VISIBLE);
        frameMermDetails.setVisibility(isLoading ? View.GONE : View.VISIBLE);
        progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    private void updateAddButtonVisibility() {
        // The add/edit controls are hidden when the user is view-only or TabAccessUtility.canEdit
        // refuses the merm tab for this patient. This check runs only after a successful load.
        if (userManager.getUser().isViewOnly()
                || !TabAccessUtility.canEdit(patientRepository.getPatient(patientId), TabAccessUtility.merm)) {
            fabAddEditMerm.setVisibility(View.GONE);
            addMermIcon.setVisibility(View.GONE);
            addMermButton.setVisibility(View.GONE);
        } else {
            fabAddEditMerm.setVisibility(View.VISIBLE);
            addMermIcon.setVisibility(View.VISIBLE);
            addMermButton.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.fab_add_edit_merm, R.id.add_merm_icon, R.id.add_merm_button})
    void addEditTestResult() {
        // When a device is allocated, the edit code is used. The current details are passed to
        // createIntent in either case.
        startActivityForResult(
                AddEditActiveMermActivity.createIntent(this, mermAllocated, patientId, mermDetails),
                mermAllocated ? REQUEST_EDIT : REQUEST_ADD);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_EDIT || requestCode == REQUEST_ADD) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // Only a result with the Util.Refresh extra set to true triggers a reload.
                    // Cancelled results, and results without data, leave the screen as it is.
                    if (data.getBooleanExtra("Util.Refresh", false)) {
                        loadDetails();
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_active_merm);
        ButterKnife.bind(this);

        // Injection comes after binding and before matomoHelper and dataManager are first used
        // below.
        getComponent().inject(this);

        // The value is -1 when the extra is missing, and it is passed on unchanged to tracking and
        // to the request.
        patientId = getIntent().getIntExtra(EXTRA_PATIENT_ID, -1);

        matomoHelper.trackViewActiveMerm(patientId);
        loadDetails();
    }

    @Override
    protected void onDestroy() {
        // Disposing stops onDetailsLoaded from touching views after the activity is gone.
        if (detailsSubscription != null) {
            detailsSubscription.dispose();
        }
        super.onDestroy();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up navigation behaves the same as the back button.
                super.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
