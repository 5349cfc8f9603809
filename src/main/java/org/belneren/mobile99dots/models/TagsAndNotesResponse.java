/*
 * Wraps the list of registry notes from a tags and notes response; the list is returned as held,
 * so it may be null.
 */
package org.belneren.mobile99dots.models;

import java.util.List;

public class TagsAndNotesResponse {
    public List<RegistryNote> notes;

    public List<RegistryNote> getNotes() {
        return notes;
    }
}
