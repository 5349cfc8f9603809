/*
 * Keeps patients in memory by id, merging a patient into its cached copy when the id is already
 * present. It separately records which ids were fetched.
 */
package org.belneren.mobile99dots.data;

import android.util.SparseArray;
import android.util.SparseBooleanArray;

import org.belneren.mobile99dots.models.Patient;

public class PatientRepository {
  private SparseArray<Patient> patients = new SparseArray<>();
  private SparseBooleanArray fetchedIds = new SparseBooleanArray();

  public Patient savePatient(Patient patient) {
    // Id 0 is never cached, and the patient is returned unchanged.
    if (patient.getId() == 0) {
      return patient;
    } else if (patients.get(patient.getId()) != null) {
      // The outcome is copied onto the cached object first, then update merges the rest, and
      // update's return value is what callers get.
      patients.get(patient.getId()).setTreatmentOutcome((patient.getTreatmentOutcome()));
      return patients.get(patient.getId()).update(patient);
    }
    patients.put(patient.getId(), patient);
    return patient;
  }

  public void saveAll(Iterable<Patient> patientList) {
    for (Patient patient : patientList) {
      savePatient(patient);
    }
  }

  public Patient getPatient(int id) {
    return patients.get(id);
  }

  public Patient getPatientById(int id) {
    return getPatient(id);
  }

  public boolean isFetched(int id) {
    // Marking a patient fetched does not cache it; callers save it first, so getPatient returns it.
    return fetchedIds.get(id);
  }

  public void markFetched(int id) {
    fetchedIds.put(id, true);
  }

  public void markFetched(Patient patient) {
    markFetched(patient.getId());
  }
}
