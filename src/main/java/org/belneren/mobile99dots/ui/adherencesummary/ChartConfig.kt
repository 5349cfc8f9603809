package org.belneren.mobile99dots.ui.adherencesummary

/**
 * Texts of a donut chart: the legend table's title and subtitle, and the heading under the chart.
 */
data class ChartConfig(
    val title: String,
    val subtitle: String,
    val midHeading: String
)
