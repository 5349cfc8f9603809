/*
 * Fetches the figures for one IMEI through DataManager, sending the device's language code, and
 * drives the view through its states. Loading is shown first and hidden in both outcomes, then
 * either the metrics or an error message is shown. The subscription goes into compositeDisposable.
 * view is read with ?. at each step, so callbacks that arrive once no view is attached do nothing.
 */
package org.belneren.mobile99dots.ui.evrimedmetrics

import java.util.Locale
import javax.inject.Inject
import org.belneren.mobile99dots.api.DataManager
import org.belneren.mobile99dots.ui.base.ActivityPresenter
import org.belneren.mobile99dots.utils.Util

/**
 * Loads the figures of one evriMed (MERM) box of the user's hierarchy, by IMEI, as labelled values.
 */
class EvrimedMetricsPresenter @Inject constructor(
    private val dataManager: DataManager
) : ActivityPresenter<EvrimedMetricsView>() {

    fun loadMetrics(imei: String) {
        view?.showLoading(true)
        compositeDisposable.add(
            dataManager.getMermDetails(imei, Locale.getDefault().language)
                .subscribe({ response ->
                    view?.showLoading(false)
                    if (response.success) {
                        // A successful response with null data is shown as an empty list, which
                        // brings up the activity's no-metrics view.
                        view?.showMetrics(response.data ?: emptyList())
                    } else {
                        view?.showMetricsError(response.error?.message)
                    }
                }, { error ->
                    Util.reportError(error)
                    view?.showLoading(false)
                    // The throwable is reported through Util.reportError, and the view gets no
                    // message because there is no server text to show.
                    view?.showMetricsError(null)
                })
        )
    }
}
