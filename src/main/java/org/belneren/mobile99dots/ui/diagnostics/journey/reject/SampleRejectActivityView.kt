/*
 * Callbacks the reject presenter uses to toggle the free-text field, report errors and confirm
 * success.
 */
package org.belneren.mobile99dots.ui.diagnostics.journey.reject

import org.belneren.mobile99dots.ui.base.BaseView

interface SampleRejectActivityView : BaseView {
    fun setOtherReasonVisible(visible: Boolean)
    fun showOtherReasonError()
    fun showError()
    fun onRejectSuccess()

}
