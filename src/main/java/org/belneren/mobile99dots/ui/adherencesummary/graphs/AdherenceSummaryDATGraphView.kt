/*
 * Defines what the graph presenter calls on its view: either the graph points or an error text.
 */
package org.belneren.mobile99dots.ui.adherencesummary.graphs

import org.belneren.mobile99dots.ui.adherencesummary.GraphData
import org.belneren.mobile99dots.ui.base.BaseView

interface AdherenceSummaryDATGraphView : BaseView {

    fun showGraphData(graphData : MutableList<GraphData>)

    fun showError(error: String)

}
