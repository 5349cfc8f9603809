/*
 * Holds the values of one MERM allocation as public fields with matching getters and setters, and
 * has no logic or validation of its own. Values can be set either way, and unset fields keep Java
 * defaults: 0 for the ids, false for both alarm flags and null for the strings.
 */
package org.belneren.mobile99dots.models;

/** A MERM allocation to save. alarmTime is set directly by the form and by BaseDataManager. */
public class AddEditMermInput {
    public int mermPatientMapId;
    public int patientId;
    public String imei;
    public boolean alarmEnabled;
    /**
     * This is a plain String, so its format is not checked here; whoever fills it decides the
     * layout.
     */
    public String alarmTime;
    public boolean refillAlarmEnabled;
    /**
     * refillAlarmDateTime and refillDate are also plain strings stored separately. Nothing here
     * ties the refillAlarmEnabled flag to either of them being set.
     */
    public String refillAlarmDateTime;
    public String refillDate;
    /**
     * entityId is a String while patientId is an int, so the two identifiers are not
     * interchangeable.
     */
    public String entityId;

    public int getMermPatientMapId() {
        return mermPatientMapId;
    }

    public void setMermPatientMapId(int mermPatientMapId) {
        this.mermPatientMapId = mermPatientMapId;
    }

    public int getPatientId() {
        return patientId;
    }

    public void setPatientId(int patientId) {
        this.patientId = patientId;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public boolean isAlarmEnabled() {
        return alarmEnabled;
    }

    public void setAlarmEnabled(boolean alarmEnabled) {
        this.alarmEnabled = alarmEnabled;
    }

    public String getAlarmTime() {
        return alarmTime;
    }

    public void setAlarmTime(String alarmTime) {
        this.alarmTime = alarmTime;
    }

    public boolean isRefillAlarmEnabled() {
        return refillAlarmEnabled;
    }

    public void setRefillAlarmEnabled(boolean refillAlarmEnabled) {
        this.refillAlarmEnabled = refillAlarmEnabled;
    }

    public String getRefillAlarmDateTime() {
        return refillAlarmDateTime;
    }

    public void setRefillAlarmDateTime(String refillAlarmDateTime) {
        this.refillAlarmDateTime = refillAlarmDateTime;
    }

    public String getRefillDate() {
        return refillDate;
    }

    public void setRefillDate(String refillDate) {
        this.refillDate = refillDate;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }
}
