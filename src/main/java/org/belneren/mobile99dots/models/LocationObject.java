package org.belneren.mobile99dots.models;

/** A place; latitude and longitude stay null until known. */
public class LocationObject {
    public Double latitude;
    public Double longitude;

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }
}
