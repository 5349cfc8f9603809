/*
 * Reads a patient id and an id list from the arguments bundle, then finds that patient's position
 * in the list. It loads the patient through DataManager, stores it, and calls back the view.
 */
package org.belneren.mobile99dots.ui.patientlist

import android.os.Bundle
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject
import org.belneren.mobile99dots.api.DataManager
import org.belneren.mobile99dots.data.UserManager
import org.belneren.mobile99dots.models.DeploymentCode
import org.belneren.mobile99dots.models.Patient
import org.belneren.mobile99dots.models.User
import org.belneren.mobile99dots.ui.base.fragment.FragmentPresenter

class BasicDetailsFragmentPresenter @Inject constructor(
    private val dataManager: DataManager,
    private val userManager: UserManager
) : FragmentPresenter<BasicDetailsFragmentView>() {

    var patientId = 0
    var position = 0
    var idList = ArrayList<Int>()
        private set
    var patient: Patient? = null
        private set

    override fun readArguments(bundle: Bundle?) {
        super.readArguments(bundle)

        val patientKey = BasicsDetailsFragment.getPatientIdKey()
        // A null bundle throws here, so arguments must always be supplied.
        if (bundle?.containsKey(patientKey)!!) {

            val key = BasicsDetailsFragment.getPatientIdKey()
            patientId = bundle.getInt(key)
        }

        val idListKey = BasicsDetailsFragment.getIdListKey()
        if (bundle.containsKey(idListKey)) {

            val list = bundle.getIntegerArrayList(BasicsDetailsFragment.getIdListKey())!!

            // For idList [5, 8, 3] and patientId 8, position becomes 1.
            idList = list
            // PATIENT_ID is read first so the lookup uses it; position is -1 when the id is absent.
            position = idList.indexOf(patientId)
        }
    }

    val deploymentCode: DeploymentCode
        get() {
            // Throws when there is no user.
            return userManager.user?.deploymentCode!!
        }

    val deploymentConfig: User.DeploymentConfig
        get() {
            return userManager.user?.deploymentConfig!!
        }

    fun loadPatient(refresh: Boolean) {
        // On each error the view's handleError is asked; the fetch is retried each time its
        // returned Observable emits, and that Observable ending or failing ends the load.
        dataManager
            .fetchPatient(this.patientId, refresh)
            .retryWhen { errors: Observable<Throwable> ->
                errors.flatMap { throwable: Throwable ->
                    view?.handleError(throwable)
                }
            }
            .cache()
            .subscribe({
                // patient is stored before onDataLoaded so the view can read it in that callback.
                patient = it
                view?.onDataLoaded()
            }) {
                view?.handleError(it)
            }
    }
}
