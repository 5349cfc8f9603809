/*
 * Holds four text values of an episode's adherence: the adherence string, technology, last dosage
 * and status. Unlike in EditDosesResponse, the status is plain text, not a Patient.AdherenceCode.
 */
package org.belneren.mobile99dots.models;

/** The adherence part of a registry episode. */
public class EpisodeAdherence {
    public String adherenceString;
    public String technology;
    public String lastDosage;
    public String adherenceStatus;

    public String getAdherenceString() {
        return adherenceString;
    }

    public String getTechnology() {
        return technology;
    }

    public String getLastDosage() {
        return lastDosage;
    }

    public String getAdherenceStatus() {
        return adherenceStatus;
    }
}
