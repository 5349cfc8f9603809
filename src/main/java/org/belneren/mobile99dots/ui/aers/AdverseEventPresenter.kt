/*
 * Loads a patient's adverse events and hands them to the view. A response whose success flag is
 * false, or a stream error, leads to showError. Errors are also passed to Util.reportError. The
 * subscription goes into disposables, and the safe calls on view skip updates when no view is
 * attached.
 */
package org.belneren.mobile99dots.ui.aers

import javax.inject.Inject
import org.belneren.mobile99dots.api.DataManager
import org.belneren.mobile99dots.data.UserManager
import org.belneren.mobile99dots.ui.base.ActivityPresenter
import org.belneren.mobile99dots.utils.Util

class AdverseEventPresenter @Inject
constructor(userManager: UserManager,
                            private val dataManager: DataManager)  : ActivityPresenter<AdverseEventView>() {
    fun loadAdverseEvents(patientId: Int){
        disposables.add(dataManager.getPatientAdverseEvents(patientId)
                .subscribe({adverseEventFormDetailsResponse ->
                    if (adverseEventFormDetailsResponse.success)
                        view?.showAdverseEvents(adverseEventFormDetailsResponse.data.adverseEvents)
                    else view?.showError()
                },  {e ->
                    view?.showError()
                    Util.reportError(e)
                }))
    }
}
