/*
 * Holds a refillable medicine's type, name and unit, either built empty or filled through the
 * three-argument constructor.
 */
package org.belneren.mobile99dots.models;

/** A medicine that can be refilled. */
public class Drug {
    public String productType;
    public String productName;
    public String unit;

    public String getProductType() {
        return productType;
    }

    public String getProductName() {
        return productName;
    }

    public String getUnit() {
        return unit;
    }

    public Drug() {
    }

    public Drug(String productType, String productName, String unit) {
        this.productType = productType;
        this.productName = productName;
        this.unit = unit;
    }

    /**
     * Returns only the name, so an ArrayAdapter or other list that prints items through toString
     * shows the product name, and a null name prints as "null".
     */
    @Override
    public String toString() {
        return productName;
    }
}
