/*
 * Serializes a LookUpNikshayIdResponse to and from an Android Parcel using Parceler's identity
 * tracking. writeToParcel calls write with a fresh IdentityCollection, and CREATOR calls read with
 * another, so identities are numbered per parcel. Both methods hand the nested data field to
 * NikshayIdValidationResponse$$Parcelable with that same collection. The field order in write must
 * therefore mirror read exactly.
 */
package org.belneren.mobile99dots.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class LookUpNikshayIdResponse$$Parcelable implements Parcelable, ParcelWrapper<LookUpNikshayIdResponse> {

    public static final Parcelable.Creator<LookUpNikshayIdResponse$$Parcelable> CREATOR
            = new Parcelable.Creator<LookUpNikshayIdResponse$$Parcelable>() {
        @Override
        public LookUpNikshayIdResponse$$Parcelable createFromParcel(Parcel parcel) {
            return new LookUpNikshayIdResponse$$Parcelable(
                    LookUpNikshayIdResponse$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public LookUpNikshayIdResponse$$Parcelable[] newArray(int size) {
            return new LookUpNikshayIdResponse$$Parcelable[size];
        }
    };
    private LookUpNikshayIdResponse lookUpNikshayIdResponse$$0;

    public LookUpNikshayIdResponse$$Parcelable(LookUpNikshayIdResponse response) {
        lookUpNikshayIdResponse$$0 = response;
    }

    public static LookUpNikshayIdResponse read(Parcel parcel, IdentityCollection identityCollection) {
        int readInt = parcel.readInt();
        if (identityCollection.containsKey(readInt)) {
            if (!identityCollection.isReserved(readInt)) {
                return (LookUpNikshayIdResponse) identityCollection.get(readInt);
            }
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        }
        // The empty instance is placed in the collection before data is read. The parcel identity
        // is registered only after all three fields are filled.
        int reservedIdentity = identityCollection.reserve();
        LookUpNikshayIdResponse lookUpNikshayIdResponse = new LookUpNikshayIdResponse();
        identityCollection.put(reservedIdentity, lookUpNikshayIdResponse);
        // data is read first because write emits it first. Sharing identityCollection lets the
        // nested reader resolve identities written earlier in the same parcel.
        lookUpNikshayIdResponse.data = NikshayIdValidationResponse$$Parcelable.read(parcel, identityCollection);
        // success travels as an int. A value of 1 reads as true, and any other value, including 0,
        // reads as false.
        lookUpNikshayIdResponse.success = parcel.readInt() == 1;
        lookUpNikshayIdResponse.message = parcel.readString();
        identityCollection.put(readInt, lookUpNikshayIdResponse);
        return lookUpNikshayIdResponse;
    }

    public static void write(LookUpNikshayIdResponse lookUpNikshayIdResponse, Parcel parcel, int i, IdentityCollection identityCollection) {
        int existingIdentity = identityCollection.getKey(lookUpNikshayIdResponse);
        if (existingIdentity == -1) {
            // put returns the identity number written here, and read later uses that number as its
            // lookup key.
            parcel.writeInt(identityCollection.put(lookUpNikshayIdResponse));
            NikshayIdValidationResponse$$Parcelable.write(lookUpNikshayIdResponse.data, parcel, i, identityCollection);
            parcel.writeInt(lookUpNikshayIdResponse.success ? 1 : 0);
            parcel.writeString(lookUpNikshayIdResponse.message);
            return;
        }
        parcel.writeInt(existingIdentity);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        LookUpNikshayIdResponse lookUpNikshayIdResponse = lookUpNikshayIdResponse$$0;
        // Because each call gets a new IdentityCollection, identities never carry over between
        // separate parcels.
        write(lookUpNikshayIdResponse, parcel, flags, new IdentityCollection());
    }

    @Override
    public LookUpNikshayIdResponse getParcel() {
        return lookUpNikshayIdResponse$$0;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
