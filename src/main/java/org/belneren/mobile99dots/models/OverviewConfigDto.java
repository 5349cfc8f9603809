/*
 * Models a response envelope of success, data and error, whose JSON keys Gson maps onto the public
 * fields through @SerializedName. The data part pairs a map of flags keyed by name with a map from
 * a name to a list of strings. Because the fields are public and also have getters and setters,
 * both paths read and write the same value.
 */
package org.belneren.mobile99dots.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class OverviewConfigDto {

    @SerializedName("success")
    public Boolean success;
    @SerializedName("data")
    public OverviewConfigResponse data;
    @SerializedName("error")
    public String error;

    public OverviewConfigDto() {
    }

    public OverviewConfigResponse getData() {
        return data;
    }

    public String getError() {
        return error;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setData(OverviewConfigResponse data) {
        this.data = data;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public OverviewConfigDto(Boolean success, OverviewConfigResponse data, String error) {
        this.success = success;
        this.data = data;
        this.error = error;
    }

    public static class OverviewConfigResponse{
        @SerializedName("overviewConfig")
        public Map<String, Boolean> overviewConfig;

        @SerializedName("overviewConfigTypes")
        public Map<String,List<String>> overviewConfigTypes;

        public OverviewConfigResponse() {
        }

        public Map<String, Boolean> getOverviewConfig() {
            return overviewConfig;
        }

        public Map<String, List<String>> getOverviewConfigTypes() {
            return overviewConfigTypes;
        }

        public void setOverviewConfig(Map<String, Boolean> overviewConfig) {
            this.overviewConfig = overviewConfig;
        }

        public void setOverviewConfigTypes(Map<String, List<String>> overviewConfigTypes) {
            this.overviewConfigTypes = overviewConfigTypes;
        }

        public OverviewConfigResponse(Map<String, Boolean> overviewConfig, Map<String, List<String>> overviewConfigTypes) {
            this.overviewConfig = overviewConfig;
            this.overviewConfigTypes = overviewConfigTypes;
        }
    }
}
