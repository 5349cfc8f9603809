/*
 * Callbacks telling the journey screen whether sample details were parsed.
 */
package org.belneren.mobile99dots.ui.diagnostics.journey.journey

import org.belneren.mobile99dots.ui.base.BaseView

interface SampleJourneyActivityView : BaseView {
    fun showSampleDetails()
    fun showEmptyState()
}
