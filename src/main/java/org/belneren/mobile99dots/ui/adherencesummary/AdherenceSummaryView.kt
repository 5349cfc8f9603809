/*
 * Callbacks the presenter uses to push loaded filters, chart details, patient counts, chart names
 * and error text to the screen.
 */
package org.belneren.mobile99dots.ui.adherencesummary

import org.belneren.mobile99dots.ui.base.BaseView

interface AdherenceSummaryView : BaseView {

    fun showErrorMessage(error : String)

    fun showPatientData(userName: String, activePatients: String, activeDatPatients: String,filterValues: FilterValuesForChart)

    fun showFilterData(filterData: FilterData)

    fun showChartDetails(chartDetails: List<ChartDetails>)

    fun showChartName(chartName : String)
}
