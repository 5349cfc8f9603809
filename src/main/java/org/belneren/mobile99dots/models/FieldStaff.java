/*
 * Holds a field staff member's profile: contact details, designation, hierarchy mapping, alert
 * frequency, the patients linked to them, and a set of notification and permission flags. Most
 * fields are package-private and are reached through the getters and setters.
 * FieldStaff$$Parcelable, in the same package, reads and writes these fields directly. Any field
 * added or renamed here must therefore be matched there, in both write and read and at the same
 * position. The nested AlertFrequency enum lists frequency options, while the alertFrequency field
 * itself is a String.
 */
package org.belneren.mobile99dots.models;

import java.util.List;

public class FieldStaff {
    /**
     * Package-private, so same-package code such as the parcel wrapper can set these without going
     * through the setters.
     */
    int staffId, id, hierarchyMapping;
    String name, alertFrequency, emailAddress, primaryNumber, secondaryNumber, designation, staffName;
    /**
     * The only public field, so it can also be set directly from outside the package.
     */
    public boolean selectiveEpisodeMapping;
    /**
     * These flags are false on a new instance and are parcelled as 1 or 0.
     */
    boolean receiveRNTCPAdditionUpdate, receiveARTAdditionUpdate,
            canReceiveRNTCPAdditionUpdate, canReceiveARTAdditionUpdate, success, message, linkSomePatients,
            canChoosePatients, canHaveDailyAlertFrequency;
    /**
     * May be null. The parcel wrapper keeps null distinct from an empty list.
     */
    List<PatientForStaff> patients;

    public String getAlertFrequency() {
        return alertFrequency;
    }

    public String getDesignation() {
        return designation;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public int getHierarchyMapping() {
        return hierarchyMapping;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the stored list itself, so any change the caller makes to it also changes this
     * object's patients.
     */
    public List<PatientForStaff> getPatients() {
        return patients;
    }

    public String getPrimaryNumber() {
        return primaryNumber;
    }

    public String getSecondaryNumber() {
        return secondaryNumber;
    }

    public int getStaffId() {
        return staffId;
    }

    public String getStaffName() {
        return staffName;
    }

    public boolean isCanChoosePatients() {
        return canChoosePatients;
    }

    public boolean isCanHaveDailyAlertFrequency() {
        return canHaveDailyAlertFrequency;
    }

    public boolean isCanReceiveARTAdditionUpdate() {
        return canReceiveARTAdditionUpdate;
    }

    public boolean isCanReceiveRNTCPAdditionUpdate() {
        return canReceiveRNTCPAdditionUpdate;
    }

    public boolean isLinkSomePatients() {
        return linkSomePatients;
    }

    public boolean isMessage() {
        return message;
    }

    public boolean isReceiveARTAdditionUpdate() {
        return receiveARTAdditionUpdate;
    }

    public boolean isReceiveRNTCPAdditionUpdate() {
        return receiveRNTCPAdditionUpdate;
    }

    public boolean isSelectiveEpisodeMapping() {
        return selectiveEpisodeMapping;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setAlertFrequency(String alertFrequency) {
        this.alertFrequency = alertFrequency;
    }

    public void setCanChoosePatients(boolean canChoosePatients) {
        this.canChoosePatients = canChoosePatients;
    }

    public void setCanHaveDailyAlertFrequency(boolean canHaveDailyAlertFrequency) {
        this.canHaveDailyAlertFrequency = canHaveDailyAlertFrequency;
    }

    public void setCanReceiveARTAdditionUpdate(boolean canReceiveARTAdditionUpdate) {
        this.canReceiveARTAdditionUpdate = canReceiveARTAdditionUpdate;
    }

    public void setCanReceiveRNTCPAdditionUpdate(boolean canReceiveRNTCPAdditionUpdate) {
        this.canReceiveRNTCPAdditionUpdate = canReceiveRNTCPAdditionUpdate;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public void setHierarchyMapping(int hierarchyMapping) {
        this.hierarchyMapping = hierarchyMapping;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLinkSomePatients(boolean linkSomePatients) {
        this.linkSomePatients = linkSomePatients;
    }

    public void setMessage(boolean message) {
        this.message = message;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Stores the caller's list by reference, so later changes to that list show through this
     * object.
     */
    public void setPatients(List<PatientForStaff> patients) {
        this.patients = patients;
    }

    public void setPrimaryNumber(String primaryNumber) {
        this.primaryNumber = primaryNumber;
    }

    public void setReceiveARTAdditionUpdate(boolean setReceiveARTAdditionUpdate) {
        this.receiveARTAdditionUpdate = setReceiveARTAdditionUpdate;
    }

    public void setReceiveRNTCPAdditionUpdate(boolean setReceiveRNTCPAdditionUpdate) {
        this.receiveRNTCPAdditionUpdate = setReceiveRNTCPAdditionUpdate;
    }

    public void setSecondaryNumber(String secondaryNumber) {
        this.secondaryNumber = secondaryNumber;
    }

    public void setSelectiveEpisodeMapping(boolean selectiveEpisodeMapping) {
        this.selectiveEpisodeMapping = selectiveEpisodeMapping;
    }

    public void setStaffId(int staffId) {
        this.staffId = staffId;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Kept separate from the alertFrequency field, which holds a String rather than one of these
     * constants.
     */
    public enum AlertFrequency{
        NONE, DAILY, TWICE_A_WEEK, DAILY_PLUS_1, WEEKLY
    }
}
