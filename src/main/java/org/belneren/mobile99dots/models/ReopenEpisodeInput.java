/*
 * Holds the episode id, end date text and comments; with no constructor or setters beyond the
 * default, callers set the public fields directly.
 */
package org.belneren.mobile99dots.models;

/** The registry form of ReopenCaseInput. */
public class ReopenEpisodeInput {
    public long episodeId;
    public String endDate;
    public String comments;

    public long getEpisodeId() {
        return episodeId;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getComments() {
        return comments;
    }
}
