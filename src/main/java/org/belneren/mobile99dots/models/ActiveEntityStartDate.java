/*
 * Plain data holders for JSON exchanged with the server: a wrapper around one start date,
 * read-side support action records, and the input list sent when adding support actions. Gson
 * fills and reads the fields directly, so the field names decide the JSON keys.
 */
package org.belneren.mobile99dots.models;

import java.util.Date;
import java.util.List;

 public class ActiveEntityStartDate {
    /**
     * When read with the Gson from M99Module, this already capitalised name maps unchanged to the
     * key "ActiveIamEntityStartDate", and the date text must match that Gson's
     * yyyy-MM-dd'T'HH:mm:ss pattern.
     */
    Date ActiveIamEntityStartDate;

    public Date getActiveIamEntityStartDate() {
        return ActiveIamEntityStartDate;
    }

    /**
     * Record of one support action; under the capitalising policy its lowercase field names become
     * capitalised keys, so episodeId reads "EpisodeId". Times such as addedOn and dateOfAction
     * stay raw strings and are not parsed.
     */
    public static class SupportActionResponse {
        public Long id;
        public Long episodeId;
        public String addedOn;
        public Long addedBy;
        public String category;
        public String subCategory;
        public String actionTaken;
        public String comments;
        public String dateOfAction;


        public SupportActionResponse(Long id, Long episodeId, String addedOn,
                                     Long addedBy, String category, String subCategory,
                                     String actionTaken, String comments,
                                     String dateOfAction) {
            this.id = id;
            this.episodeId = episodeId;
            this.addedOn = addedOn;
            this.addedBy = addedBy;
            this.category = category;
            this.subCategory = subCategory;
            this.actionTaken = actionTaken;
            this.comments = comments;
            this.dateOfAction = dateOfAction;
        }

        /**
         * The no-argument form lets Gson create an instance before filling its fields.
         */
        public SupportActionResponse() {
        }

        /**
         * Sets only the action and comment text; every id and date field stays null.
         */
        public SupportActionResponse(String actionTaken, String comments) {

            this.actionTaken = actionTaken;
            this.comments = comments;
        }
    }

    /**
     * One entry of an add request; its fields already start upper case, so each key matches its
     * field name, for example "SupportActionId".
     */
    public static class SupportActionInput {
        private String SupportAction;
        private String SubAction;

        private String DateOfAction;
        private String Comments;
        /**
         * Boxed so it can be null; because the configured Gson does not serialise nulls, a null id
         * is left out of the JSON rather than sent as null.
         */
        private Long SupportActionId;

        public SupportActionInput(String supportAction,String subAction,String dateOfAction,String comments,Long supportActionId) {
            SupportAction = supportAction;
            SubAction=subAction;
            DateOfAction = dateOfAction;
            Comments = comments;
            SupportActionId = supportActionId;

        }


        public String getComments() {
            return Comments;
        }

        public String getDateOfAction() {
            return DateOfAction;
        }

        public String getSubAction() {
            return SubAction;
        }

        public String getSupportAction() {
            return SupportAction;
        }

        public Long getSupportActionId() {
            return SupportActionId;
        }

        public void setComments(String comments) {
            Comments = comments;
        }

        public void setDateOfAction(String dateOfAction) { DateOfAction = dateOfAction; }

        public void setSubAction(String subAction) { SubAction = subAction; }

        public void setSupportAction(String supportAction) { SupportAction = supportAction; }

        public void setSupportActionId(Long supportActionId) {
            SupportActionId = supportActionId;
        }

        public SupportActionInput()
        {}
    }
//add support action request
    public static class AddSupportActionRequest {
        /**
         * Sent under the key "SupportActionList"; Gson writes each element with
         * SupportActionInput's keys, and a null list is omitted.
         */
        List<SupportActionInput> SupportActionList;

        public AddSupportActionRequest(List<SupportActionInput>supportActionList) {
            SupportActionList = supportActionList;
        }

        public  AddSupportActionRequest()
        {}

        public List<SupportActionInput> getSupportActionList() {
            return SupportActionList;
        }

        public void setSupportActionList(List<SupportActionInput> supportActionList) {
            SupportActionList = supportActionList;
        }
    }
}
