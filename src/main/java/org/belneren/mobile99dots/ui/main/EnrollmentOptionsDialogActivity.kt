/*
 * Runs a multi-step enrollment dialog: the user picks a public patient, a private patient or a new
 * episode for an existing patient, and the back arrow walks back through the steps tracked in
 * currentStep. For a new patient, a checked phone number and the chosen gender go to the duplicate
 * lookup. A successful response opens the duplicate list, while an error opens the registration
 * form for a result, and a successful result opens the new patient's details. For a new episode, a
 * patient id is validated, the patient is fetched and shown in a table, and a button passes the id
 * over RxBus to the episode list. A FinishDialogActivity bus event closes the dialog from
 * anywhere.
 */
package org.belneren.mobile99dots.ui.main

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import android.widget.Toast
import androidx.transition.TransitionManager
import com.afollestad.materialdialogs.MaterialDialog
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.jakewharton.rxbinding4.view.clicks
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_enrollment_options_dialog.*
import org.belneren.mobile99dots.api.DataManager
import org.belneren.mobile99dots.data.UserManager
import org.belneren.mobile99dots.models.Patient
import org.belneren.mobile99dots.models.PatientAddedResponse
import org.belneren.mobile99dots.models.PatientDuplicateResponse
import org.belneren.mobile99dots.rxbus.RxBus
import org.belneren.mobile99dots.rxevents.RxEvent
import org.belneren.mobile99dots.ui.BaseActivity
import org.belneren.mobile99dots.ui.custom.EWToast
import org.belneren.mobile99dots.ui.custom.component.EWButton
import org.belneren.mobile99dots.ui.deduplication.PatientDuplicateListActivity
import org.belneren.mobile99dots.ui.details.PatientDetailsActivity
import org.belneren.mobile99dots.ui.dynamicform.DynamicFormActivity
import org.belneren.mobile99dots.ui.episodes.ViewEpisodesForPatientActivity
import org.belneren.mobile99dots.utils.StringUtil
import org.belneren.mobile99dots.utils.Util

class EnrollmentOptionsDialogActivity : BaseActivity() {

    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(context, EnrollmentOptionsDialogActivity::class.java)
        }

        /**
         * Both extras are copied into every registration payload and into the duplicate list
         * intent. When they are absent, the payload gets a null Source and a SourcePatientId of
         * "0".
         */
        fun newIntentWithSource(context: Context, source: String, sourcePatientId: Int): Intent {
            return newIntent(context)
                .putExtra(extraSource, source)
                .putExtra(extraSourcePatientId, sourcePatientId)
        }

        private val extraSource: String = "EnrollmentOptionsDialogActivity.EXTRA_SOURCE"
        private val extraSourcePatientId: String = "EnrollmentOptionsDialogActivity.EXTRA_SOURCE_PATIENT_ID"
    }

    // Current step of the dialog; the back button returns to the previous step.
    private val startStep: Int = 0
    private var currentStep: Int = startStep

    /**
     * typeStep covers both the new-patient form and the patient-id form, which is why the back
     * handler hides both. The option listeners assign the literal 1, which equals this value.
     */
    private val typeStep: Int = 1
    private val episodeStep: Int = 2

    private val noDuplicateMessage: String = "No duplicacy found for this Number and Gender"
    private val phoneRequiredMessage: String = "Primary Phone Number is required!"
    private val invalidPhoneMessage: String = "Enter 10 digits!"

    /**
     * Stays Male until the gender radio group reports a different checked button.
     */
    private var gender: String = "Male"
    /**
     * Set only by the public and private options. The new-episode path never changes it.
     */
    private var patientType: String = ""

    lateinit var patientDuplicateResponse: List<PatientDuplicateResponse>

    @Inject
    lateinit var userManager: UserManager

    @Inject
    lateinit var dataManager: DataManager

    private val disposables = CompositeDisposable()
    private val EXTRA_NEW_PATIENT: String = "EXTRA_NEW_PATIENT"

    /**
     * Clears the table and rebuilds it as name, age, gender and address rows with a dark divider
     * line before each row and after the last one. Calling it again for another patient therefore
     * replaces the rows instead of stacking them. Empty values go through StringUtil fallbacks,
     * and only the last name uses the empty-string fallback.
     */
    private fun showPatientDetails(patient: Patient) {
        val tableLayout: TableLayout = findViewById(org.belneren.mobile99dots.R.id.table_patient_details)
        tableLayout.removeAllViews()

        tableLayout.addView(
            layoutInflater.inflate(
                org.rntcp.nikshay.R.layout.horizontal_line_dark, tableLayout, false
            )
        )
        tableLayout.addView(
            createDetailRow(
                "Name",
                "${StringUtil.hyphenIfNullOrEmpty(patient.firstName)} ${StringUtil.emptyIfNull(patient.lastName)}"
            )
        )

        tableLayout.addView(
            layoutInflater.inflate(
                org.rntcp.nikshay.R.layout.horizontal_line_dark, tableLayout, false
            )
        )
        tableLayout.addView(
            createDetailRow(
                "Age", StringUtil.hyphenIfNullOrEmpty(patient.age)
            )
        )

        tableLayout.addView(
            layoutInflater.inflate(
                org.rntcp.nikshay.R.layout.horizontal_line_dark, tableLayout, false
            )
        )
        tableLayout.addView(
            createDetailRow(
                "Gender", StringUtil.hyphenIfNullOrEmpty(
                    patient.gender
                )
            )
        )

        tableLayout.addView(
            layoutInflater.inflate(
                org.rntcp.nikshay.R.layout.horizontal_line_dark, tableLayout, false
            )
        )
        tableLayout.addView(
            createDetailRow(
                "Address",
                StringUtil.hyphenIfNullOrEmpty(patient.address)
            )
        )
        tableLayout.addView(
            layoutInflater.inflate(
                org.rntcp.nikshay.R.layout.horizontal_line_dark, tableLayout, false
            )
        )

    }

    /**
     * Inflates the row against the details table so that TableLayout params apply. Because
     * attachToRoot is false, the caller decides where the row is added.
     */
    private fun createDetailRow(category: String, info: String): View {
        val row = layoutInflater.inflate(
            org.rntcp.nikshay.R.layout.dbt_table_rows,
            findViewById<TableLayout>(org.belneren.mobile99dots.R.id.table_patient_details),
            false
        ) as TableRow
        row.findViewById<TextView>(org.rntcp.nikshay.R.id.dbt_category).text = category
        row.findViewById<TextView>(org.rntcp.nikshay.R.id.dbt_info).text = info
        return row
    }

    /**
     * Builds the registration payload used by both outcomes of the duplicate lookup. Every value
     * is a string, including the boolean and the source patient id. The phone field is read at
     * call time, so the payload holds whatever text is in the field at that moment.
     */
    private fun buildRegistrationParams(isPossibleDuplicate: Boolean): JsonObject {
        return JsonObject().also {
            it.addProperty("Gender", gender)
            it.addProperty("PrimaryPhone", edit_primary_phone.text.toString())
            it.addProperty("TypeOfPatient", patientType)
            it.addProperty("IsPossibleDuplicate", isPossibleDuplicate.toString())

            it.addProperty("Source", intent.getStringExtra(extraSource))
            it.addProperty("SourcePatientId", intent.getIntExtra(extraSourcePatientId, 0).toString())
        }
    }

    /**
     * Finishes this activity whenever another screen posts FinishDialogActivity on the bus. The
     * subscription is kept in disposables and dropped in onDestroy.
     */
    private fun subscribeToFinishEvents() {
        disposables.add(RxBus.listen(RxEvent.FinishDialogActivity::class.java).subscribe({
            finish()
        }, {
            EWToast(BaseActivity.getContext()).showMessage("something went wrong!", Toast.LENGTH_LONG)
            Util.reportError(it)
        }))
    }

    @SuppressLint("CheckResult")
    private fun fetchDuplicates(totalCount: Int) {
        // This progress dialog cannot be cancelled, so it blocks the screen until one of the
        // lookup callbacks dismisses it.
        val dialog = MaterialDialog.Builder(this@EnrollmentOptionsDialogActivity)
            .content("Please wait...")
            .progress(true, 0)
            .cancelable(false)
            .show()

        // Any error from the lookup is handled as the no-duplicate case, and the user is sent to
        // the registration form.
        pendingDisposable = dataManager.getPossibleDuplicates(
            edit_primary_phone.text.toString(),
            gender,
            totalCount
        ).subscribe({ response ->

            hideKeyboard()
            dialog.dismiss()
            // Assigned here before use. Reading this lateinit field before a lookup has succeeded
            // throws.
            patientDuplicateResponse = response.data

            startActivity(
                PatientDuplicateListActivity.buildIntent(
                    BaseActivity.getContext(),
                    patientDuplicateResponse,
                    patientType,
                    edit_primary_phone.text.toString(),
                    gender,
                    intent.getStringExtra(extraSource),
                    intent.getIntExtra(extraSourcePatientId, 0),
                    buildRegistrationParams(true).toString()
                )
            )
            // Finishing here keeps this dialog out of the back stack behind the duplicate list.
            finish()
        }) {
            dialog.dismiss()
            EWToast(BaseActivity.getContext()).showMessage(noDuplicateMessage, Toast.LENGTH_LONG)

            RxBus.publish(RxEvent.SendGenderAndPhone(edit_primary_phone.text.toString(), gender))
            // Request code 42 ties this launch to onActivityResult. The payload here marks
            // IsPossibleDuplicate as false.
            startActivityForResult(
                DynamicFormActivity.createIntentWithExistingData(
                    this@EnrollmentOptionsDialogActivity,
                    0,
                    "Registration",
                    "Add case",
                    true,
                    buildRegistrationParams(false).toString()
                ),
                42
            )
        }
    }

    private fun setupListeners() {
        layout_option_new_episode.setOnClickListener {
            TransitionManager.beginDelayedTransition(layout_container)
            layout_new_episode.visibility = View.VISIBLE
            layout_enrollment_type.visibility = View.GONE
            text_dialog_title.text = "New Episode"
            currentStep = 1
        }

        // Goes back one level. From the start step it closes the dialog, and from the type step it
        // restores the chooser and hides both forms. From the episode step it returns to the
        // patient-id form. Entered text and patientType are left as they were.
        image_back.setOnClickListener {
            when (currentStep) {
                startStep -> {
                    finish()
                }
                typeStep -> {
                    TransitionManager.beginDelayedTransition(layout_container)
                    layout_enrollment_type.visibility = View.VISIBLE
                    layout_new_episode.visibility = View.GONE
                    layout_new_patient.visibility = View.GONE
                    text_dialog_title.text = "Enrollment Type"
                    hideKeyboard()
                    currentStep = startStep
                }
                episodeStep -> {
                    TransitionManager.beginDelayedTransition(layout_container)
                    layout_new_episode.visibility = View.VISIBLE
                    layout_patient_details.visibility = View.GONE
                    text_dialog_title.text = "New Episode"
                    hideKeyboard()
                    currentStep = typeStep
                }
            }
        }

        layout_option_public_patient.setOnClickListener {
            TransitionManager.beginDelayedTransition(layout_container)
            layout_new_patient.visibility = View.VISIBLE
            layout_enrollment_type.visibility = View.GONE
            text_dialog_title.text = "Public Patient"
            currentStep = 1
            // This value is sent as TypeOfPatient, and onCreate matches the same string to reveal
            // this option.
            patientType = "IndiaTbPublic"
        }

        layout_option_private_patient.setOnClickListener {
            TransitionManager.beginDelayedTransition(layout_container)
            layout_new_patient.visibility = View.VISIBLE
            layout_enrollment_type.visibility = View.GONE
            text_dialog_title.text = "Private Patient"
            currentStep = 1
            patientType = "IndiaTbPrivate"
        }

        // Rejects an empty phone or one shorter than 10 characters with a field error. Longer
        // input passes, so 11 digits still start the lookup with a count of 0.
        btn_check_duplicates.setOnClickListener {
            if (TextUtils.isEmpty(edit_primary_phone.text)) {
                edit_primary_phone.error  = phoneRequiredMessage
            } else if (edit_primary_phone.text.length < 10) {
                edit_primary_phone.error  = invalidPhoneMessage
            } else {
                fetchDuplicates(0)
            }
        }

        // A checked id outside these three leaves gender unchanged.
        radio_group_gender.setOnCheckedChangeListener { _, optionId ->
            when (optionId) {
                org.rntcp.nikshay.R.id.radio_button_female -> {
                    gender = "Female"
                }
                org.rntcp.nikshay.R.id.radio_button_male -> {
                    gender = "Male"
                }
                org.rntcp.nikshay.R.id.radio_button_transgender -> {
                    gender = "Transgender"
                }
            }
        }

        // Each click reads the id field, and only input of 2 to 9 characters goes on. For example,
        // "12345" is parsed to 12345, while "1" or a 10-character id only shows the toast.
        btn_get_episode_details.apply {
            this.clicks()
                .map { edit_patient_id.text.toString() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    when (it.length) {
                        in 2..9 -> {
                            val id = it.toInt()
                            // The button stays disabled with a Searching label while the validity
                            // check runs. Both the success and the error callback of that check
                            // restore it.
                            isEnabled = false
                            text = "Searching..."
                            dataManager.isPatientIdValid(id)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe({
                                    isEnabled = true
                                    text = "Search"

                                    // The response must carry a boolean "valid" member. When it is
                                    // true, the patient is fetched and the dialog moves to the
                                    // episode step. When it is false, only a toast is shown.
                                    if (it.get("valid").asBoolean)
                                        dataManager.fetchPatient(id)
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe({ patient ->
                                                btn_get_episode_details.text = "Search"

                                                hideKeyboard()
                                                TransitionManager.beginDelayedTransition(layout_container)
                                                layout_new_episode.visibility = View.GONE
                                                layout_patient_details.visibility = View.VISIBLE
                                                text_dialog_title.text = patient.firstName

                                                showPatientDetails(patient)

                                                // The listener is bound again for each fetched
                                                // patient, so the id captured here is the last one
                                                // looked up. It is published on the bus before the
                                                // episode list starts.
                                                btn_view_episodes.setOnClickListener {
                                                    RxBus.publish(RxEvent.SendIntData(id))
                                                    startActivity(
                                                        ViewEpisodesForPatientActivity.newIntent(
                                                            this@EnrollmentOptionsDialogActivity
                                                        )
                                                    )
                                                    finish()
                                                }

                                                // Set only after a successful fetch, so back from
                                                // the details returns to the id form.
                                                currentStep = episodeStep
                                            }) {
                                                EWToast(this@EnrollmentOptionsDialogActivity).showMessage(
                                                    "Please enter a valid patient ID!",
                                                    Toast.LENGTH_SHORT
                                                )
                                            }
                                    else {
                                        EWToast(this@EnrollmentOptionsDialogActivity).showMessage(
                                            "Please enter a valid patient ID!",
                                            Toast.LENGTH_SHORT
                                        )
                                    }
                                }) {
                                    resultErrorReset()
                                }
                        }
                        else ->
                            EWToast(this@EnrollmentOptionsDialogActivity).showMessage(
                                "Please enter a valid patient ID!",
                                Toast.LENGTH_SHORT
                            )
                    }
                }
        }
    }

    /**
     * Shared error path for the validity call: it enables the button again, restores the Search
     * label and shows a toast.
     */
    private fun EWButton.resultErrorReset() {
        isEnabled = true
        text = "Search"
        EWToast(this@EnrollmentOptionsDialogActivity).showMessage(
            "Error checking patient ID validity",
            Toast.LENGTH_SHORT
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)

        // Handles only the registration form launched with code 42. A cancel or any other request
        // code is ignored.
        if (requestCode == 42) {
            if (resultCode == Activity.RESULT_OK) {
                val data = intent!!.getStringExtra("RESPONSE_DATA")
                // With UPPER_CAMEL_CASE, Gson maps a field such as patientId to the JSON key
                // PatientId.
                val gson = with(GsonBuilder()) {
                    setFieldNamingStrategy(FieldNamingPolicy.UPPER_CAMEL_CASE)
                    create()
                }
                // When the response fails to parse or success is false, no screen opens and the
                // dialog stays where it was.
                try {
                    val response = gson.fromJson(data, PatientAddedResponse::class.java)
                    if (response.success) {
                        startActivity(
                            PatientDetailsActivity.createIntent(this, response.patientId).apply {
                                // Marks the details screen as opened for a patient that was just
                                // created.
                                putExtra(EXTRA_NEW_PATIENT, true)
                            }
                        )
                        finish()

                    }
                } catch (e: Exception) {
                }
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(org.rntcp.nikshay.R.layout.activity_enrollment_options_dialog)
        subscribeToFinishEvents()
        // Injection has to run before userManager is read just below and before any listener
        // reaches dataManager.
        component.inject(this)
        // Reveals the public and private options only for matching entries in the user's types.
        // Other entries are ignored.
        userManager.getUser().typesOfPatientAdded().forEach {
            if (it == "IndiaTbPublic") {
                layout_option_public_patient.visibility = View.VISIBLE
            }
            if (it == "IndiaTbPrivate") {
                layout_option_private_patient.visibility = View.VISIBLE
            }
        }
        setupListeners()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the finish-event subscription held in disposables.
        disposables.dispose()
    }

}
