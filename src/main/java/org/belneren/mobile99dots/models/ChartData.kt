/*
 * Groups the configurations of five named charts, each a ChartConfigData, read from one JSON
 * object by Gson.
 */
package org.belneren.mobile99dots.models

import com.google.gson.annotations.SerializedName

/**
 * All five properties are declared non-null, one ChartConfigData per graph key.
 */
data class ChartData(
        @SerializedName("adherenceMethodGraph") val adherenceMethodGraph: ChartConfigData,
        @SerializedName("averageAdherenceGraph") val averageAdherenceGraph: ChartConfigData,
        @SerializedName("todaysAdherenceGraph") val todaysAdherenceGraph: ChartConfigData,
        @SerializedName("pendingDosesGraph") val pendingDosesGraph: ChartConfigData,
        @SerializedName("dashboardLinkGraph") val dashboardLinkGraph: ChartConfigData
)
