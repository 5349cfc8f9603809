/*
 * Holds one set of contact-tracing counts together with a list of added contacts. It has an int
 * id, twenty-four nullable Integer counts split into totals, above-five and below-five groups, and
 * a list of AddedContactDetails. It is a plain data holder with a full constructor, a no-argument
 * constructor and a getter and setter per field, none of which validate or compute anything. Its
 * fields are package-private because AddEditContactTracingResults$$Parcelable, in the same
 * package, creates instances with the no-argument constructor and assigns the fields directly when
 * reading a Parcel.
 */
package org.belneren.mobile99dots.models;

import java.util.ArrayList;
import java.util.List;

/**
 * Nothing here checks that the above-five and below-five counts add up to the totals; each value
 * is stored independently.
 */
public class AddEditContactTracingResults {

    /**
     * Starts as an empty ArrayList, but the full constructor, setAddedContacts and parcel reading
     * can all replace it with null, so callers cannot assume it is non-null.
     */
    List<AddedContactDetails> addedContacts = new ArrayList<>();
    /**
     * Primitive, so it defaults to 0 and can never be null, which is why the parcel format writes
     * it without a presence marker.
     */
    int id;
    /**
     * Integer rather than int, so null stays distinct from 0: a null count survives a parcel round
     * trip as null, and 0 comes back as 0. Unboxing a null count into an int throws
     * NullPointerException.
     */
    Integer numberOfHouseholdContacts, numberOfScreened, numberOfWithSymptoms, numberOfEvaluated,
            numberOfDiagnosed, numberOfOnTreatment, numberEligibleForTPT, numberProvidedTPT,
            numberOfHouseholdContactsAboveFive, numberOfScreenedAboveFive, numberOfWithSymptomsAboveFive,
            numberOfEvaluatedAboveFive, numberOfDiagnosedAboveFive, numberOfOnTreatmentAboveFive, numberEligibleForTPTAboveFive,
            numberProvidedTPTAboveFive, numberOfHouseholdContactsBelowFive, numberOfScreenedBelowFive,
            numberOfWithSymptomsBelowFive, numberOfEvaluatedBelowFive,
            numberOfDiagnosedBelowFive, numberOfOnTreatmentBelowFive, numberEligibleForTPTBelowFive,
            numberProvidedTPTBelowFive;

    /**
     * Assigns every field by position. With twenty-four Integer parameters in a row, swapping two
     * arguments still compiles and silently stores counts in the wrong fields, so match arguments
     * against the parameter names when calling.
     */
    public AddEditContactTracingResults(int id, Integer numberOfHouseholdContacts, Integer numberOfScreened, Integer numberOfWithSymptoms, Integer numberOfEvaluated, Integer numberOfDiagnosed, Integer numberOfOnTreatment, Integer numberEligibleForTPT, Integer numberProvidedTPT, Integer numberOfHouseholdContactsAboveFive, Integer numberOfScreenedAboveFive, Integer numberOfWithSymptomsAboveFive, Integer numberOfEvaluatedAboveFive, Integer numberOfDiagnosedAboveFive, Integer numberOfOnTreatmentAboveFive, Integer numberEligibleForTPTAboveFive, Integer numberProvidedTPTAboveFive, Integer numberOfHouseholdContactsBelowFive, Integer numberOfScreenedBelowFive, Integer numberOfWithSymptomsBelowFive, Integer numberOfEvaluatedBelowFive, Integer numberOfDiagnosedBelowFive, Integer numberOfOnTreatmentBelowFive, Integer numberEligibleForTPTBelowFive, Integer numberProvidedTPTBelowFive, List<AddedContactDetails> addedContacts) {
        this.id = id;
        this.numberOfHouseholdContacts = numberOfHouseholdContacts;
        this.numberOfScreened = numberOfScreened;
        this.numberOfWithSymptoms = numberOfWithSymptoms;
        this.numberOfEvaluated = numberOfEvaluated;
        this.numberOfDiagnosed = numberOfDiagnosed;
        this.numberOfOnTreatment = numberOfOnTreatment;
        this.numberEligibleForTPT = numberEligibleForTPT;
        this.numberProvidedTPT = numberProvidedTPT;
        this.numberOfHouseholdContactsAboveFive = numberOfHouseholdContactsAboveFive;
        this.numberOfScreenedAboveFive = numberOfScreenedAboveFive;
        this.numberOfWithSymptomsAboveFive = numberOfWithSymptomsAboveFive;
        this.numberOfEvaluatedAboveFive = numberOfEvaluatedAboveFive;
        this.numberOfDiagnosedAboveFive = numberOfDiagnosedAboveFive;
        this.numberOfOnTreatmentAboveFive = numberOfOnTreatmentAboveFive;
        this.numberEligibleForTPTAboveFive = numberEligibleForTPTAboveFive;
        this.numberProvidedTPTAboveFive = numberProvidedTPTAboveFive;
        this.numberOfHouseholdContactsBelowFive = numberOfHouseholdContactsBelowFive;
        this.numberOfScreenedBelowFive = numberOfScreenedBelowFive;
        this.numberOfWithSymptomsBelowFive = numberOfWithSymptomsBelowFive;
        this.numberOfEvaluatedBelowFive = numberOfEvaluatedBelowFive;
        this.numberOfDiagnosedBelowFive = numberOfDiagnosedBelowFive;
        this.numberOfOnTreatmentBelowFive = numberOfOnTreatmentBelowFive;
        this.numberEligibleForTPTBelowFive = numberEligibleForTPTBelowFive;
        this.numberProvidedTPTBelowFive = numberProvidedTPTBelowFive;

        // Stores the caller's list reference in place of the empty default, so later changes the
        // caller makes to that list show up in this object.
        this.addedContacts = addedContacts;
    }

    /**
     * Returns the live list, so adding to or clearing the result changes this object's contacts
     * and what a later parcel write sends.
     */
    public List<AddedContactDetails> getAddedContacts() {
        return addedContacts;
    }

    /**
     * 0 when the object came from the no-argument constructor and no id was set.
     */
    public int getId() {
        return id;
    }

    /**
     * Each count getter returns the stored Integer as is, including null, so callers comparing or
     * unboxing it must handle the null case.
     */
    public Integer getNumberOfHouseholdContacts() {
        return numberOfHouseholdContacts;
    }

    public Integer getNumberOfScreened() {
        return numberOfScreened;
    }

    public Integer getNumberOfWithSymptoms() {
        return numberOfWithSymptoms;
    }

    public Integer getNumberOfEvaluated() {
        return numberOfEvaluated;
    }

    public Integer getNumberOfDiagnosed() {
        return numberOfDiagnosed;
    }

    public Integer getNumberOfOnTreatment() {
        return numberOfOnTreatment;
    }

    public Integer getNumberEligibleForTPT() {
        return numberEligibleForTPT;
    }

    public Integer getNumberProvidedTPT() {
        return numberProvidedTPT;
    }

    public Integer getNumberOfHouseholdContactsAboveFive() {
        return numberOfHouseholdContactsAboveFive;
    }

    public Integer getNumberOfScreenedAboveFive() {
        return numberOfScreenedAboveFive;
    }

    public Integer getNumberOfWithSymptomsAboveFive() {
        return numberOfWithSymptomsAboveFive;
    }

    public Integer getNumberOfEvaluatedAboveFive() {
        return numberOfEvaluatedAboveFive;
    }

    public Integer getNumberOfDiagnosedAboveFive() {
        return numberOfDiagnosedAboveFive;
    }

    public Integer getNumberOfOnTreatmentAboveFive() {
        return numberOfOnTreatmentAboveFive;
    }

    public Integer getNumberEligibleForTPTAboveFive() {
        return numberEligibleForTPTAboveFive;
    }

    public Integer getNumberProvidedTPTAboveFive() {
        return numberProvidedTPTAboveFive;
    }

    public Integer getNumberOfHouseholdContactsBelowFive() {
        return numberOfHouseholdContactsBelowFive;
    }

    public Integer getNumberOfScreenedBelowFive() {
        return numberOfScreenedBelowFive;
    }

    public Integer getNumberOfWithSymptomsBelowFive() {
        return numberOfWithSymptomsBelowFive;
    }

    public Integer getNumberOfEvaluatedBelowFive() {
        return numberOfEvaluatedBelowFive;
    }

    public Integer getNumberOfDiagnosedBelowFive() {
        return numberOfDiagnosedBelowFive;
    }

    public Integer getNumberOfOnTreatmentBelowFive() {
        return numberOfOnTreatmentBelowFive;
    }

    public Integer getNumberEligibleForTPTBelowFive() {
        return numberEligibleForTPTBelowFive;
    }

    public Integer getNumberProvidedTPTBelowFive() {
        return numberProvidedTPTBelowFive;
    }

    /**
     * Replaces the list reference without copying. Null is accepted and is written to a parcel as
     * a length of -1.
     */
    public void setAddedContacts(List<AddedContactDetails> addedContacts) {
        this.addedContacts = addedContacts;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Count setters accept null, which is stored as null and written to a parcel as the single
     * marker -1 with no value.
     */
    public void setNumberOfHouseholdContacts(Integer numberOfHouseholdContacts) {
        this.numberOfHouseholdContacts = numberOfHouseholdContacts;
    }

    public void setNumberOfScreened(Integer numberOfScreened) {
        this.numberOfScreened = numberOfScreened;
    }

    public void setNumberOfWithSymptoms(Integer numberOfWithSymptoms) {
        this.numberOfWithSymptoms = numberOfWithSymptoms;
    }

    public void setNumberOfEvaluated(Integer numberOfEvaluated) {
        this.numberOfEvaluated = numberOfEvaluated;
    }

    public void setNumberOfDiagnosed(Integer numberOfDiagnosed) {
        this.numberOfDiagnosed = numberOfDiagnosed;
    }

    public void setNumberOfOnTreatment(Integer numberOfOnTreatment) {
        this.numberOfOnTreatment = numberOfOnTreatment;
    }

    public void setNumberEligibleForTPT(Integer numberEligibleForTPT) {
        this.numberEligibleForTPT = numberEligibleForTPT;
    }

    public void setNumberProvidedTPT(Integer numberProvidedTPT) {
        this.numberProvidedTPT = numberProvidedTPT;
    }

    public void setNumberOfHouseholdContactsAboveFive(Integer numberOfHouseholdContactsAboveFive) {
        this.numberOfHouseholdContactsAboveFive = numberOfHouseholdContactsAboveFive;
    }

    public void setNumberOfScreenedAboveFive(Integer numberOfScreenedAboveFive) {
        this.numberOfScreenedAboveFive = numberOfScreenedAboveFive;
    }

    public void setNumberOfWithSymptomsAboveFive(Integer numberOfWithSymptomsAboveFive) {
        this.numberOfWithSymptomsAboveFive = numberOfWithSymptomsAboveFive;
    }

    public void setNumberOfEvaluatedAboveFive(Integer numberOfEvaluatedAboveFive) {
        this.numberOfEvaluatedAboveFive = numberOfEvaluatedAboveFive;
    }

    public void setNumberOfDiagnosedAboveFive(Integer numberOfDiagnosedAboveFive) {
        this.numberOfDiagnosedAboveFive = numberOfDiagnosedAboveFive;
    }

    public void setNumberOfOnTreatmentAboveFive(Integer numberOfOnTreatmentAboveFive) {
        this.numberOfOnTreatmentAboveFive = numberOfOnTreatmentAboveFive;
    }

    public void setNumberEligibleForTPTAboveFive(Integer numberEligibleForTPTAboveFive) {
        this.numberEligibleForTPTAboveFive = numberEligibleForTPTAboveFive;
    }

    public void setNumberProvidedTPTAboveFive(Integer numberProvidedTPTAboveFive) {
        this.numberProvidedTPTAboveFive = numberProvidedTPTAboveFive;
    }

    public void setNumberOfHouseholdContactsBelowFive(Integer numberOfHouseholdContactsBelowFive) {
        this.numberOfHouseholdContactsBelowFive = numberOfHouseholdContactsBelowFive;
    }

    public void setNumberOfScreenedBelowFive(Integer numberOfScreenedBelowFive) {
        this.numberOfScreenedBelowFive = numberOfScreenedBelowFive;
    }

    public void setNumberOfWithSymptomsBelowFive(Integer numberOfWithSymptomsBelowFive) {
        this.numberOfWithSymptomsBelowFive = numberOfWithSymptomsBelowFive;
    }

    public void setNumberOfEvaluatedBelowFive(Integer numberOfEvaluatedBelowFive) {
        this.numberOfEvaluatedBelowFive = numberOfEvaluatedBelowFive;
    }

    public void setNumberOfDiagnosedBelowFive(Integer numberOfDiagnosedBelowFive) {
        this.numberOfDiagnosedBelowFive = numberOfDiagnosedBelowFive;
    }

    public void setNumberOfOnTreatmentBelowFive(Integer numberOfOnTreatmentBelowFive) {
        this.numberOfOnTreatmentBelowFive = numberOfOnTreatmentBelowFive;
    }

    public void setNumberEligibleForTPTBelowFive(Integer numberEligibleForTPTBelowFive) {
        this.numberEligibleForTPTBelowFive = numberEligibleForTPTBelowFive;
    }

    public void setNumberProvidedTPTBelowFive(Integer numberProvidedTPTBelowFive) {
        this.numberProvidedTPTBelowFive = numberProvidedTPTBelowFive;
    }

    /**
     * Leaves every count null, id 0 and the list empty. AddEditContactTracingResults$$Parcelable
     * creates instances through this constructor before assigning fields, so removing it breaks
     * parcel reading.
     */
    public AddEditContactTracingResults() {
    }
}
