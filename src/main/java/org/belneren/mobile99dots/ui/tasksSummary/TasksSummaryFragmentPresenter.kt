/*
 * Fetches the stats for one stat type from DataManager and passes response.data to the view. The
 * subscription is added to the base class's compositeDisposable. No scheduler is applied here, so
 * the callbacks run on whatever thread getOverviewStats emits on.
 */
package org.belneren.mobile99dots.ui.tasksSummary

import javax.inject.Inject
import org.belneren.mobile99dots.api.DataManager
import org.belneren.mobile99dots.ui.base.fragment.FragmentPresenter
import org.belneren.mobile99dots.utils.Util

class TasksSummaryFragmentPresenter @Inject constructor(private val dataManager: DataManager) :
    FragmentPresenter<TasksSummaryFragmentView?>() {

    fun fetchStats(typeOfStat: String?) {
        compositeDisposable.add(
            dataManager.getOverviewStats(typeOfStat)
                .subscribe({ response ->
                    view?.showStats(response.data)
                }, { throwable ->
                    view?.showError(throwable)
                    // Errors are shown by the view and also reported through Util.reportError,
                    // even when the view is null.
                    Util.reportError(throwable)
                })
        )
    }
}
