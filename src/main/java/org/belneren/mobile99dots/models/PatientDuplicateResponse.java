/*
 * Holds one patient record: names, gender, age, phone number, several dates, TB type, patient type
 * and stage, plus an enrollment, a notified and a current facility, each with an id, a name and a
 * type. Every value is a plain field with a getter and a setter and no checks or conversion. Dates
 * stay as strings, and the ids and age are nullable Integers. The fields are package-private so
 * that PatientDuplicateResponse$$Parcelable, in the same package, can read and assign them
 * directly. Moving either class to another package, or renaming a field, also means changing that
 * wrapper.
 */
package org.belneren.mobile99dots.models;

/**
 * No constructor is declared, so the implicit no-argument one is what
 * PatientDuplicateResponse$$Parcelable.read calls before it fills the fields.
 */
public class PatientDuplicateResponse {


    /**
     * Package-private rather than private because the parcel wrapper assigns and reads these
     * fields directly; renaming any of them needs the same rename there.
     */
    String  dateOfInitiation;
    String  lastName;
    String  currentFacilityName;
    String  fathersName;
    String  gender;
    /**
     * Boxed so a missing id can be null; the parcel wrapper writes a -1 marker for null to keep it
     * across a parcel, so getPatientId can return null.
     */
    Integer patientId;
    String  enrollmentFacilityName;
    String  primaryPhoneNumber;
    Integer enrollmentFacilityId;
    String  firstName;
    Integer notifiedFacilityId;
    String  typeOfPatient;
    String  stage;
    String  notifiedFacilityType;
    String  tbType;
    /**
     * Dates are kept as the text received, with no parsing or format check, so callers get back
     * exactly the string that was stored.
     */
    String  dateOfDiagnosis;
    String  notifiedFacilityName;
    Integer currentFacilityId;
    String  currentFacilityType;
    /**
     * Nullable like the ids, so unboxing the result of getAge when it is null throws
     * NullPointerException.
     */
    Integer age;
    String  dateOfNotification;
    String  enrollmentFacilityType;

    public Integer getAge() {
        return age;
    }

    public Integer getCurrentFacilityId() {
        return currentFacilityId;
    }

    public String getCurrentFacilityName() {
        return currentFacilityName;
    }

    public String getCurrentFacilityType() {
        return currentFacilityType;
    }

    public String getDateOfDiagnosis() {
        return dateOfDiagnosis;
    }

    public String getDateOfInitiation() {
        return dateOfInitiation;
    }

    public String getDateOfNotification() {
        return dateOfNotification;
    }

    public Integer getEnrollmentFacilityId() {
        return enrollmentFacilityId;
    }

    public String getEnrollmentFacilityName() {
        return enrollmentFacilityName;
    }

    public String getEnrollmentFacilityType() {
        return enrollmentFacilityType;
    }

    public String getFathersName() {
        return fathersName;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getGender() {
        return gender;
    }

    public String getLastName() {
        return lastName;
    }

    public Integer getNotifiedFacilityId() {
        return notifiedFacilityId;
    }

    public String getNotifiedFacilityName() {
        return notifiedFacilityName;
    }

    public String getNotifiedFacilityType() {
        return notifiedFacilityType;
    }

    public Integer getPatientId() {
        return patientId;
    }

    public String getPrimaryPhoneNumber() {
        return primaryPhoneNumber;
    }

    public String getStage() {
        return stage;
    }

    public String getTbType() {
        return tbType;
    }

    public String getTypeOfPatient() {
        return typeOfPatient;
    }

    /**
     * Accepts null, which the parcel wrapper keeps as a -1 marker with no value after it.
     */
    public void setAge(Integer age) {
        this.age = age;
    }

    public void setCurrentFacilityId(Integer currentFacilityId) {
        this.currentFacilityId = currentFacilityId;
    }

    public void setCurrentFacilityName(String currentFacilityName) {
        this.currentFacilityName = currentFacilityName;
    }

    public void setCurrentFacilityType(String currentFacilityType) {
        this.currentFacilityType = currentFacilityType;
    }

    public void setDateOfDiagnosis(String dateOfDiagnosis) {
        this.dateOfDiagnosis = dateOfDiagnosis;
    }

    public void setDateOfInitiation(String dateOfInitiation) {
        this.dateOfInitiation = dateOfInitiation;
    }

    public void setDateOfNotification(String dateOfNotification) {
        this.dateOfNotification = dateOfNotification;
    }

    public void setEnrollmentFacilityId(Integer enrollmentFacilityId) {
        this.enrollmentFacilityId = enrollmentFacilityId;
    }

    public void setEnrollmentFacilityName(String enrollmentFacilityName) {
        this.enrollmentFacilityName = enrollmentFacilityName;
    }

    public void setEnrollmentFacilityType(String enrollmentFacilityType) {
        this.enrollmentFacilityType = enrollmentFacilityType;
    }

    public void setFathersName(String fathersName) {
        this.fathersName = fathersName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setNotifiedFacilityId(Integer notifiedFacilityId) {
        this.notifiedFacilityId = notifiedFacilityId;
    }

    public void setNotifiedFacilityName(String notifiedFacilityName) {
        this.notifiedFacilityName = notifiedFacilityName;
    }

    public void setNotifiedFacilityType(String notifiedFacilityType) {
        this.notifiedFacilityType = notifiedFacilityType;
    }

    /**
     * Accepts null; the wrapper then writes only the -1 marker, and read restores the null.
     */
    public void setPatientId(Integer patientId) {
        this.patientId = patientId;
    }

    public void setPrimaryPhoneNumber(String primaryPhoneNumber) {
        this.primaryPhoneNumber = primaryPhoneNumber;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public void setTbType(String tbType) {
        this.tbType = tbType;
    }

    public void setTypeOfPatient(String typeOfPatient) {
        this.typeOfPatient = typeOfPatient;
    }
}
