/*
 * The screen that AdherenceSummaryAvgGraphPresenter feeds with chart entries or an error message.
 */
package org.belneren.mobile99dots.ui.adherencesummary.graphs

import org.belneren.mobile99dots.ui.adherencesummary.GraphData
import org.belneren.mobile99dots.ui.base.BaseView

interface AdherenceSummaryAvgGraphView : BaseView {

    fun showGraphData(graphData: MutableList<GraphData>)

    fun showError(error: String)
}
