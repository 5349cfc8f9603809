/*
 * Holds the answer of a Nikshay ID lookup: whether the call succeeded, whether the ID was found,
 * the ID itself and two patient-detail records, one per field.
 * NikshayIdValidationResponse$$Parcelable reads and writes these public fields directly through
 * @Parcel.
 */
package org.belneren.mobile99dots.models;

import org.parceler.Parcel;

/** The result of looking a Nikshay ID up: whether Nikshay answered, found it, and both records. */
@Parcel
public class NikshayIdValidationResponse {
    public boolean successApiCall;
    public boolean nikshayIdFoundInNikshayDb;
    public String nikshayId;
    public NikshayValidationPatientDetailsDto nikshayPatientDetails;
    public NikshayValidationPatientDetailsDto nNDotsPatientDetails;

    public boolean isSuccessApiCall() {
        return successApiCall;
    }

    public boolean isNikshayIdFoundInNikshayDb() {
        return nikshayIdFoundInNikshayDb;
    }

    public String getNikshayId() {
        return nikshayId;
    }

    public NikshayValidationPatientDetailsDto getNikshayPatientDetails() {
        return nikshayPatientDetails;
    }

    public NikshayValidationPatientDetailsDto getNNDotsPatientDetails() {
        return nNDotsPatientDetails;
    }
}
