/*
 * Carries a patient's new treatment end date with who changed it, their designation, the reason
 * and a comment. The six-argument constructor fills everything; the empty one leaves patientId at
 * 0 and the text fields null.
 */
package org.belneren.mobile99dots.models;

/** A new treatment end date of a patient, with who changed it and why. */
public class EditEndDateObject {
    public int patientId;
    public String byName;
    public String reason;
    public String designation;
    public String comment;
    /**
     * Text, not a Date: its format is whatever the caller writes, since nothing here checks it.
     */
    public String endDate;

    public EditEndDateObject() {
    }

    public EditEndDateObject(int patientId, String byName, String reason, String designation, String comment, String endDate) {
        this.patientId = patientId;
        this.byName = byName;
        this.reason = reason;
        this.designation = designation;
        this.comment = comment;
        this.endDate = endDate;
    }

    public int getPatientId() {
        return patientId;
    }

    public String getByName() {
        return byName;
    }

    public String getReason() {
        return reason;
    }

    public String getDesignation() {
        return designation;
    }

    public String getComment() {
        return comment;
    }

    public String getEndDate() {
        return endDate;
    }
}
