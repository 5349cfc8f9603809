/*
 * Gson fills this from JSON keys tableItems, noPendingDoses and barGraphData: table rows, a
 * pending count and graph data.
 */
package org.belneren.mobile99dots.models

import com.google.gson.annotations.SerializedName

data class PendingDoseData(
    @SerializedName("tableItems") val tableItems: ArrayList<PatientData>,
    @SerializedName("noPendingDoses") val noPendingDoses: Int,
    @SerializedName("barGraphData") val barGraphData: GraphData
)
