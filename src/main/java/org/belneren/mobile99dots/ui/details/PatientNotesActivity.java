/*
 * Shows a patient's notes newest first and lets the user add a note through a dialog.
 * Registry-enabled users get a note list directly from DataManager.getNotes, and that list is
 * fetched again after a note is added. Other users get the notes inside the patient from
 * fetchPatient, then refresh the list from the shared editPatientSubject until onDestroy disposes
 * that subscription. Both paths build a PatientNotesAdapter with the user's deployment time zone
 * abbreviation and icons off. The add button is hidden for country-level UGA users, and on the
 * non-registry path when the stored patient is not editable on the notes tab.
 */
package org.belneren.mobile99dots.ui.details;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.subjects.PublishSubject;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.data.PatientRepository;
import org.belneren.mobile99dots.data.UserManager;
import org.belneren.mobile99dots.models.DeploymentCode;
import org.belneren.mobile99dots.models.Hierarchy;
import org.belneren.mobile99dots.models.Note;
import org.belneren.mobile99dots.models.Patient;
import org.belneren.mobile99dots.models.RestResponse;
import org.belneren.mobile99dots.ui.BaseActivity;
import org.belneren.mobile99dots.ui.main.MatomoHelper;
import org.belneren.mobile99dots.utils.TabAccessUtility;
import org.belneren.mobile99dots.utils.Util;
import org.rntcp.nikshay.R;

/**
 * Patient Notes screen, shows a timeline of the patient's notes.
 */
public class PatientNotesActivity extends BaseActivity {

    /**
     * Intent key for the patient id; onCreate falls back to -1 when it is absent.
     */
    public static final String EXTRA_PATIENT_ID = "org.99dots.mobile99dots.ui.details.PatientNotesActivity.EXTRA_PATIENT_ID";

    private int patientId;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.add_note_fab)
    View addNoteTab;

    @Inject
    UserManager userManager;

    @Inject
    DataManager dataManager;

    @Inject
    MatomoHelper matomoHelper;

    @Inject
    PatientRepository patientRepository;

    @Inject
    @Named("editPatientSubject")
    PublishSubject<Patient> editSubject;

    /**
     * Subscription to editSubject made in showPatientNotes; kept so it can be replaced or
     * disposed.
     */
    private Disposable editSubjectDisposable;

    public static Intent newIntent(Context context, int patientId) {
        Intent intent = new Intent(context, PatientNotesActivity.class);
        intent.putExtra(EXTRA_PATIENT_ID, patientId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTitle(R.string.title_activity_patient_notes);
        setContentView(R.layout.activity_patient_notes);
        getComponent().inject(this);
        ButterKnife.bind(this);
        // Runs after setContentView, because hiding the button looks the view up in the inflated
        // layout.
        hideAddNoteFab();
        patientId = getIntent().getIntExtra(EXTRA_PATIENT_ID, -1);
        matomoHelper.trackViewPatientNotes(patientId);
        // Registry-enabled users load the note list on its own. Other users load the whole patient
        // from fetchPatient and get edits through editSubject.
        if (userManager.isRegistryEnabled()) {
            dataManager
                    .getNotes(patientId)
                    .subscribe(this::showNotesList, Util::reportError);
        } else {
            // Reads the patient from the local repository to decide edit access before the network
            // fetch returns.
            Patient thePatient = patientRepository.getPatient(patientId);
            if (!TabAccessUtility.canEdit(thePatient, TabAccessUtility.notes)) {
                addNoteTab.setVisibility(View.GONE);
            }
            dataManager
                    .fetchPatient(patientId)
                    .subscribe(this::showPatientNotes, Util::reportError);
        }
    }

    private void showNotesList(List<Note> notes) throws Throwable {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new PatientNotesAdapter(notes,
                userManager.getUser().getDeploymentConfig().getTimeZoneAbbrev(), false));
    }

    /**
     * Same adapter setup as showNotesList, fed from the fetched patient's notes.
     */
    private void showPatientNotes(Patient patient) throws Throwable {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new PatientNotesAdapter(
                patient.getNotes(),
                userManager.getUser().getDeploymentConfig().getTimeZoneAbbrev(),
                false));

        // Each patient published on the subject rebuilds the list. The subscription is made every
        // time showPatientNotes runs, replacing the previous one.
        if (editSubjectDisposable != null) {
            editSubjectDisposable.dispose();
        }
        editSubjectDisposable = editSubject
                .subscribe(this::refreshNotes, Util::reportError);
    }

    @Override
    protected void onDestroy() {
        if (editSubjectDisposable != null) {
            // Disposing here stops refreshNotes from receiving patients after the activity is
            // gone.
            editSubjectDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * Called for each patient on editSubject; swapAdapter with false keeps the current views,
     * which the new adapter's stable ids let RecyclerView match to the same notes.
     */
    private void refreshNotes(Patient patient) throws Throwable {
        PatientNotesAdapter adapter = new PatientNotesAdapter(
                patient.getNotes(),
                userManager.getUser().getDeploymentConfig().getTimeZoneAbbrev(),
                false);
        recyclerView.swapAdapter(adapter, false);
    }

    @OnClick(R.id.add_note_fab)
    protected void showAddNoteDialog() {
        // The input callback runs when the positive button is pressed; the false argument asks the
        // dialog not to accept empty input.
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .title(R.string.patient_notes_activity_add_note)
                .inputType(InputType.TYPE_CLASS_TEXT)
                .input(getString(R.string._comments) + "...", "", false, this::onNoteInput)
                .positiveText(R.string._OK)
                .negativeText(R.string.cancel)
                .show();
        // Makes the input a three-line, multi-line field once the dialog is showing.
        dialog.getInputEditText().setSingleLine(false);
        dialog.getInputEditText().setLines(3);
    }

    private void onNoteInput(MaterialDialog dialog, CharSequence nameInput) {
        addNote(nameInput.toString());
    }

    private void addNote(String noteText) {
        MaterialDialog progressDialog = new MaterialDialog.Builder(this)
                .title(R.string.patient_notes_activity_adding_note)
                .content(getString(R.string._please_wait) + "...")
                .progress(true, 0)
                .canceledOnTouchOutside(false)
                .show();

        // On error the progress dialog is closed before the toast is shown and the error reported.
        pendingDisposable = dataManager
                .addNote(patientId, noteText)
                .subscribe(restResponse -> onAddNoteResponse(progressDialog, restResponse),
                        throwable -> {
                            progressDialog.dismiss();
                            onAddNoteError(throwable);
                        });
    }

    /**
     * A failed response shows its error message but still closes the dialog and, for registry
     * users, reloads the notes; other users are not reloaded here.
     */
    private void onAddNoteResponse(MaterialDialog progressDialog, RestResponse restResponse) throws Throwable {
        if (!restResponse.getSuccess()) {
            Util.showErrorToast(this, restResponse.getError().getMessage());
        }
        progressDialog.dismiss();
        if (userManager.isRegistryEnabled()) {
            dataManager
                    .getNotes(patientId)
                    .subscribe(this::showNotes, Util::reportError);
        }
    }

    private void onAddNoteError(Throwable throwable) throws Throwable {
        Util.showErrorToast(this, getString(R.string.something_went_wrong));
        Util.reportError(throwable);
    }

    private void showNotes(List<Note> notes) throws Throwable {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new PatientNotesAdapter(
                notes,
                this.userManager.getUser().getDeploymentConfig().getTimeZoneAbbrev(),
                false));
    }

    private void hideAddNoteFab() {
        // Hidden only for users at the COUNTRY hierarchy level of the UGA deployment.
        if (userManager.isAtHierarchyLevel(DeploymentCode.UGA, Hierarchy.Type.COUNTRY))
            findViewById(R.id.add_note_fab).setVisibility(View.GONE);
    }
}
