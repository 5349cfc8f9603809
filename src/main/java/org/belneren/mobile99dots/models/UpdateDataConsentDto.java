/*
 * Carries a patient id and the consent flag to set for that patient; the empty constructor gives
 * id 0 and consent false.
 */
package org.belneren.mobile99dots.models;

public class UpdateDataConsentDto {
    public int patientId;
    public boolean consent;

    public UpdateDataConsentDto() {
    }

    public UpdateDataConsentDto(int patientId, boolean consent) {
        this.patientId = patientId;
        this.consent = consent;
    }

    public int getPatientId() {
        return patientId;
    }

    public boolean isConsent() {
        return consent;
    }
}
