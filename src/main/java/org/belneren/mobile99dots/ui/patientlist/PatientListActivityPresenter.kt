/*
 * Drives a paged patient list screen. onRestoreState reads the hierarchy and options from JSON in
 * the saved bundle. configure then works out the stage, sort and columns from filters and options,
 * and sets up facility tabs on the view. loadPatients copies the paging and sort state into
 * filters, requests one page, and appends the results to patients. Each subscription is registered
 * through addDisposable, and every result reaches the screen through the view callbacks.
 */
package org.belneren.mobile99dots.ui.patientlist

import android.os.Bundle
import com.google.gson.Gson
import icepick.State
import javax.inject.Inject
import org.belneren.mobile99dots.api.DataManager
import org.belneren.mobile99dots.data.UserManager
import org.belneren.mobile99dots.models.Hierarchy
import org.belneren.mobile99dots.models.Hierarchy.SplitFacilityType
import org.belneren.mobile99dots.models.Hierarchy.Type.PRIVATE_HF_HUB
import org.belneren.mobile99dots.models.PaginationData
import org.belneren.mobile99dots.models.Patient
import org.belneren.mobile99dots.models.Patient.Stage
import org.belneren.mobile99dots.models.Patient.Stage.DIAGNOSED_ON_TREATMENT
import org.belneren.mobile99dots.models.Patient.Stage.DIAGNOSED_OUTCOME_ASSIGNED
import org.belneren.mobile99dots.models.PatientFilters
import org.belneren.mobile99dots.models.PositiveAdherenceEvents
import org.belneren.mobile99dots.models.User
import org.belneren.mobile99dots.ui.base.ActivityPresenter
import org.belneren.mobile99dots.ui.patientlist.PatientListAdapter.Field
import org.belneren.mobile99dots.ui.patientlist.PatientListAdapter.Field.*
import org.belneren.mobile99dots.utils.Util

class PatientListActivityPresenter @Inject constructor(
    private val dataManager: DataManager,
    private val userManager: UserManager
) : ActivityPresenter<PatientListActivityView>() {

    var hierarchy: Hierarchy? = null
        private set
    var options: Options? = null
        private set

    var filters: PatientFilters? = null
    var stage: Stage? = null
        private set
    var isTreatmentStage: Boolean = false

    @State
    var sortField: Field? = null
    @State
    var sortByDescending: Boolean = false
    /**
     * Column list built by configure from the stage defaults, plus options.extraFields, minus
     * options.disabledFields.
     */
    var fields: MutableList<Field>? = null
        private set

    var loading: Boolean = false

    var listCount: Int = 0
    var position: Int = 0
    private var totalCount: Int = 0
    /**
     * One-based page sent with the next request. It is replaced by the server's current page after
     * each successful load, and reset puts it back to 1.
     */
    var currentPage: Int = 1
    var patients: ArrayList<Patient> = ArrayList()

    var selectedIndex: Int = 0
    var selectedPatient: Patient? = null


    /**
     * For example, DIAGNOSED_OUTCOME_ASSIGNED gives five columns, while any stage not listed gets
     * only PATIENT_ID and NAME.
     */
    private fun defaultFields(stage: Stage): List<Field> =
        when (stage) {
            Stage.DIAGNOSED_ON_TREATMENT -> listOf(
                PATIENT_ID, NAME, PATIENT_TYPE, ADHERENCE_TECH, LAST_DOSAGE, ENROLLMENT_DATE
            )

            Stage.DIAGNOSED_OUTCOME_ASSIGNED -> listOf(
                PATIENT_ID,
                NAME,
                PATIENT_TYPE,
                TREATMENT_OUTCOME,
                END_DATE
            )

            Stage.PRESUMPTIVE_OPEN -> listOf(
                PATIENT_ID, NAME, PATIENT_TYPE, REGISTRATION_DATE
            )

            else -> listOf(PATIENT_ID, NAME)
        }

    private fun defaultSortField(stage: Stage): Field =
        when (stage) {
            Stage.DIAGNOSED_OUTCOME_ASSIGNED -> TREATMENT_OUTCOME
            else -> PATIENT_ID
        }

    val isSignedIn get() = userManager.isLoggedIn
    val isUserMissing get() = userManager.user == null

    /**
     * Throws NullPointerException when there is no user or the user's deploymentConfig is null.
     */
    fun getDeploymentConfig(): User.DeploymentConfig {
        return userManager.user
            ?.let { if (it.deploymentConfig == null) throw NullPointerException() else it }!!
            .deploymentConfig!!
    }

    fun getTotalCount() = totalCount

    /** The size of the list, sent with the tracking of a list seen signed out. */
    val eventValue get() = totalCount

    fun getPatientsList() = patients


    /**
     * Needs options, hierarchy and the signed-in user to be non-null, because each is dereferenced
     * with !!. Facility tabs are added only when the shown hierarchy equals the user's own, is at
     * level 5, is of PHI type, and has at least one PHI facility type.
     */
    fun configure() {
        stage = filters?.stage ?: DIAGNOSED_ON_TREATMENT
        if (stage == DIAGNOSED_ON_TREATMENT || stage == DIAGNOSED_OUTCOME_ASSIGNED)
            // Only ever set to true here and never cleared.
            isTreatmentStage = true
        sortField = options?.defaultSortField ?: defaultSortField(stage!!)
        sortByDescending = options!!.defaultSortOrder
        fields = defaultFields(stage!!).toMutableList()
        // Disabled fields are removed after extra fields are appended, so a field listed in both
        // ends up absent.
        options?.extraFields?.let { fields?.addAll(it) }
        options?.disabledFields?.let { fields?.removeAll(it) }


        if (hierarchy!!.compareTo(userManager.user!!.hierarchy) == 0) {
            if (hierarchy!!.level == 5) {
                if (hierarchy!!.type == Hierarchy.Type.PHI.type) {
                    if (hierarchy!!.getPHIFacilityTypes().size <= 0)
                        return

                    for (type in hierarchy!!.getPHIFacilityTypes())
                        view?.addFacilityTab(type)

                    // The selected tab follows the user's access type: ART, then DRTB, otherwise
                    // PHI. indexOf gives -1 when the label is missing, and that value is passed to
                    // the view unchanged.
                    if (userManager.user!!.accessType == User.AccessTypesConstants.ART)
                        view?.selectFacilityTab(
                            hierarchy!!.getPHIFacilityTypes().indexOf(
                                SplitFacilityType.ART.displayLabel
                            )
                        )
                    else if (userManager.user!!.accessType == User.AccessTypesConstants.DRTB)
                        view?.selectFacilityTab(
                            hierarchy!!.getPHIFacilityTypes().indexOf(
                                SplitFacilityType.DRTB.displayLabel
                            )
                        )
                    else
                        view?.selectFacilityTab(
                            hierarchy!!.getPHIFacilityTypes().indexOf(
                                SplitFacilityType.PHI.displayLabel
                            )
                        )

                    view?.setFacilityTabsVisible(true)
                }
            }
        }
    }

    fun onFacilityTabSelected(type: String?) {}

    /**
     * Results are appended to patients rather than replacing them, so reset must come first for a
     * fresh list. When filters is null, none of these settings are sent.
     */
    fun loadPatients() {
        filters?.currentPage = currentPage
        filters?.isTaskList = false
        filters?.sortByDescending = sortByDescending
        filters?.orderBy = sortField.toString()

        // Throws if hierarchy or its id is null.
        val disposable = dataManager.getPagedPatients(hierarchy?.id!!, filters)
            .subscribe({ apiResponse ->
                if (apiResponse.success) {
                    val paginationData =
                        apiResponse.data as PaginationData
                    patients.addAll(paginationData.dataList)
                    // totalCount is the server's total across all pages. patients.size grows by
                    // one page per successful call.
                    totalCount = paginationData.pagination.totalCount
                    currentPage = paginationData.pagination.currentPage
                    view?.showPatients()
                } else view?.showError()
            }) { error ->
                Util.reportError(error)
                view?.showError()
            }
        addDisposable(disposable)
    }

    fun clearUserCache() {
        userManager.logout()
    }

    /**
     * Reads hierarchy and options as JSON strings stored under the activity's keys. A null bundle
     * makes containsKey yield null, and the !! then throws.
     */
    override fun onRestoreState(savedData: Bundle?) {
        super.onRestoreState(savedData)
        if (savedData?.containsKey(PatientListActivity.getHierarchyExtraKey())!!) {
            hierarchy = Gson().fromJson(
                savedData!!.getString(PatientListActivity.getHierarchyExtraKey()), Hierarchy::class.java
            )
        }

        if (savedData?.containsKey((PatientListActivity.getExtraOptionsKey()))!!) {
            options = Gson().fromJson(
                savedData!!.getString((PatientListActivity.getExtraOptionsKey())), Options::class.java
            )
        }
    }

    /**
     * Returns to page 1 and drops the accumulated patients, so the next loadPatients starts from
     * an empty list.
     */
    fun reset() {
        currentPage = 1
        patients.clear()
    }

    /**
     * True only when hierarchy is non-null, equals the user's own hierarchy, is at level 5, and
     * has the PRIVATE_HF_HUB type.
     */
    val isPrivateHfHub: Boolean
        get() = if (hierarchy != null && hierarchy!!.compareTo(userManager.user!!.hierarchy) == 0
                && hierarchy!!.level == 5
                && hierarchy!!.type == PRIVATE_HF_HUB.type
        ) true else false

    /**
     * Progress is hidden only on success, and the error path only reports the error. Adherence is
     * shown only for the DIAGNOSED_ON_TREATMENT stage.
     */
    fun loadPositiveAdherence() {
        val disposable = dataManager.getPositiveAdherenceCount(hierarchy!!.id, filters)
            .subscribe({ apiResponse ->
                view?.hideProgress()
                if (stage == DIAGNOSED_ON_TREATMENT)
                    view?.showAdherence(apiResponse.data as PositiveAdherenceEvents)
            }) { error ->
                Util.reportError(error)
            }
        addDisposable(disposable)
    }
}
