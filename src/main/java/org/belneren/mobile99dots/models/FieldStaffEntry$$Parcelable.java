/*
 * Wraps a FieldStaffEntry for an Android Parcel, using the same identity-tracked write and read
 * pair as the other wrappers. writeToParcel and the CREATOR start a fresh IdentityCollection.
 * write emits an identity int and, when it first sees an entry, the seven fields in a fixed order;
 * read consumes them in that same order. The entry holds no nested objects, so the map only
 * matters when a caller passes in a shared one.
 */
package org.belneren.mobile99dots.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class FieldStaffEntry$$Parcelable
implements Parcelable, ParcelWrapper<FieldStaffEntry>
{

    /**
     * Rebuilds the wrapper from a parcel, starting with a fresh identity map.
     */
    public static final FieldStaffEntry$$Parcelable.Creator<FieldStaffEntry$$Parcelable>CREATOR = new Creator<FieldStaffEntry$$Parcelable>() {


        @Override
        public FieldStaffEntry$$Parcelable createFromParcel(Parcel parcel$$0) {
            return new FieldStaffEntry$$Parcelable(read(parcel$$0, new IdentityCollection()));
        }

        @Override
        public FieldStaffEntry$$Parcelable[] newArray(int size) {
            return new FieldStaffEntry$$Parcelable[size] ;
        }
    };
    private FieldStaffEntry fieldStaffEntry$$0;

    public FieldStaffEntry$$Parcelable(FieldStaffEntry fieldStaffEntry$$2) {
        fieldStaffEntry$$0 = fieldStaffEntry$$2;
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public void writeToParcel(Parcel parcel$$1, int flags) {
        write(fieldStaffEntry$$0, parcel$$1, flags, new IdentityCollection());
    }

    /**
     * If getKey finds this entry, only its key is written. Otherwise the entry is added to the
     * map, followed by three ints, three strings and a boolean-as-int, in the order read expects.
     */
    public static void write(FieldStaffEntry fieldStaffEntry$$1, Parcel parcel$$2, int flags, IdentityCollection identityMap$$8) {
        int identity$$41 = identityMap$$8.getKey(fieldStaffEntry$$1);
        if (identity$$41 != -1) {
            parcel$$2 .writeInt(identity$$41);
        }
        else {
            identity$$41 = identityMap$$8.put(fieldStaffEntry$$1);
            parcel$$2 .writeInt(identity$$41);
            parcel$$2 .writeInt(fieldStaffEntry$$1 .hierarchyMapping);
            parcel$$2 .writeInt(fieldStaffEntry$$1 .numberOfPatientsLinked);
            parcel$$2 .writeString(fieldStaffEntry$$1 .name);
            parcel$$2 .writeInt(fieldStaffEntry$$1 .id);
            parcel$$2 .writeString(fieldStaffEntry$$1 .designation);
            parcel$$2 .writeString(fieldStaffEntry$$1 .primaryNumber);
            parcel$$2 .writeInt((fieldStaffEntry$$1 .linkSomePatients ? 1 : 0));
        }
    }

    /**
     * Returns the instance already rebuilt for a known key. A key that is still only reserved
     * makes read throw ParcelerRuntimeException instead.
     */
    public static FieldStaffEntry read(Parcel parcel$$3, IdentityCollection identityMap$$9) {
        int identity$$42 = parcel$$3 .readInt();
        if (identityMap$$9.containsKey(identity$$42)) {
            if (identityMap$$9.isReserved(identity$$42)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (FieldStaffEntry) identityMap$$9.get(identity$$42);
        }
        // The blank entry is placed in the map before its fields are filled, as in the other
        // readers.
        int reservation$$0 = identityMap$$9.reserve();
        FieldStaffEntry fieldStaffEntry$$3 = new FieldStaffEntry();
        identityMap$$9.put(reservation$$0, fieldStaffEntry$$3);
        fieldStaffEntry$$3 .hierarchyMapping = parcel$$3 .readInt();
        fieldStaffEntry$$3 .numberOfPatientsLinked = parcel$$3 .readInt();
        fieldStaffEntry$$3 .name = parcel$$3 .readString();
        fieldStaffEntry$$3 .id = parcel$$3 .readInt();
        fieldStaffEntry$$3 .designation = parcel$$3 .readString();
        fieldStaffEntry$$3 .primaryNumber = parcel$$3 .readString();
        // Only a stored 1 reads back as true; 0 or any other value gives false.
        fieldStaffEntry$$3 .linkSomePatients = (parcel$$3 .readInt() == 1);
        // Stores the finished entry under the identity read from the parcel.
        identityMap$$9.put(identity$$42, fieldStaffEntry$$3);
        return fieldStaffEntry$$3;
    }

    @Override
    public FieldStaffEntry getParcel() {
        return fieldStaffEntry$$0;
    }
}
