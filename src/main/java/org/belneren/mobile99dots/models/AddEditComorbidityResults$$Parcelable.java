/*
 * Wraps one AddEditComorbidityResults so it can travel in an Android Parcel, using the Parceler
 * library's ParcelWrapper and IdentityCollection types. writeToParcel hands the wrapped instance
 * to the static write, which emits a key and then every field in a fixed order. CREATOR rebuilds
 * the instance through the static read, which must consume values in exactly that order. A single
 * IdentityCollection spans one write or one read, so an instance that appears more than once in
 * the same parcel is written out once and later occurrences are resolved to that same object.
 */
package org.belneren.mobile99dots.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class AddEditComorbidityResults$$Parcelable
    implements Parcelable, ParcelWrapper<AddEditComorbidityResults>
{

    /**
     * The wrapped model instance. The constructor sets it, writeToParcel serializes it and
     * getParcel returns it.
     */
    private AddEditComorbidityResults addEditComorbidityResults$$0;

    /**
     * Android finds this static field by the name CREATOR when rebuilding the object. Each
     * createFromParcel call starts a new IdentityCollection, so instance sharing is tracked only
     * within one parcel.
     */
    public final static Parcelable.Creator<AddEditComorbidityResults$$Parcelable> CREATOR = new Creator<AddEditComorbidityResults$$Parcelable>() {

        @Override
        public AddEditComorbidityResults$$Parcelable createFromParcel(Parcel parcel) {
            return new AddEditComorbidityResults$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public AddEditComorbidityResults$$Parcelable[] newArray(int size) {
            // The returned array holds only nulls of the requested length, for the framework to
            // fill.
            return new AddEditComorbidityResults$$Parcelable[size] ;
        }

    };

    /**
     * Keeps the given reference as is, so later changes to that object are seen when it is
     * written.
     */
    public AddEditComorbidityResults$$Parcelable(AddEditComorbidityResults addEditComorbidityResults$$2) {
        addEditComorbidityResults$$0 = addEditComorbidityResults$$2;
    }

    @Override
    public int describeContents() {
        // Zero, because only strings and ints are written and no file descriptors.
        return  0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A new collection is used for each call. flags is passed on, but write does not use it.
        write(addEditComorbidityResults$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(AddEditComorbidityResults addEditComorbidityResults$$1, Parcel parcel, int flags, IdentityCollection identityCollection) {
        // A key of -1 means this instance has not yet been written through this collection.
        int identity = identityCollection.getKey(addEditComorbidityResults$$1);
        if (identity != -1) {
            // The instance was written earlier, so only its key is emitted. read then returns the
            // instance it already built for that key.
            parcel.writeInt(identity);
        } else {
            // First occurrence: the instance is registered and the new key is written before the
            // fields. Example: one write emits 29 values, namely 1 key, 27 strings and the int Id.
            parcel.writeInt(identityCollection.put(addEditComorbidityResults$$1));
            parcel.writeString(addEditComorbidityResults$$1.rBS);
            parcel.writeString(addEditComorbidityResults$$1.otherComorbidity);
            parcel.writeString(addEditComorbidityResults$$1.cPTDeliveredDate);
            parcel.writeString(addEditComorbidityResults$$1.aRTInitiated);
            parcel.writeString(addEditComorbidityResults$$1.RCHId);
            parcel.writeString(addEditComorbidityResults$$1.linkedForCessation);
            parcel.writeString(addEditComorbidityResults$$1.linkedForDeaddiction);
            parcel.writeString(addEditComorbidityResults$$1.antiDiabeticInitiationDate);
            parcel.writeString(addEditComorbidityResults$$1.tobaccoType);
            parcel.writeString(addEditComorbidityResults$$1.hIVTestingDate);
            parcel.writeString(addEditComorbidityResults$$1.covid19Status);
            parcel.writeString(addEditComorbidityResults$$1.statusAtTobaccoTreatmentEnd);
            parcel.writeString(addEditComorbidityResults$$1.aRTReferralDate);
            parcel.writeString(addEditComorbidityResults$$1.aRTNumber);
            parcel.writeString(addEditComorbidityResults$$1.cD4Count);
            parcel.writeString(addEditComorbidityResults$$1.currentTobaccoUser);
            parcel.writeString(addEditComorbidityResults$$1.hoAlcoholIntake);
            parcel.writeString(addEditComorbidityResults$$1.treatmentEnd);
            parcel.writeString(addEditComorbidityResults$$1.hIVStatus);
            parcel.writeString(addEditComorbidityResults$$1.fBS);
            parcel.writeString(addEditComorbidityResults$$1.aRTInitiationDate);
            parcel.writeString(addEditComorbidityResults$$1.iPEnd);
            parcel.writeString(addEditComorbidityResults$$1.pregnancyStatus);
            parcel.writeString(addEditComorbidityResults$$1.preARTNumber);
            // Id is the only int among the fields. read must call readInt at this same position,
            // after the 24 strings before it, or every later field shifts.
            parcel.writeInt(addEditComorbidityResults$$1.Id);
            parcel.writeString(addEditComorbidityResults$$1.diabetesStatus);
            parcel.writeString(addEditComorbidityResults$$1.antiDiabeticInitiated);
            parcel.writeString(addEditComorbidityResults$$1.pIDNumber);
        }
    }

    public static AddEditComorbidityResults read(Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel.readInt();
        // This key was read earlier in this parcel.
        if (identityCollection.containsKey(identity)) {
            // The key is reserved but its instance is still being filled, so returning it would
            // give back a partly built object.
            if (identityCollection.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((AddEditComorbidityResults) identityCollection.get(identity));
        }
        // A slot is reserved and the empty instance is stored in it before any field is read, so a
        // repeat of this instance during its own read is caught by the reserved-key check above.
        int identity_ = identityCollection.reserve();
        AddEditComorbidityResults addEditComorbidityResults$$2 = new AddEditComorbidityResults();
        identityCollection.put(identity_, addEditComorbidityResults$$2);
        // The fields are read in the exact order write emits them. Swapping two string lines would
        // fail silently, because the values would land in the wrong fields with no error.
        addEditComorbidityResults$$2.rBS = parcel.readString();
        addEditComorbidityResults$$2.otherComorbidity = parcel.readString();
        addEditComorbidityResults$$2.cPTDeliveredDate = parcel.readString();
        addEditComorbidityResults$$2.aRTInitiated = parcel.readString();
        addEditComorbidityResults$$2.RCHId = parcel.readString();
        addEditComorbidityResults$$2.linkedForCessation = parcel.readString();
        addEditComorbidityResults$$2.linkedForDeaddiction = parcel.readString();
        addEditComorbidityResults$$2.antiDiabeticInitiationDate = parcel.readString();
        addEditComorbidityResults$$2.tobaccoType = parcel.readString();
        addEditComorbidityResults$$2.hIVTestingDate = parcel.readString();
        addEditComorbidityResults$$2.covid19Status = parcel.readString();
        addEditComorbidityResults$$2.statusAtTobaccoTreatmentEnd = parcel.readString();
        addEditComorbidityResults$$2.aRTReferralDate = parcel.readString();
        addEditComorbidityResults$$2.aRTNumber = parcel.readString();
        addEditComorbidityResults$$2.cD4Count = parcel.readString();
        addEditComorbidityResults$$2.currentTobaccoUser = parcel.readString();
        addEditComorbidityResults$$2.hoAlcoholIntake = parcel.readString();
        addEditComorbidityResults$$2.treatmentEnd = parcel.readString();
        addEditComorbidityResults$$2.hIVStatus = parcel.readString();
        addEditComorbidityResults$$2.fBS = parcel.readString();
        addEditComorbidityResults$$2.aRTInitiationDate = parcel.readString();
        addEditComorbidityResults$$2.iPEnd = parcel.readString();
        addEditComorbidityResults$$2.pregnancyStatus = parcel.readString();
        addEditComorbidityResults$$2.preARTNumber = parcel.readString();
        addEditComorbidityResults$$2.Id = parcel.readInt();
        addEditComorbidityResults$$2.diabetesStatus = parcel.readString();
        addEditComorbidityResults$$2.antiDiabeticInitiated = parcel.readString();
        addEditComorbidityResults$$2.pIDNumber = parcel.readString();
        // The instance is stored again under the key taken from the stream, so later occurrences
        // of that key in this parcel return this same object.
        identityCollection.put(identity, addEditComorbidityResults$$2);
        return addEditComorbidityResults$$2;
    }

    @Override
    public AddEditComorbidityResults getParcel() {
        // Returns the wrapped reference. After createFromParcel this is the freshly read instance.
        return addEditComorbidityResults$$0;
    }

}
