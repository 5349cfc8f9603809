/*
 * Task list response whose success flag and optional data both default to null.
 */
package org.belneren.mobile99dots.models

import com.google.gson.annotations.SerializedName

data class TaskListDataResponse(
    @SerializedName("data") val `data`: Data? = null,
    @SerializedName("success") val success: Boolean? = null
) {
    /**
     * Gson reads capitalized JSON keys here, and columns and patients each arrive as lists of maps
     * from strings to strings.
     */
    data class Data(
        @SerializedName("TotalPatients") val totalPatients: Int?,
        @SerializedName("Columns") val columns: List<Map<String, String>>?,
        @SerializedName("Patients") val patients: List<Map<String, String>>?
    )
}
