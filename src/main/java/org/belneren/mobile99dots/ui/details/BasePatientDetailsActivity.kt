/*
 * Provides an abstract patient details screen that loads one patient, identified by an id from the
 * launching intent, through an injected PatientDetailsPresenter, and turns numbered actions into
 * navigation to other screens. onCreate reads the id and lets the subclass build its views. It
 * then marks loading, starts tracking and validation, subscribes to end-date, edit and deletion
 * updates, and builds the progress dialog. When the presenter reports an updated header,
 * showPatientHeaderUpdated copies presenter.currentPatient into the patient field, has the
 * subclass display and bind it, and dismisses the dialog. Several action handlers dereference
 * patient with !!, so they need a load to have finished first.
 */
package org.belneren.mobile99dots.ui.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import java.text.SimpleDateFormat
import javax.inject.Inject
import org.belneren.mobile99dots.M99Application
import org.belneren.mobile99dots.databinding.ActivityPatientDetailsBinding
import org.belneren.mobile99dots.models.DynamicViewIntentDto
import org.belneren.mobile99dots.models.Patient
import org.belneren.mobile99dots.models.ui.PatientDetailsItem
import org.belneren.mobile99dots.nikshay.NikshayIdDetailsActivity
import org.belneren.mobile99dots.ui.BaseActivity
import org.belneren.mobile99dots.ui.aers.AdverseEventActivity
import org.belneren.mobile99dots.ui.base.BaseViewBindingActivity
import org.belneren.mobile99dots.ui.dispensation.list.ListDispensationActivity
import org.belneren.mobile99dots.ui.dynamicview.DynamicViewActivity
import org.belneren.mobile99dots.ui.main.MatomoHelper
import org.belneren.mobile99dots.ui.merm.ViewActiveMermActivity
import org.belneren.mobile99dots.ui.patientreports.PatientReportsListActivity
import org.belneren.mobile99dots.ui.vot.VotVideosActivity
import org.belneren.mobile99dots.utils.LocaleUtils
import org.belneren.mobile99dots.utils.TabAccessUtility
import org.belneren.mobile99dots.utils.Util
import org.rntcp.nikshay.R

@Suppress("INAPPLICABLE_JVM_NAME")
abstract class BasePatientDetailsActivity :
        BaseViewBindingActivity<PatientDetailsPresenter, PatientDetailsView, ActivityPatientDetailsBinding>(),
        PatientDetailsView {


    /**
     * Called after each header update, once patient holds the presenter's current patient.
     */
    abstract fun bindViews()
    /**
     * Called at the start of onCreate, before the loading and content visibility flags are set.
     */
    abstract fun setupViews()
    abstract fun setupListeners()

    abstract fun setLoadingVisible(visible: Boolean)
    abstract fun setContentVisible(visible: Boolean)
    /**
     * Receives presenter.currentPatient as is, so implementations must handle null.
     */
    abstract fun displayPatient(patient: Patient?)

    abstract fun showMessage(message: String)

    /**
     * Receives the label strings used by onActionSelected, such as "Medical Details" or "Request
     * Test".
     */
    abstract fun openDetailsPage(menuName: String)


    // Getters under the base's names, so that a subclass does not inherit two getPresenter()/getView().
    @Inject
    @get:JvmName("presenterProperty")
    override lateinit var presenter: PatientDetailsPresenter

    /**
     * Defaults to this activity, so the presenter's view callbacks land on this class.
     */
    @get:JvmName("viewProperty")
    override var view: PatientDetailsView = this

    /**
     * Stays 0 until onCreate replaces it with the intent extra, or with -1 when that extra is
     * absent.
     */
    var patientId: Int = 0
    var patients: MutableList<Patient>? = null
    /**
     * Null until showPatientHeaderUpdated runs, so handlers that use patient!! throw before the
     * first load.
     */
    var patient: Patient? = null
    var patientIds: List<Int>? = null

    /**
     * Assigned only by showLoadingDialog near the end of onCreate; showing or dismissing it before
     * then throws UninitializedPropertyAccessException.
     */
    lateinit var progressDialog: MaterialDialog

    var adherenceFragment: PatientAdherenceFragment? = null

    override fun initViewComponents() {
        (application as M99Application).component.inject(this)
    }


    /**
     * The view must contain TextViews with ids card_icon and card_main_text, and a null item
     * throws at the !! dereference.
     */
    fun fillCard(view: View, item: PatientDetailsItem?) {
        val card_icon = view.findViewById<View>(R.id.card_icon) as TextView
        card_icon.text = (item!!.iconText)
        val card_main_text = view.findViewById<View>(R.id.card_main_text) as TextView
        card_main_text.text = (item.mainText)
    }

    /**
     * Maps numeric action ids to handlers. Ids without a branch, such as 3 or 5, do nothing.
     * Subclasses may override to add ids. For example, 10 shows the progress dialog and asks the
     * presenter to update adherence.
     */
    open fun onActionSelected(actionId: Int) {
        when (actionId) {
            1 -> openDetailsPage("Medical Details")
            2 -> openDetailsPage("Request Test")
            4 -> showAdherenceStats()
            6 -> openNotes()
            9 -> openMerm()
            10 -> refreshAdherence()
            12 -> openNikshayDetails()
            13 -> openEngagementEdit()
            15 -> showMessage("Coming Soon!")
            23 -> openDispensations()
            24 -> openAdverseEvents()
        }
    }


    fun openNotes() {
        startActivity(PatientNotesActivity.newIntent(this, patientId))
    }


    fun openReports() {
        startActivity(PatientReportsListActivity.createIntent(this, patientId))
    }

    /**
     * Offers two choices with index 0 preselected. The selection callback returns true so the
     * choice is accepted, and Confirm opens the video list for the chosen index.
     */
    fun showVideoTypeDialog(uniqueId: String) {
        MaterialDialog.Builder(this)
                .title(resources.getString(R.string.select_type))
                .items(resources.getString(R.string.unreviewed_videos),
                        resources.getString(R.string.reviewed_videos))
                .itemsCallbackSingleChoice(0, { _, _, _, _ -> true })
                .positiveText(R.string._confirm)
                .onPositive { dialog, _ ->
                    when (dialog.selectedIndex) {
                        0 -> {
                            // Passes the application context from BaseActivity, not this activity,
                            // into the intent builder.
                            startActivity(VotVideosActivity.newPatientIntent(BaseActivity.getAppContext(), patient, "unreviewed", uniqueId))
                        }
                        1 -> {
                            startActivity(VotVideosActivity.newPatientIntent(BaseActivity.getAppContext(), patient, "reviewed", uniqueId))
                        }
                    }
                    // Runs on every Confirm, whichever index was selected.
                    presenter.matomoHelper
                            .trackCustomDimension("/PatientDetails", MatomoHelper.CustomDimension.VISIT, "VOT PatientDetails")
                }
                .negativeText(R.string._close)
                .show()

    }

    /**
     * The argument is ignored, and the presenter reloads by the stored patientId.
     */
    fun refreshPatient(patient: Patient) {
        presenter.loadPatients(patientId)
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing extra gives -1, which still goes on to the presenter's validation.
        patientId = intent.getIntExtra("EXTRA_PATIENT_ID", -1)
        setupViews()
        setLoadingVisible(true)
        setContentVisible(false)

        presenter.matomoHelper.trackViewPatientDetails(patientId)
        // Validation receives the current language and this activity as the callback target.
        presenter.validatePatientId(patientId, LocaleUtils.getLanguage(this), this)
        presenter.observeEndDateUpdates()
        presenter.observePatientEdits()
        presenter.observePatientDeletion()

        // Only builds the dialog. reloadPatient and refreshAdherence show it, and
        // showPatientHeaderUpdated dismisses it.
        showLoadingDialog()
        setupListeners()
        // ask for review only when a new patient is created
        if (intent.getBooleanExtra("EXTRA_NEW_PATIENT", false)
                && presenter.userManager.user.userReviewToggle) {
            Util.showReviewPrompt(this,
                    Util.getAskForHelpUrl(this),
                    presenter.matomoHelper)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar up arrow behaves like the back button and consumes the event.
            android.R.id.home -> {
                super.onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Inflated without a parent, so the caller must add the returned row to a container for it to
     * appear.
     */
    fun createInfoRow(label: String?, value: String?): View {
        val view = LayoutInflater.from(this).inflate(R.layout.table_row_basic_info, null)
        (view.findViewById<View>(R.id.label) as TextView).text = label
        (view.findViewById<View>(R.id.value) as TextView).text = value
        return view
    }

    /**
     * Keeps the local patient field in step with the presenter before the subclass redraws.
     */
    override fun showPatientHeaderUpdated() {
        val currentPatient = presenter.currentPatient
        patient = currentPatient
        displayPatient(currentPatient)

        bindViews()

        progressDialog.dismiss()
    }

    /**
     * The percentage is the ratio times 100, rounded. For example, 0.875 becomes 87.5, then 88,
     * shown as "88 %". Last Dosage is formatted as day, short month and year, or "-" when it is
     * null.
     */
    open fun showAdherenceStats() {
        val summary = patient!!.adherenceData
        MaterialDialog.Builder(this).titleColor(resources.getColor(R.color.material_blue))
                .title("Adherence Statistics")
                .items(
                        "Adherence Percentage: " + Math.round(summary.averageCallAndManualAdherence * 100).toInt() + " %",
                        "Missed Doses: " + summary.missedDoses,
                        "Monitored Doses: " + summary.calledAndManualDoses,
                        "Last Dosage: " + if (patient!!.lastDosage != null) SimpleDateFormat("d-MMM-yyyy").format(patient!!.lastDosage) else "-"
                )
                .positiveText("OK")
                .onPositive { dialog, which -> dialog.dismiss() }
                .show()
    }

    /**
     * Logs an ACTION dimension first, then passes the deployment configuration to Util so it can
     * place the call.
     */
    fun callPatient() {
        presenter.matomoHelper.trackCustomDimension("/PatientDetails", MatomoHelper.CustomDimension.ACTION, "Call")
        Util.callPatient(this, patient, presenter.matomoHelper, presenter.userManager.user.deploymentConfig)
    }

    fun messagePatient() {
        presenter.matomoHelper.trackCustomDimension("/PatientDetails", MatomoHelper.CustomDimension.ACTION, "Message")
        Util.showSmsPhoneDialog(this, patient, presenter.userManager.user.deploymentConfig)
    }

    fun whatsappPatient() {
        presenter.matomoHelper.trackCustomDimension("/PatientDetails", MatomoHelper.CustomDimension.ACTION, "Whatsapp")
        Util.showWhatsappPhoneDialog(this, patient, presenter.userManager.user.deploymentConfig)
    }

    /**
     * Shows the dialog before revalidating, and the header-updated callback is what dismisses it.
     */
    fun reloadPatient() {
        progressDialog.show()
        presenter.validateAndLoadPatient(patientId, LocaleUtils.getLanguage(this), this)
    }


    fun refreshAdherence() {
        progressDialog.show()
        // The true flag is passed through to the presenter's update for this patient id.
        presenter.updatePatient(patientId, true)
    }

    private fun openMerm() {
        startActivity(ViewActiveMermActivity.newIntent(this, patient!!.id))
    }

    private fun openNikshayDetails() {
        startActivity(NikshayIdDetailsActivity.createIntent(this, patient!!.id))
    }

    open fun openEngagementEdit() {
        startActivity(DynamicViewActivity.createIntent(this, DynamicViewIntentDto(
                patient!!.id, TabAccessUtility.engagement, "Engagement", "EditEngagement", "Engagement")))
    }

    /**
     * Builds an indeterminate, non-cancelable dialog, so the user cannot dismiss it while loading.
     */
    private fun showLoadingDialog() {
        progressDialog = MaterialDialog.Builder(this)
                .content("Loading...")
                .progress(true, 0)
                .cancelable(false)
                .build()
    }

    private fun openDispensations() {
        // Opens the dispensation list for this patient, started for a result with request code 5.
        startActivityForResult(ListDispensationActivity.buildIntent(this, ListDispensationActivity.getListScreenName(), patient!!.id, true, ListDispensationActivity.getPatientKey()), 5)
    }

    private fun openAdverseEvents() {
        startActivity(AdverseEventActivity.createIntent(this, patient!!.id))
    }

    /**
     * These card items live in the companion, so every instance of every subclass reads and writes
     * the same values.
     */
    companion object {

        // Detail card items shared between the patient details screens
        var basicDetailsItem: PatientDetailsItem? = null
        var treatmentDetailsItem: PatientDetailsItem? = null
        var requestTestItem: PatientDetailsItem? = null
        var mermItem: PatientDetailsItem? = null
        var testsItem: PatientDetailsItem? = null
        var adherenceItem: PatientDetailsItem? = null
        var attentionRequiredItem: PatientDetailsItem? = null
        var notesItem: PatientDetailsItem? = null
        var closeCaseItem: PatientDetailsItem? = null
        var reopenCaseItem: PatientDetailsItem? = null
        var engagementItem: PatientDetailsItem? = null
        var nikshayIdItem: PatientDetailsItem? = null
        var healthFacilitiesItem: PatientDetailsItem? = null
        var staffDetailsItem: PatientDetailsItem? = null
        var comorbidityItem: PatientDetailsItem? = null
        var contactTracingItem: PatientDetailsItem? = null
        var dbtItem: PatientDetailsItem? = null
        var locationItem: PatientDetailsItem? = null
        var followUpItem: PatientDetailsItem? = null
        var newEpisodeItem: PatientDetailsItem? = null
        var votItem: PatientDetailsItem? = null
        var dispensationItem: PatientDetailsItem? = null
        var adverseEventItem: PatientDetailsItem? = null
        var reportsItem: PatientDetailsItem? = null
    }

}
