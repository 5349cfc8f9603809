/*
 * Callbacks the presenter uses to redraw the detail screen, report errors, or reveal the edit or
 * view-only controls.
 */
package org.belneren.mobile99dots.ui.diagnostics.journey.detail

import org.belneren.mobile99dots.ui.base.BaseView

interface SampleDetailActivityView: BaseView {

    fun showSampleDetails()
    fun showError()
    fun showEditControls()
    fun showViewControls()

}
