/*
 * Loads a patient's episode documents and sends approval decisions through DataManager, passing
 * each outcome to the list view. Every subscription is added to getDisposables, and each callback
 * reaches the view only while getView is not null. On failure the view is told first and then the
 * error goes to Util.reportError.
 */
package org.belneren.mobile99dots.ui.patientreports

import javax.inject.Inject
import org.belneren.mobile99dots.api.DataManager
import org.belneren.mobile99dots.ui.base.ActivityPresenter
import org.belneren.mobile99dots.utils.Util

class PatientReportsListPresenter @Inject constructor(private val dataManager: DataManager) :
        ActivityPresenter<PatientReportsListView>() {

    /**
     * Passes the server's contractDocuments list to the view unchanged, empty or not.
     */
    fun loadContracts(patientId: Long) {
        getDisposables().add(dataManager.getEpisodeDocuments(patientId)
                .subscribe({ result ->
                    getView()?.showRecords(result.data.contractDocuments)
                }, { error ->
                    getView()?.showError()
                    Util.reportError(error)
                })
        )
    }

    /**
     * The position is only sent back on failure so that row can be redrawn; success makes the view
     * reload everything.
     */
    fun updateDocumentStatus(kpiEntityLinkageId: String?, status: Boolean, position: Int){
        getDisposables().add(dataManager.validateKpiEntity(kpiEntityLinkageId, status)
                .subscribe({ result ->
                    getView()?.showUpdateSuccess()
                }, { error ->
                    getView()?.showUpdateError(position)
                    Util.reportError(error)
                })
        )
    }
}
