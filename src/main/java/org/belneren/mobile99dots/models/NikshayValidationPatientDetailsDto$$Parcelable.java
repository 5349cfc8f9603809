/*
 * Parcels a NikshayValidationPatientDetailsDto as an identity number followed by its six text
 * fields. The static read and write also serve the response wrapper, which passes in its own
 * IdentityCollection so both records of one response share one map. writeToParcel and CREATOR are
 * used when a record travels alone, and they begin with a new map.
 */
package org.belneren.mobile99dots.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class NikshayValidationPatientDetailsDto$$Parcelable implements Parcelable, ParcelWrapper<org.belneren.mobile99dots.models.NikshayValidationPatientDetailsDto> {

    /**
     * A record unparceled on its own gets an empty map, so its identity numbering starts from
     * scratch.
     */
    public static final Parcelable.Creator<NikshayValidationPatientDetailsDto$$Parcelable> CREATOR = new Parcelable.Creator<NikshayValidationPatientDetailsDto$$Parcelable>() {
        @Override
        public NikshayValidationPatientDetailsDto$$Parcelable createFromParcel(Parcel parcel) {
            return new NikshayValidationPatientDetailsDto$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public NikshayValidationPatientDetailsDto$$Parcelable[] newArray(int size) {
            return new NikshayValidationPatientDetailsDto$$Parcelable[size];
        }
    };
    private org.belneren.mobile99dots.models.NikshayValidationPatientDetailsDto nikshayValidationPatientDetailsDto$$0;

    public NikshayValidationPatientDetailsDto$$Parcelable(org.belneren.mobile99dots.models.NikshayValidationPatientDetailsDto nikshayValidationPatientDetailsDto) {
        nikshayValidationPatientDetailsDto$$0 = nikshayValidationPatientDetailsDto;
    }

    /**
     * When the identity is already known, the stored instance is returned at once and none of the
     * six strings is read, because write wrote none for it.
     */
    public static org.belneren.mobile99dots.models.NikshayValidationPatientDetailsDto read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // Only a reserved, unfinished entry reaches this point. Reading it again would rebuild
            // an object that is still being built.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return identityMap.get(identity);
        }
        // The new object is registered before its fields are read, so the map already shows it as
        // in progress.
        int reservation = identityMap.reserve();
        org.belneren.mobile99dots.models.NikshayValidationPatientDetailsDto nikshayValidationPatientDetailsDto = new org.belneren.mobile99dots.models.NikshayValidationPatientDetailsDto();
        identityMap.put(reservation, nikshayValidationPatientDetailsDto);
        // Every value is a string, age included, so no conversion happens. The order must match
        // write exactly, or later strings land in the wrong fields; for example, age and gender
        // would swap if their two lines traded places.
        nikshayValidationPatientDetailsDto.nikshayId = parcel.readString();
        nikshayValidationPatientDetailsDto.patientName = parcel.readString();
        nikshayValidationPatientDetailsDto.age = parcel.readString();
        nikshayValidationPatientDetailsDto.gender = parcel.readString();
        nikshayValidationPatientDetailsDto.contactNo = parcel.readString();
        nikshayValidationPatientDetailsDto.address = parcel.readString();
        // Keyed by the identity taken from the parcel, so a later read of that identity returns
        // this instance.
        identityMap.put(identity, nikshayValidationPatientDetailsDto);
        return nikshayValidationPatientDetailsDto;
    }

    /**
     * Writing the same record twice into one map writes its key plus six strings the first time
     * and only the key the second time.
     */
    public static void write(org.belneren.mobile99dots.models.NikshayValidationPatientDetailsDto nikshayValidationPatientDetailsDto, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(nikshayValidationPatientDetailsDto);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(nikshayValidationPatientDetailsDto));
            parcel.writeString(nikshayValidationPatientDetailsDto.nikshayId);
            parcel.writeString(nikshayValidationPatientDetailsDto.patientName);
            parcel.writeString(nikshayValidationPatientDetailsDto.age);
            parcel.writeString(nikshayValidationPatientDetailsDto.gender);
            parcel.writeString(nikshayValidationPatientDetailsDto.contactNo);
            parcel.writeString(nikshayValidationPatientDetailsDto.address);
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(nikshayValidationPatientDetailsDto$$0, parcel, flags, new IdentityCollection());
    }

    @Override
    public org.belneren.mobile99dots.models.NikshayValidationPatientDetailsDto getParcel() {
        return nikshayValidationPatientDetailsDto$$0;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
