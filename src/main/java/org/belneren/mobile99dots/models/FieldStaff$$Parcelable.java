/*
 * Wraps a FieldStaff for passing through an Android Parcel, using the same identity-tracked scheme
 * as the other $$Parcelable wrappers here. writeToParcel and the CREATOR each start a new
 * IdentityCollection and call the static write and read. write emits an identity int and, the
 * first time an object is seen, every field in a fixed order; read consumes them in that same
 * order. Booleans travel as ints. The patients list travels as a length followed by one
 * PatientForStaff record per element, each handled by PatientForStaff$$Parcelable with the shared
 * map.
 */
package org.belneren.mobile99dots.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class FieldStaff$$Parcelable
implements Parcelable, ParcelWrapper<FieldStaff>
{

    /**
     * Rebuilds the wrapper from a parcel, starting with a fresh identity map.
     */
    public static final FieldStaff$$Parcelable.Creator<FieldStaff$$Parcelable>CREATOR = new Creator<FieldStaff$$Parcelable>() {


        @Override
        public FieldStaff$$Parcelable createFromParcel(Parcel parcel$$0) {
            return new FieldStaff$$Parcelable(read(parcel$$0, new IdentityCollection()));
        }

        @Override
        public FieldStaff$$Parcelable[] newArray(int size) {
            return new FieldStaff$$Parcelable[size] ;
        }
    };
    private FieldStaff fieldStaff$$0;

    public FieldStaff$$Parcelable(FieldStaff fieldStaff$$2) {
        fieldStaff$$0 = fieldStaff$$2;
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public void writeToParcel(Parcel parcel$$1, int flags) {
        write(fieldStaff$$0, parcel$$1, flags, new IdentityCollection());
    }

    /**
     * A -1 from getKey means this FieldStaff has not been written in this pass. Any other key was
     * assigned earlier, so only that key is written.
     */
    public static void write(FieldStaff fieldStaff$$1, Parcel parcel$$2, int flags, IdentityCollection identityMap$$8) {
        int identity$$41 = identityMap$$8.getKey(fieldStaff$$1);
        if (identity$$41 != -1) {
            parcel$$2 .writeInt(identity$$41);
        }
        else {
            identity$$41 = identityMap$$8.put(fieldStaff$$1);
            parcel$$2 .writeInt(identity$$41);
            // Each boolean is written as 1 or 0. On read, 1 becomes true and any other value
            // becomes false.
            parcel$$2 .writeInt((fieldStaff$$1 .canChoosePatients ? 1 : 0));
            parcel$$2 .writeString(fieldStaff$$1 .secondaryNumber);
            parcel$$2 .writeInt((fieldStaff$$1 .canHaveDailyAlertFrequency ? 1 : 0));
            parcel$$2 .writeInt((fieldStaff$$1 .receiveARTAdditionUpdate ? 1 : 0));
            // A null list writes only -1. Otherwise the size comes first: two patients write 2
            // followed by two patient records. An empty list writes 0 and reads back as an empty
            // list, not null.
            if (fieldStaff$$1 .patients == null) {
                parcel$$2 .writeInt(-1);
            }
            else {
                parcel$$2 .writeInt(fieldStaff$$1 .patients .size());
                // Patients pass the same identity map, so a PatientForStaff that appears twice is
                // written in full once and then only by its key.
                for (PatientForStaff patientForStaff$$2 : fieldStaff$$1 .patients) {
                    PatientForStaff$$Parcelable.write(patientForStaff$$2, parcel$$2, flags, identityMap$$8);
                }
            }
            parcel$$2 .writeString(fieldStaff$$1 .alertFrequency);
            parcel$$2 .writeInt((fieldStaff$$1 .selectiveEpisodeMapping ? 1 : 0));
            parcel$$2 .writeInt((fieldStaff$$1 .message ? 1 : 0));
            parcel$$2 .writeInt((fieldStaff$$1 .canReceiveRNTCPAdditionUpdate ? 1 : 0));
            parcel$$2 .writeString(fieldStaff$$1 .primaryNumber);
            parcel$$2 .writeInt(fieldStaff$$1 .hierarchyMapping);
            parcel$$2 .writeInt((fieldStaff$$1 .canReceiveARTAdditionUpdate ? 1 : 0));
            parcel$$2 .writeString(fieldStaff$$1 .emailAddress);
            parcel$$2 .writeInt((fieldStaff$$1 .receiveRNTCPAdditionUpdate ? 1 : 0));
            parcel$$2 .writeInt((fieldStaff$$1 .success ? 1 : 0));
            parcel$$2 .writeString(fieldStaff$$1 .name);
            parcel$$2 .writeString(fieldStaff$$1 .staffName);
            parcel$$2 .writeInt(fieldStaff$$1 .id);
            parcel$$2 .writeString(fieldStaff$$1 .designation);
            parcel$$2 .writeInt(fieldStaff$$1 .staffId);
            parcel$$2 .writeInt((fieldStaff$$1 .linkSomePatients ? 1 : 0));
        }
    }

    /**
     * Reads the identity int and returns the FieldStaff already built when that key is known, so
     * repeated references share one instance.
     */
    public static FieldStaff read(Parcel parcel$$3, IdentityCollection identityMap$$9) {
        int identity$$42 = parcel$$3 .readInt();
        if (identityMap$$9.containsKey(identity$$42)) {
            // A key still marked reserved means its object is in the middle of being read. read
            // throws here instead of returning a half-filled instance.
            if (identityMap$$9.isReserved(identity$$42)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (FieldStaff) identityMap$$9.get(identity$$42);
        }
        // Registers the empty FieldStaff before reading its fields, so nested patient reads that
        // share this map can refer back to it.
        int reservation$$0 = identityMap$$9.reserve();
        FieldStaff fieldStaff$$3 = new FieldStaff();
        identityMap$$9.put(reservation$$0, fieldStaff$$3);
        // Fallback for linkSomePatients whenever the stored int is not 1.
        boolean bool$$0 = false;
        fieldStaff$$3 .canChoosePatients = (parcel$$3 .readInt() == 1);
        fieldStaff$$3 .secondaryNumber = parcel$$3 .readString();
        fieldStaff$$3 .canHaveDailyAlertFrequency = (parcel$$3 .readInt() == 1);
        fieldStaff$$3 .receiveARTAdditionUpdate = (parcel$$3 .readInt() == 1);
        List<PatientForStaff> list$$0;
        int int$$3 = parcel$$3 .readInt();
        // A negative length is the null marker from write. Otherwise an ArrayList sized to the
        // count is filled with exactly that many patient records.
        if (int$$3 < 0) {
            list$$0 = null;
        }
        else {
            list$$0 = new ArrayList<PatientForStaff>(int$$3);
            for (int int$$4 = 0;
                    int$$4 < int$$3;
                    int$$4++) {
                PatientForStaff patientForStaff$$3;
                patientForStaff$$3 = PatientForStaff$$Parcelable.read(parcel$$3, identityMap$$9);
                list$$0 .add(patientForStaff$$3);
            }
        }
        fieldStaff$$3 .patients = list$$0;
        fieldStaff$$3 .alertFrequency = parcel$$3 .readString();
        fieldStaff$$3 .selectiveEpisodeMapping = (parcel$$3 .readInt() == 1);
        fieldStaff$$3 .message = (parcel$$3 .readInt() == 1);
        fieldStaff$$3 .canReceiveRNTCPAdditionUpdate = (parcel$$3 .readInt() == 1);
        fieldStaff$$3 .primaryNumber = parcel$$3 .readString();
        fieldStaff$$3 .hierarchyMapping = parcel$$3 .readInt();
        fieldStaff$$3 .canReceiveARTAdditionUpdate = (parcel$$3 .readInt() == 1);
        fieldStaff$$3 .emailAddress = parcel$$3 .readString();
        fieldStaff$$3 .receiveRNTCPAdditionUpdate = (parcel$$3 .readInt() == 1);
        fieldStaff$$3 .success = (parcel$$3 .readInt() == 1);
        fieldStaff$$3 .name = parcel$$3 .readString();
        fieldStaff$$3 .staffName = parcel$$3 .readString();
        fieldStaff$$3 .id = parcel$$3 .readInt();
        fieldStaff$$3 .designation = parcel$$3 .readString();
        fieldStaff$$3 .staffId = parcel$$3 .readInt();
        fieldStaff$$3 .linkSomePatients = (parcel$$3 .readInt() == 1 ? true : bool$$0);
        // Keys the finished object under the identity read from the parcel.
        identityMap$$9.put(identity$$42, fieldStaff$$3);
        return fieldStaff$$3;
    }

    @Override
    public FieldStaff getParcel() {
        return fieldStaff$$0;
    }
}
