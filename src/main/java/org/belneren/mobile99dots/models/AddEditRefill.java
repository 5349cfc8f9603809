/*
 * Holds one medicine refill: chemist, validation date, remarks, amount and three product slots,
 * each with type, age group, name, weight band, days and units. Parceler carries it through
 * AddEditRefill$$Parcelable, which builds it with the public no-argument constructor and then
 * reads and writes the public fields one by one in a fixed order. hasProduct2 and hasProduct3
 * decide from the product name alone whether the second and third slots are filled.
 */
package org.belneren.mobile99dots.models;

import org.joda.time.LocalDate;
import org.parceler.Parcel;

/** A medicine refill of a patient, with up to three products. */
@Parcel
public class AddEditRefill {
    public int id;
    public int patientId;
    public String chemistId;
    /**
     * A Joda LocalDate, with no time or zone. It crosses a parcel through LocalDateParcelConverter
     * rather than as a primitive.
     */
    public LocalDate validationDate;
    public String remarks;
    /**
     * amount is an int, so an unset amount reads as 0 and cannot be told apart from a real 0.
     */
    public int amount;
    /**
     * Product slot 1 is these six fields. Slots 2 and 3 below repeat the same layout with the
     * suffixes 2 and 3.
     */
    public String productType1;
    public String adultOrPediatric1;
    public String productName1;
    public String weightBand1;
    /**
     * Days and units are ints, so an empty slot reads as 0 days and 0 units.
     */
    public int numberOfDays1;
    public int numberOfUnits1;
    /**
     * Slot 2 counts as present only when productName2 is non-empty. Its other fields may still
     * hold values that hasProduct2 ignores.
     */
    public String productType2;
    public String adultOrPediatric2;
    public String productName2;
    public String weightBand2;
    public int numberOfDays2;
    public int numberOfUnits2;
    public String productType3;
    public String adultOrPediatric3;
    public String productName3;
    public String weightBand3;
    public int numberOfDays3;
    public int numberOfUnits3;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPatientId() {
        return patientId;
    }

    public void setPatientId(int patientId) {
        this.patientId = patientId;
    }

    public String getChemistId() {
        return chemistId;
    }

    public void setChemistId(String chemistId) {
        this.chemistId = chemistId;
    }

    public LocalDate getValidationDate() {
        return validationDate;
    }

    public void setValidationDate(LocalDate validationDate) {
        this.validationDate = validationDate;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getProductType1() {
        return productType1;
    }

    public void setProductType1(String productType1) {
        this.productType1 = productType1;
    }

    public String getAdultOrPediatric1() {
        return adultOrPediatric1;
    }

    public void setAdultOrPediatric1(String adultOrPediatric1) {
        this.adultOrPediatric1 = adultOrPediatric1;
    }

    public String getProductName1() {
        return productName1;
    }

    public void setProductName1(String productName1) {
        this.productName1 = productName1;
    }

    public String getWeightBand1() {
        return weightBand1;
    }

    public void setWeightBand1(String weightBand1) {
        this.weightBand1 = weightBand1;
    }

    public int getNumberOfDays1() {
        return numberOfDays1;
    }

    public void setNumberOfDays1(int numberOfDays1) {
        this.numberOfDays1 = numberOfDays1;
    }

    public int getNumberOfUnits1() {
        return numberOfUnits1;
    }

    public void setNumberOfUnits1(int numberOfUnits1) {
        this.numberOfUnits1 = numberOfUnits1;
    }

    public String getProductType2() {
        return productType2;
    }

    public void setProductType2(String productType2) {
        this.productType2 = productType2;
    }

    public String getAdultOrPediatric2() {
        return adultOrPediatric2;
    }

    public void setAdultOrPediatric2(String adultOrPediatric2) {
        this.adultOrPediatric2 = adultOrPediatric2;
    }

    public String getProductName2() {
        return productName2;
    }

    public void setProductName2(String productName2) {
        this.productName2 = productName2;
    }

    public String getWeightBand2() {
        return weightBand2;
    }

    public void setWeightBand2(String weightBand2) {
        this.weightBand2 = weightBand2;
    }

    public int getNumberOfDays2() {
        return numberOfDays2;
    }

    public void setNumberOfDays2(int numberOfDays2) {
        this.numberOfDays2 = numberOfDays2;
    }

    public int getNumberOfUnits2() {
        return numberOfUnits2;
    }

    public void setNumberOfUnits2(int numberOfUnits2) {
        this.numberOfUnits2 = numberOfUnits2;
    }

    public String getProductType3() {
        return productType3;
    }

    public void setProductType3(String productType3) {
        this.productType3 = productType3;
    }

    public String getAdultOrPediatric3() {
        return adultOrPediatric3;
    }

    public void setAdultOrPediatric3(String adultOrPediatric3) {
        this.adultOrPediatric3 = adultOrPediatric3;
    }

    public String getProductName3() {
        return productName3;
    }

    public void setProductName3(String productName3) {
        this.productName3 = productName3;
    }

    public String getWeightBand3() {
        return weightBand3;
    }

    public void setWeightBand3(String weightBand3) {
        this.weightBand3 = weightBand3;
    }

    public int getNumberOfDays3() {
        return numberOfDays3;
    }

    public void setNumberOfDays3(int numberOfDays3) {
        this.numberOfDays3 = numberOfDays3;
    }

    public int getNumberOfUnits3() {
        return numberOfUnits3;
    }

    public void setNumberOfUnits3(int numberOfUnits3) {
        this.numberOfUnits3 = numberOfUnits3;
    }

    /**
     * Checks only the name: a null productName2 gives false, "" gives false, and "X" gives true
     * even when numberOfUnits2 is 0.
     */
    public boolean hasProduct2() {
        return productName2 != null && !productName2.isEmpty();
    }

    /**
     * Applies the same name-only rule to slot 3. There is no matching method for slot 1.
     */
    public boolean hasProduct3() {
        return productName3 != null && !productName3.isEmpty();
    }
}
