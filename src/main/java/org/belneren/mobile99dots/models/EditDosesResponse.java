/*
 * Carries the reply to a dose edit: a success flag and message, the patient id, a Note, an
 * adherence string and status, and a Patient.
 */
package org.belneren.mobile99dots.models;

public class EditDosesResponse {
    public boolean success;
    public String message;
    /**
     * A primitive int, so it reads 0 when the reply has none, while the object fields stay null.
     */
    public int patientId;
    public Note note;
    public String adherenceString;
    public Patient.AdherenceCode adherenceStatus;
    public Patient patient;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public int getPatientId() {
        return patientId;
    }

    public Note getNote() {
        return note;
    }

    public String getAdherenceString() {
        return adherenceString;
    }

    public Patient.AdherenceCode getAdherenceStatus() {
        return adherenceStatus;
    }

    public Patient getPatient() {
        return patient;
    }
}
