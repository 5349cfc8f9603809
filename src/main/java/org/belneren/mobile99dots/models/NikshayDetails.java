package org.belneren.mobile99dots.models;

/** A patient's Nikshay ID and whether (by whom, when) it was validated against Nikshay. */
public class NikshayDetails {
    public String nikshayId;
    public boolean validated;
    public String validatedPatientDetails;
    public String validatedBy;
    public String validatedOn;

    public String getNikshayId() {
        return nikshayId;
    }

    public boolean isValidated() {
        return validated;
    }

    public String getValidatedPatientDetails() {
        return validatedPatientDetails;
    }

    public String getValidatedBy() {
        return validatedBy;
    }

    public String getValidatedOn() {
        return validatedOn;
    }
}
