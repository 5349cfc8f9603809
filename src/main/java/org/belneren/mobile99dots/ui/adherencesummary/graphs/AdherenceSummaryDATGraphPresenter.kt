/*
 * Fetches the data for one of two adherence charts and passes it to the view as a list of points.
 * loadGraph picks the source by chart name and subscribes to it on the io scheduler. Results are
 * delivered on the main thread, and the subscription is added to compositeDisposable. A successful
 * response goes to handleGraphDetails, which joins colors, labels and series by index. A failed
 * response or a stream error ends in the view's showError.
 */
package org.belneren.mobile99dots.ui.adherencesummary.graphs

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

import javax.inject.Inject

import org.belneren.mobile99dots.api.DataManager
import org.belneren.mobile99dots.models.AdherenceSummaryGraphDetails
import org.belneren.mobile99dots.ui.adherencesummary.ChartEnums
import org.belneren.mobile99dots.ui.adherencesummary.FilterValuesForChart
import org.belneren.mobile99dots.ui.adherencesummary.GraphData
import org.belneren.mobile99dots.ui.base.fragment.FragmentPresenter
import org.belneren.mobile99dots.utils.Util

class AdherenceSummaryDATGraphPresenter @Inject constructor(dataManager: DataManager) : FragmentPresenter<AdherenceSummaryDATGraphView>() {


    private val dataManager:DataManager = dataManager

    /**
     * Walks the labels by index, so colors and series need at least as many entries as labels, and
     * each series entry must be an Int or the cast throws. For example, labels [a, b], colors [c1,
     * c2] and series [3, 5] give GraphData(c1, a, 3) and GraphData(c2, b, 5).
     */
    private fun handleGraphDetails(graphDetails: AdherenceSummaryGraphDetails) {


        // If success is true but data is null, or success is false but error is null, the view is
        // not called at all.
        if(graphDetails.success){

                graphDetails.data?.let {
                    var graphData = mutableListOf<GraphData>()

                    for (i in it.labels.indices){

                        graphData.add(GraphData(it.colors.get(i).toString(),it.labels.get(i).toString(), it.series.get(i) as Int))

                    }
                    view?.showGraphData(graphData)

                }





        }else{
            graphDetails.error?.let {
                view?.showError(it)
            }
        }

    }

    /**
     * Stream errors are reported, and the view shows the error's message.
     */
    private fun handleError(error: Throwable) {
        Util.reportError(error)
        view?.showError(error.message ?: error.toString())
    }


    fun loadGraph(chartName:String, filterValues: FilterValuesForChart){

        // Stays uninitialized for an unknown chart name, which fails on subscription below
        lateinit var dataManagerObject : Observable<AdherenceSummaryGraphDetails>

        // Both checks run one after the other, so if both chart names were equal, the TD source
        // would replace the DAT source.
        if(chartName.equals(ChartEnums.DAT_GRAPH.getChartName())){

          dataManagerObject =  dataManager.getAdherenceMethodGraphs(filterValues.adherenceFilterValue,
                filterValues.diseaseFilterValue,filterValues.patientFilterValue)

        }

        if(chartName.equals(ChartEnums.TD_GRAPH.getChartName())){

            dataManagerObject =  dataManager.getTodaysAdherenceGraph(filterValues.adherenceFilterValue,
                filterValues.diseaseFilterValue,filterValues.patientFilterValue)

        }




        // The work runs on the io scheduler and the callbacks run on the main thread, so the view
        // methods are only called on the main thread.
        compositeDisposable.add(
            dataManagerObject
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { graphDetails -> handleGraphDetails(graphDetails) },
                    { error -> handleError(error) }
                )
        )

    }

}
