/*
 * Loads the overview config from DataManager and forwards response.data to the activity's view. A
 * failure is both shown to the user and reported. The subscription is added to
 * compositeDisposable, and each call starts a new request.
 */
package org.belneren.mobile99dots.ui.tasksSummary

import javax.inject.Inject
import org.belneren.mobile99dots.api.DataManager
import org.belneren.mobile99dots.data.UserManager
import org.belneren.mobile99dots.ui.base.ActivityPresenter
import org.belneren.mobile99dots.utils.Util

class TasksSummaryPresenter @Inject constructor(userManager: UserManager, private val dataManager: DataManager) :
    ActivityPresenter<TasksSummaryView?>() {
    fun loadOverviewConfig() {
        compositeDisposable.add(
            dataManager.overviewConfig
                .subscribe({ response ->
                    view?.showOverviewConfig(response.data)
                }, { e: Throwable? ->
                    view?.showError(e!!)
                    Util.reportError(e)
                })
        )
    }
}
