/*
 * Holds the patient form as one flat bean of public fields with plain getters and setters.
 * Identity, hierarchy placement, phone numbers, address, monitoring, diagnosis and treatment
 * values sit side by side with no links between them, so setting one never changes another.
 * Primitive int fields read 0 when unset, while Integer, Boolean, String and LocalDate fields read
 * null, so only the latter can show an answer as absent.
 */
package org.belneren.mobile99dots.models;

import org.joda.time.LocalDate;

/** The fields of a patient form shared by adding and editing; AddEditPatientInput adds the rest. */
public class BaseAddEditPatientInput {
    /**
     * int, so a form with no id set reads 0, which looks the same as an explicit id of 0.
     */
    public int id;
    public String typeOfPatient;
    public String stage;
    /**
     * Both this and selectedHierarchyId are primitive ints and read 0 when unset; only
     * residenceHierarchyId below can be null.
     */
    public int currentHierarchy;
    public int selectedHierarchyId;
    public Integer residenceHierarchyId;
    /**
     * Stored apart from selectedHierarchyId; nothing here derives one from the other or keeps them
     * matching.
     */
    public String selectedDistrictCode;
    public String firstName;
    public String lastName;
    public String gender;
    /**
     * Primitive int, so a missing age reads 0 and cannot be told apart from an age of zero.
     */
    public int age;
    public String fathersName;
    /**
     * Each number is paired with the owner field that follows it by name only; clearing a number
     * leaves its owner value in place.
     */
    public String primaryPhone;
    public String primaryPhoneOwner;
    public String secondaryPhone1;
    public String secondaryPhone1Owner;
    public String secondaryPhone2;
    public String secondaryPhone2Owner;
    public String secondaryPhone3;
    public String secondaryPhone3Owner;
    public String address;
    public String pincode;
    public String taluka;
    public String town;
    public String ward;
    public String landmark;
    public String monitoringMethod;
    /**
     * Held as free text; no format or length is enforced here.
     */
    public String imei;
    /**
     * Both flags are boxed Booleans, so null (not answered) is kept distinct from false.
     */
    public Boolean refillMonitoring;
    public Boolean adherenceDispensationRelation;
    public String hivStatus;
    public String regimenType;
    /**
     * Joda-Time LocalDate is an immutable date without time of day or time zone, so returned dates
     * can be shared without risk of change.
     */
    public LocalDate diagnosisDate;
    public String diagnosisBasis;
    /**
     * No order is checked among these dates; for example, an endDate earlier than enrollmentDate
     * is stored as given.
     */
    public LocalDate endDate;
    public LocalDate enrollmentDate;
    public LocalDate tbTreatmentStartDate;
    public LocalDate registrationDate;
    public String registeredBy;
    public String typeOfCaseFinding;
    /**
     * Height and weight are nullable Integers, while weightBand is a primitive int that reads 0
     * when unset.
     */
    public Integer height;
    public Integer weight;
    /**
     * Not derived from weight here: setWeight(62) leaves weightBand at whatever it held before.
     */
    public int weightBand;
    public String preArtNumber;
    public String artNumber;
    public String nikshayId;
    public String tbNumber;
    public String tbCategory;
    public String followUpMethod;
    public String treatmentType;
    public String drugSusceptibility;
    public String drugResistance;
    public String newOrPreviouslyTreated;
    /**
     * A String, unlike the int and Integer hierarchy ids above, and kept independently of them.
     */
    public String hierarchyMapping_Diagnosed;
    /**
     * The field name starts with a capital letter, so a field-based mapper such as Gson uses the
     * key ExternalId1, while the accessor names read getExternalId1 and setExternalId1.
     */
    public String ExternalId1;

    /**
     * None of the accessors validate or normalize; for example, setAge(-1) or
     * setPrimaryPhone(null) is stored exactly as passed.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTypeOfPatient() {
        return typeOfPatient;
    }

    public void setTypeOfPatient(String typeOfPatient) {
        this.typeOfPatient = typeOfPatient;
    }

    public String getStage() {
        return stage;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public int getCurrentHierarchy() {
        return currentHierarchy;
    }

    public void setCurrentHierarchy(int currentHierarchy) {
        this.currentHierarchy = currentHierarchy;
    }

    public int getSelectedHierarchyId() {
        return selectedHierarchyId;
    }

    public void setSelectedHierarchyId(int selectedHierarchyId) {
        this.selectedHierarchyId = selectedHierarchyId;
    }

    public Integer getResidenceHierarchyId() {
        return residenceHierarchyId;
    }

    /**
     * Accepts null, which is the only way among the three hierarchy ids to record no value.
     */
    public void setResidenceHierarchyId(Integer residenceHierarchyId) {
        this.residenceHierarchyId = residenceHierarchyId;
    }

    public String getSelectedDistrictCode() {
        return selectedDistrictCode;
    }

    public void setSelectedDistrictCode(String selectedDistrictCode) {
        this.selectedDistrictCode = selectedDistrictCode;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public int getAge() {
        return age;
    }

    /**
     * Negative or implausible ages are not rejected.
     */
    public void setAge(int age) {
        this.age = age;
    }

    public String getFathersName() {
        return fathersName;
    }

    public void setFathersName(String fathersName) {
        this.fathersName = fathersName;
    }

    public String getPrimaryPhone() {
        return primaryPhone;
    }

    public void setPrimaryPhone(String primaryPhone) {
        this.primaryPhone = primaryPhone;
    }

    public String getPrimaryPhoneOwner() {
        return primaryPhoneOwner;
    }

    public void setPrimaryPhoneOwner(String primaryPhoneOwner) {
        this.primaryPhoneOwner = primaryPhoneOwner;
    }

    public String getSecondaryPhone1() {
        return secondaryPhone1;
    }

    public void setSecondaryPhone1(String secondaryPhone1) {
        this.secondaryPhone1 = secondaryPhone1;
    }

    public String getSecondaryPhone1Owner() {
        return secondaryPhone1Owner;
    }

    public void setSecondaryPhone1Owner(String secondaryPhone1Owner) {
        this.secondaryPhone1Owner = secondaryPhone1Owner;
    }

    public String getSecondaryPhone2() {
        return secondaryPhone2;
    }

    public void setSecondaryPhone2(String secondaryPhone2) {
        this.secondaryPhone2 = secondaryPhone2;
    }

    public String getSecondaryPhone2Owner() {
        return secondaryPhone2Owner;
    }

    public void setSecondaryPhone2Owner(String secondaryPhone2Owner) {
        this.secondaryPhone2Owner = secondaryPhone2Owner;
    }

    public String getSecondaryPhone3() {
        return secondaryPhone3;
    }

    public void setSecondaryPhone3(String secondaryPhone3) {
        this.secondaryPhone3 = secondaryPhone3;
    }

    public String getSecondaryPhone3Owner() {
        return secondaryPhone3Owner;
    }

    public void setSecondaryPhone3Owner(String secondaryPhone3Owner) {
        this.secondaryPhone3Owner = secondaryPhone3Owner;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getTaluka() {
        return taluka;
    }

    public void setTaluka(String taluka) {
        this.taluka = taluka;
    }

    public String getTown() {
        return town;
    }

    public void setTown(String town) {
        this.town = town;
    }

    public String getWard() {
        return ward;
    }

    public void setWard(String ward) {
        this.ward = ward;
    }

    public String getLandmark() {
        return landmark;
    }

    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }

    public String getMonitoringMethod() {
        return monitoringMethod;
    }

    public void setMonitoringMethod(String monitoringMethod) {
        this.monitoringMethod = monitoringMethod;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public Boolean getRefillMonitoring() {
        return refillMonitoring;
    }

    /**
     * Passing null records an unanswered choice, distinct from false.
     */
    public void setRefillMonitoring(Boolean refillMonitoring) {
        this.refillMonitoring = refillMonitoring;
    }

    public Boolean getAdherenceDispensationRelation() {
        return adherenceDispensationRelation;
    }

    public void setAdherenceDispensationRelation(Boolean adherenceDispensationRelation) {
        this.adherenceDispensationRelation = adherenceDispensationRelation;
    }

    public String getHivStatus() {
        return hivStatus;
    }

    public void setHivStatus(String hivStatus) {
        this.hivStatus = hivStatus;
    }

    public String getRegimenType() {
        return regimenType;
    }

    public void setRegimenType(String regimenType) {
        this.regimenType = regimenType;
    }

    public LocalDate getDiagnosisDate() {
        return diagnosisDate;
    }

    /**
     * The LocalDate is stored by reference, which is harmless because it cannot be changed.
     */
    public void setDiagnosisDate(LocalDate diagnosisDate) {
        this.diagnosisDate = diagnosisDate;
    }

    public String getDiagnosisBasis() {
        return diagnosisBasis;
    }

    public void setDiagnosisBasis(String diagnosisBasis) {
        this.diagnosisBasis = diagnosisBasis;
    }

    public LocalDate getEndDate() {
        return endDate;
    }

    public void setEndDate(LocalDate endDate) {
        this.endDate = endDate;
    }

    public LocalDate getEnrollmentDate() {
        return enrollmentDate;
    }

    public void setEnrollmentDate(LocalDate enrollmentDate) {
        this.enrollmentDate = enrollmentDate;
    }

    public LocalDate getTbTreatmentStartDate() {
        return tbTreatmentStartDate;
    }

    public void setTbTreatmentStartDate(LocalDate tbTreatmentStartDate) {
        this.tbTreatmentStartDate = tbTreatmentStartDate;
    }

    public LocalDate getRegistrationDate() {
        return registrationDate;
    }

    public void setRegistrationDate(LocalDate registrationDate) {
        this.registrationDate = registrationDate;
    }

    public String getRegisteredBy() {
        return registeredBy;
    }

    public void setRegisteredBy(String registeredBy) {
        this.registeredBy = registeredBy;
    }

    public String getTypeOfCaseFinding() {
        return typeOfCaseFinding;
    }

    public void setTypeOfCaseFinding(String typeOfCaseFinding) {
        this.typeOfCaseFinding = typeOfCaseFinding;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public Integer getWeight() {
        return weight;
    }

    /**
     * Changes only weight; weightBand must be set on its own.
     */
    public void setWeight(Integer weight) {
        this.weight = weight;
    }

    public int getWeightBand() {
        return weightBand;
    }

    /**
     * Any int is accepted, including 0 and negatives; no band range is enforced here.
     */
    public void setWeightBand(int weightBand) {
        this.weightBand = weightBand;
    }

    public String getPreArtNumber() {
        return preArtNumber;
    }

    public void setPreArtNumber(String preArtNumber) {
        this.preArtNumber = preArtNumber;
    }

    public String getArtNumber() {
        return artNumber;
    }

    public void setArtNumber(String artNumber) {
        this.artNumber = artNumber;
    }

    public String getNikshayId() {
        return nikshayId;
    }

    public void setNikshayId(String nikshayId) {
        this.nikshayId = nikshayId;
    }

    public String getTbNumber() {
        return tbNumber;
    }

    public void setTbNumber(String tbNumber) {
        this.tbNumber = tbNumber;
    }

    public String getTbCategory() {
        return tbCategory;
    }

    public void setTbCategory(String tbCategory) {
        this.tbCategory = tbCategory;
    }

    public String getFollowUpMethod() {
        return followUpMethod;
    }

    public void setFollowUpMethod(String followUpMethod) {
        this.followUpMethod = followUpMethod;
    }

    public String getTreatmentType() {
        return treatmentType;
    }

    public void setTreatmentType(String treatmentType) {
        this.treatmentType = treatmentType;
    }

    public String getDrugSusceptibility() {
        return drugSusceptibility;
    }

    public void setDrugSusceptibility(String drugSusceptibility) {
        this.drugSusceptibility = drugSusceptibility;
    }

    public String getDrugResistance() {
        return drugResistance;
    }

    public void setDrugResistance(String drugResistance) {
        this.drugResistance = drugResistance;
    }

    public String getNewOrPreviouslyTreated() {
        return newOrPreviouslyTreated;
    }

    public void setNewOrPreviouslyTreated(String newOrPreviouslyTreated) {
        this.newOrPreviouslyTreated = newOrPreviouslyTreated;
    }

    public String getHierarchyMapping_Diagnosed() {
        return hierarchyMapping_Diagnosed;
    }

    /**
     * Stores the String as given; nothing here maps it to a numeric hierarchy id.
     */
    public void setHierarchyMapping_Diagnosed(String hierarchyMapping_Diagnosed) {
        this.hierarchyMapping_Diagnosed = hierarchyMapping_Diagnosed;
    }

    public String getExternalId1() {
        return ExternalId1;
    }

    /**
     * The parameter matches the capitalized field name, so this.ExternalId1 must be written with
     * the this prefix to set the field and not the parameter.
     */
    public void setExternalId1(String ExternalId1) {
        this.ExternalId1 = ExternalId1;
    }
}
