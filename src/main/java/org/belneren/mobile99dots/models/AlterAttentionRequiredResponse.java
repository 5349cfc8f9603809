/*
 * Holds the answer to a priority change: success, the patient, the note written and the resulting
 * priority; the empty constructor allows filling the public fields afterwards.
 */
package org.belneren.mobile99dots.models;

public class AlterAttentionRequiredResponse {
    public boolean success;
    public int patientId;
    public Note note;
    public String priority;

    public AlterAttentionRequiredResponse() {
    }

    public AlterAttentionRequiredResponse(boolean success, int patientId, Note note, String priority) {
        this.success = success;
        this.patientId = patientId;
        this.note = note;
        this.priority = priority;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getPatientId() {
        return patientId;
    }

    public Note getNote() {
        return note;
    }

    public String getPriority() {
        return priority;
    }
}
