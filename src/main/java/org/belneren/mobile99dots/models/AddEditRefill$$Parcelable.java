/*
 * Moves an AddEditRefill across an Android Parcel for Parceler. writeToParcel and CREATOR each
 * start a fresh IdentityCollection and call the static write or read, which put an integer
 * identity in front of the fields. A Parcel is a flat stream with no field names, so the field
 * order in write must match read exactly; one mismatch shifts every later value.
 * LocalDateParcelConverter handles validationDate in both directions.
 */
package org.belneren.mobile99dots.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class AddEditRefill$$Parcelable implements Parcelable, ParcelWrapper<org.belneren.mobile99dots.models.AddEditRefill> {

    /**
     * Android finds this CREATOR by reflection when unparcelling, and it wraps the object rebuilt
     * by read.
     */
    public static final Parcelable.Creator<AddEditRefill$$Parcelable> CREATOR = new Parcelable.Creator<AddEditRefill$$Parcelable>() {
        @Override
        public AddEditRefill$$Parcelable createFromParcel(Parcel parcel) {
            return new AddEditRefill$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public AddEditRefill$$Parcelable[] newArray(int size) {
            return new AddEditRefill$$Parcelable[size];
        }
    };
    /**
     * The wrapped model; getParcel returns this same reference.
     */
    private org.belneren.mobile99dots.models.AddEditRefill addEditRefill$$0;

    public AddEditRefill$$Parcelable(org.belneren.mobile99dots.models.AddEditRefill addEditRefill) {
        addEditRefill$$0 = addEditRefill;
    }

    /**
     * Restores an AddEditRefill, or returns one already read under the same identity in this pass.
     */
    public static org.belneren.mobile99dots.models.AddEditRefill read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A known identity means this object was read earlier in the same parcel. If the identity
        // is only reserved, its read is still in progress, which would be a cycle, so the method
        // throws.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return identityMap.get(identity);
        }
        // Reserves a slot before filling the fields, so a nested read that comes back to this
        // object is caught as a loop instead of recursing without end.
        int reservation = identityMap.reserve();
        org.belneren.mobile99dots.models.AddEditRefill addEditRefill = new org.belneren.mobile99dots.models.AddEditRefill();
        identityMap.put(reservation, addEditRefill);
        // Reads follow the write order exactly: id, patientId, chemistId, date, remarks, amount,
        // then three blocks of type, age group, name, weight band, days and units.
        addEditRefill.id = parcel.readInt();
        addEditRefill.patientId = parcel.readInt();
        addEditRefill.chemistId = parcel.readString();
        // The converter must consume exactly what its toParcel wrote in this position, or every
        // later read is shifted.
        addEditRefill.validationDate = new org.belneren.mobile99dots.utils.LocalDateParcelConverter().fromParcel(parcel);
        addEditRefill.remarks = parcel.readString();
        addEditRefill.amount = parcel.readInt();
        addEditRefill.productType1 = parcel.readString();
        addEditRefill.adultOrPediatric1 = parcel.readString();
        addEditRefill.productName1 = parcel.readString();
        addEditRefill.weightBand1 = parcel.readString();
        addEditRefill.numberOfDays1 = parcel.readInt();
        addEditRefill.numberOfUnits1 = parcel.readInt();
        addEditRefill.productType2 = parcel.readString();
        addEditRefill.adultOrPediatric2 = parcel.readString();
        addEditRefill.productName2 = parcel.readString();
        addEditRefill.weightBand2 = parcel.readString();
        addEditRefill.numberOfDays2 = parcel.readInt();
        addEditRefill.numberOfUnits2 = parcel.readInt();
        addEditRefill.productType3 = parcel.readString();
        addEditRefill.adultOrPediatric3 = parcel.readString();
        addEditRefill.productName3 = parcel.readString();
        addEditRefill.weightBand3 = parcel.readString();
        addEditRefill.numberOfDays3 = parcel.readInt();
        addEditRefill.numberOfUnits3 = parcel.readInt();
        // Registers the finished object under the identity the sender wrote, so later references
        // in the same parcel resolve to it.
        identityMap.put(identity, addEditRefill);
        return addEditRefill;
    }

    public static void write(org.belneren.mobile99dots.models.AddEditRefill addEditRefill, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey returns -1 when the object has not been written in this pass; any other value
        // means only that identity is written.
        int identity = identityMap.getKey(addEditRefill);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // put assigns a new identity and returns it, and that number goes first so read can
            // register the object. For example, a first write sends the new identity, then id,
            // patientId and so on, while a repeat write of the same object adds just one int.
            parcel.writeInt(identityMap.put(addEditRefill));
            parcel.writeInt(addEditRefill.id);
            parcel.writeInt(addEditRefill.patientId);
            parcel.writeString(addEditRefill.chemistId);
            new org.belneren.mobile99dots.utils.LocalDateParcelConverter().toParcel(addEditRefill.validationDate, parcel);
            parcel.writeString(addEditRefill.remarks);
            parcel.writeInt(addEditRefill.amount);
            parcel.writeString(addEditRefill.productType1);
            parcel.writeString(addEditRefill.adultOrPediatric1);
            parcel.writeString(addEditRefill.productName1);
            parcel.writeString(addEditRefill.weightBand1);
            parcel.writeInt(addEditRefill.numberOfDays1);
            parcel.writeInt(addEditRefill.numberOfUnits1);
            parcel.writeString(addEditRefill.productType2);
            parcel.writeString(addEditRefill.adultOrPediatric2);
            parcel.writeString(addEditRefill.productName2);
            parcel.writeString(addEditRefill.weightBand2);
            parcel.writeInt(addEditRefill.numberOfDays2);
            parcel.writeInt(addEditRefill.numberOfUnits2);
            parcel.writeString(addEditRefill.productType3);
            parcel.writeString(addEditRefill.adultOrPediatric3);
            parcel.writeString(addEditRefill.productName3);
            parcel.writeString(addEditRefill.weightBand3);
            parcel.writeInt(addEditRefill.numberOfDays3);
            parcel.writeInt(addEditRefill.numberOfUnits3);
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Uses a new IdentityCollection per call, so identities are shared only within this one
        // write.
        write(addEditRefill$$0, parcel, flags, new IdentityCollection());
    }

    @Override
    public org.belneren.mobile99dots.models.AddEditRefill getParcel() {
        return addEditRefill$$0;
    }

    @Override
    public int describeContents() {
        // 0 tells Android the contents hold no file descriptors.
        return 0;
    }
}
