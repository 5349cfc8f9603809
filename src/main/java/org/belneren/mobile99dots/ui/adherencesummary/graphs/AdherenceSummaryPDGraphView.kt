/*
 * The presenter calls the fragment through this, passing either bars, a no-pending count and table
 * rows, or an error message.
 */
package org.belneren.mobile99dots.ui.adherencesummary.graphs

import org.belneren.mobile99dots.models.PatientData
import org.belneren.mobile99dots.ui.adherencesummary.GraphData
import org.belneren.mobile99dots.ui.base.BaseView

interface AdherenceSummaryPDGraphView : BaseView {
    fun showGraphData(
        graphDataList: MutableList<GraphData>,
        noPendingDoses: Int,
        tableItems: ArrayList<PatientData>
    )

    fun showError(errorMessage: String)
}
