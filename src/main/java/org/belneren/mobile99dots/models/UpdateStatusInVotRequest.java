/*
 * Pairs a new status string with the episode it applies to, for a VOT status update; the empty
 * constructor leaves status null and the episode 0.
 */
package org.belneren.mobile99dots.models;

public class UpdateStatusInVotRequest {
    public String newStatus;
    public int episodeId;

    public UpdateStatusInVotRequest() {
    }

    public UpdateStatusInVotRequest(String newStatus, int episodeId) {
        this.newStatus = newStatus;
        this.episodeId = episodeId;
    }

    public String getNewStatus() {
        return newStatus;
    }

    public int getEpisodeId() {
        return episodeId;
    }
}
