/*
 * Describes one chart's name, type, URL, supported adherence types, help text and position.
 */
package org.belneren.mobile99dots.models

import com.google.gson.annotations.SerializedName

/**
 * Gson fills each property from the JSON key of the same name.
 */
data class ChartConfigData(
        @SerializedName("name")
        val name: String,
        @SerializedName("chartType")
        val chartType: String,
        @SerializedName("url")
        val url: String,
        @SerializedName("supportedAdherenceTypes")
        val supportedAdherenceTypes: List<String>,
        @SerializedName("helpText")
        val helpText: String,
        @SerializedName("position")
        val position: Int
)
