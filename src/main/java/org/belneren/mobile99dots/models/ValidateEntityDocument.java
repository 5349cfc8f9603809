/*
 * Pairs an episode id, kept as a string, with a validity flag; a list of these travels in a
 * ValidateEntityDocumentRequest.
 */
package org.belneren.mobile99dots.models;

public class ValidateEntityDocument {
    public String episodeId;
    public boolean isValid;

    public ValidateEntityDocument() {
    }

    public ValidateEntityDocument(String episodeId, boolean isValid) {
        this.episodeId = episodeId;
        this.isValid = isValid;
    }

    public String getEpisodeId() {
        return episodeId;
    }

    public boolean isValid() {
        return isValid;
    }
}
