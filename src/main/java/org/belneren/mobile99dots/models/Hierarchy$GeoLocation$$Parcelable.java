/*
 * Lets Android carry a hierarchy's GeoLocation in a Parcel through the Parceler library. It uses
 * the same identity scheme as the Hierarchy wrapper: an int identity first, and the fields only
 * the first time the object is written. Each nullable Double is sent as a flag int followed, when
 * present, by the double. Latitude must come before longitude in both read and write.
 */
package org.belneren.mobile99dots.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Hierarchy$GeoLocation$$Parcelable implements Parcelable, ParcelWrapper<org.belneren.mobile99dots.models.Hierarchy.GeoLocation> {

    /**
     * Entry point Android uses for a stand-alone GeoLocation parcel; it reads with a fresh
     * identity map.
     */
    public static final Parcelable.Creator<Hierarchy$GeoLocation$$Parcelable> CREATOR = new Parcelable.Creator<Hierarchy$GeoLocation$$Parcelable>() {
        @Override
        public Hierarchy$GeoLocation$$Parcelable createFromParcel(Parcel parcel) {
            return new Hierarchy$GeoLocation$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public Hierarchy$GeoLocation$$Parcelable[] newArray(int size) {
            return new Hierarchy$GeoLocation$$Parcelable[size];
        }
    };
    private org.belneren.mobile99dots.models.Hierarchy.GeoLocation geoLocation$$0;

    public Hierarchy$GeoLocation$$Parcelable(org.belneren.mobile99dots.models.Hierarchy.GeoLocation geoLocation) {
        geoLocation$$0 = geoLocation;
    }

    /**
     * Reads one GeoLocation, or the instance already built for its identity, from the current
     * parcel position.
     */
    public static org.belneren.mobile99dots.models.Hierarchy.GeoLocation read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A repeated identity returns the instance built earlier. A reserved one means a
        // construction loop, and reading stops with an exception.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return identityMap.get(identity);
        }
        int reservation = identityMap.reserve();
        org.belneren.mobile99dots.models.Hierarchy.GeoLocation geoLocation = new org.belneren.mobile99dots.models.Hierarchy.GeoLocation();
        identityMap.put(reservation, geoLocation);
        // A negative flag restores null, and the double is only read when the flag is not
        // negative. For example, the sequence 1, 12.5 gives latitude 12.5, while -1 alone gives
        // null.
        geoLocation.latitude = parcel.readInt() < 0 ? null : parcel.readDouble();
        geoLocation.longitude = parcel.readInt() < 0 ? null : parcel.readDouble();
        identityMap.put(identity, geoLocation);
        return geoLocation;
    }

    public static void write(org.belneren.mobile99dots.models.Hierarchy.GeoLocation geoLocation, Parcel parcel, int flags, IdentityCollection identityMap) {
        // An object already written in this parcel is sent as its identity alone.
        int identity = identityMap.getKey(geoLocation);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(geoLocation));
            // Writes -1 for null, or 1 followed by the value, which is the layout read expects.
            if (geoLocation.latitude == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeDouble(geoLocation.latitude);
            }
            if (geoLocation.longitude == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeDouble(geoLocation.longitude);
            }
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Each top-level write starts a new identity map, matching createFromParcel.
        write(geoLocation$$0, parcel, flags, new IdentityCollection());
    }

    @Override
    public org.belneren.mobile99dots.models.Hierarchy.GeoLocation getParcel() {
        return geoLocation$$0;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
