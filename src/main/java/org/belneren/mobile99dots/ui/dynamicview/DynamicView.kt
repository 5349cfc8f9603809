/*
 * Callbacks through which DynamicViewPresenter shows form tables, hides editing, or reports a
 * failure.
 */
package org.belneren.mobile99dots.ui.dynamicview

import org.belneren.mobile99dots.models.custom.DynamicViewResponse
import org.belneren.mobile99dots.ui.base.BaseView

interface DynamicView : BaseView {
    fun showTableContents(tableContents: List<DynamicViewResponse.TableContent>)
    fun hideActionButton()
    fun showError()
}
