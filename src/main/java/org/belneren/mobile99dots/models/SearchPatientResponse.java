/*
 * Reads the outcome of a patient search: a success flag and the found patient's id, an int that
 * stays 0 if never set.
 */
package org.belneren.mobile99dots.models;

public class SearchPatientResponse {
    public boolean success;
    public int patientId;

    public boolean isSuccess() {
        return success;
    }

    public int getPatientId() {
        return patientId;
    }
}
