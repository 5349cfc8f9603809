/*
 * Callbacks the list presenter uses to hand the screen loaded contracts, load errors and approval
 * results.
 */
package org.belneren.mobile99dots.ui.patientreports

import org.belneren.mobile99dots.models.ui.ContractDocument
import org.belneren.mobile99dots.ui.base.BaseView

interface PatientReportsListView: BaseView {
    fun showError()
    fun showUpdateSuccess()
    fun showUpdateError(position: Int)
    fun showRecords(recordsList: List<ContractDocument>)
}
