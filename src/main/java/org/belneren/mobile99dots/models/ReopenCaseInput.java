/*
 * Carries the patient id, end date, note and reason for reopening a case; the empty constructor
 * leaves every value unset.
 */
package org.belneren.mobile99dots.models;

import java.util.Date;

/** Reopening of a closed case from the given end date. */
public class ReopenCaseInput {
    public int patientId;
    /**
     * A java.util.Date here, while ReopenEpisodeInput keeps its end date as a string, so a
     * conversion is needed between the two.
     */
    public Date endDate;
    public String note;
    public String reason;

    public ReopenCaseInput() {
    }

    public ReopenCaseInput(int patientId, Date endDate, String note, String reason) {
        this.patientId = patientId;
        this.endDate = endDate;
        this.note = note;
        this.reason = reason;
    }

    public int getPatientId() {
        return patientId;
    }

    public Date getEndDate() {
        return endDate;
    }

    public String getNote() {
        return note;
    }

    public String getReason() {
        return reason;
    }
}
