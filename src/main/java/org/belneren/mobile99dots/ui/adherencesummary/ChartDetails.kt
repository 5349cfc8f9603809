package org.belneren.mobile99dots.ui.adherencesummary

import android.os.Bundle
import org.belneren.mobile99dots.ui.adherencesummary.graphs.AbstractGraphFragment

/**
 * One chart card of the summary: where it sits, its heading, which adherence filters show it, and
 * the fragment that draws it once AdherenceSummaryChartFactory has made one.
 */
class ChartDetails(
    val position: Int,
    var heading: String,
    val chartName: String,
    supportedAdherenceTypes: List<String>,
    val helpText: String
) {
    /**
     * The adherence filter values under which the chart is shown.
     */
    val filters: List<String> = supportedAdherenceTypes

    /**
     * The card title is the heading, which changes with the adherence filter.
     */
    val title: String
        get() = heading

    /**
     * The arguments the chart fragment is created with.
     */
    val graphData: Bundle
        get() = Bundle().apply {
            putString("graphName", chartName)
            putString("helpText", helpText)
        }

    var fragment: AbstractGraphFragment<*, *>? = null
}
