/*
 * Loads and shows comorbidity details for the patient id passed in EXTRA_PATIENT_ID. onCreate
 * binds views and injects DataManager and PatientRepository. It hides the edit button when
 * TabAccessUtility denies comorbidity access for that patient. Each onResume shows a
 * non-cancelable progress dialog and requests the details. On success the dialog is dismissed and
 * the results go to ComorbidityDetailsFragment, which is either created or updated. On failure the
 * dialog is dismissed, a toast is shown and the error is reported. onPause disposes the request
 * and dismisses the dialog, so a load that is still running delivers nothing after pausing.
 */
package org.belneren.mobile99dots.ui.comorbidity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;

import javax.inject.Inject;

import io.reactivex.rxjava3.disposables.Disposable;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.data.PatientRepository;
import org.belneren.mobile99dots.models.AddEditComorbidityResults;
import org.belneren.mobile99dots.ui.BaseActivity;
import org.belneren.mobile99dots.ui.custom.EWToast;
import org.belneren.mobile99dots.utils.TabAccessUtility;
import org.belneren.mobile99dots.utils.Util;
import org.rntcp.nikshay.R;

public class ComorbidityViewEditDetailsActivity extends BaseActivity {
    @Inject
    DataManager dataManager;

    @Inject
    PatientRepository patientRepository;
    @BindView(R.id.fab_edit_details)
    View fabEdit;
    /**
     * Read from the intent in onCreate. It is 0 when the extra is missing.
     */
    int patientId;
    /**
     * Kept so onPause can stop a request that has not finished.
     */
    private Disposable loadDisposable;
    /**
     * Kept so onPause can close the dialog when the request is disposed before either callback
     * runs.
     */
    private MaterialDialog loadProgressDialog;

    /**
     * The progress dialog is dismissed in onDetailsLoaded on success, on error, or in onPause.
     */
    private void loadComorbidityDetails() {
        // progress(true, 0) gives an indeterminate spinner, and cancelable(false) stops the user
        // from dismissing it. Only the code paths listed above close it.
        MaterialDialog progressDialog = new MaterialDialog.Builder(this)
                .title("Please wait")
                .content("Loading...")
                .progress(true, 0)
                .cancelable(false)
                .show();
        loadProgressDialog = progressDialog;

        // Reloads on every resume, so returning from the edit screen shows the updated values.
        loadDisposable = dataManager.getComorbidityDetails(patientId)
                .subscribe(results -> onDetailsLoaded(progressDialog, results), error -> {
                    progressDialog.dismiss();
                    onLoadError(error);
                });
    }

    /**
     * Puts the id under the same key onCreate reads back with a default of 0.
     */
    public static Intent createIntent(Context context, int patientId) {
        Intent intent = new Intent(context, ComorbidityViewEditDetailsActivity.class);
        intent.putExtra("EXTRA_PATIENT_ID", patientId);
        return intent;
    }

    private void onDetailsLoaded(MaterialDialog progressDialog, AddEditComorbidityResults comorbidityResults) throws Throwable {
        progressDialog.dismiss();
        showDetailsFragment(comorbidityResults);
    }

    private void onLoadError(Throwable error) throws Throwable {
        new EWToast(this).showMessage(getString(R.string.error_comorbidity_details), Toast.LENGTH_LONG);
        Util.reportError(error);
    }

    private void showDetailsFragment(AddEditComorbidityResults comorbidityResults) {
        // The fragment is looked up by its container id. On the first load nothing is there, so a
        // retained fragment is created with the results as arguments. Later loads, such as after
        // returning from editing, update that fragment through setResults.
        ComorbidityDetailsFragment detailsFragment = (ComorbidityDetailsFragment) getSupportFragmentManager().findFragmentById(R.id.basic_info_frame);
        if (detailsFragment == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            detailsFragment = ComorbidityDetailsFragment.newInstance(comorbidityResults);
            detailsFragment.setRetainInstance(true);
            fragmentManager.beginTransaction()
                    .replace(R.id.basic_info_frame, detailsFragment)
                    .commit();
        } else {
            detailsFragment.setResults(comorbidityResults);
        }
    }

    private void setupTitle() {
        setTitle("Comorbidity Details");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comorbidity_view_edit_details);
        ButterKnife.bind(this);
        getComponent().inject(this);

        // Only the edit button is hidden on denial. The details are still loaded and shown.
        patientId = getIntent().getIntExtra("EXTRA_PATIENT_ID", 0);
        if (!TabAccessUtility.hasAccess(patientRepository.getPatient(patientId), TabAccessUtility.comorbidity)) {
            fabEdit.setVisibility(View.GONE);
        }
        setupTitle();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // The toolbar home button acts like the system back button.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadComorbidityDetails();
    }

    @Override
    protected void onPause() {
        // Disposing stops the success and error callbacks, so onDetailsLoaded cannot run fragment
        // transactions after the activity has paused.
        if (loadDisposable != null) {
            loadDisposable.dispose();
        }
        if (loadProgressDialog != null) {
            loadProgressDialog.dismiss();
        }
        super.onPause();
    }
}
