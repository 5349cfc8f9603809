package org.belneren.mobile99dots.models;

import java.util.List;

/** The registry's answer: the episode, its new priority and the notes (logs) written. */
public class AlterAttentionRequiredResponseFromRegistry {
    public int episodeId;
    public String priority;
    public List<RegistryNote> logs;

    public int getEpisodeId() {
        return episodeId;
    }

    public String getPriority() {
        return priority;
    }

    public List<RegistryNote> getLogs() {
        return logs;
    }
}
