package org.belneren.mobile99dots.data;

import android.util.SparseArray;
import android.util.SparseBooleanArray;

import org.belneren.mobile99dots.models.Patient;

public class PatientRepository {
  private SparseArray<Patient> patients = new SparseArray<>();
  private SparseBooleanArray deletedIds = new SparseBooleanArray();

  public Patient savePatient(Patient patient) {
    // Patients with id 0 are returned unchanged and never cached.
    if (patient.getId() == 0) {
      return patient;
    } else if (patients.get(patient.getId()) != null) {
      // The cached instance is kept and updated in place. Callers should use the returned object
      // rather than the one they passed in.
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

  public boolean isDeleted(int id) {
    // Marking a patient deleted does not remove it from the cache, so getPatient still returns it.
    return deletedIds.get(id);
  }

  public void markDeleted(int id) {
    deletedIds.put(id, true);
  }

  public void markDeleted(Patient patient) {
    markDeleted(patient.getId());
  }
}
