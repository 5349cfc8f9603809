/*
 * Lets the presenter deliver an adverse event list or report failure.
 */
package org.belneren.mobile99dots.ui.aers

import org.belneren.mobile99dots.ui.base.BaseView

interface AdverseEventView : BaseView {
    fun showAdverseEvents(adverseEventsToShow: MutableList<AdverseEventConfigResponse>)

    fun showError()
}
