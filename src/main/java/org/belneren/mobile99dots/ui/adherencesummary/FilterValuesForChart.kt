/*
 * Carries one chosen patient, disease and adherence filter value.
 */
package org.belneren.mobile99dots.ui.adherencesummary

import java.io.Serializable

class FilterValuesForChart(
    val patientFilterValue: String,
    val diseaseFilterValue: String,
    val adherenceFilterValue: String
) : Serializable
