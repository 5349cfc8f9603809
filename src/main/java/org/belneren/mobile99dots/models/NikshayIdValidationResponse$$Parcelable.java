/*
 * Lets a NikshayIdValidationResponse cross a Parcel. write puts an identity number, then three
 * plain fields, then the two patient-detail records, and read takes them back in the same order.
 * Both records go through NikshayValidationPatientDetailsDto$$Parcelable with the outer
 * IdentityCollection, so shared objects stay shared across the whole graph.
 */
package org.belneren.mobile99dots.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class NikshayIdValidationResponse$$Parcelable implements Parcelable, ParcelWrapper<org.belneren.mobile99dots.models.NikshayIdValidationResponse> {

    public static final Parcelable.Creator<NikshayIdValidationResponse$$Parcelable> CREATOR = new Parcelable.Creator<NikshayIdValidationResponse$$Parcelable>() {
        @Override
        public NikshayIdValidationResponse$$Parcelable createFromParcel(Parcel parcel) {
            return new NikshayIdValidationResponse$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public NikshayIdValidationResponse$$Parcelable[] newArray(int size) {
            return new NikshayIdValidationResponse$$Parcelable[size];
        }
    };
    private org.belneren.mobile99dots.models.NikshayIdValidationResponse nikshayIdValidationResponse$$0;

    public NikshayIdValidationResponse$$Parcelable(org.belneren.mobile99dots.models.NikshayIdValidationResponse nikshayIdValidationResponse) {
        nikshayIdValidationResponse$$0 = nikshayIdValidationResponse;
    }

    /**
     * An identity already in the map means this object was read earlier in the same parcel. That
     * instance is returned and nothing more is consumed.
     */
    public static org.belneren.mobile99dots.models.NikshayIdValidationResponse read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // A reserved entry is one whose fields are still being read, so meeting it again means
            // a nested object points back at it.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return identityMap.get(identity);
        }
        // The object sits under a reservation before its fields are read, so the nested detail
        // reads below see it as unfinished.
        int reservation = identityMap.reserve();
        org.belneren.mobile99dots.models.NikshayIdValidationResponse nikshayIdValidationResponse = new org.belneren.mobile99dots.models.NikshayIdValidationResponse();
        identityMap.put(reservation, nikshayIdValidationResponse);
        nikshayIdValidationResponse.successApiCall = parcel.readInt() == 1;
        nikshayIdValidationResponse.nikshayIdFoundInNikshayDb = parcel.readInt() == 1;
        nikshayIdValidationResponse.nikshayId = parcel.readString();
        // Passing the same identityMap down keeps identities. Suppose both fields held one record:
        // the first read builds it, and the second read finds its identity and returns that same
        // instance.
        nikshayIdValidationResponse.nikshayPatientDetails = NikshayValidationPatientDetailsDto$$Parcelable.read(parcel, identityMap);
        nikshayIdValidationResponse.nNDotsPatientDetails = NikshayValidationPatientDetailsDto$$Parcelable.read(parcel, identityMap);
        // Replaces the reservation with an entry under the identity that write put first.
        identityMap.put(identity, nikshayIdValidationResponse);
        return nikshayIdValidationResponse;
    }

    /**
     * An object already in the map gets only its key written. Otherwise put returns a new key,
     * which is written before the fields.
     */
    public static void write(org.belneren.mobile99dots.models.NikshayIdValidationResponse nikshayIdValidationResponse, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(nikshayIdValidationResponse);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(nikshayIdValidationResponse));
            parcel.writeInt(nikshayIdValidationResponse.successApiCall ? 1 : 0);
            parcel.writeInt(nikshayIdValidationResponse.nikshayIdFoundInNikshayDb ? 1 : 0);
            parcel.writeString(nikshayIdValidationResponse.nikshayId);
            // The two records must be read in the order they are written here. If both fields
            // point to one record, its six strings are written once and the second write emits
            // only its key.
            NikshayValidationPatientDetailsDto$$Parcelable.write(nikshayIdValidationResponse.nikshayPatientDetails, parcel, flags, identityMap);
            NikshayValidationPatientDetailsDto$$Parcelable.write(nikshayIdValidationResponse.nNDotsPatientDetails, parcel, flags, identityMap);
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(nikshayIdValidationResponse$$0, parcel, flags, new IdentityCollection());
    }

    @Override
    public org.belneren.mobile99dots.models.NikshayIdValidationResponse getParcel() {
        return nikshayIdValidationResponse$$0;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
