/*
 * Callbacks the check-in presenter uses to switch panels and report facility loading and
 * submission results.
 */
package org.belneren.mobile99dots.ui.diagnostics.journey.checkin

import org.belneren.mobile99dots.ui.base.BaseView

interface SampleCheckInActivityView: BaseView {
    fun showConfirmation()
    fun showCheckInPrompt()
    fun onCheckInError()
    fun showError()
    fun onFacilitiesLoaded()
    fun onCheckInSuccess()
}
