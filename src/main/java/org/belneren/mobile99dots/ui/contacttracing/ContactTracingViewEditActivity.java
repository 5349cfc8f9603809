/*
 * Hosts the contact-tracing details of one patient, whose ID comes from the start intent. Each
 * time the activity resumes, it fetches the results from DataManager behind a progress dialog the
 * user cannot cancel. Then it either adds the details fragment or hands the new results to the
 * fragment already present, and it re-evaluates whether the add-contact button should show.
 * Pausing disposes the pending request and dismisses the dialog. The patient's access rights,
 * looked up through PatientRepository, decide whether the edit and add buttons appear.
 */
package org.belneren.mobile99dots.ui.contacttracing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import javax.inject.Inject;

import io.reactivex.rxjava3.disposables.Disposable;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.data.PatientRepository;
import org.belneren.mobile99dots.models.AddEditContactTracingResults;
import org.belneren.mobile99dots.ui.BaseActivity;
import org.belneren.mobile99dots.ui.custom.EWToast;
import org.belneren.mobile99dots.ui.main.EnrollmentOptionsDialogActivity;
import org.belneren.mobile99dots.utils.TabAccessUtility;
import org.belneren.mobile99dots.utils.Util;
import org.rntcp.nikshay.R;

public class ContactTracingViewEditActivity extends BaseActivity {
    @Inject
    DataManager dataManager;
    @Inject
    PatientRepository patientRepository;
    @BindView(R.id.fab_edit_details)
    FloatingActionButton fabEdit;
    @BindView(R.id.fab_add_contact)
    FloatingActionButton fabAddContact;
    /**
     * Set in showDetailsFragment; updateAddContactButton reads it, so it must only run after
     * results have loaded.
     */
    AddEditContactTracingResults tracingResults;
    int patientId;
    /**
     * The latest request and its dialog are kept so that onPause can stop both.
     */
    private Disposable loadDisposable;
    private MaterialDialog loadProgress;

    private void loadResults() {
        // The user cannot cancel this dialog; it is dismissed on success, on error, or in onPause.
        MaterialDialog progress = new MaterialDialog.Builder(this)
                .title("Please wait")
                .content("Loading...")
                .progress(true, 0)
                .cancelable(false)
                .show();
        loadProgress = progress;

        // On success the dialog is dismissed in onResultsLoaded; on error it is dismissed here
        // before the error is shown and reported.
        loadDisposable = dataManager.getContactTracingDetails(patientId)
                .subscribe(r -> onResultsLoaded(progress, r),
                        e -> {
                            progress.dismiss();
                            onLoadError(e);
                        });
    }

    /**
     * The extra key must match the one onCreate reads.
     */
    public static Intent getStartIntent(Context context, int patientId) {
        Intent intent = new Intent(context, ContactTracingViewEditActivity.class);
        intent.putExtra("EXTRA_PATIENT_ID", patientId);
        return intent;
    }

    private void onResultsLoaded(MaterialDialog progress, AddEditContactTracingResults contactTrackingResults) {
        progress.dismiss();

        // This order matters: showDetailsFragment stores tracingResults, which
        // updateAddContactButton then reads.
        showDetailsFragment(contactTrackingResults);
        updateAddContactButton();
    }

    private void onLoadError(Throwable e) {
        new EWToast(this).showMessage(getString(R.string.error_contact_tracing), 1);
        Util.reportError(e);
    }

    private void openEnrollmentOptions(View v) {
        startActivity(EnrollmentOptionsDialogActivity.Companion.newIntentWithSource(this, "contactTracing", patientId));
    }

    private void showDetailsFragment(AddEditContactTracingResults contactTrackingResults) {
        this.tracingResults = contactTrackingResults;
        // No fragment exists on the first load, so one is created; later loads find it and only
        // pass in the new results.
        ContactTracingDetailsFragment detailFragment = (ContactTracingDetailsFragment) getSupportFragmentManager().findFragmentById(R.id.basic_info_frame);
        if (detailFragment == null) {
            // Add the fragment to the basic_info_frame container
            FragmentManager fragmentManager = getSupportFragmentManager();
            detailFragment = ContactTracingDetailsFragment.newInstance(contactTrackingResults);
            // A retained fragment survives configuration changes, so findFragmentById can still
            // return it afterwards.
            detailFragment.setRetainInstance(true);
            fragmentManager.beginTransaction()
                    .replace(R.id.basic_info_frame, detailFragment)
                    .commit();
        } else {
            detailFragment.updateResults(contactTrackingResults);
        }
    }


    private void configureTitle() {
        setTitle("Contact Tracing Details");
    }

    /**
     * The button shows only with access, a known household count, and fewer added contacts than
     * that count, with a null list counting as zero. With 3 household contacts and 2 added it
     * shows; once 3 are added it hides.
     */
    public void updateAddContactButton() {
        if (TabAccessUtility.hasAccess(patientRepository.getPatient(patientId), TabAccessUtility.contactTracing)
                && tracingResults.getNumberOfHouseholdContacts() != null
                && (tracingResults.getAddedContacts() == null ? 0 : tracingResults.getAddedContacts().size()) < tracingResults.getNumberOfHouseholdContacts()) {
            fabAddContact.show();
        } else {
            fabAddContact.hide();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_tracing_view_edit);
        ButterKnife.bind(this);

        // Defaults to 0 when the extra is missing.
        patientId = this.getIntent().getIntExtra("EXTRA_PATIENT_ID", 0);

        // Injection must come before the access check below, which uses patientRepository.
        getComponent().inject(this);

        // The add button is shown or hidden again after each load by updateAddContactButton, which
        // repeats this access check; nothing here shows the edit button again.
        if (!TabAccessUtility.hasAccess(patientRepository.getPatient(patientId), TabAccessUtility.contactTracing)) {
            fabEdit.hide();
            fabAddContact.hide();
        }

        configureTitle();

        fabAddContact.setOnClickListener(v -> this.openEnrollmentOptions(v));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home (up) item is handled here, and it behaves like the back button.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        return true;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume shows fresh data when the user returns from the edit or
        // enrollment screens.
        loadResults();
    }

    @Override
    protected void onPause() {
        // Disposing stops the request from delivering results or errors after the activity has
        // paused.
        if (loadDisposable != null) {
            loadDisposable.dispose();
        }
        if (loadProgress != null) {
            loadProgress.dismiss();
        }
        super.onPause();
    }
}
