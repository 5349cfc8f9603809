/*
 * Holds a priority change for one patient, with a note and an optional episode; the fields are
 * public and can be read directly or through getters.
 */
package org.belneren.mobile99dots.models;

/** A change of a patient's attention level (priority), with a note. */
public class AlterAttentionRequiredInput {
    public int patientId;
    public String priority;
    public String note;
    /**
     * Boxed Long so it can be null, unlike the int patientId, which reads 0 when unset.
     */
    public Long episodeId;

    public AlterAttentionRequiredInput() {
    }

    public AlterAttentionRequiredInput(int patientId, String priority, String note, Long episodeId) {
        this.patientId = patientId;
        this.priority = priority;
        this.note = note;
        this.episodeId = episodeId;
    }

    public int getPatientId() {
        return patientId;
    }

    public String getPriority() {
        return priority;
    }

    public String getNote() {
        return note;
    }

    public Long getEpisodeId() {
        return episodeId;
    }

    /**
     * Takes a primitive long, so it can set an episode but never clear one back to null.
     */
    public void setEpisodeId(long episodeId) {
        this.episodeId = episodeId;
    }
}
