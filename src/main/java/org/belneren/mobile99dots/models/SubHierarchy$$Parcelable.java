/*
 * Lets a SubHierarchy travel in an Android Parcel through Parceler. writeToParcel calls write,
 * which puts an identity number and, the first time a hierarchy is seen, its id, name and type.
 * CREATOR calls read, which takes them back in the same order. One IdentityCollection per
 * top-level call tracks objects already handled.
 */
package org.belneren.mobile99dots.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class SubHierarchy$$Parcelable implements Parcelable, ParcelWrapper<org.belneren.mobile99dots.models.SubHierarchy> {

    /**
     * Each parcel read starts a fresh IdentityCollection, so identity numbers never carry over
     * between parcels.
     */
    public static final Parcelable.Creator<SubHierarchy$$Parcelable> CREATOR = new Parcelable.Creator<SubHierarchy$$Parcelable>() {
        @Override
        public SubHierarchy$$Parcelable createFromParcel(Parcel parcel) {
            return new SubHierarchy$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public SubHierarchy$$Parcelable[] newArray(int size) {
            return new SubHierarchy$$Parcelable[size];
        }
    };
    private org.belneren.mobile99dots.models.SubHierarchy subHierarchy$$0;

    public SubHierarchy$$Parcelable(org.belneren.mobile99dots.models.SubHierarchy subHierarchy) {
        subHierarchy$$0 = subHierarchy;
    }

    public static org.belneren.mobile99dots.models.SubHierarchy read(Parcel parcel, IdentityCollection identityMap) {
        // The identity always comes first; if it is already known, no field data follows it.
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // A reserved identity belongs to an object still being built further up this read, so
            // handing it out would give a half-made object; the read stops instead.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return identityMap.get(identity);
        }
        // The slot is reserved before the fields are read, so a nested read that loops back hits
        // the reserved check above.
        int reservation = identityMap.reserve();
        org.belneren.mobile99dots.models.SubHierarchy subHierarchy = new org.belneren.mobile99dots.models.SubHierarchy();
        identityMap.put(reservation, subHierarchy);
        // Read in exactly the order write puts them, id, name, type; changing one side alone
        // misreads the parcel.
        subHierarchy.id = parcel.readInt();
        subHierarchy.name = parcel.readString();
        subHierarchy.type = parcel.readString();
        // Registering under the read identity lets later back-references in the same parcel return
        // this object.
        identityMap.put(identity, subHierarchy);
        return subHierarchy;
    }

    public static void write(org.belneren.mobile99dots.models.SubHierarchy subHierarchy, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(subHierarchy);
        // A key of -1 means this object has not been written yet in this parcel.
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // put records the object and returns its new identity, written first so read finds it
            // as the leading int.
            parcel.writeInt(identityMap.put(subHierarchy));
            parcel.writeInt(subHierarchy.id);
            parcel.writeString(subHierarchy.name);
            parcel.writeString(subHierarchy.type);
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A new IdentityCollection per call keeps identity numbers local to this parcel.
        write(subHierarchy$$0, parcel, flags, new IdentityCollection());
    }

    @Override
    public org.belneren.mobile99dots.models.SubHierarchy getParcel() {
        return subHierarchy$$0;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
