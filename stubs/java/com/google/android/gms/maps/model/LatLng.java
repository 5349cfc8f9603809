// Stand-in for the maps library's point (see com.google.android.gms.maps.SupportMapFragment).
package com.google.android.gms.maps.model;

public final class LatLng {

    public final double latitude;
    public final double longitude;

    /**
     * No clamping or wrapping, unlike the library's LatLng.
     */
    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
