/*
 * loadData asks DataManager for the average adherence chart for the three filter values. It
 * fetches on the io scheduler and handles the result on the main thread. A successful response
 * becomes GraphData entries for the view. A failed response shows its error text, and a thrown
 * error is reported and then shown. The request's disposable joins the composite made by attach(),
 * so loadData must come after attach().
 */
package org.belneren.mobile99dots.ui.adherencesummary.graphs

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject
import org.belneren.mobile99dots.api.DataManager
import org.belneren.mobile99dots.models.AdherenceSummaryGraphDetails
import org.belneren.mobile99dots.ui.adherencesummary.FilterValuesForChart
import org.belneren.mobile99dots.ui.adherencesummary.GraphData
import org.belneren.mobile99dots.ui.base.fragment.FragmentPresenter
import org.belneren.mobile99dots.utils.Util

/**
 * Fetches the average adherence chart and passes the view one GraphData per label.
 */
class AdherenceSummaryAvgGraphPresenter @Inject constructor(
    private val dataManager: DataManager
) : FragmentPresenter<AdherenceSummaryAvgGraphView>() {

    /**
     * A success with null data shows nothing, and a failure with a null error shows nothing.
     */
    private fun handleGraphDetails(graphDetails: AdherenceSummaryGraphDetails) {
        if (graphDetails.success) {
            graphDetails.data?.let {
                val graphData = mutableListOf<GraphData>()
                // labels sets the count, so colors and series need at least as many entries. For
                // example, labels [A, B], colors [#ff0000, #00ff00] and series [10, 20] give
                // (#ff0000, A, 10) and (#00ff00, B, 20).
                for (i in it.labels.indices) {
                    graphData.add(GraphData(it.colors[i], it.labels[i], it.series[i]))
                }
                // The view is null after detach(), and the result is then dropped.
                view?.showGraphData(graphData)
            }
        } else {
            graphDetails.error?.let {
                view?.showError(it)
            }
        }
    }

    fun loadData(filterValues: FilterValuesForChart) {
        compositeDisposable.add(
            dataManager.getAverageAdherenceGraphs(filterValues.adherenceFilterValue,
                filterValues.diseaseFilterValue, filterValues.patientFilterValue)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { graphDetails -> handleGraphDetails(graphDetails) },
                    { error ->
                        Util.reportError(error)
                        // An error with no message shows its toString() instead.
                        view?.showError(error.message ?: error.toString())
                    }
                )
        )
    }
}
