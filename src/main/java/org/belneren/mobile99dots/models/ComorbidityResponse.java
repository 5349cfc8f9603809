/*
 * Reads a response whose only mapped key is "error", through Gson's SerializedName.
 */
package org.belneren.mobile99dots.models;

import com.google.gson.annotations.SerializedName;

public class ComorbidityResponse {

    @SerializedName("error")
    String error;

    public String getError() {
        return error;
    }
}
