package org.belneren.mobile99dots.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcel layout is an identity int, then drawableImage, belowImageText and title. read and write
 * must keep this exact order, or every later field is misread.
 */
public class IntroPagerItem$$Parcelable implements Parcelable, ParcelWrapper<org.belneren.mobile99dots.models.IntroPagerItem> {

    public static final Parcelable.Creator<IntroPagerItem$$Parcelable> CREATOR = new Parcelable.Creator<IntroPagerItem$$Parcelable>() {
        @Override
        public IntroPagerItem$$Parcelable createFromParcel(Parcel parcel) {
            // Each unparcel starts a fresh IdentityCollection, so identities only match within one
            // parcel.
            return new IntroPagerItem$$Parcelable(IntroPagerItem$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public IntroPagerItem$$Parcelable[] newArray(int size) {
            return new IntroPagerItem$$Parcelable[size];
        }
    };
    private org.belneren.mobile99dots.models.IntroPagerItem introPagerItem$$0;

    public IntroPagerItem$$Parcelable(org.belneren.mobile99dots.models.IntroPagerItem item) {
        introPagerItem$$0 = item;
    }

    public static org.belneren.mobile99dots.models.IntroPagerItem read(Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel.readInt();
        // A known identity returns the instance already built instead of reading fields again. The
        // case that isReserved flags throws instead.
        if (identityCollection.containsKey(identity)) {
            if (!identityCollection.isReserved(identity)) {
                return (org.belneren.mobile99dots.models.IntroPagerItem) identityCollection.get(identity);
            }
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        }
        // The instance is passed to put under the reserved identity before its fields are read, and
        // again under the parcel identity afterwards.
        int reservedIdentity = identityCollection.reserve();
        org.belneren.mobile99dots.models.IntroPagerItem introPagerItem = new org.belneren.mobile99dots.models.IntroPagerItem();
        identityCollection.put(reservedIdentity, introPagerItem);
        introPagerItem.drawableImage = parcel.readInt();
        introPagerItem.belowImageText = parcel.readString();
        introPagerItem.title = parcel.readString();
        identityCollection.put(identity, introPagerItem);
        return introPagerItem;
    }

    public static void write(org.belneren.mobile99dots.models.IntroPagerItem introPagerItem, Parcel parcel, int i, IdentityCollection identityCollection) {
        int existingIdentity = identityCollection.getKey(introPagerItem);
        // On -1, the identity from put is followed by all fields. Any other value is written alone,
        // and read then returns the instance already built for it.
        if (existingIdentity == -1) {
            parcel.writeInt(identityCollection.put(introPagerItem));
            parcel.writeInt(introPagerItem.drawableImage);
            parcel.writeString(introPagerItem.belowImageText);
            parcel.writeString(introPagerItem.title);
            return;
        }
        parcel.writeInt(existingIdentity);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        org.belneren.mobile99dots.models.IntroPagerItem introPagerItem = introPagerItem$$0;
        write(introPagerItem, parcel, i, new IdentityCollection());
    }

    @Override
    public org.belneren.mobile99dots.models.IntroPagerItem getParcel() {
        return introPagerItem$$0;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }
}
