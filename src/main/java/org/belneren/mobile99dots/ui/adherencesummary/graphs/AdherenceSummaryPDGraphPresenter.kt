/*
 * Loads pending-dose data for a set of chart filters and hands it to the view. The request runs on
 * the io scheduler and results arrive on the main thread. Success becomes GraphData bars plus the
 * table, and a failure flag or thrown error becomes a message for showError. Each subscription
 * goes into disposables.
 */
package org.belneren.mobile99dots.ui.adherencesummary.graphs

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject
import org.belneren.mobile99dots.api.DataManager
import org.belneren.mobile99dots.models.AdherenceSummaryPendingDosesDetails
import org.belneren.mobile99dots.ui.adherencesummary.FilterValuesForChart
import org.belneren.mobile99dots.ui.adherencesummary.GraphData
import org.belneren.mobile99dots.ui.base.fragment.FragmentPresenter
import org.belneren.mobile99dots.utils.Util

class AdherenceSummaryPDGraphPresenter @Inject constructor(
    private val dataManager: DataManager
) : FragmentPresenter<AdherenceSummaryPDGraphView>() {

    private fun handleDetails(details: AdherenceSummaryPendingDosesDetails) {
        // When success is false and error is null, nothing reaches the view, so it keeps its
        // current state.
        if (details.success) {
            details.data?.let {
                val graphDataList = mutableListOf<GraphData>()

                // Labels set the bar count, so colors and series need at least as many entries;
                // series values are truncated by toInt.
                for (i in it.barGraphData.labels.indices) {
                    graphDataList.add(
                        GraphData(
                            it.barGraphData.colors[i],
                            it.barGraphData.labels[i],
                            it.barGraphData.series[i].toInt()
                        )
                    )
                }
                // view is null once detached, so a late result is dropped.
                view?.showGraphData(graphDataList, it.noPendingDoses, it.tableItems)
            }
        } else {
            details.error?.let {
                view?.showError(it)
            }
        }
    }

    /**
     * Request failures are reported, and the view shows the error's message.
     */
    private fun handleError(e: Throwable) {
        Util.reportError(e)
        view?.showError(e.message ?: e.toString())
    }

    fun loadPendingDoses(filterValues: FilterValuesForChart) {
        disposables.add(
            dataManager.getAdherenceSummaryPendingDoses(
                filterValues.adherenceFilterValue,
                filterValues.diseaseFilterValue,
                filterValues.patientFilterValue
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::handleDetails, ::handleError)
        )
    }
}
