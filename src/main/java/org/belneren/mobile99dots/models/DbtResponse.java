/*
 * Holds one DbtResponse: a success flag, a dbtData payload and a response with a code and a
 * message. dbtData groups two nullable Boolean flags, a list of BenefitDetails and two Beneficiary
 * entries; each BenefitDetails carries a list of RecentLog entries, and each Beneficiary has a
 * BankDetails. The fields are package-private, so outside this package they are readable only
 * through getters, while the Parcel wrappers in this package set them directly through the
 * package-private constructors.
 */
package org.belneren.mobile99dots.models;

import java.util.Date;
import java.util.List;

public class DbtResponse {

    /**
     * data and error are reference fields and may be null; nothing here ties either one to the
     * value of success.
     */
    dbtData data;
    response error;
    boolean success;

    DbtResponse() {}

    public dbtData getData() {
        return data;
    }

    public response getError() {
        return error;
    }

    public boolean isSuccess() {
        return success;
    }

    public static class dbtData {
        /**
         * These are boxed Booleans, so each has a third state, null, which callers must check
         * before unboxing; the wrapper keeps null distinct on the parcel.
         */
        Boolean canAddTSSBenefit;
        Boolean foregoBenefits;

        /**
         * The getters return the stored list itself, so changes a caller makes show up in this
         * object.
         */
        List<BenefitDetails> benefitList;

        Beneficiary patientBeneficiary;
        Beneficiary beneficiary;

        dbtData() {}

        public Boolean getCanAddTSSBenefit() {
            return canAddTSSBenefit;
        }

        public Boolean getForegoBenefits() {
            return foregoBenefits;
        }

        public List<BenefitDetails> getBenefitList() {
            return benefitList;
        }

        public Beneficiary getPatientBeneficiary() {
            return patientBeneficiary;
        }

        public Beneficiary getBeneficiary() {
            return beneficiary;
        }
    }

    public static class BenefitDetails {
        /**
         * benefitID and beneficiaryId are primitive ints and default to 0 when unset, while the
         * String fields default to null.
         */
        int benefitID;
        String benefitName;
        String scheme;
        String amount;
        String benefitStatus;
        String incentiveNumber;

        List<RecentLog> recentLog;

        BenefitDetails() {}

        public String getAmount() {
            return amount;
        }

        public int getBenefitID() {
            return benefitID;
        }

        public String getBenefitName() {
            return benefitName;
        }

        public String getBenefitStatus() {
            return benefitStatus;
        }

        public String getIncentiveNumber() {
            return incentiveNumber;
        }

        public List<RecentLog> getRecentLog() {
            return recentLog;
        }

        public String getScheme() {
            return scheme;
        }
    }

    public static class Beneficiary {
        String name;
        int beneficiaryId;
        String bankAccountNumber;
        String pmfsStatus;
        String pfmsStatusTribal;

        BankDetails bankDetails;

        Beneficiary() {}

        public String getBankAccountNumber() {
            return bankAccountNumber;
        }

        public BankDetails getBankDetails() {
            return bankDetails;
        }

        public int getBeneficiaryId() {
            return beneficiaryId;
        }

        public String getName() {
            return name;
        }

        public String getPfmsStatusTribal() {
            return pfmsStatusTribal;
        }

        public String getPmfsStatus() {
            return pmfsStatus;
        }
    }

    public static class RecentLog {
        Action action;
        String comment;
        /**
         * The timestamp is a mutable Date returned as is, so a caller that changes it changes this
         * entry.
         */
        Date timestamp;
        String userName;

        RecentLog() {}

        public Action getAction() {
            return action;
        }

        public String getComment() {
            return comment;
        }

        public Date getTimestamp() {
            return timestamp;
        }

        public String getUserName() {
            return userName;
        }
    }

    public static class BankDetails {
        int branchId;
        int bankId;
        String branchName;
        String bankName;
        String ifscCode;

        BankDetails() {}

        public int getBankId() {
            return bankId;
        }

        public String getBankName() {
            return bankName;
        }

        public int getBranchId() {
            return branchId;
        }

        public String getBranchName() {
            return branchName;
        }

        public String getIfscCode() {
            return ifscCode;
        }
    }

    public static class response {
        String code;
        String message;

        response() {}

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }

    /**
     * Each constant carries a display label separate from its name. The parcel stores name(), so
     * labels can change freely, while renaming a constant breaks reading parcels that hold the old
     * name.
     */
    public enum Action
    {
        SEND_TO_APPROVER ("Sent to DTO"),
        REJECT_BY_APPROVER ("Rejected"),
        APPROVE_BY_APPROVER ("Approved"),
        REMOVE ("Removed"),
        DEFER("Deferred"),
        UNDEFER ("Undeferred"),
        UNREMOVE ("Unremoved"),
        COMMENT ("Commented"),
        SEND_TO_PFMS ("Sent to PFMS"),
        PFMS_RESPONSE ("PFMS Response Received"),
        UPDATE_PAYMENT_DETAILS ("Updated Payment Details"),
        MARK_PAID_EXTERNAL ("Marked Paid External");

        /**
         * Set once in the constructor and only read after that; getDisplayName gives the label for
         * showing, and name() gives the stored key.
         */
        private String displayName;

        Action(String displayName) {
            this.displayName = displayName;
        }

        public String getDisplayName() {
            return displayName;
        }

    }
}
