/*
 * The contract the fragment presenter uses. showStats takes a mutable list because the fragment
 * removes the last-updated entry from it. showError returns an Observable.
 */
package org.belneren.mobile99dots.ui.tasksSummary

import io.reactivex.rxjava3.core.Observable
import org.belneren.mobile99dots.models.OverviewStats
import org.belneren.mobile99dots.ui.base.BaseView

interface TasksSummaryFragmentView : BaseView {
    fun showError(th: Throwable): Observable<Any>
    fun showStats(list: MutableList<OverviewStats.KeyValuePair>)
}
