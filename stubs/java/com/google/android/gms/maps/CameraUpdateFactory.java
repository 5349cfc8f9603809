// Stand-in for the maps library's camera update factory (see SupportMapFragment).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/**
 * Works here before any map exists, whereas the library's factory throws until the maps library is
 * initialized.
 */
public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate(current -> position);
    }

    /** Keeps the current zoom, bearing and tilt. */
    public static CameraUpdate newLatLng(LatLng target) {
        return new CameraUpdate(current -> (current == null ? new CameraPosition.Builder()
                : new CameraPosition.Builder(current)).target(target).build());
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate(current -> (current == null ? new CameraPosition.Builder()
                : new CameraPosition.Builder(current)).target(target).zoom(zoom).build());
    }
}
