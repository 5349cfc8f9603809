/*
 * Holds a flat record of 27 String fields and one int Id, with a plain getter and setter for each.
 * No getter or setter converts or checks its value: each one stores or returns exactly what it is
 * given, including null. AddEditComorbidityResults$$Parcelable in the same package reads and
 * writes the package-private fields directly rather than going through these methods, so the field
 * list and that class's write and read sequences must change together.
 */
package org.belneren.mobile99dots.models;

/**
 * Only the implicit no-argument constructor exists. AddEditComorbidityResults$$Parcelable.read
 * relies on it to create an empty instance before filling the fields, so any constructor added
 * with parameters needs a no-argument one kept beside it.
 */
public class AddEditComorbidityResults {

     /**
      * Package-private so that the Parcelable wrapper can reach it. Each String field starts as
      * null until set or read from a parcel.
      */
     String rBS;
     String otherComorbidity;
     String cPTDeliveredDate;
     String aRTInitiated;
     String RCHId;
     String linkedForCessation;
     String linkedForDeaddiction;
     String antiDiabeticInitiationDate;
     String tobaccoType;
     /**
      * Fields named as dates are kept as plain strings. Their format is whatever the caller
      * stores, and nothing here parses or checks it.
      */
     String hIVTestingDate;
     String covid19Status;
     String statusAtTobaccoTreatmentEnd;
     String aRTReferralDate;
     String aRTNumber;
     String cD4Count;
     String currentTobaccoUser;
     String hoAlcoholIntake;
     String treatmentEnd;
     String hIVStatus;
     String fBS;
     String aRTInitiationDate;
     String iPEnd;
     String pregnancyStatus;
     String preARTNumber;
     /**
      * The only primitive field. On a new instance it is 0 rather than null, and the wrapper
      * writes it with writeInt.
      */
     int Id;
     String diabetesStatus;
     String antiDiabeticInitiated;
     String pIDNumber;


    /**
     * Each getter returns the stored reference. That is null if the field was never set, or if
     * null was stored before parceling, because writeString and readString keep null.
     */
    public String getARTInitiated() {
        return aRTInitiated;
    }

    public String getARTInitiationDate() {
        return aRTInitiationDate;
    }

    public String getARTNumber() {
        return aRTNumber;
    }

    public String getARTReferralDate() {
        return aRTReferralDate;
    }

    public String getAntiDiabeticInitiated() {
        return antiDiabeticInitiated;
    }

    public String getAntiDiabeticInitiationDate() {
        return antiDiabeticInitiationDate;
    }

    public String getCD4Count() {
        return cD4Count;
    }

    public String getCPTDeliveredDate() {
        return cPTDeliveredDate;
    }

    public String getCovid19Status() {
        return covid19Status;
    }

    public String getCurrentTobaccoUser() {
        return currentTobaccoUser;
    }

    public String getDiabetesStatus() {
        return diabetesStatus;
    }

    public String getFBS() {
        return fBS;
    }

    public String getHIVStatus() {
        return hIVStatus;
    }

     public String getHIVTestingDate() {
        return hIVTestingDate;
    }

    public String getHoAlcoholIntake() {
        return hoAlcoholIntake;
    }

    public String getIPEnd() {
        return iPEnd;
    }

    /**
     * Returns 0 for an instance whose Id was never set or read.
     */
    public int getId() {
        return Id;
    }

    public String getLinkedForCessation() {
        return linkedForCessation;
    }

    public String getLinkedForDeaddiction() {
        return linkedForDeaddiction;
    }

    public String getOtherComorbidity() {
        return otherComorbidity;
    }

    public String getPIDNumber() {
        return pIDNumber;
    }

    public String getPreARTNumber() {
        return preARTNumber;
    }

    public String getPregnancyStatus() {
        return pregnancyStatus;
    }

    public String getRBS() {
        return rBS;
    }

    public String getRCHId() {
        return RCHId;
    }

    public String getStatusAtTobaccoTreatmentEnd() {
        return statusAtTobaccoTreatmentEnd;
    }

    public String getTobaccoType() {
        return tobaccoType;
    }

    public String getTreatmentEnd() {
        return treatmentEnd;
    }


    /**
     * Each setter overwrites its field with no check. An empty string and null stay distinct, and
     * both survive a round trip through the parcel.
     */
    public void setARTInitiated(String aRTInitiated) {
        this.aRTInitiated = aRTInitiated;
    }

    public void setARTInitiationDate(String aRTInitiationDate) {
        this.aRTInitiationDate = aRTInitiationDate;
    }

    public void setARTNumber(String aRTNumber) {
        this.aRTNumber = aRTNumber;
    }

    public void setARTReferralDate(String aRTReferralDate) {
        this.aRTReferralDate = aRTReferralDate;
    }

    public void setAntiDiabeticInitiated(String antiDiabeticInitiated) {
        this.antiDiabeticInitiated = antiDiabeticInitiated;
    }

    public void setAntiDiabeticInitiationDate(String antiDiabeticInitiationDate) {
        this.antiDiabeticInitiationDate = antiDiabeticInitiationDate;
    }

    public void setCD4Count(String cD4Count) {
        this.cD4Count = cD4Count;
    }

    public void setCPTDeliveredDate(String cPTDeliveredDate) {
        this.cPTDeliveredDate = cPTDeliveredDate;
    }

    public void setCovid19Status(String covid19Status) {
        this.covid19Status = covid19Status;
    }

    public void setCurrentTobaccoUser(String currentTobaccoUser) {
        this.currentTobaccoUser = currentTobaccoUser;
    }

    public void setDiabetesStatus(String diabetesStatus) {
        this.diabetesStatus = diabetesStatus;
    }

    public void setFBS(String fBS) {
        this.fBS = fBS;
    }

    public void setHIVStatus(String hIVStatus) {
        this.hIVStatus = hIVStatus;
    }

    public void setHIVTestingDate(String hIVTestingDate) {
        this.hIVTestingDate = hIVTestingDate;
    }

    public void setHoAlcoholIntake(String hoAlcoholIntake) {
        this.hoAlcoholIntake = hoAlcoholIntake;
    }

    public void setIPEnd(String iPEnd) {
        this.iPEnd = iPEnd;
    }

    /**
     * The parameter id and the field Id differ only in case, so this assignment targets the field
     * without needing this.
     */
    public void setId(int id) {
        Id = id;
    }

    public void setLinkedForCessation(String linkedForCessation) {
        this.linkedForCessation = linkedForCessation;
    }

    public void setLinkedForDeaddiction(String linkedForDeaddiction) {
        this.linkedForDeaddiction = linkedForDeaddiction;
    }

    public void setOtherComorbidity(String otherComorbidity) {
        this.otherComorbidity = otherComorbidity;
    }

    public void setPIDNumber(String pIDNumber) {
        this.pIDNumber = pIDNumber;
    }

    public void setPreARTNumber(String preARTNumber) {
        this.preARTNumber = preARTNumber;
    }

    public void setPregnancyStatus(String pregnancyStatus) {
        this.pregnancyStatus = pregnancyStatus;
    }

    public void setRBS(String rBS) {
        this.rBS = rBS;
    }

    /**
     * The parameter rCHId differs from the field RCHId only in its first letter's case. The
     * assignment writes the field that the Parcelable wrapper also reads and writes.
     */
    public void setRCHId(String rCHId) {
        this.RCHId = rCHId;
    }

    public void setStatusAtTobaccoTreatmentEnd(String statusAtTobaccoTreatmentEnd) {
        this.statusAtTobaccoTreatmentEnd = statusAtTobaccoTreatmentEnd;
    }

    public void setTobaccoType(String tobaccoType) {
        this.tobaccoType = tobaccoType;
    }

    public void setTreatmentEnd(String treatmentEnd) {
        // The class declares no equals or hashCode, so two instances holding the same values
        // compare unequal under Object's defaults.
        this.treatmentEnd = treatmentEnd;
    }

}
