/*
 * Callbacks the presenter uses to drive the sample check-out screen's facility and submission
 * states.
 */
package org.belneren.mobile99dots.ui.diagnostics.journey.checkout

import org.belneren.mobile99dots.ui.base.BaseView

interface SampleCheckOutActivityView : BaseView {

    fun showCheckOutSuccess()
    fun showCheckOutFailure()
    fun showLoadError()
    fun showFacilities()
    fun showDefaultFacility()
}
