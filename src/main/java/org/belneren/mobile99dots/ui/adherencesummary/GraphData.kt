package org.belneren.mobile99dots.ui.adherencesummary

/**
 * One slice or bar of a chart: its colour ("#rrggbb"), its label and its value. The value is a
 * number of patients, or a percentage in the average charts.
 */
data class GraphData(
    val color: String,
    val label: String,
    val value: Int
) {
    val patientCount: Int
        get() = value

    fun getLegendName(): String = label
}
