/*
 * Holds one note tied to a user id and a patient id, with a category and sub-category, the action
 * taken, comments, a user description and a timestamp, all through plain getters and setters.
 * getIconText turns the category string into an icon code through the nested SupportActionEnum,
 * whose constant names are the category values it accepts. The nested SupportAction,
 * NoteWithEpisodeId and New classes carry smaller sets of the same kinds of fields, and none of
 * them has setters. Note$$Parcelable copies the private fields of Note by their names, so those
 * names must stay in step with it.
 */
package org.belneren.mobile99dots.models;

import java.util.Date;

public class Note {

    private String actionTaken;
    private String category;
    private int userId;
    private String userDescription;
    private int patientId;
    /**
     * Boxed so that a note without an id can be held as null; Note$$Parcelable writes a marker to
     * keep that null across a parcel.
     */
    private Long id;
    private String comments;
    private String subCategory;
    private Date timestamp;

    /**
     * Note$$Parcelable.read creates notes through this no-argument constructor and fills the
     * fields afterwards, so it must remain.
     */
    public Note() {
    }

    public String getActionTaken() {
        return actionTaken;
    }

    public String getCategory() {
        return category;
    }

    public String getComments() {
        return comments;
    }

    public String getIconText() {
        try { // unknown or missing categories fall back to a generic icon
            // valueOf needs the exact constant name: category "Support_Action_Call" gives
            // "{md-call}", while "Call" or a null category throws and ends in the fallback below.
            return SupportActionEnum.valueOf(category).iconText;
        } catch (Exception e) {
            return "{md-help}" ;
        }
    }

    public Long getId() {
        return id;
    }

    public int getPatientId() {
        return patientId;
    }

    public String getSubCategory() {
        return subCategory;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public String getUserDescription() {
        return userDescription;
    }

    public int getUserId() {
        return userId;
    }

    public void setActionTaken(String actionTaken) {
        this.actionTaken = actionTaken;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setPatientId(int patientId) {
        this.patientId = patientId;
    }

    public void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    public void setUserDescription(String userDescription) {
        this.userDescription = userDescription;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Takes its arguments in a different order from the field declarations, with id last; userId
     * and patientId are both int, so swapping them still compiles.
     */
    public Note(int userId, String userDescription, int patientId, String actionTaken, String category, String comments, String subCategory, Date timestamp, Long id) {
        this.userId = userId;
        this.userDescription = userDescription;
        this.patientId = patientId;
        this.actionTaken = actionTaken;
        this.category = category;
        this.comments = comments;
        this.subCategory = subCategory;
        this.timestamp = timestamp;
        this.id = id;
    }

    /**
     * Icon and display value for each support action category.
     */
    public enum SupportActionEnum {
        Support_Action_Call("{md-call}", "Call"),
        Support_Action_Home_Visit("{md-home}", "Home Visit"),
        Support_Action_Facility_Visit("{md-local-hospital}", "Facility Visit");

        /**
         * Read directly by Note.getIconText, which the enclosing class may do even though the
         * field is private.
         */
        private final String iconText;
        private final String displayValue;

        SupportActionEnum(String iconText, String displayValue) {
            this.iconText = iconText;
            this.displayValue = displayValue;
        }

        /**
         * @return the display value of this action; the argument is ignored
         * @param s
         */
        public String getActionTaken(String s) {
            return displayValue;
        }
    }

    /**
     * Unlike Note, it keeps the date as a string and has no ids; the constructor takes category
     * first, then actionTaken, comments, subCategory and dateOfAction.
     */
    public static class SupportAction {
        private String actionTaken;
        private String category;
        private String comments;

        private String dateOfAction;

        public String getActionTaken() {
            return actionTaken;
        }

        public String getCategory() {
            return category;
        }

        public String getComments() {
            return comments;
        }

        public String getDateOfAction() {
            return dateOfAction;
        }

        public String getSubCategory() {
            return subCategory;
        }

        private String subCategory;

        public SupportAction(String category, String actionTaken, String comments, String subCategory, String dateOfAction) {
            this.category = category;
            this.actionTaken = actionTaken;
            this.comments = comments;
            this.subCategory = subCategory;
            this.dateOfAction = dateOfAction;
        }
    }

    /**
     * Pairs a comment and category with an episode id; with no accessors, its values are only what
     * the constructor received.
     */
    public static class NoteWithEpisodeId {

        private String comments;
        private int episodeId;
        private String category;

        public NoteWithEpisodeId(String comments, int episodeId, String category) {
            this.comments = comments;
            this.episodeId = episodeId;
            this.category = category;
        }
    }

    /**
     * Carries only a comment text, set once through the constructor.
     */
    public static class New{
        private String comments;

        public New(String comments) {
            this.comments = comments;
        }
    }
}
