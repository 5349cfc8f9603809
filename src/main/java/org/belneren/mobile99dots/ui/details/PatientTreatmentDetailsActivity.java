/*
 * Reads the patient id and three descriptive strings from the intent, places the details fragment
 * and loads the patient, passing those strings through to the fragment. The patient is reloaded
 * when editPatientSubject publishes this patient or when the treatment edit screen returns with
 * its refresh flag, and both paths mark the screen refreshed. The start-treatment extra opens the
 * edit screen only on a fresh start, not after recreation.
 */
package org.belneren.mobile99dots.ui.details;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import io.reactivex.rxjava3.subjects.PublishSubject;

import javax.inject.Inject;
import javax.inject.Named;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.data.PatientRepository;
import org.belneren.mobile99dots.data.UserManager;
import org.belneren.mobile99dots.models.Patient;
import org.belneren.mobile99dots.ui.BaseActivity;
import org.belneren.mobile99dots.ui.addpatient.AddPatientActivity;
import org.belneren.mobile99dots.ui.main.MatomoHelper;
import org.belneren.mobile99dots.utils.Util;
import org.rntcp.nikshay.R;

/**
 * Shows a patient's treatment details ({@link PatientTreatmentDetailsFragment}). Starting or
 * editing treatment opens the treatment pages of AddPatientActivity (edit type 2); after such a
 * change, back returns EXTRA_REFRESH_ACTIVITY so the details screen reloads.
 */
public class PatientTreatmentDetailsActivity extends BaseActivity {

  @Inject
  DataManager dataManager;

  @Inject
  UserManager userManager;

  @Inject
  MatomoHelper matomoHelper;

  @Inject
  @Named("editPatientSubject")
  PublishSubject<Patient> editPatientSubject;

  @Inject
  PatientRepository patientRepository;

  private int patientId;

  private String typeOfPatient;

  private String keyPopulation;

  private String hivStatus;

  private PatientTreatmentDetailsFragment fragment;

  /**
   * Set once treatment details were changed; onBackPressed passes it to the caller.
   */
  boolean refreshed;

  /**
   * Links the edit screen's result back in onActivityResult.
   */
  int startTreatmentRequestCode = 102;

  public static Intent createIntent(Context context, int patientId, Patient.Stage stage,
      boolean startTreatment, String typeOfPatient, String keyPopulation, String hivStatus) {
    Intent intent = new Intent(context, PatientTreatmentDetailsActivity.class);
    intent.putExtra("EXTRA_PATIENT_ID", patientId);
    intent.putExtra("EXTRA_PATIENT_STAGE", stage);
    intent.putExtra("EXTRA_START_TREATMENT", startTreatment);
    intent.putExtra("EXTRA_TYPE_OF_PATIENT", typeOfPatient);
    intent.putExtra("EXTRA_KEY_POPULATION", keyPopulation);
    intent.putExtra("EXTRA_HIV_STATUS", hivStatus);
    return intent;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_patient_treatment_details);
    getComponent().inject(this);

    // -1 when the extra is missing.
    patientId = getIntent().getIntExtra("EXTRA_PATIENT_ID", -1);
    typeOfPatient = getIntent().getStringExtra("EXTRA_TYPE_OF_PATIENT");
    keyPopulation = getIntent().getStringExtra("EXTRA_KEY_POPULATION");
    hivStatus = getIntent().getStringExtra("EXTRA_HIV_STATUS");
    setTitle(R.string.Treatment_Details);
    matomoHelper.trackViewPatientTreatmentDetails(patientId);

    // The fragment is created before loading starts, so onPatientLoaded always has one to fill.
    fragment = PatientTreatmentDetailsFragment.newInstance();
    getSupportFragmentManager().beginTransaction()
        .replace(R.id.treatment_details_frame, fragment).commit();
    loadPatient();

    // An edit of this patient published elsewhere reloads the details.
    pendingDisposable = editPatientSubject.filter(p -> p.getId() == patientId)
        .subscribe(p -> onPatientEdited(), Util::reportError);

    // A recreated activity has a saved state, so the edit screen is not opened a second time.
    if (savedInstanceState == null && getIntent().getBooleanExtra("EXTRA_START_TREATMENT", false)) {
      startTreatment();
    }
  }

  private void loadPatient() {
    // On error the fragment keeps what it showed.
    dataManager.fetchPatient(patientId, true)
        .subscribe(this::onPatientLoaded, Util::reportError);
  }

  private void onPatientLoaded(Patient patient) {
    fragment.showPatient(patient, typeOfPatient, keyPopulation, hivStatus);
  }

  private void onPatientEdited() {
    // Set before reloading, so back reports the change even if the reload fails.
    refreshed = true;
    loadPatient();
  }

  public void startTreatment() {
    startActivityForResult(AddPatientActivity.createEditIntent(this, patientId, 2),
        startTreatmentRequestCode);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Needs RESULT_OK, data and a true "Util.Refresh" extra; any other result leaves the screen as
    // it is.
    if (requestCode == startTreatmentRequestCode && resultCode == RESULT_OK && data != null
        && data.getBooleanExtra("Util.Refresh", false)) {
      onPatientEdited();
    }
  }

  @Override
  public void onBackPressed() {
    // Without a change no result is set, so the caller gets the default cancelled result.
    if (refreshed) {
      Intent data = new Intent();
      data.putExtra("EXTRA_REFRESH_ACTIVITY", true);
      setResult(RESULT_OK, data);
    }
    finish();
  }
}
