/*
 * Carries the fields for closing an episode: patient id, end date, treatment outcome and note
 * text, under capitalised field names. It can be built complete through the four-argument
 * constructor, or built empty through the no-argument one and then filled by setters.
 */
package org.belneren.mobile99dots.models;

import java.util.Date;

public class CloseEpisodeRequest {
    int PatientId;
    Date EndDate;
    String TreatmentOutcome;
    String NoteText;

    public CloseEpisodeRequest(int patientId, Date endDate, String treatmentOutcome, String noteText) {
        PatientId = patientId;
        EndDate = endDate;
        TreatmentOutcome = treatmentOutcome;
        NoteText = noteText;
    }

    public Date getEndDate() {
        return EndDate;
    }

    public String getNoteText() {
        return NoteText;
    }

    public int getPatientId() {
        return PatientId;
    }

    public String getTreatmentOutcome() {
        return TreatmentOutcome;
    }


    public void setEndDate(Date endDate) {
        EndDate = endDate;
    }

    public void setNoteText(String noteText) {
        NoteText = noteText;
    }

    public void setPatientId(int patientId) {
        PatientId = patientId;
    }

    public void setTreatmentOutcome(String treatmentOutcome) {
        TreatmentOutcome = treatmentOutcome;
    }

    /**
     * Leaves PatientId at 0 and the other fields null until the setters are called.
     */
    public CloseEpisodeRequest() {
    }
}
