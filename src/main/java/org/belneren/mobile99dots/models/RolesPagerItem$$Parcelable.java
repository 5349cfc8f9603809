/*
 * Lets a RolesPagerItem travel in an Android Parcel through Parceler. writeToParcel calls write,
 * which puts an identity number and, the first time an item is seen, its two ints. CREATOR calls
 * read, which takes them back in the same order. One IdentityCollection per top-level call tracks
 * items already handled.
 */
package org.belneren.mobile99dots.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RolesPagerItem$$Parcelable implements Parcelable, ParcelWrapper<org.belneren.mobile99dots.models.RolesPagerItem> {

    /**
     * Each parcel read starts a fresh IdentityCollection, so identity numbers never carry over
     * between parcels.
     */
    public static final Parcelable.Creator<RolesPagerItem$$Parcelable> CREATOR = new Parcelable.Creator<RolesPagerItem$$Parcelable>() {
        @Override
        public RolesPagerItem$$Parcelable createFromParcel(Parcel parcel) {
            return new RolesPagerItem$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public RolesPagerItem$$Parcelable[] newArray(int size) {
            return new RolesPagerItem$$Parcelable[size];
        }
    };
    private org.belneren.mobile99dots.models.RolesPagerItem rolesPagerItem$$0;

    public RolesPagerItem$$Parcelable(org.belneren.mobile99dots.models.RolesPagerItem rolesPagerItem) {
        rolesPagerItem$$0 = rolesPagerItem;
    }

    public static org.belneren.mobile99dots.models.RolesPagerItem read(Parcel parcel, IdentityCollection identityMap) {
        // The identity always comes first; if it is already known, no field data follows it.
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // A reserved identity belongs to an item still being built further up this read, so
            // handing it out would give a half-made object; the read stops instead.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return identityMap.get(identity);
        }
        // The slot is reserved before the fields are read, so a nested read that loops back hits
        // the reserved check above.
        int reservation = identityMap.reserve();
        org.belneren.mobile99dots.models.RolesPagerItem rolesPagerItem = new org.belneren.mobile99dots.models.RolesPagerItem();
        identityMap.put(reservation, rolesPagerItem);
        // Read in exactly the order write puts them, image then text id; changing one side alone
        // misreads the parcel.
        rolesPagerItem.drawableImage = parcel.readInt();
        rolesPagerItem.textStringId = parcel.readInt();
        // Registering under the read identity lets later back-references in the same parcel return
        // this object.
        identityMap.put(identity, rolesPagerItem);
        return rolesPagerItem;
    }

    public static void write(org.belneren.mobile99dots.models.RolesPagerItem rolesPagerItem, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(rolesPagerItem);
        // A key of -1 means this item has not been written yet in this parcel.
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // put records the item and returns its new identity, written first so read finds it as
            // the leading int.
            parcel.writeInt(identityMap.put(rolesPagerItem));
            parcel.writeInt(rolesPagerItem.drawableImage);
            parcel.writeInt(rolesPagerItem.textStringId);
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A new IdentityCollection per call keeps identity numbers local to this parcel.
        write(rolesPagerItem$$0, parcel, flags, new IdentityCollection());
    }

    @Override
    public org.belneren.mobile99dots.models.RolesPagerItem getParcel() {
        return rolesPagerItem$$0;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
