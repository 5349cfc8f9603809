/*
 * Callbacks through which TreatmentCenterPresenter pushes hierarchy ids, option-load outcomes and
 * update results to the screen.
 */
package org.belneren.mobile99dots.ui.treatmentcenter

import org.belneren.mobile99dots.ui.base.BaseView

interface TreatmentCenterView: BaseView {
    fun showHierarchy(mHierarchyIdList: List<Int>)
    fun showOptions(spinnerLabel: String)
    fun showUpdateSuccess()
    fun showError()
    fun showOptionsResult(spinnerLabel: String, success: Boolean)
}
