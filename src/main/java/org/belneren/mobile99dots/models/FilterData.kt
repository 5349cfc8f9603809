/*
 * Holds three lists of filter options for patients, diseases and adherence, each entry a
 * FilterConfigData value and text pair.
 */
package org.belneren.mobile99dots.models

import com.google.gson.annotations.SerializedName

data class FilterData(
        @SerializedName("patientFilters") val patientFilters: List<FilterConfigData>,
        @SerializedName("diseaseFilters") val diseaseFilters: List<FilterConfigData>,
        @SerializedName("adherenceFilters") val adherenceFilters: List<FilterConfigData>
)
