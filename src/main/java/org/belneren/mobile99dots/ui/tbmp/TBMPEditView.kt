/*
 * Callbacks the presenter uses to tell the activity that a spinner's options finished loading or
 * failed.
 */
package org.belneren.mobile99dots.ui.tbmp

import org.belneren.mobile99dots.ui.base.BaseView
import org.belneren.mobile99dots.ui.custom.component.multiselectspinner.EWCustomMultiSelectSpinner

interface TBMPEditView : BaseView {
    fun onOptionsLoaded(view: EWCustomMultiSelectSpinner)
    fun onOptionsError(view: EWCustomMultiSelectSpinner)
}
