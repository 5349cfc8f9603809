/*
 * Wraps an AddedContactDetails as an Android Parcelable so it can travel in an Intent or Bundle.
 * write puts an identity key and then id, firstName and lastName, and read takes them back in that
 * same order. CREATOR passes each incoming parcel to read with a fresh IdentityCollection. Within
 * one pass, that map lets an object met twice be written once and restored as one shared instance.
 */
package org.belneren.mobile99dots.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class AddedContactDetails$$Parcelable implements Parcelable, ParcelWrapper<org.belneren.mobile99dots.models.AddedContactDetails> {

    /**
     * Android looks up this static field by name to rebuild the wrapper; each parcel gets its own
     * IdentityCollection, so back-references never reach across separate parcels.
     */
    public static final Parcelable.Creator<AddedContactDetails$$Parcelable> CREATOR = new Parcelable.Creator<AddedContactDetails$$Parcelable>() {
        @Override
        public AddedContactDetails$$Parcelable createFromParcel(Parcel parcel) {
            return new AddedContactDetails$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public AddedContactDetails$$Parcelable[] newArray(int size) {
            return new AddedContactDetails$$Parcelable[size];
        }
    };
    private org.belneren.mobile99dots.models.AddedContactDetails addedContactDetails$$0;

    public AddedContactDetails$$Parcelable(org.belneren.mobile99dots.models.AddedContactDetails addedContactDetails) {
        addedContactDetails$$0 = addedContactDetails;
    }

    public static org.belneren.mobile99dots.models.AddedContactDetails read(Parcel parcel, IdentityCollection identityMap) {
        // Both branches of write put an int first, so the first value read is always an identity
        // key.
        int identity = parcel.readInt();
        // A known key means this object was already read in this pass, and the earlier instance is
        // returned so shared references stay shared.
        if (identityMap.containsKey(identity)) {
            // A key that is known but only reserved has no finished object to return, so reading
            // stops with an exception.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return identityMap.get(identity);
        }
        int reservation = identityMap.reserve();
        org.belneren.mobile99dots.models.AddedContactDetails addedContactDetails = new org.belneren.mobile99dots.models.AddedContactDetails();
        // The new object is stored before its fields are read, following the library's
        // reserve-then-fill order.
        identityMap.put(reservation, addedContactDetails);
        // This read order (int, string, string) must match the write order exactly; swapping a
        // step on either side shifts every later value.
        addedContactDetails.id = parcel.readInt();
        addedContactDetails.firstName = parcel.readString();
        addedContactDetails.lastName = parcel.readString();
        identityMap.put(identity, addedContactDetails);
        return addedContactDetails;
    }

    public static void write(org.belneren.mobile99dots.models.AddedContactDetails addedContactDetails, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(addedContactDetails);
        if (identity != -1) {
            // Writes only the key as a back-reference; for example, a second write of the same
            // contact in one pass adds one int and no fields.
            parcel.writeInt(identity);
        } else {
            // put assigns a fresh key to an object not yet seen, and the key is written ahead of
            // its three fields.
            parcel.writeInt(identityMap.put(addedContactDetails));
            parcel.writeInt(addedContactDetails.id);
            parcel.writeString(addedContactDetails.firstName);
            parcel.writeString(addedContactDetails.lastName);
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(addedContactDetails$$0, parcel, flags, new IdentityCollection());
    }

    @Override
    public org.belneren.mobile99dots.models.AddedContactDetails getParcel() {
        return addedContactDetails$$0;
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel carries no special objects such as file descriptors.
        return 0;
    }
}
