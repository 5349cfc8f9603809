/*
 * Screen callbacks the patient list presenter drives: adding, selecting and showing facility tabs,
 * showing patients or an error, hiding progress, and showing adherence counts.
 */
package org.belneren.mobile99dots.ui.patientlist

import org.belneren.mobile99dots.models.PositiveAdherenceEvents
import org.belneren.mobile99dots.ui.base.BaseView

interface PatientListActivityView : BaseView {

    fun addFacilityTab(type: String?)

    fun setFacilityTabsVisible(isVisible: Boolean)

    fun selectFacilityTab(index: Int)

    fun showPatients()

    fun showError()

    fun hideProgress()
    fun updateSummarySheet()

    fun showAdherence(data: PositiveAdherenceEvents?)
}
