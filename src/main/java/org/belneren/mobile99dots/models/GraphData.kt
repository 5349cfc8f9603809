/*
 * Holds three lists filled from the JSON keys series, labels and colors through Gson's name
 * mapping.
 */
package org.belneren.mobile99dots.models

import com.google.gson.annotations.SerializedName

data class GraphData(
    @SerializedName("series") val series: List<Int>,
    @SerializedName("labels") val labels: List<String>,
    @SerializedName("colors") val colors: List<String>
)
