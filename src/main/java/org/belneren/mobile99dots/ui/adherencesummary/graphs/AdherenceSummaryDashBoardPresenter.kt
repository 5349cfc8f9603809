/*
 * Fetches the dashboard redirect URL for the given filters and passes it to the view.
 * loadDashboard subscribes on the io scheduler and delivers results on the main thread. The
 * subscription is added to compositeDisposable. A successful response ends in showRedirectUrl, and
 * a failure flag or a stream error ends in showError.
 */
package org.belneren.mobile99dots.ui.adherencesummary.graphs

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

import javax.inject.Inject

import org.belneren.mobile99dots.api.DataManager
import org.belneren.mobile99dots.models.AdherenceSummaryDashboardDetails
import org.belneren.mobile99dots.ui.adherencesummary.FilterValuesForChart
import org.belneren.mobile99dots.ui.base.fragment.FragmentPresenter
import org.belneren.mobile99dots.utils.Util

class AdherenceSummaryDashBoardPresenter @Inject constructor(private val dataManager: DataManager) : FragmentPresenter<AdherenceSummaryDashBoardView>() {



    /**
     * On success, data.url must be non-null because of the !! check. A null data, or a failure
     * with a null error, leaves the view without a call.
     */
    private fun handleDashboardDetails(dashboardDetails: AdherenceSummaryDashboardDetails) {


        if(dashboardDetails.success){

            val data = dashboardDetails.data

           data?.let{

               view?.showRedirectUrl(it.url!!)

           }

        }else{
            dashboardDetails.error?.let {
                view?.showError(it)
            }
        }

    }

    /**
     * Errors are reported, and the view shows the error's message.
     */
    private fun handleError(error: Throwable) {
        Util.reportError(error)
        view?.showError(error.message ?: error.toString())
    }




    /**
     * The three filter values are passed in this order: adherence, disease, patient.
     */
    fun loadDashboard(filterValues: FilterValuesForChart){

        compositeDisposable.add(
            dataManager.getDashboardRedirects(filterValues.adherenceFilterValue,
                filterValues.diseaseFilterValue,filterValues.patientFilterValue)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { dashboardDetails -> handleDashboardDetails(dashboardDetails) },
                { error -> handleError(error) }
            )
        )

    }

}
