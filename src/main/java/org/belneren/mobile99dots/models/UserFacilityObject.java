/*
 * Holds a hierarchy id with a latitude and longitude. Plain setters fill it and nothing checks the
 * coordinate ranges, so both coordinates stay 0.0 until they are set.
 */
package org.belneren.mobile99dots.models;

/** The location of a facility (hierarchy) to save. */
public class UserFacilityObject {
    public int hierarchyId;
    public double latitude;
    public double longitude;

    public int getHierarchyId() {
        return hierarchyId;
    }

    public void setHierarchyId(int hierarchyId) {
        this.hierarchyId = hierarchyId;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
