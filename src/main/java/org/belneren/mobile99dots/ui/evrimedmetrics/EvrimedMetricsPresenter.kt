package org.belneren.mobile99dots.ui.evrimedmetrics

import javax.inject.Inject
import org.belneren.mobile99dots.api.DataManager
import org.belneren.mobile99dots.ui.base.ActivityPresenter
import org.belneren.mobile99dots.utils.Util

/**
 * Loads the evriMed (MERM box) figures of the user's hierarchy for a date range.
 */
class EvrimedMetricsPresenter @Inject constructor(
    private val dataManager: DataManager
) : ActivityPresenter<EvrimedMetricsView>() {

    fun loadMetrics(startDate: String, endDate: String) {
        view?.showLoading(true)
        compositeDisposable.add(
            dataManager.getMermDetails(startDate, endDate)
                .subscribe({ response ->
                    view?.showLoading(false)
                    if (response.success) {
                        view?.showMetrics(response.data ?: emptyList())
                    } else {
                        view?.showError(response.error?.message)
                    }
                }, { error ->
                    Util.reportError(error)
                    view?.showLoading(false)
                    view?.showError(null)
                })
        )
    }
}
