/*
 * Subscribes to the cookie source from the data manager and keeps the subscription in the
 * presenter's disposables. A value is stored and the view is told to set cookies. An error sends
 * the view to its fallback and is reported.
 */
package org.belneren.mobile99dots.ui.dashboard

import javax.inject.Inject
import org.belneren.mobile99dots.api.DataManager
import org.belneren.mobile99dots.models.RestResponse
import org.belneren.mobile99dots.ui.base.ActivityPresenter
import org.belneren.mobile99dots.utils.Util

class DashboardActivityPresenter @Inject
constructor(private val dataManager: DataManager) : ActivityPresenter<DashboardActivityView>() {

    var cookieValue: String? = null
        private set

    fun fetchCookie() {
        getDisposables().add(dataManager.androidCookie.subscribe(
                { response -> onCookieResponse(response) },
                { e -> onCookieError(e) }
        ))
    }

    private fun onCookieResponse(response: RestResponse<String>) {
        // Stored before the view callback, since clearAndSetCookies reads cookieValue.
        cookieValue = response.data as String?
        getView()?.clearAndSetCookies()
    }

    private fun onCookieError(e: Throwable) {
        getView()?.onFetchFailed()
        Util.reportError(e)
    }
}
