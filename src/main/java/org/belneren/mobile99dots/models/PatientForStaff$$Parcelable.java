/*
 * Parcels a PatientForStaff as an identity number followed by its id, name and mapped flag, and
 * reads it back in that order. The static read and write carry an IdentityCollection, so an
 * instance met twice is written once, as its key, and read back as one object. writeToParcel and
 * CREATOR each start with an empty collection.
 */
package org.belneren.mobile99dots.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class PatientForStaff$$Parcelable implements Parcelable, ParcelWrapper<org.belneren.mobile99dots.models.PatientForStaff> {

    public static final Parcelable.Creator<PatientForStaff$$Parcelable> CREATOR = new Parcelable.Creator<PatientForStaff$$Parcelable>() {
        @Override
        public PatientForStaff$$Parcelable createFromParcel(Parcel parcel) {
            return new PatientForStaff$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public PatientForStaff$$Parcelable[] newArray(int size) {
            return new PatientForStaff$$Parcelable[size];
        }
    };
    private org.belneren.mobile99dots.models.PatientForStaff patientForStaff$$0;

    public PatientForStaff$$Parcelable(org.belneren.mobile99dots.models.PatientForStaff patientForStaff) {
        patientForStaff$$0 = patientForStaff;
    }

    /**
     * A known identity returns the earlier instance without reading id, name or mapped.
     */
    public static org.belneren.mobile99dots.models.PatientForStaff read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // A reserved entry is still being built, so reaching it again means the data loops
            // back on itself.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return identityMap.get(identity);
        }
        // The empty object is stored under a reservation before its fields are read. After that it
        // is stored again under its real identity.
        int reservation = identityMap.reserve();
        org.belneren.mobile99dots.models.PatientForStaff patientForStaff = new org.belneren.mobile99dots.models.PatientForStaff();
        identityMap.put(reservation, patientForStaff);
        patientForStaff.id = parcel.readInt();
        patientForStaff.name = parcel.readString();
        // mapped comes back true only for an int of exactly 1, the value write uses for true.
        patientForStaff.mapped = parcel.readInt() == 1;
        identityMap.put(identity, patientForStaff);
        return patientForStaff;
    }

    /**
     * Example: writing one patient twice into one map writes key, id, name and flag the first
     * time, then only the key.
     */
    public static void write(org.belneren.mobile99dots.models.PatientForStaff patientForStaff, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(patientForStaff);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(patientForStaff));
            parcel.writeInt(patientForStaff.id);
            parcel.writeString(patientForStaff.name);
            parcel.writeInt(patientForStaff.mapped ? 1 : 0);
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(patientForStaff$$0, parcel, flags, new IdentityCollection());
    }

    @Override
    public org.belneren.mobile99dots.models.PatientForStaff getParcel() {
        return patientForStaff$$0;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
