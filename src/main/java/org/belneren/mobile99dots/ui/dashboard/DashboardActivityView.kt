/*
 * Callbacks through which the presenter reports the cookie fetch outcome.
 */
package org.belneren.mobile99dots.ui.dashboard

import org.belneren.mobile99dots.ui.base.BaseView

interface DashboardActivityView : BaseView {
    fun clearAndSetCookies()

    fun onFetchFailed()
}
