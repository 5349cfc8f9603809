/*
 * Adds the active patient total to a copy of the chart's arguments. It then makes the fragment
 * chosen by the chart's configured name.
 */
package org.belneren.mobile99dots.ui.adherencesummary.graphs

import android.os.Bundle
import org.belneren.mobile99dots.ui.adherencesummary.ChartEnums

/**
 * Makes the fragment that draws a chart, by chart name. A name no fragment draws gives null.
 */
object AdherenceSummaryChartFactory {

    fun createChartFragment(chartName: String, graphData: Bundle, totalActivePatients: String): AbstractGraphFragment<*, *>? {
        // A copy, so adding totalActivePatients leaves the caller's bundle unchanged.
        val bundle = Bundle(graphData)
        bundle.putString("totalActivePatients", totalActivePatients)
        return when (chartName) {
            ChartEnums.PD_GRAPH.chartName -> AdherenceSummaryPDGraphFragment.newInstance(bundle)
            // Two chart names share one fragment class. The fragments differ only in the arguments
            // in the bundle.
            ChartEnums.DAT_GRAPH.chartName, ChartEnums.TD_GRAPH.chartName -> AdherenceSummaryDATGraphFragment.newInstance(bundle)
            ChartEnums.AVG_GRAPH.chartName, ChartEnums.DA_GRAPH.chartName -> AdherenceSummaryAvgGraphFragment.newInstance(bundle)
            ChartEnums.DASHBOARD.chartName -> AdherenceSummaryDashBoardFragment.newInstance(bundle)
            else -> null
        }
    }
}
