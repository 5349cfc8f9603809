package org.belneren.mobile99dots.models;

import java.util.List;

/** Answer of add, edit, reopen, close and delete. The registry sends the episodes instead of a patient. */
public class AddPatientResponse {
    public boolean success;
    public int patientId;
    public Patient patient;
    public String errorMessage;
    public response error;
    public List<EpisodeData> episodeIndexList;
    public EpisodeAdherence adherenceData;

    public boolean isSuccess() {
        return success;
    }

    public int getPatientId() {
        return patientId;
    }

    public Patient getPatient() {
        return patient;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public response getError() {
        return error;
    }

    public List<EpisodeData> getEpisodeIndexList() {
        return episodeIndexList;
    }

    public EpisodeAdherence getAdherenceData() {
        return adherenceData;
    }

    /** The error part of a failed answer. */
    public static class response {
        public String message;
        public String code;

        public String getMessage() {
            return message;
        }
    }
}
