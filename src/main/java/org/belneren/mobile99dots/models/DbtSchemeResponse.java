/*
 * Holds a list of schemes, each with a code, a name and a Counts record of totals, filled by Gson
 * from JSON. The fields are package-private so the Parcel wrappers in this package can read and
 * set them directly. The no-argument constructors give Gson and those wrappers an empty instance
 * to fill.
 */
package org.belneren.mobile99dots.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DbtSchemeResponse {
    /**
     * Gson reads the JSON array named "schemes" into this list; it stays null if that key is
     * absent.
     */
    @SerializedName("schemes")
    List<Scheme> schemes;

    /**
     * Package-private, so outside this package instances come only from Gson or the Parcel
     * wrapper.
     */
    DbtSchemeResponse() {}

    public List<Scheme> getSchemes() {
        return schemes;
    }

    public void setSchemes(List<Scheme> schemes) {
        this.schemes = schemes;
    }

    public static class Counts {
        @SerializedName("Pfms_Accepted")
        int pfmsAccepted;

        int deferred;

        int removed;

        int paid;

        @SerializedName("Paid_External")
        int paidExternal;

        @SerializedName("Pfms_Rejected")
        int pfmsRejected;

        @SerializedName("Approver_Pending")
        int approverPending;

        @SerializedName("Maker_Pending")
        int makerPending;

        @SerializedName("Pfms_Pending")
        int pfmsPending;

        @SerializedName("Pfms_Sent")
        int pfmsSent;

        Counts() {}

        public int getApproverPending() {
            return approverPending;
        }

        public int getDeferred() {
            return deferred;
        }

        public int getMakerPending() {
            return makerPending;
        }

        public int getPaid() {
            return paid;
        }

        public int getPaidExternal() {
            return paidExternal;
        }

        public int getPfmsAccepted() {
            return pfmsAccepted;
        }

        public int getPfmsPending() {
            return pfmsPending;
        }

        public int getPfmsRejected() {
            return pfmsRejected;
        }

        public int getPfmsSent() {
            return pfmsSent;
        }

        public int getRemoved() {
            return removed;
        }

        public void setApproverPending(int approverPending) {
            this.approverPending = approverPending;
        }

        public void setDeferred(int deferred) {
            this.deferred = deferred;
        }

        public void setMakerPending(int makerPending) {
            this.makerPending = makerPending;
        }

        public void setPaid(int paid) {
            this.paid = paid;
        }

        public void setPaidExternal(int paidExternal) {
            this.paidExternal = paidExternal;
        }

        public void setPfmsAccepted(int pfmsAccepted) {
            this.pfmsAccepted = pfmsAccepted;
        }

        public void setPfmsPending(int pfmsPending) {
            this.pfmsPending = pfmsPending;
        }

        public void setPfmsRejected(int pfmsRejected) {
            this.pfmsRejected = pfmsRejected;
        }

        public void setPfmsSent(int pfmsSent) {
            this.pfmsSent = pfmsSent;
        }

        public void setRemoved(int removed) {
            this.removed = removed;
        }
    }

    public static class Scheme {
        String code;

        /**
         * May be null if the JSON omits it; the Scheme Parcel wrapper passes it on to the Counts
         * writer as it is.
         */
        Counts counts;

        String name;

        Scheme() {}

        public String getCode() {
            return code;
        }

        public Counts getCounts() {
            return counts;
        }

        public String getName() {
            return name;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setCounts(Counts counts) {
            this.counts = counts;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
