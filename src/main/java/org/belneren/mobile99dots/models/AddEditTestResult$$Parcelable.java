/*
 * Flattens an AddEditTestResult into an Android Parcel and back for Parceler. Each object gets an
 * integer identity first, a repeat writes only that identity, and read rebuilds or reuses the
 * object by it. Nullable Boolean and Integer fields carry a marker int before the value, dates go
 * through Java serialization, and the nested Hierarchy is handed to Hierarchy$$Parcelable with the
 * same identity map. Field order in write and read must stay identical.
 */
package org.belneren.mobile99dots.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class AddEditTestResult$$Parcelable implements Parcelable, ParcelWrapper<org.belneren.mobile99dots.models.AddEditTestResult> {

    public static final Parcelable.Creator<AddEditTestResult$$Parcelable> CREATOR = new Parcelable.Creator<AddEditTestResult$$Parcelable>() {
        @Override
        public AddEditTestResult$$Parcelable createFromParcel(Parcel parcel) {
            return new AddEditTestResult$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public AddEditTestResult$$Parcelable[] newArray(int size) {
            return new AddEditTestResult$$Parcelable[size];
        }
    };
    private org.belneren.mobile99dots.models.AddEditTestResult addEditTestResult$$0;

    public AddEditTestResult$$Parcelable(org.belneren.mobile99dots.models.AddEditTestResult addEditTestResult) {
        addEditTestResult$$0 = addEditTestResult;
    }

    /**
     * Reuses an already-read object for a repeated identity, or throws if that identity is still
     * reserved.
     */
    public static org.belneren.mobile99dots.models.AddEditTestResult read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return identityMap.get(identity);
        }
        // Reserving before reading the fields means a nested read that reaches this identity again
        // is reported as a loop.
        int reservation = identityMap.reserve();
        org.belneren.mobile99dots.models.AddEditTestResult addEditTestResult = new org.belneren.mobile99dots.models.AddEditTestResult();
        identityMap.put(reservation, addEditTestResult);
        addEditTestResult.id = parcel.readInt();
        addEditTestResult.patientId = parcel.readInt();
        addEditTestResult.type = parcel.readString();
        addEditTestResult.status = parcel.readString();
        addEditTestResult.reason = parcel.readString();
        addEditTestResult.subReason = parcel.readString();
        addEditTestResult.predominantSymptom = parcel.readString();
        addEditTestResult.predominantSymptomDuration = parcel.readString();
        addEditTestResult.hCPVisited = parcel.readString();
        // A nullable Boolean takes two ints. A negative first int means null and the second is not
        // read; otherwise the second int is 1 for true. For example, -1 gives null, while 1 then 0
        // gives false.
        addEditTestResult.previousATT = parcel.readInt() < 0 ? null : (Boolean) (parcel.readInt() == 1);
        // The nullable Integer uses the same marker rule: 1 then 42 gives 42, and -1 gives null.
        addEditTestResult.testingFacilityHierarchyId = parcel.readInt() < 0 ? null : parcel.readInt();
        // The nested read shares identityMap, so the Hierarchy is resolved within the same pass.
        addEditTestResult.testingFacilityHierarchyObject = Hierarchy$$Parcelable.read(parcel, identityMap);
        addEditTestResult.testData = parcel.readString();
        addEditTestResult.specimen = parcel.readString();
        addEditTestResult.visualAppearanceSputum = parcel.readString();
        addEditTestResult.reportedBy = parcel.readString();
        // Dates are read with readSerializable and cast back to java.util.Date; each must have
        // been written with writeSerializable in this same position.
        addEditTestResult.dateTested = (java.util.Date) parcel.readSerializable();
        addEditTestResult.dateReported = (java.util.Date) parcel.readSerializable();
        addEditTestResult.dateSpecimenCollected = (java.util.Date) parcel.readSerializable();
        addEditTestResult.stage = parcel.readString();
        // valid uses the same two-int encoding as previousATT.
        addEditTestResult.valid = parcel.readInt() < 0 ? null : (Boolean) (parcel.readInt() == 1);
        identityMap.put(identity, addEditTestResult);
        return addEditTestResult;
    }

    public static void write(org.belneren.mobile99dots.models.AddEditTestResult addEditTestResult, Parcel parcel, int flags, IdentityCollection identityMap) {
        // -1 means the object has not been written yet in this pass; otherwise only its identity
        // int is sent.
        int identity = identityMap.getKey(addEditTestResult);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(addEditTestResult));
            parcel.writeInt(addEditTestResult.id);
            parcel.writeInt(addEditTestResult.patientId);
            parcel.writeString(addEditTestResult.type);
            parcel.writeString(addEditTestResult.status);
            parcel.writeString(addEditTestResult.reason);
            parcel.writeString(addEditTestResult.subReason);
            parcel.writeString(addEditTestResult.predominantSymptom);
            parcel.writeString(addEditTestResult.predominantSymptomDuration);
            parcel.writeString(addEditTestResult.hCPVisited);
            // Null writes a single -1. A value writes 1, then 1 or 0, matching the check that read
            // performs.
            if (addEditTestResult.previousATT == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt((addEditTestResult.previousATT ? 1 : 0));
            }
            // The value is written after a 1 marker, so a stored -1 is still read correctly
            // because the marker, not the value, decides null.
            if (addEditTestResult.testingFacilityHierarchyId == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(addEditTestResult.testingFacilityHierarchyId);
            }
            // Passes flags and the shared identityMap on, so the nested object is numbered in the
            // same identity space.
            Hierarchy$$Parcelable.write(addEditTestResult.testingFacilityHierarchyObject, parcel, flags, identityMap);
            parcel.writeString(addEditTestResult.testData);
            parcel.writeString(addEditTestResult.specimen);
            parcel.writeString(addEditTestResult.visualAppearanceSputum);
            parcel.writeString(addEditTestResult.reportedBy);
            // Each Date is written in serialized form, in the same order read expects.
            parcel.writeSerializable(addEditTestResult.dateTested);
            parcel.writeSerializable(addEditTestResult.dateReported);
            parcel.writeSerializable(addEditTestResult.dateSpecimenCollected);
            parcel.writeString(addEditTestResult.stage);
            if (addEditTestResult.valid == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt((addEditTestResult.valid ? 1 : 0));
            }
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Uses a fresh IdentityCollection per write, so identities are not shared across separate
        // writeToParcel calls.
        write(addEditTestResult$$0, parcel, flags, new IdentityCollection());
    }

    @Override
    public org.belneren.mobile99dots.models.AddEditTestResult getParcel() {
        return addEditTestResult$$0;
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are in the contents.
        return 0;
    }
}
