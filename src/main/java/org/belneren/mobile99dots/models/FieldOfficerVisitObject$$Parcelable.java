/*
 * Wraps a FieldOfficerVisitObject so Android can pass it in a Parcel, using the Parceler runtime's
 * IdentityCollection to track which objects have already been written or read. writeToParcel and
 * the CREATOR each start a fresh identity map and hand off to the static write and read. Other
 * wrappers can also call write and read with a shared map, so one object referenced twice is
 * written once and rebuilt as one instance. The nested Hierarchy fields go through
 * Hierarchy$$Parcelable with that same map. write and read must visit the fields in exactly the
 * same order and with the same encodings, or every later field is misread.
 */
package org.belneren.mobile99dots.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class FieldOfficerVisitObject$$Parcelable
implements Parcelable, ParcelWrapper<FieldOfficerVisitObject>
{

    /**
     * Android calls this to rebuild the wrapper. Each call begins with an empty identity map, so
     * back-references resolve only within one top-level record.
     */
    public static final FieldOfficerVisitObject$$Parcelable.Creator<FieldOfficerVisitObject$$Parcelable>CREATOR = new Creator<FieldOfficerVisitObject$$Parcelable>() {


        @Override
        public FieldOfficerVisitObject$$Parcelable createFromParcel(Parcel parcel$$0) {
            return new FieldOfficerVisitObject$$Parcelable(read(parcel$$0, new IdentityCollection()));
        }

        @Override
        public FieldOfficerVisitObject$$Parcelable[] newArray(int size) {
            return new FieldOfficerVisitObject$$Parcelable[size] ;
        }
    };
    /**
     * The wrapped model, held exactly as the constructor received it and handed back by getParcel.
     */
    private FieldOfficerVisitObject fieldOfficerVisitObject$$0;

    public FieldOfficerVisitObject$$Parcelable(FieldOfficerVisitObject fieldOfficerVisitObject$$2) {
        fieldOfficerVisitObject$$0 = fieldOfficerVisitObject$$2;
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public void writeToParcel(Parcel parcel$$1, int flags) {
        write(fieldOfficerVisitObject$$0, parcel$$1, flags, new IdentityCollection());
    }

    /**
     * Writes an identity int first. If the map already holds this object, only that int is written
     * and the reader will look it up. Otherwise the object is added to the map and its fields
     * follow in a fixed order.
     */
    public static void write(FieldOfficerVisitObject fieldOfficerVisitObject$$1, Parcel parcel$$2, int flags, IdentityCollection identityMap$$8) {
        int identity$$41 = identityMap$$8.getKey(fieldOfficerVisitObject$$1);
        if (identity$$41 != -1) {
            parcel$$2 .writeInt(identity$$41);
        }
        else {
            identity$$41 = identityMap$$8.put(fieldOfficerVisitObject$$1);
            parcel$$2 .writeInt(identity$$41);
            parcel$$2 .writeString(fieldOfficerVisitObject$$1 .area);
            parcel$$2 .writeString(fieldOfficerVisitObject$$1 .notes);
            parcel$$2 .writeDouble(fieldOfficerVisitObject$$1 .latitude);
            parcel$$2 .writeInt(fieldOfficerVisitObject$$1 .fieldOfficerId);
            parcel$$2 .writeString(fieldOfficerVisitObject$$1 .fieldOfficerName);
            // The boxed visitType needs a presence marker. A null value writes -1 alone, while a
            // value such as 2 writes 1 and then 2; read turns these back into null or the boxed
            // value.
            if (fieldOfficerVisitObject$$1 .visitType == null) {
                parcel$$2 .writeInt(-1);
            }
            else {
                parcel$$2 .writeInt(1);
                parcel$$2 .writeInt(fieldOfficerVisitObject$$1 .visitType);
            }
            // The Date goes through Java serialization rather than being stored as a plain long.
            parcel$$2 .writeSerializable(fieldOfficerVisitObject$$1 .dateOfVisitAndTimeOfMeeting);
            parcel$$2 .writeInt(fieldOfficerVisitObject$$1 .providerId);
            parcel$$2 .writeInt(fieldOfficerVisitObject$$1 .id);
            parcel$$2 .writeString(fieldOfficerVisitObject$$1 .visitSummary);
            // Hierarchy objects are written with the same identity map. A Hierarchy shared by
            // providerHierarchy and underHierarchy is therefore written in full once, and the
            // second write is only its identity int.
            Hierarchy$$Parcelable.write(fieldOfficerVisitObject$$1 .providerHierarchy, parcel$$2, flags, identityMap$$8);
            parcel$$2 .writeDouble(fieldOfficerVisitObject$$1 .longitude);
            Hierarchy$$Parcelable.write(fieldOfficerVisitObject$$1 .underHierarchy, parcel$$2, flags, identityMap$$8);
        }
    }

    /**
     * Reads the identity int. A known identity returns the instance already built, so shared
     * references come back as one object.
     */
    public static FieldOfficerVisitObject read(Parcel parcel$$3, IdentityCollection identityMap$$9) {
        int identity$$42 = parcel$$3 .readInt();
        if (identityMap$$9.containsKey(identity$$42)) {
            // An identity that is only reserved belongs to an instance whose read has not
            // finished. Rather than return that instance, read throws.
            if (identityMap$$9.isReserved(identity$$42)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (FieldOfficerVisitObject) identityMap$$9.get(identity$$42);
        }
        // The empty instance is registered before its fields are read, so nested reads through the
        // same map can find it.
        int reservation$$0 = identityMap$$9.reserve();
        FieldOfficerVisitObject fieldOfficerVisitObject$$3 = new FieldOfficerVisitObject();
        identityMap$$9.put(reservation$$0, fieldOfficerVisitObject$$3);
        fieldOfficerVisitObject$$3 .area = parcel$$3 .readString();
        fieldOfficerVisitObject$$3 .notes = parcel$$3 .readString();
        fieldOfficerVisitObject$$3 .latitude = parcel$$3 .readDouble();
        fieldOfficerVisitObject$$3 .fieldOfficerId = parcel$$3 .readInt();
        fieldOfficerVisitObject$$3 .fieldOfficerName = parcel$$3 .readString();
        Integer integer$$4;
        // Mirrors the marker in write: any negative marker means null, and otherwise the next int
        // is the value.
        if (parcel$$3 .readInt() < 0) {
            integer$$4 = null;
        }
        else {
            integer$$4 = parcel$$3 .readInt();
        }
        fieldOfficerVisitObject$$3 .visitType = integer$$4;
        fieldOfficerVisitObject$$3 .dateOfVisitAndTimeOfMeeting = ((Date)(parcel$$3 .readSerializable()));
        fieldOfficerVisitObject$$3 .providerId = parcel$$3 .readInt();
        fieldOfficerVisitObject$$3 .id = parcel$$3 .readInt();
        fieldOfficerVisitObject$$3 .visitSummary = parcel$$3 .readString();
        fieldOfficerVisitObject$$3 .providerHierarchy = Hierarchy$$Parcelable.read(parcel$$3, identityMap$$9);
        fieldOfficerVisitObject$$3 .longitude = parcel$$3 .readDouble();
        fieldOfficerVisitObject$$3 .underHierarchy = Hierarchy$$Parcelable.read(parcel$$3, identityMap$$9);
        // Puts the finished instance under the identity read from the parcel, so later references
        // with that identity resolve to it.
        identityMap$$9.put(identity$$42, fieldOfficerVisitObject$$3);
        return fieldOfficerVisitObject$$3;
    }

    @Override
    public FieldOfficerVisitObject getParcel() {
        return fieldOfficerVisitObject$$0;
    }
}
