/*
 * Lets a MermDetails travel in an Android Parcel by writing its eleven fields in one fixed order
 * and reading them back in the same order. The static read and write take an IdentityCollection,
 * so an instance met twice is written once and read back as one object. writeToParcel and CREATOR
 * each start with an empty collection.
 */
package org.belneren.mobile99dots.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MermDetails$$Parcelable implements Parcelable, ParcelWrapper<org.belneren.mobile99dots.models.MermDetails> {

    /**
     * Each rebuild from a parcel uses a fresh identity map, so separate parcels share no
     * instances.
     */
    public static final Parcelable.Creator<MermDetails$$Parcelable> CREATOR = new Parcelable.Creator<MermDetails$$Parcelable>() {
        @Override
        public MermDetails$$Parcelable createFromParcel(Parcel parcel) {
            return new MermDetails$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public MermDetails$$Parcelable[] newArray(int size) {
            return new MermDetails$$Parcelable[size];
        }
    };
    private org.belneren.mobile99dots.models.MermDetails mermDetails$$0;

    public MermDetails$$Parcelable(org.belneren.mobile99dots.models.MermDetails mermDetails) {
        mermDetails$$0 = mermDetails;
    }

    /**
     * The identity number comes first. If the map already knows it, the instance built earlier is
     * returned and no fields are read, because write wrote none for that repeat.
     */
    public static org.belneren.mobile99dots.models.MermDetails read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // A reserved entry is an object whose fields are still being read, so meeting it again
            // means the data points back at itself.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return identityMap.get(identity);
        }
        // The empty object is stored under a reservation before any field is read, so a nested
        // read can tell that it is still in progress.
        int reservation = identityMap.reserve();
        org.belneren.mobile99dots.models.MermDetails mermDetails = new org.belneren.mobile99dots.models.MermDetails();
        identityMap.put(reservation, mermDetails);
        // Fields must be read in exactly the order write puts them. Moving one line shifts every
        // later value into the wrong field.
        mermDetails.id = parcel.readInt();
        mermDetails.imei = parcel.readString();
        mermDetails.lastSeen = parcel.readString();
        mermDetails.lastBattery = parcel.readString();
        mermDetails.allocatedOn = parcel.readString();
        mermDetails.lastOpened = parcel.readString();
        mermDetails.rTHours = parcel.readString();
        // Booleans travel as ints: exactly 1 reads as true and any other value reads as false.
        mermDetails.alarmEnabled = parcel.readInt() == 1;
        mermDetails.alarmTime = parcel.readString();
        mermDetails.refillAlarmEnabled = parcel.readInt() == 1;
        mermDetails.refillAlarmDateTime = (java.util.Date) parcel.readSerializable();
        // Stores the finished object under the identity taken from the parcel, so later reads of
        // that identity return it.
        identityMap.put(identity, mermDetails);
        return mermDetails;
    }

    /**
     * getKey gives -1 for an instance not yet written. In that case put registers the instance and
     * returns the key, which is written ahead of the fields.
     */
    public static void write(org.belneren.mobile99dots.models.MermDetails mermDetails, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(mermDetails);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(mermDetails));
            parcel.writeInt(mermDetails.id);
            parcel.writeString(mermDetails.imei);
            parcel.writeString(mermDetails.lastSeen);
            parcel.writeString(mermDetails.lastBattery);
            parcel.writeString(mermDetails.allocatedOn);
            parcel.writeString(mermDetails.lastOpened);
            parcel.writeString(mermDetails.rTHours);
            parcel.writeInt(mermDetails.alarmEnabled ? 1 : 0);
            parcel.writeString(mermDetails.alarmTime);
            parcel.writeInt(mermDetails.refillAlarmEnabled ? 1 : 0);
            parcel.writeSerializable(mermDetails.refillAlarmDateTime);
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(mermDetails$$0, parcel, flags, new IdentityCollection());
    }

    @Override
    public org.belneren.mobile99dots.models.MermDetails getParcel() {
        return mermDetails$$0;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
