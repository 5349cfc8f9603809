/*
 * Holds nine follow-up values, seven strings and two nullable Booleans, reachable as public
 * fields, getters and setters. Instances come from Builder.build, which hands the Builder to the
 * model's constructor to copy every field. They can also come from the package-private no-arg
 * constructor, which FollowUpPatientsListModel$$Parcelable.read calls before filling the fields.
 * getQueryMap turns the set values into a sorted string map, while the parcel wrapper carries all
 * nine fields.
 */
package org.belneren.mobile99dots.models;

import java.util.Map;
import java.util.TreeMap;

import org.belneren.mobile99dots.utils.StringUtil;
import org.parceler.Parcel;

@Parcel
public class FollowUpPatientsListModel {
    public String nextFollowUpDate;

    public String nextFollowUpType;

    public String mode;

    public String followUpStatus;

    public String daysPassedSinceFollowUpDate;

    public String daysPassedSinceNextFollowUpDate;

    /**
     * Nullable: null leaves the key out of getQueryMap and is kept as null through the parcel,
     * apart from false.
     */
    public Boolean followUpStatus_OR_Mode;

    public String daysPassedFromTodayTillNextFollowUpDate;

    /**
     * Nullable: null, true and false each survive a round trip through the parcel wrapper.
     */
    public Boolean isFollowUpCompleted;

    /**
     * Copies each of the nine Builder fields at build time, so setting the Builder afterwards does
     * not change a model already built.
     */
    public FollowUpPatientsListModel(Builder builder){
        this.nextFollowUpDate = builder.nextFollowUpDate;
        this.nextFollowUpType = builder.nextFollowUpType;
        this.mode = builder.mode;
        this.followUpStatus = builder.followUpStatus;
        this.daysPassedSinceFollowUpDate = builder.daysPassedSinceFollowUpDate;
        this.daysPassedSinceNextFollowUpDate = builder.daysPassedSinceNextFollowUpDate;
        this.followUpStatus_OR_Mode = builder.followUpStatus_OR_Mode;
        this.daysPassedFromTodayTillNextFollowUpDate = builder.daysPassedFromTodayTillNextFollowUpDate;
        this.isFollowUpCompleted = builder.isFollowUpCompleted;

    }


    /**
     * Leaves every field null; FollowUpPatientsListModel$$Parcelable.read calls it and then sets
     * each field from the parcel.
     */
    FollowUpPatientsListModel() {
    }

    public String getDaysPassedFromTodayTillNextFollowUpDate() {
        return daysPassedFromTodayTillNextFollowUpDate;
    }

    public String getDaysPassedSinceFollowUpDate() {
        return daysPassedSinceFollowUpDate;
    }

    public String getDaysPassedSinceNextFollowUpDate() {
        return daysPassedSinceNextFollowUpDate;
    }

    public String getFollowUpStatus() {
        return followUpStatus;
    }

    public Boolean getFollowUpStatus_OR_Mode() {
        return followUpStatus_OR_Mode;
    }

    public Boolean getIsFollowUpCompleted() {
        return isFollowUpCompleted;
    }

    public String getMode() {
        return mode;
    }

    public String getNextFollowUpDate() {
        return nextFollowUpDate;
    }

    public String getNextFollowUpType() {
        return nextFollowUpType;
    }

    /**
     * A field goes into the map only when StringUtil.isNullOrEmpty returns false for it, so unset fields add
     * no key. TreeMap keeps the keys in name order, not the order they were put in. For example,
     * "DaysPassedFromTodayTillNextFollowUpDate" comes before "Mode". isFollowUpCompleted is never
     * put in the map.
     */
    public Map<String, String> getQueryMap() {
        Map<String, String> queryMap = new TreeMap<>();

        // Query keys start with a capital letter while the fields do not, so renaming a field
        // keeps its key unless the string here is changed too.
        if (!StringUtil.isNullOrEmpty(mode))
            queryMap.put("Mode", mode);

        if (!StringUtil.isNullOrEmpty(nextFollowUpDate))
            queryMap.put("NextFollowUpDate", nextFollowUpDate);

        if (!StringUtil.isNullOrEmpty(followUpStatus))
            queryMap.put("FollowUpStatus", followUpStatus);

        if (!StringUtil.isNullOrEmpty(nextFollowUpType))
            queryMap.put("NextFollowUpType", nextFollowUpType);

        if (!StringUtil.isNullOrEmpty(daysPassedSinceFollowUpDate))
            queryMap.put("DaysPassedSinceFollowUpDate", daysPassedSinceFollowUpDate);

        if (!StringUtil.isNullOrEmpty(daysPassedSinceNextFollowUpDate))
            queryMap.put("DaysPassedSinceNextFollowUpDate", daysPassedSinceNextFollowUpDate);

        // This Boolean is checked against null instead of with StringUtil.isNullOrEmpty. Its value is sent as
        // "true" or "false".
        if (followUpStatus_OR_Mode != null)
            queryMap.put("FollowUpStatus_OR_Mode", followUpStatus_OR_Mode.toString());

        if (!StringUtil.isNullOrEmpty(daysPassedFromTodayTillNextFollowUpDate))
            queryMap.put("DaysPassedFromTodayTillNextFollowUpDate", daysPassedFromTodayTillNextFollowUpDate);

        // A new TreeMap is made on each call, so changing the returned map does not affect the
        // model.
        return queryMap;
    }

    public void setDaysPassedFromTodayTillNextFollowUpDate(String daysPassedFromTodayTillNextFollowUpDate) {
        this.daysPassedFromTodayTillNextFollowUpDate = daysPassedFromTodayTillNextFollowUpDate;
    }

    public void setDaysPassedSinceFollowUpDate(String daysPassedSinceFollowUpDate) {
        this.daysPassedSinceFollowUpDate = daysPassedSinceFollowUpDate;
    }

    public void setDaysPassedSinceNextFollowUpDate(String daysPassedSinceNextFollowUpDate) {
        this.daysPassedSinceNextFollowUpDate = daysPassedSinceNextFollowUpDate;
    }

    public void setFollowUpStatus(String followUpStatus) {
        this.followUpStatus = followUpStatus;
    }

    public void setFollowUpStatus_OR_Mode(Boolean followUpStatus_OR_Mode) {
        this.followUpStatus_OR_Mode = followUpStatus_OR_Mode;
    }

    /**
     * Named setIsFollowUpCompleted here but setFollowUpCompleted on Builder; both set
     * isFollowUpCompleted.
     */
    public void setIsFollowUpCompleted(Boolean followUpCompleted) {
        isFollowUpCompleted = followUpCompleted;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setNextFollowUpDate(String nextFollowUpDate) {
        this.nextFollowUpDate = nextFollowUpDate;
    }

    public void setNextFollowUpType(String nextFollowUpType) {
        this.nextFollowUpType = nextFollowUpType;
    }

    /**
     * Collects the same nine values through chained setters that each return this. build can be
     * called more than once and gives a new model each time, with any value not set left null.
     */
    public static class Builder{
        private String nextFollowUpDate;

        private String nextFollowUpType;

        private String mode;

        private String followUpStatus;

        private String daysPassedSinceFollowUpDate;

        private String daysPassedSinceNextFollowUpDate;

        private Boolean followUpStatus_OR_Mode;

        private String daysPassedFromTodayTillNextFollowUpDate;

        private Boolean isFollowUpCompleted;

        /**
         * Passes this Builder to the model constructor, which reads its private fields directly.
         */
        public FollowUpPatientsListModel build(){
            return new FollowUpPatientsListModel(this);
        }

        public Builder setDaysPassedFromTodayTillNextFollowUpDate(String daysPassedFromTodayTillNextFollowUpDate) {
            this.daysPassedFromTodayTillNextFollowUpDate = daysPassedFromTodayTillNextFollowUpDate;
            return this;
        }

        public Builder setDaysPassedSinceFollowUpDate(String daysPassedSinceFollowUpDate) {
            this.daysPassedSinceFollowUpDate = daysPassedSinceFollowUpDate;
            return this;
        }

        public Builder setDaysPassedSinceNextFollowUpDate(String daysPassedSinceNextFollowUpDate) {
            this.daysPassedSinceNextFollowUpDate = daysPassedSinceNextFollowUpDate;
            return this;
        }

        public Builder setFollowUpCompleted(Boolean followUpCompleted) {
            isFollowUpCompleted = followUpCompleted;
            return this;
        }

        public Builder setFollowUpStatus(String followUpStatus) {
            this.followUpStatus = followUpStatus;
            return this;
        }

        /**
         * Boolean rather than boolean, so passing null clears an earlier value.
         */
        public Builder setFollowUpStatus_OR_Mode(Boolean followUpStatus_OR_Mode) {
            this.followUpStatus_OR_Mode = followUpStatus_OR_Mode;
            return this;
        }

        public Builder setMode(String mode) {
            this.mode = mode;
            return this;
        }

        public Builder setNextFollowUpDate(String nextFollowUpDate) {
            this.nextFollowUpDate = nextFollowUpDate;
            return this;
        }

        public Builder setNextFollowUpType(String nextFollowUpType) {
            this.nextFollowUpType = nextFollowUpType;
            return this;
        }
    }
}
