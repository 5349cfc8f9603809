/*
 * Pairs an episode's data with its adherence; either part is null when the registry sends none.
 */
package org.belneren.mobile99dots.models;

/** A registry episode with its adherence. */
public class EpisodeDetail {
    public EpisodeData episodeData;
    public EpisodeAdherence adherenceData;

    public EpisodeData getEpisodeData() {
        return episodeData;
    }

    public EpisodeAdherence getAdherenceData() {
        return adherenceData;
    }
}
