/*
 * Holds one sample of a diagnostics request, the element type of
 * DiagnosticsTest.TestSampleDetails: specimen type, code, description, collection and referral
 * details, and status. Every value is text except sampleId, and nothing is parsed or checked here.
 */
package org.belneren.mobile99dots.models;

public class DiagnosticsTestSample {
    public String sampleSpecimenType;
    /**
     * Kept apart from sampleSpecimenType; no code here fills or clears one from the other.
     */
    public String sampleSpecimenTypeIfOther;
    public String sampleQrCode;
    public String sampleDescription;
    /**
     * Collection date and time are two separate strings, so building one moment from them is left
     * to the reader.
     */
    public String sampleCollectionDate;
    public String sampleCollectionTime;
    public String sampleCollectionSite;
    /**
     * Typed Object, so any JSON type is accepted; check the runtime type before casting.
     */
    public Object sampleId;
    public String sampleReferralDate;
    public String sampleReferralSite;
    public String sampleStatus;

    public String getSampleSpecimenType() {
        return sampleSpecimenType;
    }

    public String getSampleSpecimenTypeIfOther() {
        return sampleSpecimenTypeIfOther;
    }

    public String getSampleQrCode() {
        return sampleQrCode;
    }

    public String getSampleDescription() {
        return sampleDescription;
    }

    public String getSampleCollectionDate() {
        return sampleCollectionDate;
    }

    public String getSampleCollectionTime() {
        return sampleCollectionTime;
    }

    public String getSampleCollectionSite() {
        return sampleCollectionSite;
    }

    public Object getSampleId() {
        return sampleId;
    }

    public String getSampleReferralDate() {
        return sampleReferralDate;
    }

    public String getSampleReferralSite() {
        return sampleReferralSite;
    }

    public String getSampleStatus() {
        return sampleStatus;
    }
}
