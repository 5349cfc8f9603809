// Stand-in for the maps library's circle on the map (see com.google.android.gms.maps.SupportMapFragment).
package com.google.android.gms.maps.model;

public final class Circle {

    private final CircleOptions options;

    public Circle(CircleOptions options) {
        this.options = options;
    }
}
