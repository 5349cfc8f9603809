/*
 * Converts a MedicalDetails to and from an Android Parcel using Parceler's IdentityCollection, so
 * an instance seen twice in one parcel is written once and read back as the same object. CREATOR
 * starts read with a fresh collection, and writeToParcel starts write with one. read consumes
 * values in exactly the order write emits them: specimen, visualAppearance, the two dates,
 * labName, the facility id, positive, type and reportedBy.
 */
package org.belneren.mobile99dots.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MedicalDetails$$Parcelable implements Parcelable, ParcelWrapper<MedicalDetails> {

    public static final Parcelable.Creator<MedicalDetails$$Parcelable> CREATOR = new Parcelable.Creator<MedicalDetails$$Parcelable>() {
        @Override
        public MedicalDetails$$Parcelable createFromParcel(Parcel parcel) {
            return new MedicalDetails$$Parcelable(MedicalDetails$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public MedicalDetails$$Parcelable[] newArray(int size) {
            return new MedicalDetails$$Parcelable[size];
        }
    };
    private MedicalDetails medicalDetails$$0;

    public MedicalDetails$$Parcelable(MedicalDetails details) {
        medicalDetails$$0 = details;
    }

    /**
     * Reads the identity int first. A known, non-reserved identity returns the cached instance
     * without reading any field, and a reserved one throws ParcelerRuntimeException.
     */
    public static MedicalDetails read(Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel.readInt();
        if (identityCollection.containsKey(identity)) {
            if (!identityCollection.isReserved(identity)) {
                return (MedicalDetails) identityCollection.get(identity);
            }
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        }
        // The blank instance is registered under a reserved number before its fields are read, and
        // under the parcel identity afterwards, so a lookup by that identity finds the finished
        // object.
        int reservedIdentity = identityCollection.reserve();
        MedicalDetails medicalDetails = new MedicalDetails();
        identityCollection.put(reservedIdentity, medicalDetails);
        medicalDetails.specimen = parcel.readString();
        medicalDetails.visualAppearance = parcel.readString();
        // Dates travel through Java serialization and are cast back to Date, so a serializable
        // that is not a Date at this position raises ClassCastException.
        medicalDetails.dateTested = (Date) parcel.readSerializable();
        medicalDetails.dateReported = (Date) parcel.readSerializable();
        medicalDetails.labName = parcel.readString();
        medicalDetails.testingFacilityHierarchyId = parcel.readInt();
        // positive is written as 1 or 0, and only 1 reads back as true.
        medicalDetails.positive = parcel.readInt() == 1;
        medicalDetails.type = parcel.readString();
        medicalDetails.reportedBy = parcel.readString();
        identityCollection.put(identity, medicalDetails);
        return medicalDetails;
    }

    /**
     * Field order here, not the declaration order in MedicalDetails, defines the parcel layout.
     * Reordering either side alone shifts every later value.
     */
    public static void write(MedicalDetails medicalDetails, Parcel parcel, int i, IdentityCollection identityCollection) {
        int existingIdentity = identityCollection.getKey(medicalDetails);
        // On -1, the identity from put is followed by all nine fields. Any other value is written
        // alone, and read returns the instance already built for it.
        if (existingIdentity == -1) {
            parcel.writeInt(identityCollection.put(medicalDetails));
            parcel.writeString(medicalDetails.specimen);
            parcel.writeString(medicalDetails.visualAppearance);
            parcel.writeSerializable(medicalDetails.dateTested);
            parcel.writeSerializable(medicalDetails.dateReported);
            parcel.writeString(medicalDetails.labName);
            parcel.writeInt(medicalDetails.testingFacilityHierarchyId);
            parcel.writeInt(medicalDetails.positive ? 1 : 0);
            parcel.writeString(medicalDetails.type);
            parcel.writeString(medicalDetails.reportedBy);
            return;
        }
        parcel.writeInt(existingIdentity);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        MedicalDetails medicalDetails = medicalDetails$$0;
        // Each top-level write starts a new IdentityCollection, so identity numbers are local to
        // this parcel.
        write(medicalDetails, parcel, i, new IdentityCollection());
    }

    @Override
    public MedicalDetails getParcel() {
        return medicalDetails$$0;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
