/*
 * Loads the filter options, the chart list and the active patient counts from DataManager and
 * hands each result to the attached view. Each data request runs on the io scheduler and delivers
 * on the Android main thread. A response with success false passes its error text to
 * showErrorMessage, and a stream error goes to Util.reportError. Every subscription is stored in
 * disposables. The view is read as nullable, so results that arrive with no view attached are
 * dropped.
 */
package org.belneren.mobile99dots.ui.adherencesummary

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject
import org.belneren.mobile99dots.api.DataManager
import org.belneren.mobile99dots.rxbus.RxBus
import org.belneren.mobile99dots.rxevents.RxEvent
import org.belneren.mobile99dots.ui.base.ActivityPresenter
import org.belneren.mobile99dots.utils.Util

class AdherenceSummaryPresenter @Inject constructor (
    private val dataManager: DataManager
    ) : ActivityPresenter<AdherenceSummaryView>() {

    fun loadFilterDetails() {
        disposables.add(
            dataManager.getFilterData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if(it.success)
                    {
                        // A successful response with null data shows nothing and raises no error.
                        val data : org.belneren.mobile99dots.models.FilterData? = it.data
                        val patientFilters = ArrayList<String>()
                        val diseaseFilters = ArrayList<String>()
                        val adherenceFilters = ArrayList<String>()
                        if(data != null) {
                            // Only each filter's value string is kept, in the order received.
                            for(patientFilter in data.patientFilters) {
                                patientFilters.add(patientFilter.value)
                            }
                            for(diseaseFilter in data.diseaseFilters) {
                                diseaseFilters.add(diseaseFilter.value)
                            }
                            for(adherenceFilter in data.adherenceFilters) {
                                adherenceFilters.add(adherenceFilter.value)
                            }
                            // Fully qualified so that this package's FilterData is used rather
                            // than the models class of the same name above.
                            val filterData = org.belneren.mobile99dots.ui.adherencesummary.FilterData(patientFilters,diseaseFilters,adherenceFilters)
                            view?.showFilterData(filterData)
                        }
                    }
                    else{
                        // A failed response with no error text is dropped silently.
                        it.error?.let {
                            error -> view?.showErrorMessage(error)
                        }
                    }
                },{
                    error -> Util.reportError(error)
                })
        )
    }

    fun loadChartDetails() {
        disposables.add (
            dataManager.getChartData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                        if(it.success)
                        {
                            val data = it.data
                            val chartDetails = ArrayList<ChartDetails>()
                                if(data != null) {
                                // Six entries are built; each takes its position, supported types
                                // and help text from a graph in the response, and ChartEnums
                                // supplies the heading.
                                chartDetails.add (ChartDetails(data.pendingDosesGraph.position, ChartEnums.PD_GRAPH.chartHeading, data.pendingDosesGraph.name, data.pendingDosesGraph.supportedAdherenceTypes, data.pendingDosesGraph.helpText))
                                chartDetails.add (ChartDetails(data.adherenceMethodGraph.position, ChartEnums.DAT_GRAPH.chartHeading, data.adherenceMethodGraph.name, data.adherenceMethodGraph.supportedAdherenceTypes, data.adherenceMethodGraph.helpText))
                                chartDetails.add (ChartDetails(data.todaysAdherenceGraph.position, ChartEnums.TD_GRAPH.chartHeading, data.todaysAdherenceGraph.name, data.todaysAdherenceGraph.supportedAdherenceTypes, data.todaysAdherenceGraph.helpText))
                                // The extra "All Patients" option goes into a new list, so the
                                // response's own list stays as it was.
                                chartDetails.add (ChartDetails(data.averageAdherenceGraph.position, ChartEnums.AVG_GRAPH.chartHeading, data.averageAdherenceGraph.name, (data.averageAdherenceGraph.supportedAdherenceTypes + "All Patients").toMutableList(), data.averageAdherenceGraph.helpText))
                                // Reuses the average adherence graph's position, types and help
                                // text, with its name from ChartEnums; the two entries share one
                                // position, so after the stable sort they stay in the order added
                                // here.
                                chartDetails.add (ChartDetails(data.averageAdherenceGraph.position, ChartEnums.DA_GRAPH.chartHeading, ChartEnums.DA_GRAPH.chartName, data.averageAdherenceGraph.supportedAdherenceTypes, data.averageAdherenceGraph.helpText))
                                chartDetails.add (ChartDetails(data.dashboardLinkGraph.position, ChartEnums.DASHBOARD.chartHeading, data.dashboardLinkGraph.name, data.dashboardLinkGraph.supportedAdherenceTypes, data.dashboardLinkGraph.helpText))
                                view?.showChartDetails(chartDetails)
                            }
                        }
                        else{
                            it.error?.let {
                                error -> view?.showErrorMessage(error)
                            }
                        }
                },{
                    error -> Util.reportError(error)
                })
        )
    }

    fun applyFilters(filterValues: FilterValuesForChart) {
        disposables.add(
            dataManager.getActivePatientsData(filterValues.adherenceFilterValue,filterValues.diseaseFilterValue,filterValues.patientFilterValue)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if(it.success)
                    {
                        val data = it.data
                        if(data != null) {
                            // Requires all three fields to be non-null, since a null throws inside
                            // onNext and is routed to the error handler below. The filter values
                            // are passed back together with the counts.
                            view?.showPatientData(data.userName!!, data.activePatients!!, data.activeDATPatients!!, filterValues)
                        }
                    }
                    else{
                        it.error?.let {
                            error -> view?.showErrorMessage(error)
                        }
                    }
                },{
                    error -> Util.reportError(error)
                })
        )
    }

    /**
     * Forwards the chart name from each FragmentViewSetUp event on RxBus to the view; no
     * schedulers are set, so showChartName runs on whichever thread posts the event.
     */
    fun listenToFragmentEvents(){
        disposables.add(
            RxBus.listen(RxEvent.FragmentViewSetUp::class.java)
                .map {
                    it.chartName
                }
                .subscribe({
                    view?.showChartName(it)
                },{
                    error -> Util.reportError(error)
                })
        )
    }

}
