/*
 * Wraps a list of notes, each tied to an episode id, so several notes go out in one request body.
 */
package org.belneren.mobile99dots.models;

import java.util.List;

public class EpisodeNoteRequest {
    public List<Note.NoteWithEpisodeId> notes;

    public EpisodeNoteRequest() {
    }

    public EpisodeNoteRequest(List<Note.NoteWithEpisodeId> notes) {
        this.notes = notes;
    }

    public List<Note.NoteWithEpisodeId> getNotes() {
        return notes;
    }
}
