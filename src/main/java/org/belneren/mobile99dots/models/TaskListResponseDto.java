/*
 * Holds a Gson-deserialized task list response whose "TasklistDetails" array becomes a list of
 * TaskListData entries, each carrying display text, icons, filters, an extra string and a
 * free-form input map. Fields are public and also have getters and setters, so callers can use
 * either. @SerializedName ties each field to its exact JSON key, including the capitalized keys
 * "TasklistDetails" and "ExtraData".
 */
package org.belneren.mobile99dots.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class TaskListResponseDto {

    public List<TaskListData> getTaskListDetails() {
        return taskListDetails;
    }

    public void setTaskListDetails(List<TaskListData> taskListDetails) {
        this.taskListDetails = taskListDetails;
    }

    /**
     * The JSON key must be spelled "TasklistDetails" with a lowercase l; if the response lacks it,
     * the list stays null rather than empty.
     */
    @SerializedName("TasklistDetails")
    public List<TaskListData>  taskListDetails;
    public static class TaskListData{

        public String getAppIcon() {
            return appIcon;
        }

        public String getDesc() {
            return desc;
        }

        public String getExtraData() {
            return extraData;
        }

        public List<FilterDetails> getFilters() {
            return filters;
        }

        public String getIcon() {
            return icon;
        }

        public int getId() {
            return id;
        }

        public Map<String, Object> getInputData() {
            return inputData;
        }

        public String getTitle() {
            return title;
        }

        public void setAppIcon(String appIcon) {
            this.appIcon = appIcon;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setExtraData(String extraData) {
            this.extraData = extraData;
        }

        public void setFilters(List<FilterDetails> filters) {
            this.filters = filters;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setInputData(Map<String, Object> inputData) {
            this.inputData = inputData;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @SerializedName("appIcon")
        public  String appIcon;
        @SerializedName("desc")
        public String desc;
        /**
         * Bound to the capitalized key "ExtraData", so a lowercase "extraData" key in the JSON
         * would not fill this field.
         */
        @SerializedName("ExtraData")
        public String extraData;
        @SerializedName("filters")
        public  List<FilterDetails> filters;
        @SerializedName("icon")
        public String icon;
        /**
         * A primitive int, so an entry whose JSON has no id ends up with 0 rather than null.
         */
        @SerializedName("id")
        public int id;
        /**
         * Gson fills an Object-typed map value with its own default types, so JSON numbers arrive
         * as Double and nested objects as maps.
         */
        @SerializedName("inputData")
        public Map<String,Object> inputData;
        @SerializedName("title")
        public String title;
    }
}
