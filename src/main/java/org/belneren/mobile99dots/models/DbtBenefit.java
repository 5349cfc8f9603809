/*
 * Models DBT benefit data: a page of Benefit records, the AdditionalAction choices offered for
 * validated and unvalidated beneficiaries, and a result count. It also holds sets of chosen
 * actions with transaction details, comments and an otp. The nested types are plain holders with
 * package-private fields, which the Parcelable wrappers in this package fill directly and read in
 * a fixed order. DbtAction ties each action constant to a display label, and fromString maps a
 * label back to its constant. isCommentRequired, isTransactionRequired and createActionsList use
 * that mapping to decide what an action needs and to list labels.
 */
package org.belneren.mobile99dots.models;

import com.annimon.stream.Stream;

import java.util.Date;
import java.util.List;

public class DbtBenefit {

    public static class AdditionalAction {
        /**
         * Null when no action is set; the parcel wrapper writes it by constant name, and
         * createActionsList skips entries where it is null.
         */
        DbtAction action;

        /**
         * Boxed so that an unset flag is distinguishable; isCommentRequired and
         * isTransactionRequired treat null the same as false.
         */
        Boolean commentRequired;
        Boolean transactionDateRequired;

        public DbtAction getAction() {
            return action;
        }

        /**
         * Package-private, so only code in this package, such as the parcel wrapper, can create
         * instances.
         */
        AdditionalAction() {
        }

        public Boolean getCommentRequired() {
            return commentRequired;
        }

        public Boolean getTransactionDateRequired() {
            return transactionDateRequired;
        }

        public void setAction(DbtAction action) {
            this.action = action;
        }

        public void setCommentRequired(Boolean commentRequired) {
            this.commentRequired = commentRequired;
        }

        public void setTransactionDateRequired(Boolean transactionDateRequired) {
            this.transactionDateRequired = transactionDateRequired;
        }
    }

    /**
     * Pairs one benefit id with a primary action-and-comment, any further comments, and a
     * transaction id and Date.
     */
    public static class AddBenefitAction {
        /**
         * A primitive int, so it defaults to 0 rather than null when never set.
         */
        int benefitId;
        public String transactionId;
        public Date transactionDate;
        public BenefitActionCommentPair primaryAction;
        List<String> otherComments;

        public int getBenefitId() {
            return benefitId;
        }

        public List<String> getOtherComments() {
            return otherComments;
        }

        public BenefitActionCommentPair getPrimaryAction() {
            return primaryAction;
        }

        public Date getTransactionDate() {
            return transactionDate;
        }

        public String getTransactionId() {
            return transactionId;
        }

        public void setBenefitId(int benefitId) {
            this.benefitId = benefitId;
        }

        public void setOtherComments(List<String> otherComments) {
            this.otherComments = otherComments;
        }

        public void setPrimaryAction(BenefitActionCommentPair primaryAction) {
            this.primaryAction = primaryAction;
        }

        public void setTransactionDate(Date transactionDate) {
            this.transactionDate = transactionDate;
        }

        public void setTransactionId(String transactionId) {
            this.transactionId = transactionId;
        }
    }

    /**
     * Groups several AddBenefitAction entries with one otp string.
     */
    public static class UpdateBenefits {
        List<AddBenefitAction> benefits;
        String otp;

        public List<AddBenefitAction> getBenefits() {
            return benefits;
        }

        public String getOtp() {
            return otp;
        }

        public void setBenefits(List<AddBenefitAction> benefits) {
            this.benefits = benefits;
        }

        public void setOtp(String otp) {
            this.otp = otp;
        }
    }

    /**
     * Every field is a plain String, including timestamp, so no date parsing happens in this
     * class.
     */
    public static class History {
        String action;
        String comment;
        String timestamp;
        String userName;

        public String getAction() {
            return action;
        }

        public String getComment() {
            return comment;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getUserName() {
            return userName;
        }

        History() {
        }

        public void setAction(String action) {
            this.action = action;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }

    /**
     * Every field is nullable, including the numeric ones, which are boxed; callers unboxing
     * amount, id or the counts must check for null first.
     */
    public static class Benefit {
        public String getAccountNumber() {
            return accountNumber;
        }

        public List<AdditionalAction> getAdditionalActions() {
            return additionalActions;
        }

        public Double getAmount() {
            return amount;
        }

        public Integer getBeneficiaryId() {
            return beneficiaryId;
        }

        public String getBeneficiaryName() {
            return beneficiaryName;
        }

        public String getBeneficiaryPfmsAgencyCode() {
            return beneficiaryPfmsAgencyCode;
        }

        public String getBeneficiaryStatus() {
            return beneficiaryStatus;
        }

        public String getBenefitCreatedDate() {
            return benefitCreatedDate;
        }

        public String getBenefitStatus() {
            return benefitStatus;
        }

        public Integer getDuplicateBankDetailsCount() {
            return duplicateBankDetailsCount;
        }

        public Integer getEpisodeId() {
            return episodeId;
        }

        public Integer getHierarchyMapping() {
            return hierarchyMapping;
        }

        public String getHierarchyName() {
            return hierarchyName;
        }

        public String getHierarchyPfmsAgencyCode() {
            return hierarchyPfmsAgencyCode;
        }

        public List<History> getHistory() {
            return history;
        }

        public Integer getId() {
            return id;
        }

        public String getIfscCode() {
            return ifscCode;
        }

        public Integer getIncentiveNumber() {
            return incentiveNumber;
        }

        public PatientDetails getPatientDetails() {
            return patientDetails;
        }

        public String getScheme() {
            return scheme;
        }

        /**
         * Package-private fields are set directly by the parcel wrapper in this package; their
         * declaration order matches the order it writes them.
         */
        String beneficiaryStatus;
        /**
         * A Double, parceled with writeDouble rather than as an int like the other numbers.
         */
        Double amount;
        String scheme;
        String hierarchyPfmsAgencyCode;
        List<AdditionalAction> additionalActions;
        PatientDetails patientDetails;
        String hierarchyName;
        String benefitStatus;
        List<History> history;
        Integer duplicateBankDetailsCount;
        String accountNumber;
        Integer episodeId;
        Integer hierarchyMapping;
        String beneficiaryName;
        String benefitCreatedDate;
        Integer id;
        String beneficiaryPfmsAgencyCode;
        Integer incentiveNumber;
        String ifscCode;
        Integer beneficiaryId;

        Benefit() {
        }

        public void setAccountNumber(String accountNumber) {
            this.accountNumber = accountNumber;
        }

        public void setAdditionalActions(List<AdditionalAction> additionalActions) {
            this.additionalActions = additionalActions;
        }

        public void setAmount(Double amount) {
            this.amount = amount;
        }

        public void setBeneficiaryId(Integer beneficiaryId) {
            this.beneficiaryId = beneficiaryId;
        }

        public void setBeneficiaryName(String beneficiaryName) {
            this.beneficiaryName = beneficiaryName;
        }

        public void setBeneficiaryPfmsAgencyCode(String beneficiaryPfmsAgencyCode) {
            this.beneficiaryPfmsAgencyCode = beneficiaryPfmsAgencyCode;
        }

        public void setBeneficiaryStatus(String beneficiaryStatus) {
            this.beneficiaryStatus = beneficiaryStatus;
        }

        public void setBenefitCreatedDate(String benefitCreatedDate) {
            this.benefitCreatedDate = benefitCreatedDate;
        }

        public void setBenefitStatus(String benefitStatus) {
            this.benefitStatus = benefitStatus;
        }

        public void setDuplicateBankDetailsCount(Integer duplicateBankDetailsCount) {
            this.duplicateBankDetailsCount = duplicateBankDetailsCount;
        }

        public void setEpisodeId(Integer episodeId) {
            this.episodeId = episodeId;
        }

        public void setHierarchyMapping(Integer hierarchyMapping) {
            this.hierarchyMapping = hierarchyMapping;
        }

        public void setHierarchyName(String hierarchyName) {
            this.hierarchyName = hierarchyName;
        }

        public void setHierarchyPfmsAgencyCode(String hierarchyPfmsAgencyCode) {
            this.hierarchyPfmsAgencyCode = hierarchyPfmsAgencyCode;
        }

        public void setHistory(List<History> history) {
            this.history = history;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setIfscCode(String ifscCode) {
            this.ifscCode = ifscCode;
        }

        public void setIncentiveNumber(Integer incentiveNumber) {
            this.incentiveNumber = incentiveNumber;
        }

        public void setPatientDetails(PatientDetails patientDetails) {
            this.patientDetails = patientDetails;
        }

        public void setScheme(String scheme) {
            this.scheme = scheme;
        }
    }

    /**
     * Dates here are Strings, so their format is whatever was stored; only id is numeric, and it
     * may be null.
     */
    public static class PatientDetails {
        Integer id;
        String name;
        String notificationDate;
        String oldNikshayId;
        String stage;
        String treatmentEndDate;
        String treatmentStartDate;
        String typeOfPatient;

        PatientDetails() {
        }

        public Integer getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getNotificationDate() {
            return notificationDate;
        }

        public String getOldNikshayId() {
            return oldNikshayId;
        }

        public String getStage() {
            return stage;
        }

        public String getTreatmentEndDate() {
            return treatmentEndDate;
        }

        public String getTreatmentStartDate() {
            return treatmentStartDate;
        }

        public String getTypeOfPatient() {
            return typeOfPatient;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNotificationDate(String notificationDate) {
            this.notificationDate = notificationDate;
        }

        public void setOldNikshayId(String oldNikshayId) {
            this.oldNikshayId = oldNikshayId;
        }

        public void setStage(String stage) {
            this.stage = stage;
        }

        public void setTreatmentEndDate(String treatmentEndDate) {
            this.treatmentEndDate = treatmentEndDate;
        }

        public void setTreatmentStartDate(String treatmentStartDate) {
            this.treatmentStartDate = treatmentStartDate;
        }

        public void setTypeOfPatient(String typeOfPatient) {
            this.typeOfPatient = typeOfPatient;
        }
    }

    /**
     * Used as AddBenefitAction's primary action; both parts may be null.
     */
    public static class BenefitActionCommentPair {
        DbtAction action;
        public String comment;

        public DbtAction getAction() {
            return action;
        }

        public String getComment() {
            return comment;
        }

        public void setAction(DbtAction action) {
            this.action = action;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }
    }

    /**
     * Package-private so the parcel wrapper can set them; a null list and an empty list are kept
     * distinct through parceling.
     */
    List<Benefit> benefits;
    List<AdditionalAction> actionsAvailableForUnvalidatedBeneficiaries;
    List<AdditionalAction> actionsAvailableForValidatedBeneficiaries;
    /**
     * Boxed, so it may be null; the parcel wrapper writes a flag to preserve that.
     */
    Integer noOfResults;

    public List<AdditionalAction> getActionsAvailableForUnvalidatedBeneficiaries() {
        return actionsAvailableForUnvalidatedBeneficiaries;
    }

    public List<AdditionalAction> getActionsAvailableForValidatedBeneficiaries() {
        return actionsAvailableForValidatedBeneficiaries;
    }

    public List<Benefit> getBenefits() {
        return benefits;
    }

    public Integer getNoOfResults() {
        return noOfResults;
    }

    public void setActionsAvailableForUnvalidatedBeneficiaries(List<AdditionalAction> actionsAvailableForUnvalidatedBeneficiaries) {
        this.actionsAvailableForUnvalidatedBeneficiaries = actionsAvailableForUnvalidatedBeneficiaries;
    }

    public void setActionsAvailableForValidatedBeneficiaries(List<AdditionalAction> actionsAvailableForValidatedBeneficiaries) {
        this.actionsAvailableForValidatedBeneficiaries = actionsAvailableForValidatedBeneficiaries;
    }

    public void setBenefits(List<Benefit> benefits) {
        this.benefits = benefits;
    }

    public void setNoOfResults(Integer noOfResults) {
        this.noOfResults = noOfResults;
    }

    public enum TypeOfPatient {
        /**
         * Each constant carries a label: IndiaTbPublic shows as "Public", IndiaTbPrivate as
         * "Private".
         */
        IndiaTbPublic("Public"),
        IndiaTbPrivate("Private");

        public String displayName;

        TypeOfPatient(String displayName) {
            this.displayName = displayName;
        }

        public String getDisplayName() {
            return displayName;
        }
    }

    /**
     * Each constant's name is what the parcel wrapper stores, while displayName is the label that
     * fromString and createActionsList work with.
     */
    public enum DbtAction {
        APPROVE_BY_APPROVER("Approve"),
        REJECT_BY_APPROVER("Reject"),
        SEND_TO_APPROVER("Send to Approver"),
        MARK_PAID_EXTERNAL("Mark Paid External"),
        MARK_PAID_IN_KIND("Mark Paid In Kind"),
        REMOVE("Remove"),
        UNREMOVE("Unremove"),
        DEFER("Defer"),
        UNDEFER("Undefer"),
        DO_NOTHING("Do Nothing"),
        UPDATE_PAYMENT_DETAILS("Update Payment Details");

        public String displayName;
        /**
         * Filled on first use of fromString, so the copy made by values() is taken once and then
         * reused.
         */
        private static DbtAction[] values;

        DbtAction(String displayName) {
            this.displayName = displayName;
        }

        /**
         * Matches on displayName, not on the constant name: "Send to Approver" gives
         * SEND_TO_APPROVER, while "SEND_TO_APPROVER" or null gives null. The first match in
         * declaration order wins.
         */
        public static DbtAction fromString(String actionName) {
            if (values == null) {
                values = DbtAction.values();
            }
            for (DbtAction action : values) {
                if (action.getDisplayName().equals(actionName)) {
                    return action;
                }
            }
            return null;
        }

        public String getDisplayName() {
            return displayName;
        }
    }

    /**
     * Finds the first entry whose action equals the DbtAction matched by actionName's label, and
     * returns true only if that entry's commentRequired is TRUE, with null read as false. If no
     * entry matches, including an empty list or a label fromString cannot match, it returns true.
     * Example: with one REJECT_BY_APPROVER entry whose commentRequired is true, "Reject" gives
     * true and "Approve" falls through to true; if that entry's commentRequired were null,
     * "Reject" would give false. additionalActions must not be null, or the for-each loop throws
     * NullPointerException.
     */
    public static boolean isCommentRequired(List<AdditionalAction> additionalActions, String actionName) {
        for (AdditionalAction action : additionalActions) {
            // Entries with a null action are skipped; an unknown label turns into null, which
            // never equals a non-null action.
            if (action.getAction() != null && action.getAction().equals(DbtAction.fromString(actionName))) {
                return action.getCommentRequired() != null && action.getCommentRequired();
            }
        }

        return true;
    }

    /**
     * Same search as isCommentRequired but reads transactionDateRequired: a matching entry decides
     * by its flag with null as false, and no match returns true. For example, a MARK_PAID_EXTERNAL
     * entry with transactionDateRequired null gives false for "Mark Paid External".
     */
    public static boolean isTransactionRequired(List<AdditionalAction> additionalActions, String actionName) {
        for (AdditionalAction action : additionalActions) {
            if (action.getAction() != null && action.getAction().equals(DbtAction.fromString(actionName))) {
                return action.getTransactionDateRequired() != null && action.getTransactionDateRequired();
            }
        }

        return true;
    }


    /**
     * Turns the given actions into their display labels in list order, dropping entries whose
     * action is null, using the annimon Stream library. These labels are the form that fromString
     * and the two required-checks expect as actionName.
     */
    public List<String> createActionsList(List<AdditionalAction> actionNames) {
        return Stream.of(actionNames).filter(action -> action.getAction() != null).map((action -> action.getAction().getDisplayName())).toList();
    }
}
