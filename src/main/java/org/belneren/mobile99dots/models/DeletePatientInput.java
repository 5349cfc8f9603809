/*
 * Carries a patient id and four free-text fields, set through the constructor or the setters, for
 * a delete-patient request.
 */
package org.belneren.mobile99dots.models;

public class DeletePatientInput {
    int patientId;

    String patientDeleteReason, deletionReason, noteText, additionalNotes;

    /**
     * The parameter order differs from the field declaration order: deletionReason and noteText
     * come before patientDeleteReason and additionalNotes. Since all four are Strings, swapped
     * arguments still compile and silently put text in the wrong field.
     */
    public DeletePatientInput(int patientId, String deletionReason, String noteText, String patientDeleteReason, String additionalNotes) {
        this.patientId = patientId;
        this.deletionReason = deletionReason;
        this.noteText = noteText;
        this.patientDeleteReason = patientDeleteReason;
        this.additionalNotes = additionalNotes;
    }

    public int getPatientId() {
        return patientId;
    }

    public String getAdditionalNotes() {
        return additionalNotes;
    }

    public String getDeletionReason() {
        return deletionReason;
    }

    public String getNoteText() {
        return noteText;
    }

    public String getPatientDeleteReason() {
        return patientDeleteReason;
    }

    public void setAdditionalNotes(String additionalNotes) {
        this.additionalNotes = additionalNotes;
    }

    public void setDeletionReason(String deletionReason) {
        this.deletionReason = deletionReason;
    }

    public void setNoteText(String noteText) {
        this.noteText = noteText;
    }

    public void setPatientDeleteReason(String patientDeleteReason) {
        this.patientDeleteReason = patientDeleteReason;
    }

    public void setPatientId(int patientId) {
        this.patientId = patientId;
    }
}
