/*
 * Callbacks the presenter makes as a patient page starts loading, arrives or fails.
 */
package org.belneren.mobile99dots.ui.tasklist.patientlist

import org.belneren.mobile99dots.ui.base.BaseView

interface TaskPatientListActivityView : BaseView {
    fun showPatients()
    fun showLoading()
    fun showError()
}
