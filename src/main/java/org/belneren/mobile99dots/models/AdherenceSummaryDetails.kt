/*
 * Gson maps each answer onto these data classes by the annotated keys rather than the property
 * names, so renaming a property does not change the JSON it reads. Every data and error value is
 * nullable, so an answer missing either still parses. The Boolean success becomes a primitive, so
 * a missing key leaves it false.
 */
package org.belneren.mobile99dots.models

import com.google.gson.annotations.SerializedName

/*
 * The answers of the adherence summary dashboard: success, the data of one graph or panel, and an
 * error text. The keys are pinned by annotation, like the data classes they carry.
 */

data class AdherenceSummaryGraphDetails(
    @SerializedName("success") val success: Boolean,
    @SerializedName("data") val data: GraphData?,
    @SerializedName("error") val error: String?
)

data class AdherenceSummaryPendingDosesDetails(
    @SerializedName("success") val success: Boolean,
    @SerializedName("data") val data: PendingDoseData?,
    @SerializedName("error") val error: String?
)

data class AdherenceSummaryDashboardDetails(
    @SerializedName("success") val success: Boolean,
    @SerializedName("data") val data: DashboardData?,
    @SerializedName("error") val error: String?
) {
    /**
     * Nested, so from outside it is named AdherenceSummaryDashboardDetails.DashboardData; it
     * carries only a url, which may be null.
     */
    data class DashboardData(@SerializedName("url") val url: String?)
}

data class AdherenceSummaryFilterDetails(
    @SerializedName("success") val success: Boolean,
    @SerializedName("data") val data: FilterData?,
    @SerializedName("error") val error: String?
)

data class AdherenceSummaryChartDetails(
    @SerializedName("success") val success: Boolean,
    @SerializedName("data") val data: ChartData?,
    @SerializedName("error") val error: String?
)

data class AdherenceSummaryPatientsDetails(
    @SerializedName("success") val success: Boolean,
    @SerializedName("data") val data: PatientsData?,
    @SerializedName("error") val error: String?
) {
    /**
     * The two patient counts are kept as text, so any arithmetic on them needs parsing first; each
     * is null when its key is absent.
     */
    data class PatientsData(
        @SerializedName("userName") val userName: String?,
        @SerializedName("activePatients") val activePatients: String?,
        @SerializedName("activeDATPatients") val activeDATPatients: String?
    )
}
