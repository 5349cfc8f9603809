/*
 * Holds two lists: actions that can be applied to transfers, each a name with a comment-required
 * flag, and transfer records, each carrying patient, facility and status strings, several flags,
 * two hierarchy ints and its own action list. The static createActionsList and isCommentRequired
 * both work on an action list. The first yields the non-null action names, and the second looks up
 * whether a given name requires a comment. PerformActionObject and UpdateTransferPatient form a
 * separate structure: a list of per-patient updates with action, reason, remarks and hierarchy
 * ids. The parcel wrappers in this package read these fields directly or by name, so renaming or
 * retyping a field affects them.
 */
package org.belneren.mobile99dots.models;

import com.annimon.stream.Stream;

import java.util.List;

public class TransferInOutObject {

    /**
     * Private with a getter but no setter. The parcel wrapper fills it by field name, so the name
     * must match that lookup.
     */
    private List<ActionsAvailableForTransfer> actionsAvailableForTransfer;
    private List<TransferList> transferList;


    /**
     * The fields are package-private and have no setters. Outside this package they can only be
     * read, and the parcel wrapper in this package assigns them directly.
     */
    public static class ActionsAvailableForTransfer {
        String action;
        boolean commentRequired;

        public String getAction() {
            return action;
        }

        public boolean isCommentRequired() {
            return commentRequired;
        }
    }


    /**
     * The fields are a mix of public and package-private. Code outside this package reaches the
     * package-private ones only through the accessors below, while the parcel wrapper sets all of
     * them directly.
     */
    public static class TransferList {
        /**
         * May be null. The parcel wrapper keeps null and an empty list distinct.
         */
        List<ActionsAvailableForTransfer> actions;

        int age;
        /**
         * Booleans whose names begin with "is" have accessors named with a single "is" and setters
         * that drop it, for example isCancelPermission() and setCancelPermission.
         */
        public boolean isPatientOutcomeAssigned;
        public boolean isCancelPermission;

        public String hType;
        public String transferType;
        public int hierarchyMappingFrom;
        public int hierarchyMappingTo;
        String newAddress;
        public String patientMonitoringMethod;
        String oldAddress;
        String patientDetails;
        String dateOfReferral;
        public String id;
        String refStateName;
        String gender;
        String patientName;
        String refPhiName;
        String reasonForReferrAll;
        String status;
        String refDistrictName;
        String currentFacility;
        String currentRefFacility;
        public boolean showNoMermWarning;
        String actionStatus;
        String diagnosisDate;
        public boolean showNoNNDotsLiteWarning;
        public String transferId;
        String refTbunitName;
        String finalActionStatus;
        public boolean isTransferInProcess;
        String userName;

        public String getActionStatus() {
            return actionStatus;
        }

        public List<ActionsAvailableForTransfer> getActions() {
            return actions;
        }

        public int getAge() {
            return age;
        }

        public String getCurrentFacility() {
            return currentFacility;
        }

        public String getCurrentRefFacility() {
            return currentRefFacility;
        }

        public String getDateOfReferral() {
            return dateOfReferral;
        }

        public String getDiagnosisDate() {
            return diagnosisDate;
        }

        public String getFinalActionStatus() {
            return finalActionStatus;
        }

        public String getGender() {
            return gender;
        }

        public String getHType() {
            return hType;
        }

        public int getHierarchyMappingFrom() {
            return hierarchyMappingFrom;
        }

        public int getHierarchyMappingTo() {
            return hierarchyMappingTo;
        }

        public String getId() {
            return id;
        }

        public String getNewAddress() {
            return newAddress;
        }

        public String getOldAddress() {
            return oldAddress;
        }

        public String getPatientDetails() {
            return patientDetails;
        }

        public String getPatientMonitoringMethod() {
            return patientMonitoringMethod;
        }

        public String getPatientName() {
            return patientName;
        }

        public String getReasonForReferrAll() {
            return reasonForReferrAll;
        }

        public String getRefDistrictName() {
            return refDistrictName;
        }

        public String getRefPhiName() {
            return refPhiName;
        }

        public String getRefStateName() {
            return refStateName;
        }

        public String getRefTbunitName() {
            return refTbunitName;
        }

        public String getStatus() {
            return status;
        }

        public String getTransferId() {
            return transferId;
        }

        public String getTransferType() {
            return transferType;
        }

        public String getUserName() {
            return userName;
        }

        public boolean isCancelPermission() {
            return isCancelPermission;
        }

        public boolean isPatientOutcomeAssigned() {
            return isPatientOutcomeAssigned;
        }

        public boolean isShowNoMermWarning() {
            return showNoMermWarning;
        }

        public boolean isShowNoNNDotsLiteWarning() {
            return showNoNNDotsLiteWarning;
        }

        public boolean isTransferInProcess() {
            return isTransferInProcess;
        }

        public void setActionStatus(String actionStatus) {
            this.actionStatus = actionStatus;
        }

        public void setActions(List<ActionsAvailableForTransfer> actions) {
            this.actions = actions;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public void setCancelPermission(boolean cancelPermission) {
            isCancelPermission = cancelPermission;
        }

        public void setCurrentFacility(String currentFacility) {
            this.currentFacility = currentFacility;
        }

        public void setCurrentRefFacility(String currentRefFacility) {
            this.currentRefFacility = currentRefFacility;
        }

        public void setDateOfReferral(String dateOfReferral) {
            this.dateOfReferral = dateOfReferral;
        }

        public void setDiagnosisDate(String diagnosisDate) {
            this.diagnosisDate = diagnosisDate;
        }

        public void setFinalActionStatus(String finalActionStatus) {
            this.finalActionStatus = finalActionStatus;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setHType(String hType) {
            this.hType = hType;
        }

        public void setHierarchyMappingFrom(int hierarchyMappingFrom) {
            this.hierarchyMappingFrom = hierarchyMappingFrom;
        }

        public void setHierarchyMappingTo(int hierarchyMappingTo) {
            this.hierarchyMappingTo = hierarchyMappingTo;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setNewAddress(String newAddress) {
            this.newAddress = newAddress;
        }

        public void setOldAddress(String oldAddress) {
            this.oldAddress = oldAddress;
        }

        public void setPatientDetails(String patientDetails) {
            this.patientDetails = patientDetails;
        }

        public void setPatientMonitoringMethod(String patientMonitoringMethod) {
            this.patientMonitoringMethod = patientMonitoringMethod;
        }

        public void setPatientName(String patientName) {
            this.patientName = patientName;
        }

        public void setPatientOutcomeAssigned(boolean patientOutcomeAssigned) {
            isPatientOutcomeAssigned = patientOutcomeAssigned;
        }

        public void setReasonForReferrAll(String reasonForReferrAll) {
            this.reasonForReferrAll = reasonForReferrAll;
        }

        public void setRefDistrictName(String refDistrictName) {
            this.refDistrictName = refDistrictName;
        }

        public void setRefPhiName(String refPhiName) {
            this.refPhiName = refPhiName;
        }

        public void setRefStateName(String refStateName) {
            this.refStateName = refStateName;
        }

        public void setRefTbunitName(String refTbunitName) {
            this.refTbunitName = refTbunitName;
        }

        public void setShowNoMermWarning(boolean showNoMermWarning) {
            this.showNoMermWarning = showNoMermWarning;
        }

        public void setShowNoNNDotsLiteWarning(boolean showNoNNDotsLiteWarning) {
            this.showNoNNDotsLiteWarning = showNoNNDotsLiteWarning;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTransferId(String transferId) {
            this.transferId = transferId;
        }

        public void setTransferInProcess(boolean transferInProcess) {
            isTransferInProcess = transferInProcess;
        }

        public void setTransferType(String transferType) {
            this.transferType = transferType;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }


    /**
     * Keeps each entry whose action is not null and returns the names in list order, duplicates
     * included. For example, entries named "Approve", null and "Reject" give ["Approve",
     * "Reject"].
     */
    public static List<String> createActionsList(List<ActionsAvailableForTransfer> actionsAvailableForTransfers) {

        List<String> actionList = Stream.of(actionsAvailableForTransfers)
                .filter(actionsAvailableForTransfer1 -> actionsAvailableForTransfer1.getAction() != null)
                .map(ActionsAvailableForTransfer::getAction).toList();


        return actionList;
    }

    /**
     * Returns the commentRequired flag of the first entry whose action equals s, so a duplicate
     * name later in the list is ignored. When nothing matches, the result is true. For example,
     * with only {"Approve", false}, "Approve" gives false and "Reject" gives true. A null s never
     * matches and so also gives true.
     */
    public static boolean isCommentRequired(List<ActionsAvailableForTransfer> actionsAvailableForTransfers, String s) {

        // Iterating a null list throws NullPointerException. Entries with a null action are
        // skipped.
        for (ActionsAvailableForTransfer actionsAvailableForTransfer : actionsAvailableForTransfers) {
            if (actionsAvailableForTransfer.getAction() != null && actionsAvailableForTransfer.getAction().equals(s))
                return actionsAvailableForTransfer.isCommentRequired();
        }

        return true;
    }


    /**
     * Wraps a list of UpdateTransferPatient entries under the field name transferlist. The field
     * is also public, so it can be set directly as well as through the setter.
     */
    public static class PerformActionObject {
        public List<UpdateTransferPatient> transferlist;

        public List<UpdateTransferPatient> getTransferlist() {
            return transferlist;
        }

        public void setTransferlist(List<UpdateTransferPatient> transferlist) {
            this.transferlist = transferlist;
        }
    }

    /**
     * One patient update with all fields public. transferId, patientId and both hierarchy mappings
     * are ints here, while TransferList keeps transferId and id as strings, so copying values
     * between the two needs a conversion.
     */
    public static class UpdateTransferPatient {
        public String action;
        public String alternateMobileNo;
        public int deleted;
        public int hierarchyMapping_From;
        public int hierarchyMapping_To;
        public String hierarchyType;
        public String newAddress;
        public int patientId;
        public String reason;
        public String remarks;
        public String sourceRequestType;
        public String status;
        public int transferId;
        public String transferType;


        public String getAction() {
            return action;
        }

        public String getAlternateMobileNo() {
            return alternateMobileNo;
        }

        public int getDeleted() {
            return deleted;
        }

        public int getHierarchyMapping_From() {
            return hierarchyMapping_From;
        }

        public int getHierarchyMapping_To() {
            return hierarchyMapping_To;
        }

        public String getHierarchyType() {
            return hierarchyType;
        }

        public String getNewAddress() {
            return newAddress;
        }

        public int getPatientId() {
            return patientId;
        }

        public String getReason() {
            return reason;
        }

        public String getRemarks() {
            return remarks;
        }

        public String getSourceRequestType() {
            return sourceRequestType;
        }

        public String getStatus() {
            return status;
        }

        public int getTransferId() {
            return transferId;
        }

        public String getTransferType() {
            return transferType;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public void setAlternateMobileNo(String alternateMobileNo) {
            this.alternateMobileNo = alternateMobileNo;
        }

        public void setDeleted(int deleted) {
            this.deleted = deleted;
        }

        public void setHierarchyMapping_From(int hierarchyMapping_From) {
            this.hierarchyMapping_From = hierarchyMapping_From;
        }

        public void setHierarchyMapping_To(int hierarchyMapping_To) {
            this.hierarchyMapping_To = hierarchyMapping_To;
        }

        public void setHierarchyType(String hierarchyType) {
            this.hierarchyType = hierarchyType;
        }

        public void setNewAddress(String newAddress) {
            this.newAddress = newAddress;
        }

        public void setPatientId(int patientId) {
            this.patientId = patientId;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public void setSourceRequestType(String sourceRequestType) {
            this.sourceRequestType = sourceRequestType;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTransferId(int transferId) {
            this.transferId = transferId;
        }

        public void setTransferType(String transferType) {
            this.transferType = transferType;
        }
    }

    /**
     * Returns the stored list itself, or null if none was assigned, so changes made by a caller
     * affect this object.
     */
    public List<ActionsAvailableForTransfer> getActionsAvailableForTransfer() {
        return actionsAvailableForTransfer;
    }

    public List<TransferList> getTransferList() {
        return transferList;
    }
}
