/*
 * Carries a page of beneficiaries awaiting validation along with the actions offered on them, plus
 * the request bodies that send decisions back. The response side holds a result count, a list of
 * AvailableActions and a list of UnvalidatedBeneficiaries, and createActionsList turns actions
 * into display labels. The static BeneficiaryAction pairs a beneficiary id with an action string.
 * UpdateMakerBeneficiary and UpdateBeneficiary wrap lists of these, and UpdateBeneficiary also
 * carries an otp value.
 */
package org.belneren.mobile99dots.models;

import com.annimon.stream.Stream;

import java.util.List;

public class BeneficiaryApprovalResponse {
    /**
     * Stored as received and not checked against the size of unvalidatedBeneficiaries.
     */
    int noOfResults;
    List<AvailableActions> availableActions;
    List<UnvalidatedBeneficiaries> unvalidatedBeneficiaries;
    /**
     * The empty constructor leaves both lists null until they are set.
     */
    public BeneficiaryApprovalResponse() {

    }

    /**
     * Works on the list passed in, not on the field. It keeps only actions whose value is non-null
     * and returns their display text in the original order. For actions ("Approve", "A") and
     * ("Note", null), the result is ["Approve"].
     */
    public List<String> createActionsList(List<AvailableActions> availableActions){
        return Stream.of(availableActions)
                .filter(x->x.getValue()!=null)
                .map(AvailableActions::getDisplayText)
                .toList();
    }

    public List<AvailableActions> getAvailableActions() {
        return availableActions;
    }

    public int getNoOfResults() {
        return noOfResults;
    }

    public List<UnvalidatedBeneficiaries> getUnvalidatedBeneficiaries() {
        return unvalidatedBeneficiaries;
    }

    public void setAvailableActions(List<AvailableActions> availableActions) {
        this.availableActions = availableActions;
    }

    public void setNoOfResults(int noOfResults) {
        this.noOfResults = noOfResults;
    }

    public void setUnvalidatedBeneficiaries(List<UnvalidatedBeneficiaries> unvalidatedBeneficiaries) {
        this.unvalidatedBeneficiaries = unvalidatedBeneficiaries;
    }

    /**
     * This is an inner class, not a static one, so each instance needs an enclosing
     * BeneficiaryApprovalResponse, and its constructor is package-private. Every field starts as
     * 0, an empty string or false, so the getters return those values for anything never assigned.
     */
    public class UnvalidatedBeneficiaries {
        int patientId = 0;
        String patientName = "";
        String level4Name = "";
        /**
         * beneficiaryId and id are separate fields with separate getters.
         */
        int beneficiaryId = 0;
        String accountNumber = "";
        String ifscCode = "";
        String oldBankAccountNo = "";
        String oldBankIfsc = "";
        String newBankAccountNo = "";
        String newBankIfsc = "";
        int id = 0;
        String hfId = "";
        String hfName = "";
        String hfType = "";
        String name = "";
        String Designation = "";
        String Level5Name = "";
        Boolean HasProofUrl = false;

        UnvalidatedBeneficiaries() {
        }

        public String getAccountNumber() {
            return accountNumber;
        }

        public int getBeneficiaryId() {
            return beneficiaryId;
        }

        public String getDesignation() {
            return Designation;
        }

        public Boolean getHasProofUrl() {
            return HasProofUrl;
        }

        public String getHfId() {
            return hfId;
        }

        public String getHfName() {
            return hfName;
        }

        public String getHfType() {
            return hfType;
        }

        public int getId() {
            return id;
        }

        public String getIfscCode() {
            return ifscCode;
        }

        public String getLevel4Name() {
            return level4Name;
        }

        public String getLevel5Name() {
            return Level5Name;
        }

        public String getName() {
            return name;
        }

        public String getNewBankAccountNo() {
            return newBankAccountNo;
        }

        public String getNewBankIfsc() {
            return newBankIfsc;
        }

        public String getOldBankAccountNo() {
            return oldBankAccountNo;
        }

        public String getOldBankIfsc() {
            return oldBankIfsc;
        }

        public int getPatientId() {
            return patientId;
        }

        public String getPatientName() {
            return patientName;
        }
    }

    /**
     * Also an inner class. A null value is what makes createActionsList drop an action from the
     * label list.
     */
    public class AvailableActions {
        String displayText;
        String value;

        AvailableActions() {
        }

        public String getDisplayText() {
            return displayText;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Static, so it can be built on its own. It holds one beneficiary id and the chosen action
     * string.
     */
    public static class BeneficiaryAction {
        int beneficiaryId;
        String action;

        public String getAction() {
            return action;
        }

        public int getBeneficiaryId() {
            return beneficiaryId;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public void setBeneficiaryId(int beneficiaryId) {
            this.beneficiaryId = beneficiaryId;
        }
    }

    /**
     * Holds only a list of BeneficiaryAction items.
     */
    public static class UpdateMakerBeneficiary {
        List<BeneficiaryAction> beneficiariesValidationAction;

        public List<BeneficiaryAction> getBeneficiariesValidationAction() {
            return beneficiariesValidationAction;
        }

        public void setBeneficiariesValidationAction(List<BeneficiaryAction> beneficiariesValidationAction) {
            this.beneficiariesValidationAction = beneficiariesValidationAction;
        }
    }

    /**
     * Holds the same list as UpdateMakerBeneficiary plus an otp string.
     */
    public static class UpdateBeneficiary {
        List<BeneficiaryAction> beneficiariesValidationAction;
        String otp;

        public List<BeneficiaryAction> getBeneficiariesValidationAction() {
            return beneficiariesValidationAction;
        }

        public String getOtp() {
            return otp;
        }

        public void setBeneficiariesValidationAction(List<BeneficiaryAction> beneficiariesValidationAction) {
            this.beneficiariesValidationAction = beneficiariesValidationAction;
        }

        public void setOtp(String otp) {
            this.otp = otp;
        }
    }
}
