/*
 * Callbacks from the dashboard presenter: a redirect URL or an error message.
 */
package org.belneren.mobile99dots.ui.adherencesummary.graphs

import org.belneren.mobile99dots.ui.base.BaseView

interface AdherenceSummaryDashBoardView : BaseView {

    fun showRedirectUrl(redirectUrl: String)

    fun showError(error: String)


}
