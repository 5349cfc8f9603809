/*
 * Shows a patient's facility assignments as a stack of cards and lets the user change some of them
 * or start or cancel a transfer. onCreate reads the patient extras and calls fetchFacilityDetails,
 * which loads a HealthFacilityObject from DataManager and passes it to bindFacilityDetails.
 * bindFacilityDetails builds one HealthFacilityItems per facility kind, adds one
 * HealthFacilityView card per item and fills each card's table with one row per hierarchy level.
 * Button taps either open an editing screen or run the transfer flow. Results from those screens
 * come back to onActivityResult, which clears the container and fetches again through
 * refreshFacilities.
 */
package org.belneren.mobile99dots.ui.healthfacility

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.InputType
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TableRow
import android.widget.TextView
import android.widget.Toast
import com.afollestad.materialdialogs.MaterialDialog
import io.reactivex.rxjava3.functions.BiConsumer
import javax.inject.Inject
import org.belneren.mobile99dots.api.DataManager
import org.belneren.mobile99dots.data.PatientRepository
import org.belneren.mobile99dots.data.UserManager
import org.belneren.mobile99dots.models.HealthFacilityObject
import org.belneren.mobile99dots.models.Hierarchy.Type
import org.belneren.mobile99dots.models.Hierarchy.Type.ART
import org.belneren.mobile99dots.models.Hierarchy.Type.COUNTRY
import org.belneren.mobile99dots.models.Hierarchy.Type.DISTRICT
import org.belneren.mobile99dots.models.Hierarchy.Type.DRTB
import org.belneren.mobile99dots.models.Hierarchy.Type.HEALTH_FACILITY
import org.belneren.mobile99dots.models.Hierarchy.Type.HUB
import org.belneren.mobile99dots.models.Hierarchy.Type.PHI
import org.belneren.mobile99dots.models.Hierarchy.Type.PRIVATE_HF
import org.belneren.mobile99dots.models.Hierarchy.Type.TU
import org.belneren.mobile99dots.models.Hierarchy.Type.VILLAGE
import org.belneren.mobile99dots.models.TransferInOutObject
import org.belneren.mobile99dots.ui.BaseActivity
import org.belneren.mobile99dots.ui.custom.EWToast
import org.belneren.mobile99dots.ui.transfer.PatientTransferHelper
import org.belneren.mobile99dots.ui.transfer.TransferInputActivity
import org.belneren.mobile99dots.ui.treatmentcenter.TreatmentCenterActivity
import org.belneren.mobile99dots.utils.StringUtil
import org.belneren.mobile99dots.utils.TabAccessUtility
import org.belneren.mobile99dots.utils.Util
import org.rntcp.nikshay.R

/**
 * CheckResult is suppressed because the subscribe call in submitTransferAction drops its
 * Disposable, and so does the dialog builder chain.
 */
@SuppressLint("CheckResult")
class HealthFacilityActivity : BaseActivity() {

    companion object {
        /**
         * The four extra keys are shared with callers through the getters below, so the sender and
         * this screen read the same strings.
         */
        private const val EXTRA_PATIENT_ID = "EXTRA_PATIENT_ID"
        private const val EXTRA_PATIENT_TYPE = "PATIENT_TYPE"
        private const val EXTRA_CURRENT_HIERARCHY = "CURRENT_HIERARCHY"
        private const val EXTRA_MONITORING_METHOD = "EXTRA_MONITORING_METHOD"

        /**
         * The patient type extra must be present, because onCreate applies !! to it;
         * monitoringMethod may be null and is stored as is.
         */
        fun createIntentForPatient(
            context: Context,
            patientId: Int,
            patientType: String,
            currentHierarchy: Int,
            monitoringMethod: String?
        ): Intent {
            // The extras are added to the plain intent from createIntent, so both factories target
            // the same activity.
            return createIntent(context).apply {
                putExtra(patientIdKey, patientId)
                putExtra(patientTypeKey, patientType)
                putExtra(currentHierarchyKey, currentHierarchy)
                putExtra(monitoringMethodKey, monitoringMethod)
            }
        }

        fun createIntent(ctx: Context) =
            Intent(ctx, HealthFacilityActivity::class.java)

        /**
         * Each key getter returns its private constant, so callers can read the key names without
         * seeing the constants themselves.
         */
        val patientIdKey: String
            get() = EXTRA_PATIENT_ID

        val patientTypeKey: String
            get() = EXTRA_PATIENT_TYPE

        val currentHierarchyKey: String
            get() = EXTRA_CURRENT_HIERARCHY

        val monitoringMethodKey: String
            get() = EXTRA_MONITORING_METHOD
    }

    /**
     * These four are filled by component.inject in onCreate and must not be touched before it.
     */
    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var userManager: UserManager

    @Inject
    lateinit var patientRepository: PatientRepository

    @Inject
    lateinit var patientTransferHelper: PatientTransferHelper

    /**
     * patientId is read again from the intent on every fetch, so a refresh always uses the launch
     * value.
     */
    private var patientId: Int? = null
    private var monitoringMethod: String? = ""
    private var patientType: String = ""
    private var currentHierarchy: Int = 0
    /**
     * loadingDialog covers only the transfer action; the initial load uses its own dialog in
     * fetchFacilityDetails.
     */
    private var loadingDialog: MaterialDialog? = null
    /**
     * healthFacilityView always points at the card being filled, and showFacilityRows and
     * createInfoRow write into whatever it holds at that moment.
     */
    private var healthFacilityView: HealthFacilityView? = null

    /**
     * These names are shown as card titles and are also matched by equality in openFacilityScreen
     * and in the hierarchyTypes choice, so changing one text changes where its button leads.
     */
    private val enrollmentFacilityName = "Enrollment Facility"
    private val diagnosedFacilityName = "Diagnosed Facility"
    private val initiationFacilityName = "Initiation Facility"
    private val currentFacilityName = "Current Facility"
    private val residenceFacilityName = "Residence Facility"
    private val artFacilityName = "ART Facility"
    private val drtbFacilityName = "DRTB Facility"
    /**
     * transferOutToLabel is passed to TransferInputActivity as its title, and cancelLabel becomes
     * both the dialog wording and the action sent with a cancel request.
     */
    private val transferOutToLabel = "Transfer Out To"
    private val cancelLabel = "CANCEL"
    private val privateHealthFacilityName = "Private Health Facility"

    /**
     * hierarchyTypes and selectedHierarchyType are worked out again for each card inside
     * bindFacilityDetails and hold no meaning between cards.
     */
    private var hierarchyTypes: List<String> = mutableListOf()
    private var selectedHierarchyType: String = PHI.type
    /**
     * editRequestCode marks results from EditHealthFacilityActivity; updateRequestCode is used for
     * every other screen started from here.
     */
    private val editRequestCode = 101
    private val updateRequestCode = 1


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_health_facility)
        // Injection runs after setContentView and before fetchFacilityDetails, which needs
        // dataManager.
        component.inject(this)
        // A missing patient type extra makes !! throw here; a missing hierarchy extra becomes 0.
        patientType = intent.getStringExtra(EXTRA_PATIENT_TYPE)!!
        currentHierarchy = intent.getIntExtra(EXTRA_CURRENT_HIERARCHY, 0)
        // The fetch starts before loadingDialog is created, which is fine because the load uses
        // its own progress dialog.
        fetchFacilityDetails()
        loadingDialog = Util.createPleaseWaitDialog(this)
    }

    /**
     * The toolbar home arrow behaves like the back button; any other item goes to the base class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * On the edit code, a null data intent shows an error toast and stops, whatever the result
     * code was.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == editRequestCode) {
            if (data == null) {
                EWToast(this).showMessage(
                    "Something went wrong, please try again!",
                    Toast.LENGTH_LONG
                )
                return
            }

            if (resultCode == Activity.RESULT_OK) {
                // The edit screen reports through the "Util.Refresh" flag whether anything changed
                // and returns the patient type, which replaces the stored one even when no refresh
                // follows.
                val isStateChanged = data.getBooleanExtra("Util.Refresh", false)
                patientType = data.getStringExtra(EXTRA_PATIENT_TYPE)!!
                if (isStateChanged) {
                    refreshFacilities()
                }
            }
        } else if (requestCode == updateRequestCode) {
            // Results on the update code always trigger a reload, whatever the result code was.
            refreshFacilities()
        }
    }

    /**
     * Holds one card: its title, its button state, the split label parts, the id and full id list
     * of the hierarchy, and the handler that the button calls with the title and the id.
     */
    data class HealthFacilityItems(
        var facilityName: String?,
        var editable: HierarchyEditableState?,
        var facilityHierarchy: List<String>?,
        var hierarchyId: Int?,
        var hierarchyList: List<Int>?,
        var onSelected: BiConsumer<String?, Int?>
    )

    /**
     * status is the text shown on the card's button; isEditable decides which states leave the
     * button enabled.
     */
    enum class HierarchyEditableState(val status: String) {
        HIERARCHY_EDITABLE("Edit Facility"),
        HIERARCHY_EDIT_COMING_SOON("Edit Coming Soon"),
        HIERARCHY_NOT_EDITABLE("Facility Not Editable"),
        TRANSFER_PATIENT("Transfer Patient"),
        CANCEL_REQUEST("Cancel Transfer"),
        TRANSFER_IN_PROCESS("Transfer In Process")
    }

    /**
     * The container is emptied first because bindFacilityDetails only appends cards, so skipping
     * this would show every card twice.
     */
    private fun refreshFacilities() {
        (findCachedView(R.id.health_facility_container) as LinearLayout).removeAllViews()
        fetchFacilityDetails()
    }

    /**
     * The dialog cannot be cancelled and is dismissed on success, on failure and on error, so the
     * screen stays blocked until the request settles.
     */
    private fun fetchFacilityDetails() {
        patientId = intent.getIntExtra(EXTRA_PATIENT_ID, -1)
        monitoringMethod = intent.getStringExtra(EXTRA_MONITORING_METHOD)

        val material = MaterialDialog.Builder(this)
            .title("Please wait")
            .content("Loading...")
            .progress(true, 0)
            .cancelable(false)
            .show()

        // The Disposable is kept in pendingDisposable, a field of BaseActivity.
        pendingDisposable = dataManager.getHealthFacilityDetails(patientId!!)
            .subscribe({ response ->
                if (response.success) {
                    material.dismiss()
                    // Only a successful response is cast to HealthFacilityObject and bound; a
                    // failed one shows a toast and leaves the container empty.
                    bindFacilityDetails(response.data as HealthFacilityObject)
                } else {
                    material.dismiss()
                    EWToast(this).showMessage(
                        getString(R.string.error_health_facility_details),
                        Toast.LENGTH_LONG
                    )
                }
            }, { error ->
                material.dismiss()
                // Errors are reported through Util with no message to the user.
                Util.reportError(error)
            })
    }

    /**
     * Decides the button of the current facility card from two server flags. For example, in
     * process with cancel rights gives CANCEL_REQUEST, in process without them gives
     * TRANSFER_IN_PROCESS, and not in process gives TRANSFER_PATIENT whatever the rights are.
     */
    private fun computeEditableState(
        cancelPermission: Boolean,
        transferInProcess: Boolean
    ): HierarchyEditableState {
        return if (transferInProcess && cancelPermission) HierarchyEditableState.CANCEL_REQUEST
        else if (transferInProcess) HierarchyEditableState.TRANSFER_IN_PROCESS
        else HierarchyEditableState.TRANSFER_PATIENT
    }

    /**
     * Only three states enable the button; TRANSFER_IN_PROCESS, HIERARCHY_NOT_EDITABLE and
     * HIERARCHY_EDIT_COMING_SOON leave it disabled and grey.
     */
    private fun isEditable(state: HierarchyEditableState?): Boolean =
        state == HierarchyEditableState.HIERARCHY_EDITABLE ||
                state == HierarchyEditableState.TRANSFER_PATIENT ||
                state == HierarchyEditableState.CANCEL_REQUEST

    /**
     * This is the handler for cards that need no id list; it passes null, so the residence branch
     * falls back to a one-item list.
     */
    private fun onFacilityItemSelected(name: String?, id: Int?) {
        openFacilityScreen(name, id, null)
    }

    /**
     * Picks the target screen by comparing the card title with the name fields. A title that
     * matches no branch does nothing; the enrollment, diagnosed and initiation cards have fixed
     * states that keep their buttons disabled.
     */
    private fun openFacilityScreen(
        name: String?,
        id: Int?,
        hierarchyList: List<Int>?
    ) {
        // A current facility with no id shows a toast and starts nothing.
        if (name == currentFacilityName) {
            if (id != null) {
                startActivityForResult(
                    EditHealthFacilityActivity.createIntent(this, patientId!!, id, patientType),
                    editRequestCode
                )
            } else
                EWToast(
                    applicationContext
                ).showMessage("Hierarchy Doesn't Exists", Toast.LENGTH_LONG)
        } else if (name == residenceFacilityName) {
            if (id != null) {
                // With no id list from the server, the single id is sent instead; for example, id
                // 42 with a null list sends [42]. A non-empty list is sent as given, and it is
                // copied into an ArrayList for the intent.
                val tempList: MutableList<Int> = mutableListOf()
                val hierarchyListToAddToIntent =
                    if (hierarchyList.isNullOrEmpty()) tempList.apply { add(id) }
                    else hierarchyList

                startActivityForResult(
                    TreatmentCenterActivity.createIntent(
                        this,
                        patientId!!,
                        ArrayList(hierarchyListToAddToIntent),
                        patientType
                    ),
                    updateRequestCode
                )
            } else
                EWToast(
                    applicationContext
                ).showMessage(getString(R.string.something_went_wrong), Toast.LENGTH_LONG)
        } else if (name == drtbFacilityName) {
            // DRTB, ART and private facility cards open the same update screen with different
            // hierarchy types; when the card has no id, 1 is sent as the id.
            if (id != null)
                startActivityForResult(
                    UpdateHealthFacilityActivity.createIntent(
                        this,
                        patientId!!,
                        id,
                        Type.DRTB.type
                    ),
                    updateRequestCode
                )
            else
                startActivityForResult(
                    UpdateHealthFacilityActivity.createIntent(
                        this,
                        patientId!!,
                        1,
                        Type.DRTB.type
                    ),
                    updateRequestCode
                )
        } else if (name == artFacilityName) {
            if (id != null)
                startActivityForResult(
                    UpdateHealthFacilityActivity.createIntent(
                        this,
                        patientId!!,
                        id,
                        Type.ART.type
                    ),
                    updateRequestCode
                )
            else
                startActivityForResult(
                    UpdateHealthFacilityActivity.createIntent(
                        this,
                        patientId!!,
                        1,
                        Type.ART.type
                    ),
                    updateRequestCode
                )
        } else if (name == privateHealthFacilityName) {
            // The private facility card also passes its display title from resources and uses the
            // PRIVATE_HF_HUB type.
            if (id != null)
                startActivityForResult(
                    UpdateHealthFacilityActivity.createIntent(
                        this,
                        patientId!!,
                        id,
                        Type.PRIVATE_HF_HUB.type,
                        getString(R.string.private_health_facility)
                    ),
                    updateRequestCode
                )
            else
                startActivityForResult(
                    UpdateHealthFacilityActivity.createIntent(
                        this,
                        patientId!!,
                        1,
                        Type.PRIVATE_HF_HUB.type,
                        getString(R.string.private_health_facility)
                    ),
                    updateRequestCode
                )
        }
    }

    /**
     * Handles the current facility button. With no transfer in process it opens the transfer input
     * screen; with one in process it asks for a comment and sends a cancel request.
     */
    private fun requestTransfer(bindFacilityDetails: HealthFacilityObject) {
        val transferList = TransferInOutObject.TransferList()
        transferList.transferType = "T"
        transferList.id = patientId.toString()
        transferList.transferId = bindFacilityDetails.transferId.toString()
        // The source hierarchy is the user's level3Id when that is positive, otherwise the user's
        // own hierarchy id; for example, level3Id 0 and id 7 give 7.
        transferList.hierarchyMappingFrom = if (userManager.user.hierarchy.level3Id > 0)
            userManager.user.hierarchy.level3Id
        else
            userManager.user.hierarchy.id
        transferList.isCancelPermission = bindFacilityDetails.IsCancelPermission
        transferList.isTransferInProcess = bindFacilityDetails.IsTransferInProcess
        transferList.patientMonitoringMethod = monitoringMethod
        // Any patient type containing "IndiaTbPublic" is sent as "PHI" and every other type as
        // "HUB".
        transferList.hType =
            if (patientType.contains("IndiaTbPublic")) "PHI" else "HUB"

        // The input screen returns on updateRequestCode, so onActivityResult reloads the cards
        // after it closes.
        if (!bindFacilityDetails.IsTransferInProcess) {
            startActivityForResult(
                TransferInputActivity.createIntent(
                    applicationContext,
                    transferList.hierarchyMappingFrom,
                    transferList,
                    false,
                    Type.DISTRICT,
                    false,
                    transferOutToLabel,
                    currentHierarchy
                ),
                updateRequestCode
            )
        } else {
            // Only the ids are copied into the update object; remarks and action are filled in
            // later by the comment dialog.
            val updateTransferPatient: TransferInOutObject.UpdateTransferPatient =
                buildUpdateTransferPatient(transferList)
            showCommentDialog(updateTransferPatient, cancelLabel)
        }
    }

    /**
     * Wraps the single update in a PerformActionObject, shows loadingDialog and sends it. Success,
     * failure and error each dismiss the dialog and show a toast.
     */
    private fun submitTransferAction(updateTransferPatient: TransferInOutObject.UpdateTransferPatient) {
        val performActionObject = TransferInOutObject.PerformActionObject()
        performActionObject.transferlist = arrayListOf(updateTransferPatient)
        // loadingDialog is null until onCreate has finished, and the safe calls let it be skipped
        // then.
        loadingDialog?.show()
        patientTransferHelper.performTransferAction(performActionObject)
            ?.doOnNext {
                // Only a successful result reloads the cards; a failure shows the server's message
                // and keeps the screen as it was.
                if (it.success) {
                    EWToast(BaseActivity.getAppContext()).showMessage(
                        getString(R.string.updated_successfully),
                        Toast.LENGTH_SHORT
                    )
                    loadingDialog?.dismiss()
                    refreshFacilities()
                } else {
                    loadingDialog?.dismiss()
                    EWToast(BaseActivity.getAppContext()).showMessage(
                        it.message, Toast.LENGTH_SHORT
                    )
                }
            }
            ?.doOnError {
                // An error shows a generic toast and does not reload.
                loadingDialog?.dismiss()
                EWToast(BaseActivity.getAppContext()).showMessage(
                    getString(R.string.something_went_wrong), Toast.LENGTH_SHORT
                )
            }
            ?.subscribe()
    }

    /**
     * Turns the string ids kept in the transfer list back into numbers and marks the update as a
     * "Request".
     */
    private fun buildUpdateTransferPatient(transferList: TransferInOutObject.TransferList): TransferInOutObject.UpdateTransferPatient {
        return TransferInOutObject.UpdateTransferPatient().apply {
            patientId = transferList.id!!.toInt()
            transferId = transferList.transferId!!.toInt()
            sourceRequestType =
                "Request"

        }
    }

    /**
     * Collects a required comment before submitting a transfer action. The dialog does not close
     * by itself on OK, so it stays open on blank text and closes only after a non-empty comment
     * has been submitted.
     */
    private fun showCommentDialog(updateTransferPatient: TransferInOutObject.UpdateTransferPatient, action: String) {
        MaterialDialog.Builder(this)
            .title("Comment required for $action")
            .inputType(InputType.TYPE_CLASS_TEXT)
            .input(
                "Comment", "", false,
                { _, _ -> }
            )
            .negativeText("Cancel")
            .onNegative { dialog, _ -> dialog.dismiss() }
            .positiveText("OK")
            .onPositive { dialog, _ ->
                dialog.inputEditText?.let {
                    // Blank input is ignored here; the request is sent and the dialog closed only
                    // when text is present.
                    if (!StringUtil.isEmpty(it.text.toString())) {
                        updateTransferPatient.remarks = it.text.toString()
                        updateTransferPatient.action = action
                        submitTransferAction(updateTransferPatient)
                        dialog.dismiss()
                    }
                }
            }
            .cancelable(false)
            .autoDismiss(false)
            .canceledOnTouchOutside(true)
            .show()
    }

    /**
     * Builds the cards in a fixed order: enrollment, diagnosed, initiation, current, residence,
     * ART, DRTB and private. The parameter shares its name with this method and is the loaded
     * HealthFacilityObject.
     */
    private fun bindFacilityDetails(bindFacilityDetails: HealthFacilityObject) {

        // Each label is a comma-separated path from the top of the hierarchy down; for example,
        // "A,B,C" becomes [A, B, C] and fills the first three rows of its card. A null label stays
        // null and shows "-" in every row.
        val splitEnrollmentCenterLabel =
            bindFacilityDetails.enrollmentCenterLabel?.split(",")
        val splitDiagnosedCenterLabel =
            bindFacilityDetails.diagnosedCenterLabel?.split(",")
        val splitInitiationCenterLabel =
            bindFacilityDetails.initiationCenterLabel?.split(
                ","
            )
        val splitCurrentCenterLabel =
            bindFacilityDetails.currentCenterLabel?.split(",")
        val splitResidenceCenterLabel =
            bindFacilityDetails.residenceCenterLabel?.split(",")
        val splitArtCenterLabel =
            bindFacilityDetails.artCenterLabel?.split(",")
        val splitDrtbCenterLabel =
            bindFacilityDetails.drtbCenterLabel?.split(",")
        val splitPrivateHealthFacilityCenterLabel =
            bindFacilityDetails.privateHealthFacilityCenterLabel?.split(",")

        // The current facility card ignores the name and id it is given and always runs
        // requestTransfer, while the residence card passes on its full id list.
        val list = listOf(
            HealthFacilityItems(
                enrollmentFacilityName,
                HierarchyEditableState.HIERARCHY_NOT_EDITABLE,
                splitEnrollmentCenterLabel,
                bindFacilityDetails.enrollmentCenterId,
                null
            ) { name: String?, id: Int? -> onFacilityItemSelected(name, id) },
            HealthFacilityItems(
                diagnosedFacilityName,
                HierarchyEditableState.HIERARCHY_NOT_EDITABLE,
                splitDiagnosedCenterLabel,
                bindFacilityDetails.diagnosedCenterId,
                null
            ) { name: String?, id: Int? -> onFacilityItemSelected(name, id) },
            HealthFacilityItems(
                initiationFacilityName,
                HierarchyEditableState.HIERARCHY_EDIT_COMING_SOON,
                splitInitiationCenterLabel,
                bindFacilityDetails.initiationCenterId,
                null
            ) { name, id -> onFacilityItemSelected(name, id) },
            HealthFacilityItems(
                currentFacilityName,
                computeEditableState(
                    bindFacilityDetails.IsCancelPermission,
                    bindFacilityDetails.IsTransferInProcess
                ),
                splitCurrentCenterLabel,
                bindFacilityDetails.currentCenterId,
                null
            ) { _, _ -> requestTransfer(bindFacilityDetails) },
            HealthFacilityItems(
                residenceFacilityName,
                HierarchyEditableState.HIERARCHY_EDITABLE,
                splitResidenceCenterLabel,
                bindFacilityDetails.residenceCenterId,
                bindFacilityDetails.residenceCenterAll
            ) { name, id ->
                openFacilityScreen(
                    name,
                    id,
                    bindFacilityDetails.residenceCenterAll
                )
            },
            HealthFacilityItems(
                artFacilityName,
                HierarchyEditableState.HIERARCHY_EDITABLE,
                splitArtCenterLabel,
                bindFacilityDetails.artCenterId,
                null
            ) { name, id -> onFacilityItemSelected(name, id) },
            HealthFacilityItems(
                drtbFacilityName,
                HierarchyEditableState.HIERARCHY_EDITABLE,
                splitDrtbCenterLabel,
                bindFacilityDetails.drtbCenterId,
                null
            ) { name, id -> onFacilityItemSelected(name, id) },
            HealthFacilityItems(
                privateHealthFacilityName,
                HierarchyEditableState.HIERARCHY_EDITABLE,
                splitPrivateHealthFacilityCenterLabel,
                bindFacilityDetails.PrivateHealthFacilityCenterId,
                null
            ) { name, id -> onFacilityItemSelected(name, id) }

        )

        // Each item gets a new card, which is appended to the container and then assigned to
        // healthFacilityView, so the rows drawn below land in that card.
        list.forEach {
            healthFacilityView = HealthFacilityView(this)
            (findCachedView(R.id.health_facility_container) as LinearLayout?)?.addView(healthFacilityView)
            // The access check is repeated for each card with the same patient and the same tab,
            // so every card gets the same answer.
            val canEdit =
                TabAccessUtility.canEdit(
                    patientRepository.getPatient(patientId!!),
                    TabAccessUtility.CENTER_MAPPING
                )
            // Without edit rights, any state that would enable the button is replaced by
            // HIERARCHY_NOT_EDITABLE; the states that are already disabled stay as they are.
            if (!canEdit) {
                if (isEditable((it.editable)))
                    it.editable = HierarchyEditableState.HIERARCHY_NOT_EDITABLE
            }
            healthFacilityView?.textFacilityType?.text = it.facilityName
            healthFacilityView?.buttonEditableFacility?.text = it.editable?.status
            healthFacilityView?.buttonEditableFacility?.isEnabled =
                isEditable(it.editable)
            // Reset to PHI for each card; only an enabled card of a private patient (type equal to
            // "IndiaTbPrivate") switches to PRIVATE_HF.
            selectedHierarchyType = PHI.type
            if (!isEditable(it.editable)) {
                healthFacilityView?.buttonEditableFacility?.setBackgroundColor(Color.GRAY)
            } else {
                // This choice matters only for cards that reach the else branch below, so in
                // practice it changes the last row of the current facility card when its button is
                // enabled.
                selectedHierarchyType =
                    if (patientType == "IndiaTbPrivate") PRIVATE_HF.type
                    else PHI.type
            }
            // The listener captures this item, so a later change to healthFacilityView does not
            // change which handler runs.
            healthFacilityView?.buttonEditableFacility?.setOnClickListener { _ ->
                run {
                    it.onSelected.accept(it.facilityName, it.hierarchyId)
                }
            }
            // Chooses the row labels for the card from its title; the residence card is the only
            // one with six levels.
            hierarchyTypes = when {
                it.facilityName == artFacilityName -> {
                    listOf(
                        COUNTRY.type, Type.STATE.type, DISTRICT.type,
                        TU.type, ART.type
                    )
                }
                it.facilityName == drtbFacilityName -> {
                    listOf(
                        COUNTRY.type, Type.STATE.type, DISTRICT.type,
                        TU.type, DRTB.type
                    )
                }
                it.facilityName == privateHealthFacilityName -> {
                    listOf(
                        COUNTRY.type, Type.STATE.type, DISTRICT.type,
                        TU.type, HUB.type
                    )
                }
                it.facilityName == residenceFacilityName -> {
                    listOf(
                        COUNTRY.type, Type.STATE.type, DISTRICT.type,
                        TU.type, HEALTH_FACILITY.type, VILLAGE.type
                    )
                }
                else -> {
                    // The enrollment, diagnosed, initiation and current cards end in
                    // selectedHierarchyType; for example, an enabled current card of a private
                    // patient ends in PRIVATE_HF.
                    listOf(
                        COUNTRY.type, Type.STATE.type, DISTRICT.type, TU.type,
                        selectedHierarchyType
                    )
                }
            }
            // This must run before the loop moves on, because showFacilityRows draws into
            // healthFacilityView, which the next item replaces.
            showFacilityRows(hierarchyTypes, it.facilityHierarchy)
        }
    }

    /**
     * Draws a divider before each row and one after the last. Labels and names are paired by
     * index, and any level with no name shows "-"; for example, five levels and three names give
     * five rows, the last two showing "-", with six dividers.
     */
    private fun showFacilityRows(
        hierarchyType: List<String?>,
        facilityNames: List<String>?
    ) {
        // The table is cleared first so that repeated calls do not stack rows.
        healthFacilityView?.table?.removeAllViews()
        for (i in hierarchyType.indices) {
            healthFacilityView?.table?.addView(
                layoutInflater.inflate(
                    R.layout.horizontal_line,
                    healthFacilityView?.table,
                    false
                )
            )
            // A null entry in hierarchyType makes !! throw; every list built in
            // bindFacilityDetails comes from enum type values.
            healthFacilityView?.table?.addView(
                createInfoRow(
                    hierarchyType[i]!!,
                    if (facilityNames == null || i >= facilityNames.size) "-" else facilityNames[i]
                )
            )
        }
        // This closing divider under the last row is added even when hierarchyType is empty, which
        // leaves the table with just this one line.
        healthFacilityView?.table?.addView(
            layoutInflater.inflate(
                R.layout.horizontal_line,
                healthFacilityView?.table,
                false
            )
        )
    }

    /**
     * The row is inflated against the current card's table without attaching it, so its layout
     * parameters come from that table and the caller adds it.
     */
    private fun createInfoRow(key: String, value: String): View {
        val row = layoutInflater.inflate(
            R.layout.table_row_basic_info,
            healthFacilityView?.table,
            false
        ) as TableRow
        row.findViewById<TextView>(R.id.label).text = key
        row.findViewById<TextView>(R.id.value).text = value
        return row
    }

    private val viewCache = mutableMapOf<Int, View?>()

    // Looks a view up once and keeps it for later calls with the same id.
    fun findCachedView(resId: Int): View? {
        // A null result is not kept in a useful way: a missing view is looked up again on the next
        // call with the same id.
        if (viewCache[resId] == null) {
            viewCache[resId] = findViewById(resId)
        }
        return viewCache[resId]
    }
}
