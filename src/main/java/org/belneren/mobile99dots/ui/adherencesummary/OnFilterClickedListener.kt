/*
 * Receives the filter values chosen for the charts.
 */
package org.belneren.mobile99dots.ui.adherencesummary

interface OnFilterClickedListener {
    fun onFilterClicked(filterValues : FilterValuesForChart)
}
