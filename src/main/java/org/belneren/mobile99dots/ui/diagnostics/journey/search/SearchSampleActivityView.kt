/*
 * Callbacks the search presenter uses to report invalid input, a miss, or a found sample.
 */
package org.belneren.mobile99dots.ui.diagnostics.journey.search

import org.belneren.mobile99dots.ui.base.BaseView

interface SearchSampleActivityView : BaseView {
    fun showSearchHint()
    fun showSampleNotFound()
    fun navigateToDetail()
    fun showInvalidSampleId()
    fun showInvalidQrCode()
}
