/*
 * Carries the data for saving one staff member as public fields with getters and setters, and has
 * no logic. Several values appear twice under different names and types: hierarchyMapping and
 * hierarchyId, name and staffName, patientIds and episodeIds. Whoever fills an instance must set
 * the member of each pair that the receiving side reads. The list setters keep the caller's list
 * object itself, not a copy.
 */
package org.belneren.mobile99dots.models;

import java.util.List;

/** A field staff member to add or update. The registry names some fields differently (see MapperUtils). */
public class AddEditStaffInput {
    public int id;
    /**
     * hierarchyMapping is an int, so an unset mapping reads as 0.
     */
    public int hierarchyMapping;
    public String name;
    public String designation;
    public String primaryNumber;
    public String secondaryNumber;
    public String emailAddress;
    /**
     * A free-form String; nothing here restricts it to a set of known frequency values.
     */
    public String alertFrequency;
    public boolean receiveRNTCPAdditionUpdate;
    public boolean receiveARTAdditionUpdate;
    /**
     * Nothing ties this flag to patientIds: the list may be set or null whatever the flag holds.
     */
    public boolean linkSomePatients;
    public List<Integer> patientIds;
    /**
     * A boxed Integer, unlike hierarchyMapping, so it can stay null when not provided.
     */
    public Integer hierarchyId;
    public String staffName;
    public List<Integer> episodeIds;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getHierarchyMapping() {
        return hierarchyMapping;
    }

    public void setHierarchyMapping(int hierarchyMapping) {
        this.hierarchyMapping = hierarchyMapping;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getPrimaryNumber() {
        return primaryNumber;
    }

    public void setPrimaryNumber(String primaryNumber) {
        this.primaryNumber = primaryNumber;
    }

    public String getSecondaryNumber() {
        return secondaryNumber;
    }

    public void setSecondaryNumber(String secondaryNumber) {
        this.secondaryNumber = secondaryNumber;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public String getAlertFrequency() {
        return alertFrequency;
    }

    public void setAlertFrequency(String alertFrequency) {
        this.alertFrequency = alertFrequency;
    }

    public boolean isReceiveRNTCPAdditionUpdate() {
        return receiveRNTCPAdditionUpdate;
    }

    public void setReceiveRNTCPAdditionUpdate(boolean receiveRNTCPAdditionUpdate) {
        this.receiveRNTCPAdditionUpdate = receiveRNTCPAdditionUpdate;
    }

    public boolean isReceiveARTAdditionUpdate() {
        return receiveARTAdditionUpdate;
    }

    public void setReceiveARTAdditionUpdate(boolean receiveARTAdditionUpdate) {
        this.receiveARTAdditionUpdate = receiveARTAdditionUpdate;
    }

    public boolean isLinkSomePatients() {
        return linkSomePatients;
    }

    public void setLinkSomePatients(boolean linkSomePatients) {
        this.linkSomePatients = linkSomePatients;
    }

    public List<Integer> getPatientIds() {
        return patientIds;
    }

    /**
     * Stores the given reference, so later changes the caller makes to that list show up here.
     * Null is accepted.
     */
    public void setPatientIds(List<Integer> patientIds) {
        this.patientIds = patientIds;
    }

    public Integer getHierarchyId() {
        return hierarchyId;
    }

    public void setHierarchyId(Integer hierarchyId) {
        this.hierarchyId = hierarchyId;
    }

    public String getStaffName() {
        return staffName;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public List<Integer> getEpisodeIds() {
        return episodeIds;
    }

    /**
     * Like setPatientIds, this keeps the caller's list rather than copying it.
     */
    public void setEpisodeIds(List<Integer> episodeIds) {
        this.episodeIds = episodeIds;
    }
}
