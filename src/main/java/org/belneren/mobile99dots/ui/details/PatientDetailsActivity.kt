/*
 * Runs the detail screen for one patient episode: a header, contact buttons, an adherence fragment
 * and a grid of action cards. Which cards appear depends on the patient's stage, monitoring
 * method, per-module view permissions and the user's role. Presenter callbacks copy
 * presenter.currentPatient into patient, then call displayPatient and bindViews, and bindViews
 * always ends by rebuilding the card grid. Each card carries a numeric type that onActionSelected
 * maps to the screen it opens. Results from those screens come back through onActivityResult by
 * request code and either reload the patient or reopen this screen for a new episode.
 */
package org.belneren.mobile99dots.ui.details

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.core.app.ActivityCompat
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.annimon.stream.Stream
import com.google.android.material.snackbar.Snackbar
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.jakewharton.rxbinding4.widget.itemSelections
import java.text.SimpleDateFormat
import java.util.Date
import okhttp3.ResponseBody
import org.belneren.mobile99dots.databinding.ActivityPatientDetailsBinding
import org.belneren.mobile99dots.models.DynamicViewIntentDto
import org.belneren.mobile99dots.models.Patient
import org.belneren.mobile99dots.models.PatientAddedResponse
import org.belneren.mobile99dots.models.ui.PatientDetailsItem
import org.belneren.mobile99dots.ui.BaseActivity
import org.belneren.mobile99dots.ui.comorbidity.ComorbidityViewEditDetailsActivity
import org.belneren.mobile99dots.ui.contacttracing.ContactTracingViewEditActivity
import org.belneren.mobile99dots.ui.custom.EWToast
import org.belneren.mobile99dots.ui.dbt.DbtDetailsActivity
import org.belneren.mobile99dots.ui.diagnostics.get.DiagnosticsTestResultsActivity
import org.belneren.mobile99dots.ui.dynamicform.DynamicFormActivity
import org.belneren.mobile99dots.ui.dynamicview.DynamicViewActivity
import org.belneren.mobile99dots.ui.followup.FollowUpResultsActivity
import org.belneren.mobile99dots.ui.healthfacility.HealthFacilityActivity
import org.belneren.mobile99dots.ui.location.LocationActivity
import org.belneren.mobile99dots.utils.ManagePermissions
import org.belneren.mobile99dots.utils.PDFUtil
import org.belneren.mobile99dots.utils.StringUtil
import org.belneren.mobile99dots.utils.TabAccessUtility
import org.belneren.mobile99dots.utils.Util
import org.rntcp.nikshay.R
import retrofit2.Response

/**
 * Works on state it does not declare (patient, patients, patientIds, patientId, presenter, binding
 * and the card item fields); this class decides which cards are shown and what each card and
 * button does.
 */
class PatientDetailsActivity : BasePatientDetailsActivity() {


    companion object {
        @JvmStatic
        fun createIntent(context: Context?, id: Int): Intent {
            val intent = Intent(context, PatientDetailsActivity::class.java)
            intent.putExtra("EXTRA_PATIENT_ID", id)
            return intent
        }
    }


    /**
     * Cards appear in the grid in the order addTab is called here, so moving a block changes the
     * on-screen order. Expects patient to be set, because several conditions dereference it with
     * !!. A trace for a validated DIAGNOSED_ON_TREATMENT patient: it gets Enrollment, Tests,
     * Treatment Details, Follow-Up, Adherence, Adverse Event, Dispensation, Reports, Health
     * Facilities, Notes, Staff, DBT, Comorbidity, Contact Tracing and Location, each subject to
     * its permission check, plus the conditional ones below.
     */
    private fun buildTabs() {

        // bindViews rebuilds the grid after every load, save or update, so old cards must be
        // cleared first or they would pile up.
        binding.detailsGridlayout.removeAllViews()

        var aItem = basicDetailsItem
        addTab(aItem, TabAccessUtility.ENROLLMENT)
        // hasAnyOutcome looks at all loaded episodes in patients, not only the current one. The
        // new-episode card therefore needs some episode with an outcome, and the current episode's
        // outcome must not be "DIED".
        if (hasAnyOutcome() && patient!!.treatmentOutcome != "DIED") {
            aItem = newEpisodeItem
            addTab(aItem, null)
        }

        // Unvalidated patients never get the Tests, Treatment Details or Follow-Up cards.
        if (!isUnvalidated) {
            aItem = testsItem
            addTab(aItem, TabAccessUtility.TEST_RESULTS)
            aItem = treatmentDetailsItem
            addTab(aItem, TabAccessUtility.TREATMENT_DETAILS)
            if (patient!!.stage == Patient.Stage.DIAGNOSED_ON_TREATMENT) {
                aItem = followUpItem
                addTab(aItem, TabAccessUtility.PATIENT_FOLLOW_UP)
            }
        }

        // The Adherence card is hidden only for PRESUMPTIVE_OPEN and DIAGNOSED_NOT_ON_TREATMENT.
        // Every other stage gets it, including closed and unvalidated ones.
        if (!(patient!!.stage == Patient.Stage.PRESUMPTIVE_OPEN || patient!!.stage ==
                        Patient.Stage.DIAGNOSED_NOT_ON_TREATMENT)
        ) {
            aItem = adherenceItem
            addTab(aItem, TabAccessUtility.ADHERENCE)
        }

        // The nested branches add the Adverse Event card for exactly two stages:
        // DIAGNOSED_ON_TREATMENT and DIAGNOSED_OUTCOME_ASSIGNED.
        if (patient != null) {
            if (patient!!.stage != Patient.Stage.DIAGNOSED_ON_TREATMENT) {
                if (patient!!.stage == Patient.Stage.DIAGNOSED_OUTCOME_ASSIGNED) {
                    aItem = adverseEventItem
                    addTab(aItem, TabAccessUtility.ADVERSE_REACTION)
                }
            } else {
                aItem = adverseEventItem
                addTab(aItem, TabAccessUtility.ADVERSE_REACTION)
            }
        }

        if (patient != null) {
            if (patient!!.stage == Patient.Stage.DIAGNOSED_ON_TREATMENT) {
                aItem = dispensationItem
                addTab(aItem, TabAccessUtility.DISPENSATION)
            }
        }

        aItem = reportsItem
        addTab(aItem, TabAccessUtility.PATIENT_REPORTS)

        aItem = healthFacilitiesItem
        addTab(aItem, TabAccessUtility.CENTER_MAPPING)

        aItem = notesItem
        addTab(aItem, TabAccessUtility.NOTES)

        // Engagement needs both one of the two treated stages and the engagementTabEnabled flag on
        // the patient.
        if (patient != null && (patient!!.stage == Patient.Stage.DIAGNOSED_ON_TREATMENT || patient!!.stage ==
                    Patient.Stage.DIAGNOSED_OUTCOME_ASSIGNED) && patient!!.engagementTabEnabled) {
            aItem = engagementItem
            addTab(aItem, TabAccessUtility.ENGAGEMENT)
        }

        aItem = staffDetailsItem
        addTab(aItem, TabAccessUtility.STAFF)

        // DBT is shown to validated patients except those still presumptive or closed without
        // treatment.
        if (!isUnvalidated) {
            if (patient!!.stage != Patient.Stage.PRESUMPTIVE_OPEN
                && patient!!.stage != Patient.Stage.PRESUMPTIVE_CLOSED
                && patient!!.stage != Patient.Stage.DIAGNOSED_NOT_ON_TREATMENT_CLOSED
            ) {
                aItem = dbtItem
                addTab(aItem, TabAccessUtility.DBT_TAB)
            }
        }

        aItem = comorbidityItem
        addTab(aItem, TabAccessUtility.COMORBIDITY)
        aItem = contactTracingItem
        addTab(aItem, TabAccessUtility.CONTACT_TRACING)
        if (!isUnvalidated) {
            aItem = locationItem
            addTab(aItem, null)
        }

        // View-only users and unvalidated patients never see an outcome card. Otherwise, closed
        // stages get the reopen path and open stages get the Outcome card, both only when the
        // outcome tab is editable.
        if (!isUnvalidated && !presenter.userManager.user.viewOnly) {
            //If user can edit the outcome tab....
            if (TabAccessUtility.isPatientTabEditable(patient, TabAccessUtility.PATIENT_OUTCOME)) {
                //If patient is already closed....
                if (patient!!.stage == Patient.Stage.DIAGNOSED_OUTCOME_ASSIGNED
                    || patient!!.stage == Patient.Stage.PRESUMPTIVE_CLOSED
                    || patient!!.stage == Patient.Stage.DIAGNOSED_NOT_ON_TREATMENT_CLOSED
                ) {
                    //If user level == 3, then add tab with "Reopen Case" on the card
                    addHierarchyTab()
                } else {
                    //Else add the "Outcome" tab
                    aItem = closeCaseItem
                    addTab(aItem, TabAccessUtility.PATIENT_OUTCOME)
                }
            }
        }

        // The MERM card is shown for on-treatment patients when monitoringMethod is exactly
        // "MERM", or when it is something else but onMerm is true.
        if (patient != null) {
            if (patient!!.stage == Patient.Stage.DIAGNOSED_ON_TREATMENT) {
                if (patient!!.monitoringMethod != "MERM") {
                    if (patient!!.onMerm) {
                        aItem = mermItem
                        addTab(aItem, TabAccessUtility.MERM)
                    }
                } else {
                    aItem = mermItem
                    addTab(aItem, TabAccessUtility.MERM)
                }
            }
        }

        // The VOT card is shown only for an exact monitoringMethod match on "VOT (ZMQ)". It
        // carries no permission key, so addTab never hides it.
        if (patient != null) {
            if (patient!!.stage == Patient.Stage.DIAGNOSED_ON_TREATMENT) {
                if (patient!!.monitoringMethod == "VOT (ZMQ)") {
                    aItem = votItem
                    addTab(aItem, null)
                }
            }
        }

        // Shows the print button only for the same two stages as the Adverse Event card.
        binding.printTreatmentCard.visibility = View.GONE
        // The button is reset to GONE before the check, so a rebuild after a stage change hides it
        // again.
        if (patient != null) {
            if (patient!!.stage != Patient.Stage.DIAGNOSED_ON_TREATMENT) {
                if (patient!!.stage == Patient.Stage.DIAGNOSED_OUTCOME_ASSIGNED) {
                    binding.printTreatmentCard.visibility = View.VISIBLE
                }
            } else {
                binding.printTreatmentCard.visibility = View.VISIBLE
            }
        }
        // The banner is refreshed on every rebuild so it tracks the current stage.
        updateClosedBanner()
    }

    /**
     * Shows the locked notice only for the same three closed stages that route to the reopen path
     * in buildTabs; the message embeds treatmentOutcome as it is.
     */
    private fun updateClosedBanner() {
        if (patient!!.stage == Patient.Stage.DIAGNOSED_OUTCOME_ASSIGNED
            || patient!!.stage == Patient.Stage.PRESUMPTIVE_CLOSED
            || patient!!.stage == Patient.Stage.DIAGNOSED_NOT_ON_TREATMENT_CLOSED
        ) {
            binding.tvOutcomeStatic.visibility = View.VISIBLE
            binding.tvOutcomeStatic.text = ("This case has been closed with outcome ${patient!!.treatmentOutcome} and is locked for editing." +
                    "To edit the details the case has to be reopened by the DTO.")
        } else {
            binding.tvOutcomeStatic.visibility = View.GONE
        }
    }

    /**
     * Swaps the freshly loaded patient into the cached episode list, matched by id, so the list
     * and the current patient agree before reloadPatient.
     */
    private fun replacePatientInList() {
        val iterator = patients!!.listIterator()
        while (iterator.hasNext()) {
            val currentPatient = iterator.next()
            if (currentPatient!!.id == patient!!.id) {
                iterator.remove()
                // ListIterator.add inserts before the cursor, so the replacement takes the removed
                // element's place and is not visited again by the loop.
                iterator.add(patient!!)
            }
        }
    }

    /**
     * Feature: Reopen case.
     * If the user's hierarchy level == 3, a "Reopen case" tab will be added
     */
    private fun addHierarchyTab() {
        run {
            // Only a user whose hierarchy level equals 3 gets the card. Other users see neither
            // Outcome nor Reopen for a closed case.
            if (presenter.userManager.user.hierarchy.level == 3) {
                val aItem = reopenCaseItem
                addTab(aItem, TabAccessUtility.PATIENT_OUTCOME)
            }
        }
    }

    /**
     * Returns false when no patient is loaded yet, so callers such as bindViews can read it before
     * loading.
     */
    val isUnvalidated: Boolean
        get() = if (patient != null) {
            patient!!.stage == Patient.Stage.UNVALIDATED_CURRENT ||
                    patient!!.stage == Patient.Stage.UNVALIDATED_PAST
        } else false

    /**
     * Returns false when the list is not loaded. Otherwise it returns true as soon as one episode
     * has a treatmentOutcome that StringUtil.isEmpty does not treat as empty.
     */
    private fun hasAnyOutcome(): Boolean {
        return if (patients == null) false else Stream.of(patients!!).anyMatch { patient ->
            !StringUtil.isEmpty(patient!!.treatmentOutcome)
        }
    }

    fun openComorbidity() {
        startActivity(ComorbidityViewEditDetailsActivity.createIntent(this, patientId))
    }

    fun openContactTracing() {
        startActivity(ContactTracingViewEditActivity.getStartIntent(this, patientId))
    }

    override fun showPatientDeleted() {
        finish()
    }

    /**
     * Refreshes the header and cards with the saved patient, then sends the user straight on to
     * the treatment details flow.
     */
    override fun showPatientSaved() {
        patient = presenter.currentPatient
        displayPatient(patient)
        bindViews()
        progressDialog.dismiss()
        // On-treatment patients go to the dynamic treatment view when the user's LTBIToggle is on.
        // Everyone else goes to PatientTreatmentDetailsActivity.
        if (patient?.stage == Patient.Stage.DIAGNOSED_ON_TREATMENT &&
                presenter.userManager.user.LTBIToggle
        ) {
            startActivity(
                    DynamicViewActivity.createIntent(
                            this, DynamicViewIntentDto(patient!!.id, TabAccessUtility.TREATMENT_DETAILS,
                            getString(R.string.view_treatment_details),
                            getString(R.string.edit_treatment_details),
                            getString(R.string.Treatment_Details)
                    )
                    )
            )
        } else {
            // Request code 2 makes onActivityResult reload the patient when the returned intent
            // sets EXTRA_REFRESH_ACTIVITY.
            startActivityForResult(
                    PatientTreatmentDetailsActivity.createIntent(
                            this,
                            patient!!.id, patient!!.stage, false,
                            patient!!.typeOfPatient, patient!!.keyPopulation, patient!!.hivStatus
                    ), 2
            )
        }
    }

    /**
     * Takes the episode ids and patients from the presenter, fills the episode spinner with the
     * ids, then draws the screen and swaps the progress bar for the content.
     */
    override fun showPatientsLoaded() {
        val adapter = ArrayAdapter<Int>(this, android.R.layout.simple_spinner_item)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        adapter.clear()
        patientIds = presenter.patientIds
        patients = presenter.patients
        adapter.addAll(patientIds!!)

        binding.spinnerEpisodeList.adapter = adapter
        // Selects the position found by indexOf for the current patient's id, plus one. indexOf
        // gives -1 when the id is missing, so that case selects position 0.
        binding.spinnerEpisodeList.setSelection(patientIds!!.indexOf(patient?.id) + 1)

        // The first two selection events are skipped. After that, each chosen position is looked
        // up in patientIds, stored as patientId, and that episode is loaded with reloadPatient.
        // Errors are reported and do not crash the screen.
        binding.spinnerEpisodeList.itemSelections()
                .skip(2)
                .subscribe({ position: Int? ->
                    patientId = patientIds!![position!!]
                    reloadPatient()
                }, { error -> Util.reportError(error) })

        displayPatient(patient)
        bindViews()
        binding.progressBar.visibility = View.GONE
        binding.content.visibility = View.VISIBLE
    }

    /**
     * Shows the adherence card for both treated stages and both unvalidated stages. For those
     * stages it also places a fresh adherence fragment, then rebuilds the card grid.
     */
    override fun bindViews() {
        findViewById<View>(R.id.unvalidated_message).visibility = if (isUnvalidated) View.VISIBLE else View.GONE
        binding.adherenceCard.visibility = if (patient!!.stage == Patient.Stage.DIAGNOSED_ON_TREATMENT
                || patient!!.stage == Patient.Stage.DIAGNOSED_OUTCOME_ASSIGNED
                || patient!!.stage == Patient.Stage.UNVALIDATED_PAST
                || patient!!.stage == Patient.Stage.UNVALIDATED_CURRENT) View.VISIBLE else View.GONE
        if (patient!!.stage == Patient.Stage.DIAGNOSED_ON_TREATMENT || patient!!.stage == Patient.Stage.DIAGNOSED_OUTCOME_ASSIGNED
                || patient!!.stage == Patient.Stage.UNVALIDATED_PAST || patient!!.stage == Patient.Stage.UNVALIDATED_CURRENT) {
            // The fragment transaction is skipped while the activity is finishing.
            if (!isFinishing) {
                val manager = supportFragmentManager
                adherenceFragment = PatientAdherenceFragment.newInstanceWithLimit(patientId, true)
                adherenceFragment!!.userVisibleHint = true
                val transaction = manager.beginTransaction()
                transaction.replace(R.id.adherence_frame, adherenceFragment!!).commit()
            }
        }

        // buildTabs runs last so the grid reflects the patient that was just bound.
        buildTabs()
        binding.layoutMsgCall.visibility = View.VISIBLE


    }

    override fun showPatientHeader() {
        patient = presenter.currentPatient
        refreshPatient(patient!!)
    }

    /**
     * Attention Required can only change for on-treatment patients. Other stages get a snackbar
     * instead of the screen.
     */
    fun openAttentionRequired() {
        if (patient!!.stage == Patient.Stage.DIAGNOSED_ON_TREATMENT) {
            startActivity(
                    PatientAttentionRequiredActivity.createIntent(
                            this, patient!!.id,
                            patient!!.name, patient!!.priority
                    )
            )
        } else {
            Util.createWhiteTextSnackbar(binding.container,
                    "You can't change the Attention required for Off-Treatment patients",
                    Snackbar.LENGTH_LONG).show()
        }
    }

    /**
     * The permission check re-reads the patient from the repository by patientId rather than using
     * the patient field. Only the three open stages proceed; any other stage gets a "coming soon"
     * snackbar.
     */
    fun closeCase() {
        if (!TabAccessUtility.isPatientTabEditable(presenter.patientRepository.getPatient(patientId),
                        TabAccessUtility.PATIENT_OUTCOME)) {
            Util.createWhiteTextSnackbar(binding.container, "You do not have access to this option",
                    Snackbar.LENGTH_LONG).show()
            return
        }
        val stage = patient!!.stage
        if (stage == Patient.Stage.DIAGNOSED_ON_TREATMENT ||
                stage == Patient.Stage.PRESUMPTIVE_OPEN ||
                stage == Patient.Stage.DIAGNOSED_NOT_ON_TREATMENT) {
            if (patient!!.stage == Patient.Stage.PRESUMPTIVE_OPEN &&
                    patient!!.stage == Patient.Stage.DIAGNOSED_NOT_ON_TREATMENT &&
                    (patient!!.endDate == null || patient!!.enrollmentDate == null)
            ) {
                EWToast(this).showMessage("Something went wrong, please try later!", Toast.LENGTH_LONG)
                Util.reportError(Exception("clickCloseCase: Patient Dates Empty"))
                return
            }
            // A missing end or enrollment date is filled with the current time before being passed
            // on, so the close-case screen always receives both dates.
            if (patient!!.endDate == null) {
                patient!!.endDate = Date()
            }
            if (patient!!.enrollmentDate == null) {
                patient!!.enrollmentDate = Date()
            }
            // On-treatment patients must confirm first. The dialog shows the end date as two-digit
            // day and month plus four-digit year. It offers Close Case or Edit End Date, and
            // Cancel just dismisses it.
            if (patient!!.stage == Patient.Stage.DIAGNOSED_ON_TREATMENT) {
                val dialog =
                        MaterialDialog.Builder(this)
                                .title("Are you sure?")
                                .content("The patient is still on treatment with current end-date as " + SimpleDateFormat(
                                        "dd-MM-yyyy").format(patient!!.endDate))
                                .negativeText("Cancel")
                                .onNegative { dialog, which -> dialog.dismiss() }
                if (TabAccessUtility.isPatientTabEditable(presenter.patientRepository.getPatient(patientId),
                                TabAccessUtility.PATIENT_OUTCOME)) {
                    dialog.content("""
                    The patient is still on treatment with current end-date as ${SimpleDateFormat("dd-MM-yyyy").format(patient!!.endDate)}. If the patient is no longer on treatment, please click on 'CLOSE CASE'. 
                    
                    If you wish to extend the end date, please click on 'EDIT END DATE'.
                    """.trimIndent())
                            .positiveText("Close Case")
                            .onPositive { dialog: MaterialDialog, which: DialogAction? ->
                                startActivity(
                                        PatientCloseCaseActivity.createIntent(
                                                this, patientId, patient!!.name,
                                                patient!!.enrollmentDate,
                                                patient!!.endDate, patient!!.stage, patient!!.primaryPhone,
                                                patient!!.isMarkAsDuplicateVisible, patient!!.typeOfTreatment
                                        )
                                )
                                dialog.dismiss()
                            }
                            .neutralText("Edit End Date")
                            .onNeutral { dialog1: MaterialDialog, which: DialogAction? ->
                                dialog1.dismiss()
                                startActivity(
                                        PatientEndDateActivity.newIntent(
                                                this, patientId, SimpleDateFormat("dd-MM-yyyy")
                                                .format(patient!!.endDate)
                                        )
                                )
                            }
                }
                // If the second access check fails, the dialog shows with only the Cancel button.
                dialog.show()
            } else {
                // Presumptive and diagnosed-not-on-treatment patients skip the confirmation and
                // open the close-case screen directly.
                startActivity(
                        PatientCloseCaseActivity.createIntent(
                                this,
                                patientId,
                                patient!!.name,
                                patient!!.enrollmentDate,
                                patient!!.endDate,
                                patient!!.stage,
                                patient!!.primaryPhone,
                                patient!!.isMarkAsDuplicateVisible,
                                patient!!.typeOfTreatment
                        )
                )
            }
        } else {
            Util.createWhiteTextSnackbar(binding.container, "Feature coming soon!",
                    Snackbar.LENGTH_LONG).show()
        }
    }

    /**
     * Uses the same repository-based access check as closeCase. It passes the full episode list so
     * the reopen screen can see the other episodes.
     */
    fun reopenCase() {
        if (!TabAccessUtility.isPatientTabEditable(presenter.patientRepository.getPatient(patientId),
                        TabAccessUtility.PATIENT_OUTCOME)) {
            Util.createWhiteTextSnackbar(binding.container, "You do not have access to this option",
                    Snackbar.LENGTH_LONG).show()
        } else {
            startActivity(
                    PatientReopenCaseActivity.createIntent(this, patient!!.id,
                            patient!!.name, patient!!.endDate, patients)
            )
        }
    }

    /**
     * Fallback for features that have no screen here: it only shows a snackbar naming the feature.
     */
    override fun openDetailsPage(feature: String) {
        Util.createWhiteTextSnackbar(binding.container, "$feature feature coming soon in upcoming versions!", Snackbar.LENGTH_LONG).show()
    }

    fun openDiagnostics() {
        startActivityForResult(
                DiagnosticsTestResultsActivity.createPatientIntent(this, patientId, patient!!.stage),
                3
        )
    }

    fun openLocation() {
        startActivity(LocationActivity.createIntentWithPatientId(this, patientId))
    }

    /**
     * Card types from setupViews route here. For example, closeCaseItem has type 7 and opens
     * closeCase, while reopenCaseItem has type 8 and opens reopenCase. Types with no branch, such
     * as 10, 9, 4, 6 and 13, go to the base class.
     */
    override fun onActionSelected(type: Int) {
        when (type) {
            0 -> openBasicDetails()
            3 -> openDiagnostics()
            5 -> openAttentionRequired()
            14 -> openHealthFacilities()
            30 -> openReports()
            7 -> closeCase()
            8 -> reopenCase()
            16 -> openDbtDetails()
            17 -> openComorbidity()
            18 -> openContactTracing()
            19 -> openLocation()
            20 -> openFollowUp()
            21 -> addNewEpisode()
            22 -> showVideoTypeDialog("NIKSHAY")
            else -> super.onActionSelected(type)
        }
    }

    /**
     * A card is hidden only when the repository patient's moduleAccess has an entry for
     * permissionItem whose view permission is false. A null key, a null map or a missing entry all
     * show the card.
     */
    fun addTab(item: PatientDetailsItem?, permissionItem: String?) {
        if (permissionItem != null) {
            if (presenter.patientRepository.getPatient(patientId).moduleAccess != null &&
                    presenter.patientRepository.getPatient(patientId).moduleAccess[permissionItem] != null) {
                if (!presenter.patientRepository.getPatient(
                                patientId
                        ).moduleAccess[permissionItem]!!.permissions.view) {
                    return
                }
            }
        }
        // Inflated without attaching to the grid, so it can be filled before being added.
        val card = LayoutInflater.from(this)
                .inflate(R.layout.card_patient_details, binding.detailsGridlayout, false)
        fillCard(card, item)
        // item must be non-null here, because the click dereferences it with !! to read its type.
        card.setOnClickListener { view -> onActionSelected(item!!.type) }
        binding.detailsGridlayout.addView(card)
    }

    /**
     * Title and overview rows come from presenter.headerResponse, not from the patient. The
     * overview must be non-null because of the !!. The patient argument only drives the contact
     * buttons and the presumptive header.
     */
    override fun displayPatient(patient: Patient?) {
        binding.patientName.text = presenter.headerResponse?.title
        binding.patientOverview.removeAllViews()
        for (keyValue in presenter.headerResponse?.overview!!) {
            binding.patientOverview.addView(createInfoRow(keyValue.key, keyValue.value))
        }
        // Call, SMS and WhatsApp are enabled only when the patient has a primaryPhone; a null
        // patient disables all three.
        binding.callButton.isEnabled = patient?.primaryPhone != null
        binding.messageButton.isEnabled = patient?.primaryPhone != null
        binding.whatsappButton.isEnabled = patient?.primaryPhone != null
        // The presumptive header is visible only for PRESUMPTIVE_OPEN and
        // DIAGNOSED_NOT_ON_TREATMENT.
        if (patient?.stage != Patient.Stage.PRESUMPTIVE_OPEN &&
                patient?.stage != Patient.Stage.DIAGNOSED_NOT_ON_TREATMENT) {
            binding.patientHeaderPresumptive.visibility = View.GONE
        } else {
            binding.patientHeaderPresumptive.visibility = View.VISIBLE
        }
    }

    /**
     * Opens the [DbtDetailsActivity] screen.
     */
    fun openDbtDetails() {
        startActivity(DbtDetailsActivity.newIntent(this, patient!!.id))
    }

    override fun showError() {
        EWToast(this).showMessage(getString(R.string.something_went_wrong), Toast.LENGTH_SHORT)
    }

    override fun showNotFound() {
        showError()
    }

    /**
     * Each end of the PDF flow hides pbPdfDownload, which printTreatmentCard showed.
     */
    override fun showPdfSaved() {
        binding.pbPdfDownload.visibility = View.GONE
        EWToast(this).showMessage(getString(R.string.pdf_create_success, pdfFileName),
                Toast.LENGTH_LONG)
    }

    override fun showFetchError() {
        binding.pbPdfDownload.visibility = View.GONE
        EWToast(this).showMessage(getString(R.string.pdf_create_failure), Toast.LENGTH_LONG)
    }

    override fun showPdfError() {
        binding.pbPdfDownload.visibility = View.GONE
        EWToast(this).showMessage(getString(R.string.pdf_create_failure), Toast.LENGTH_LONG)
    }

    /**
     * The fetched body is handed to the presenter to write under pdfFileName. Success comes back
     * through showPdfSaved and failure through showPdfError.
     */
    override fun showResponse(response: Response<ResponseBody>) {
        presenter.exportPdf(response, pdfFileName)
    }

    /**
     * Built from the current patientId, so for id 1234 the file is "Patient Id - 1234.pdf". The
     * same name appears in the success toast.
     */
    private val pdfFileName: String
        get() = "Patient Id - $patientId.pdf"

    /**
     * Logs the action, shows the PDF progress bar and asks the presenter to fetch the card. The
     * result comes back through showResponse or showFetchError.
     */
    private fun printTreatmentCard() {
        PDFUtil.trackAction(presenter.matomoHelper, "/PatientDetails", "Print Treatment Card")
        binding.pbPdfDownload.visibility = View.VISIBLE
        presenter.fetchPatient(patientId)
    }

    /**
     * Prints at once when storage permission is held. Otherwise it asks, and
     * onRequestPermissionsResult resumes printing on request code 122.
     */
    fun checkPermissionAndPrint() {
        if (ManagePermissions.hasStoragePermission(this)) {
            printTreatmentCard()
        } else {
            // 122: storage permission request for printing
            ActivityCompat.requestPermissions(this,
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    122)
        }
    }

    /**
     * Handles two request codes: the call-phone code is delegated to Util, and 122 belongs to the
     * print flow.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == Util.callPhoneRequestCode) {
            Util.handleCallPermissionResult(this, presenter.matomoHelper,
                    permissions, grantResults, patient,
                    presenter.userManager.user.deploymentConfig)
        } else if (requestCode == 122) {
            // An empty result array means the request was interrupted, so nothing is done.
            if (grantResults.isNotEmpty()) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    printTreatmentCard()
                } else {
                    // When Android says a rationale should be shown, a dialog explains and asks
                    // again. When it says not, the user has chosen not to be asked, so only a
                    // toast is shown.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    ) {
                        AlertDialog.Builder(this)
                                .setTitle(R.string.permission_required)
                                .setMessage(R.string.permission_write_explanation)
                                .setPositiveButton(R.string._OK) { di: DialogInterface, i: Int ->
                                    ActivityCompat.requestPermissions(this,
                                            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                                            122)
                                }
                                .setNegativeButton(R.string.cancel) { dialog: DialogInterface, which: Int -> dialog.dismiss() }
                                .create()
                                .show()
                    } else {
                        EWToast(BaseActivity.getAppContext()).showMessage(getString(R.string.permission_write_dont_ask_again),
                                Toast.LENGTH_LONG)
                    }
                }
            }
        }
    }

    /**
     * Puts the updated patient into the episode list before reloading, so the spinner's cached
     * list matches the new data.
     */
    override fun showPatientUpdated() {
        patient = presenter.currentPatient
        replacePatientInList()
        reloadPatient()
    }

    override fun showMessage(message: String) {
        Util.createWhiteTextSnackbar(binding.container, message, Snackbar.LENGTH_LONG).show()
    }

    override fun setLoadingVisible(visible: Boolean) {
        binding.progressBar.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setContentVisible(visible: Boolean) {
        binding.content.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * A null monitoringMethod is passed as an empty string.
     */
    fun openHealthFacilities() {
        startActivity(HealthFacilityActivity.createIntentForPatient(
                this, patientId, patient!!.typeOfPatient, patient!!.currentHierarchy.id,
                if (patient!!.monitoringMethod != null) patient!!.monitoringMethod else ""))
    }

    /**
     * Does nothing when no patient is loaded. DIAGNOSED_NOT_ON_TREATMENT opens treatment details
     * with request code 2, and every other stage refreshes adherence instead.
     */
    fun openTreatmentDetails() {
        if (patient == null) return
        if (patient!!.stage == Patient.Stage.DIAGNOSED_NOT_ON_TREATMENT) {
            startActivityForResult(
                    PatientTreatmentDetailsActivity.createIntent(
                            this, patient!!.id, patient!!.stage, true,
                            patient!!.typeOfPatient, patient!!.keyPopulation, patient!!.hivStatus
                    ), 2
            )
        } else {
            refreshAdherence()
        }
    }

    /**
     * The new episode links to the id from presenter.getMinPatientId, sent to the registration
     * form as JSON, e.g. {"parentEpisodeId":1234}. A null id shows the generic error toast and
     * opens nothing.
     */
    fun addNewEpisode() {
        val parentEpisodeId = presenter.getMinPatientId()
        if (parentEpisodeId != null) {

            val paramJson = JsonObject()
            paramJson.addProperty("parentEpisodeId", parentEpisodeId)
            val patientAddRequestIntent = DynamicFormActivity.createIntentWithExistingData(
                    this, parentEpisodeId, "Registration", "Add case",
                    true, paramJson.toString()
            )
            // Request code 42 makes onActivityResult parse the form's response and open the new
            // episode.
            startActivityForResult(patientAddRequestIntent, 42)
        } else {
            EWToast(this).showMessage(getString(R.string.something_went_wrong), Toast.LENGTH_SHORT)
        }
    }

    fun openFollowUp() {
        startActivity(FollowUpResultsActivity
                .createIntent(this, patientId, patient!!.typeOfPatient))
    }

    /**
     * Builds each card's icon, label and action type. buildTabs reads these fields, so they must
     * be assigned before any grid is built. requestTestItem, attentionRequiredItem and
     * nikshayIdItem are not added by buildTabs.
     */
    override fun setupViews() {
        basicDetailsItem = PatientDetailsItem("{md-assignment}", "Enrollment", 0)
        treatmentDetailsItem = PatientDetailsItem("{md-local-hospital}", "Treatment\nDetails", 10)
        requestTestItem = PatientDetailsItem("{md-local-pharmacy}", "Request\nTest", 2)
        mermItem = PatientDetailsItem("{md-router}", "MERM", 9)
        testsItem = PatientDetailsItem("{md-content-paste}", "Tests", 3)
        adherenceItem = PatientDetailsItem("{md-assessment}", "Adherence\nStatistics", 4)
        attentionRequiredItem = PatientDetailsItem("{md-report-problem}", "Attention\nRequired", 5)
        notesItem = PatientDetailsItem("{md-speaker-notes}", "Notes", 6)
        closeCaseItem = PatientDetailsItem("{md-power-settings-new}", "Outcome", 7)
        reopenCaseItem = PatientDetailsItem("{md-power-settings-new}", "Reopen\nCase", 8)
        engagementItem = PatientDetailsItem("{md-perm-phone-msg}", "Engagements", 13)
        nikshayIdItem = PatientDetailsItem("{md-local-offer}", "Nikshay\nID", 12)
        healthFacilitiesItem = PatientDetailsItem("{md-store-mall-directory}", "Health\nFacilities", 14)
        staffDetailsItem = PatientDetailsItem("{md-person}", "Staff\nDetails", 15)
        comorbidityItem = PatientDetailsItem("{md-group-work}", "Comorbidity", 17)
        contactTracingItem = PatientDetailsItem("{md-people}", "Contact Tracing", 18)
        dbtItem = PatientDetailsItem("{md-account-balance}", "DBT", 16)
        locationItem = PatientDetailsItem("{md-my-location}", "Location", 19)
        followUpItem = PatientDetailsItem("{md-people-outline}", "Follow-Up Details", 20)
        newEpisodeItem = PatientDetailsItem("{md-add}", "Add New Episode", 21)
        votItem = PatientDetailsItem("{md-videocam}", "VOT", 22)
        dispensationItem = PatientDetailsItem("{md-local-hospital}", "Dispensation", 23)
        adverseEventItem = PatientDetailsItem("{md-warning}", "Adverse Event", 24)
        reportsItem = PatientDetailsItem("{md-note-add}", "Reports", 30)
    }

    /**
     * The header buttons are wired here; card clicks are wired per card in addTab.
     */
    override fun setupListeners() {
        binding.buttonStartTreatment.setOnClickListener { openTreatmentDetails() }
        binding.printTreatmentCard.setOnClickListener { checkPermissionAndPrint() }
        binding.whatsappButton.setOnClickListener { whatsappPatient() }
        binding.messageButton.setOnClickListener { messagePatient() }
        binding.callButton.setOnClickListener { callPatient() }
    }

    override fun inflateBinding(): ActivityPatientDetailsBinding {
        return ActivityPatientDetailsBinding.inflate(layoutInflater)
    }

    /**
     * Request code 4 pairs with the "Util.Refresh" check in onActivityResult.
     */
    fun openBasicDetails() {
        startActivityForResult(
                PatientBasicDetailsActivity.createIntent(this, patientId),
                4
        )
    }

    /**
     * Only RESULT_OK results are handled. Any exception inside, such as a null intent hitting !!
     * or unparsable JSON, is caught and shown as the generic error toast.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        try {
            super.onActivityResult(requestCode, resultCode, data)
            if (resultCode == RESULT_OK) {
                // Codes 2 and 3 share the EXTRA_REFRESH_ACTIVITY flag, while code 4 uses a
                // different extra key, "Util.Refresh".
                if (requestCode == 2 || requestCode == 3) {
                    if (data!!.getBooleanExtra("EXTRA_REFRESH_ACTIVITY", false)) {
                        reloadPatient()
                    }
                }
                if (requestCode == 4) {
                    if (data!!.getBooleanExtra("Util.Refresh", false)) {
                        reloadPatient()
                    }
                }
                if (requestCode == 42) {
                    val s = data!!.getStringExtra("RESPONSE_DATA")
                    val gsonBuilder = GsonBuilder()
                    // With UPPER_CAMEL_CASE, Gson reads the field patientId from the JSON key
                    // "PatientId" and success from "Success".
                    gsonBuilder.setFieldNamingStrategy(FieldNamingPolicy.UPPER_CAMEL_CASE)
                    val gson = gsonBuilder.create()
                    val patientAddedResponse: PatientAddedResponse = gson.fromJson(s, PatientAddedResponse::class.java)
                    if (patientAddedResponse.success) {
                        // On success the current screen closes and a new one opens for the new
                        // episode's patientId. Nothing happens when success is false.
                        finish()
                        startActivity(createIntent(this, patientAddedResponse.patientId))
                    }
                }
            }
        } catch (e: Exception) {
            showError()
        }
    }
}
