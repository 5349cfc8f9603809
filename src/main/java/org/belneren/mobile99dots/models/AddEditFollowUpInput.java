/*
 * Holds one follow-up entry for a patient: text values as Strings, counts and ids as Integers,
 * yes/no values as Booleans and dates as java.util.Date. All of these types are nullable, so any
 * value can be left unset as null. Each field has a plain getter and setter that read or assign it
 * with no checks. Most fields are package-private, and AddEditFollowUpInput$$Parcelable, in the
 * same package, reads and writes them directly, creating instances through the implicit no-arg
 * constructor.
 */
package org.belneren.mobile99dots.models;

import java.util.Date;

/**
 * No constructor is declared, so the compiler's default one applies; the parceling code uses it to
 * create an empty instance before filling each field.
 */
public class AddEditFollowUpInput {
    /**
     * Every field is a boxed or reference type without an initialiser, so a new instance starts
     * with all of them null.
     */
    String addiction;
    String ailments;
    String alcoholIntake;
    Integer daysOfMedicineLeft;
    String diabetesStatus;
    Date dosageDate;
    Boolean FeelThatTheyWillGetWellAfterTreatment;
    Date followUpDate;
    String followUpStatus;
    String followUpStatusOther;
    String hIVStatus;
    Boolean HasAnyOtherIssue;
    Boolean HasFinancialDifficulty;
    Boolean HasPeopleToSupport;
    /**
     * One of five public fields, together with nextFollowUpCompleted, nextFollowUpDate,
     * nextFollowUpType and patientId, which outside code can assign without going through the
     * setters.
     */
    public Integer id;
    Boolean MigrantOrTravels;
    String missedDosageReason;
    String mode;
    Date nextDoctorsVisit;
    public Boolean nextFollowUpCompleted;
    public Date nextFollowUpDate;
    public String nextFollowUpType;
    String noConsentOtherReason;
    String noConsentReason;

    /**
     * This getter and setter pair sits among the field declarations but behaves like the rest: it
     * reads or stores the field with no validation, so null or negative counts are accepted.
     */
    public Integer getNoOfChildrenBelowSix() {
        return noOfChildrenBelowSix;
    }

    public void setNoOfChildrenBelowSix(Integer noOfChildrenBelowSix) {
        this.noOfChildrenBelowSix = noOfChildrenBelowSix;
    }

    /**
     * Declared after its accessors; the position of a field here has no effect on the parcel
     * layout, which follows the write method's own sequence.
     */
    Integer noOfChildrenBelowSix;
    String notes;
    Integer numberOfChildrenWithSymptomsBelowSix;

    public Integer getNumberOfHouseholdContactsAboveSix() {
        return numberOfHouseholdContactsAboveSix;
    }

    public void setNumberOfHouseholdContactsAboveSix(Integer numberOfHouseholdContactsAboveSix) {
        this.numberOfHouseholdContactsAboveSix = numberOfHouseholdContactsAboveSix;
    }

    /**
     * Like every Integer here, null is a valid state, and the parceling code writes only the -1
     * marker for it.
     */
    Integer numberOfHouseholdContactsAboveSix;
    Boolean patientFeelsImprovement;
    public Integer patientId;
    String patientSector;
    String patientWeight;
    String predominantSymptoms;
    String tobaccoType;

    public String getAddiction() {
        return addiction;
    }

    public String getAilments() {
        return ailments;
    }

    public String getAlcoholIntake() {
        return alcoholIntake;
    }

    public Integer getDaysOfMedicineLeft() {
        return daysOfMedicineLeft;
    }

    public String getDiabetesStatus() {
        return diabetesStatus;
    }

    /**
     * Returns the stored Date object itself, so changing it through the result also changes this
     * input; the other Date getters and setters likewise pass the reference through as is.
     */
    public Date getDosageDate() {
        return dosageDate;
    }

    /**
     * Accessors for the capitalised fields, such as this one and the Has... fields, add get or set
     * in front of the field name as written.
     */
    public Boolean getFeelThatTheyWillGetWellAfterTreatment() {
        return FeelThatTheyWillGetWellAfterTreatment;
    }

    public Date getFollowUpDate() {
        return followUpDate;
    }

    public String getFollowUpStatus() {
        return followUpStatus;
    }

    public String getFollowUpStatusOther() {
        return followUpStatusOther;
    }

    /**
     * getHIVStatus and setHIVStatus read and write the field hIVStatus; the accessor name and the
     * field name differ in case.
     */
    public String getHIVStatus() {
        return hIVStatus;
    }

    public Boolean getHasAnyOtherIssue() {
        return HasAnyOtherIssue;
    }

    public Boolean getHasFinancialDifficulty() {
        return HasFinancialDifficulty;
    }

    public Boolean getHasPeopleToSupport() {
        return HasPeopleToSupport;
    }

    public Integer getId() {
        return id;
    }

    public Boolean getMigrantOrTravels() {
        return MigrantOrTravels;
    }

    public String getMissedDosageReason() {
        return missedDosageReason;
    }

    public String getMode() {
        return mode;
    }

    public Date getNextDoctorsVisit() {
        return nextDoctorsVisit;
    }

    public Boolean getNextFollowUpCompleted() {
        return nextFollowUpCompleted;
    }

    public Date getNextFollowUpDate() {
        return nextFollowUpDate;
    }

    public String getNextFollowUpType() {
        return nextFollowUpType;
    }

    public String getNoConsentOtherReason() {
        return noConsentOtherReason;
    }

    public String getNoConsentReason() {
        return noConsentReason;
    }

    public String getNotes() {
        return notes;
    }

    public Integer getNumberOfChildrenWithSymptomsBelowSix() {
        return numberOfChildrenWithSymptomsBelowSix;

    }

    public Boolean getPatientFeelsImprovement() {
        return patientFeelsImprovement;
    }

    public Integer getPatientId() {
        return patientId;
    }

    public String getPatientSector() {
        return patientSector;
    }

    /**
     * Weight is kept as a String, so no numeric format or unit is enforced here.
     */
    public String getPatientWeight() {
        return patientWeight;
    }

    public String getPredominantSymptoms() {
        return predominantSymptoms;
    }

    public String getTobaccoType() {
        return tobaccoType;
    }

    public void setAddiction(String addiction) {
        this.addiction = addiction;
    }

    public void setAilments(String ailments) {
        this.ailments = ailments;
    }

    public void setAlcoholIntake(String alcoholIntake) {
        this.alcoholIntake = alcoholIntake;
    }

    public void setDaysOfMedicineLeft(Integer daysOfMedicineLeft) {
        this.daysOfMedicineLeft = daysOfMedicineLeft;
    }

    public void setDiabetesStatus(String diabetesStatus) {
        this.diabetesStatus = diabetesStatus;
    }

    public void setDosageDate(Date dosageDate) {
        this.dosageDate = dosageDate;
    }

    /**
     * The assignment needs no this. prefix because the parameter's lowercase first letter makes it
     * a different name from the field.
     */
    public void setFeelThatTheyWillGetWellAfterTreatment(Boolean feelThatTheyWillGetWellAfterTreatment) {
        FeelThatTheyWillGetWellAfterTreatment = feelThatTheyWillGetWellAfterTreatment;
    }

    public void setFollowUpDate(Date followUpDate) {
        this.followUpDate = followUpDate;
    }

    public void setFollowUpStatus(String followUpStatus) {
        this.followUpStatus = followUpStatus;
    }

    public void setFollowUpStatusOther(String followUpStatusOther) {
        this.followUpStatusOther = followUpStatusOther;
    }

    /**
     * The parameter HIVStatus and the field hIVStatus differ in case, so the bare assignment
     * targets the field.
     */
    public void setHIVStatus(String HIVStatus) {
        hIVStatus = HIVStatus;
    }

    public void setHasAnyOtherIssue(Boolean hasAnyOtherIssue) {
        HasAnyOtherIssue = hasAnyOtherIssue;
    }

    public void setHasFinancialDifficulty(Boolean hasFinancialDifficulty) {
        HasFinancialDifficulty = hasFinancialDifficulty;
    }

    public void setHasPeopleToSupport(Boolean hasPeopleToSupport) {
        HasPeopleToSupport = hasPeopleToSupport;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setMigrantOrTravels(Boolean migrantOrTravels) {
        MigrantOrTravels = migrantOrTravels;
    }

    public void setMissedDosageReason(String missedDosageReason) {
        this.missedDosageReason = missedDosageReason;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setNextDoctorsVisit(Date nextDoctorsVisit) {
        this.nextDoctorsVisit = nextDoctorsVisit;
    }

    public void setNextFollowUpCompleted(Boolean nextFollowUpCompleted) {
        this.nextFollowUpCompleted = nextFollowUpCompleted;
    }

    public void setNextFollowUpDate(Date nextFollowUpDate) {
        this.nextFollowUpDate = nextFollowUpDate;
    }

    public void setNextFollowUpType(String nextFollowUpType) {
        this.nextFollowUpType = nextFollowUpType;
    }

    public void setNoConsentOtherReason(String noConsentOtherReason) {
        this.noConsentOtherReason = noConsentOtherReason;
    }

    public void setNoConsentReason(String noConsentReason) {
        this.noConsentReason = noConsentReason;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setNumberOfChildrenWithSymptomsBelowSix(Integer numberOfChildrenWithSymptomsBelowSix) {
        this.numberOfChildrenWithSymptomsBelowSix = numberOfChildrenWithSymptomsBelowSix;
    }

    public void setPatientFeelsImprovement(Boolean patientFeelsImprovement) {
        this.patientFeelsImprovement = patientFeelsImprovement;
    }

    /**
     * Stores null as given; a null patientId is later written as just the -1 marker and read back
     * as null.
     */
    public void setPatientId(Integer patientId) {
        this.patientId = patientId;
    }

    public void setPatientSector(String patientSector) {
        this.patientSector = patientSector;
    }

    public void setPatientWeight(String patientWeight) {
        this.patientWeight = patientWeight;
    }

    public void setPredominantSymptoms(String predominantSymptoms) {
        this.predominantSymptoms = predominantSymptoms;
    }

    public void setTobaccoType(String tobaccoType) {
        this.tobaccoType = tobaccoType;
    }

}
