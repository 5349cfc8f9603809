/*
 * Holds one note read back from the registry: its episode, text, category and sub-category, action
 * taken, and who added it and when.
 */
package org.belneren.mobile99dots.models;

/** A note (log) as the registry sends it; added on is UTC text "yyyy-MM-dd HH:mm:ss". */
public class RegistryNote {
    /**
     * The note id is a long while the episode id and addedBy are ints.
     */
    public long id;
    public int episodeId;
    public String comments;
    public String category;
    public String subCategory;
    public String actionTaken;
    /**
     * Kept as text, not a date, so whoever parses it must use the pattern above with the UTC zone.
     */
    public String addedOn;
    public int addedBy;
    public String addedByName;

    public long getId() {
        return id;
    }

    public int getEpisodeId() {
        return episodeId;
    }

    public String getComments() {
        return comments;
    }

    public String getCategory() {
        return category;
    }

    public String getSubCategory() {
        return subCategory;
    }

    public String getActionTaken() {
        return actionTaken;
    }

    public String getAddedOn() {
        return addedOn;
    }

    public int getAddedBy() {
        return addedBy;
    }

    public String getAddedByName() {
        return addedByName;
    }
}
