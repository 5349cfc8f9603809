/*
 * Bundles the inputs for closing a patient's case: patient id, end date, treatment outcome, note
 * text, a delete switch and a duplicateOf id. All six values come from the constructor and there
 * are no setters, so only code in the same package can change them afterward.
 */
package org.belneren.mobile99dots.models;

import java.util.Date;

public class CloseCaseInput{
    int patientId;
    Date endDate;
    String treatmentOutcome;
    String noteText;
    boolean deleteSwitch;
    int duplicateOf;

    public CloseCaseInput(int patientId, Date endDate, String treatmentOutcome, String noteText, boolean deleteSwitch, int duplicateOf) {
        this.patientId = patientId;
        this.endDate = endDate;
        this.treatmentOutcome = treatmentOutcome;
        this.noteText = noteText;
        this.deleteSwitch = deleteSwitch;
        this.duplicateOf = duplicateOf;
    }

    public int getDuplicateOf() {
        return duplicateOf;
    }

    public Date getEndDate() {
        return endDate;
    }

    public String getNoteText() {
        return noteText;
    }

    public int getPatientId() {
        return patientId;
    }

    public String getTreatmentOutcome() {
        return treatmentOutcome;
    }

    public boolean isDeleteSwitch() {
        return deleteSwitch;
    }
}
