/*
 * Flattens a Patient.PhoneNumber into a Parcel and rebuilds it, either on its own through
 * writeToParcel and CREATOR, or as an element of a patient's secondaryPhones list through the
 * static write and read. After the identity key it writes three strings, owner, number and
 * phoneNumber. read assigns them back in the same order, using InjectionUtil for the two private
 * fields.
 */
package org.belneren.mobile99dots.models;

import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Patient$PhoneNumber$$Parcelable
    implements Parcelable, ParcelWrapper<org.belneren.mobile99dots.models.Patient.PhoneNumber>
{

    private org.belneren.mobile99dots.models.Patient.PhoneNumber phoneNumber$$0;

    public Patient$PhoneNumber$$Parcelable(org.belneren.mobile99dots.models.Patient.PhoneNumber phoneNumber$$2) {
        phoneNumber$$0 = phoneNumber$$2;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
        write(phoneNumber$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(org.belneren.mobile99dots.models.Patient.PhoneNumber phoneNumber$$1, android.os.Parcel parcel$$1, int flags, IdentityCollection identity$$0) {
        int identity$$1 = identity$$0.getKey(phoneNumber$$1);
        // A phone number already written in this parcel is sent as its key only, and read returns
        // the same instance for it.
        if (identity$$1 != -1) {
            parcel$$1 .writeInt(identity$$1);
        } else {
            parcel$$1 .writeInt(identity$$0.put(phoneNumber$$1));
            // Strings are written as they are, so a null string comes back null.
            parcel$$1 .writeString(InjectionUtil.getField(java.lang.String.class, org.belneren.mobile99dots.models.Patient.PhoneNumber.class, phoneNumber$$1, "owner"));
            parcel$$1 .writeString(InjectionUtil.getField(java.lang.String.class, org.belneren.mobile99dots.models.Patient.PhoneNumber.class, phoneNumber$$1, "number"));
            parcel$$1 .writeString(phoneNumber$$1.phoneNumber);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public org.belneren.mobile99dots.models.Patient.PhoneNumber getParcel() {
        return phoneNumber$$0;
    }

    public static final android.os.Parcelable.Creator<Patient$PhoneNumber$$Parcelable> CREATOR = new android.os.Parcelable.Creator<Patient$PhoneNumber$$Parcelable>() {


        @Override
        public Patient$PhoneNumber$$Parcelable createFromParcel(android.os.Parcel parcel$$3) {
            return new Patient$PhoneNumber$$Parcelable(read(parcel$$3, (IdentityCollection) new org.parceler.IdentityCollection()));
        }

        @Override
        public Patient$PhoneNumber$$Parcelable[] newArray(int size) {
            return new Patient$PhoneNumber$$Parcelable[size];
        }
    };

    /**
     * Reads an entry written by write. It returns an earlier instance for a known key and throws
     * ParcelerRuntimeException for a reserved one.
     */
    public static org.belneren.mobile99dots.models.Patient.PhoneNumber read(android.os.Parcel parcel$$4, IdentityCollection identity$$3) {
        int identity$$4 = parcel$$4 .readInt();
        if (identity$$3.containsKey(identity$$4)) {
            if (identity$$3.isReserved(identity$$4)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((org.belneren.mobile99dots.models.Patient.PhoneNumber)identity$$3.get(identity$$4));
        }
        // Registers the empty instance under a reserved key before its fields are read.
        int key$$4 = identity$$3.reserve();
        org.belneren.mobile99dots.models.Patient.PhoneNumber phoneNumber$$5 = new org.belneren.mobile99dots.models.Patient.PhoneNumber();
        identity$$3.put(key$$4, phoneNumber$$5);
        InjectionUtil.setField(org.belneren.mobile99dots.models.Patient.PhoneNumber.class, phoneNumber$$5, "owner", parcel$$4 .readString());
        InjectionUtil.setField(org.belneren.mobile99dots.models.Patient.PhoneNumber.class, phoneNumber$$5, "number", parcel$$4 .readString());
        phoneNumber$$5.phoneNumber = parcel$$4 .readString();
        // Stores the finished instance under the key read at the start.
        identity$$3.put(identity$$4, phoneNumber$$5);
        return phoneNumber$$5;
    }
}
