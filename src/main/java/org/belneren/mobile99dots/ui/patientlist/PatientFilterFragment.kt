/*
 * Shows a dialog where the user picks a date range, a date type and checkbox sets for patient
 * type, case type and monitoring method, then applies them to the patient list through the
 * presenter. onCreateDialog inflates the layout, and restoreFilterState fills it before the dialog
 * is built. It uses the "filterOptions" SharedPreferences when they were saved for the presenter's
 * current stage, and defaults otherwise, and then hides the options that do not fit that stage. On
 * Apply, validateDateRange has to pass before collectFilters reads the views, turns the visible
 * labels into fixed keys, saves them and hands them to dispatchFilters. dispatchFilters packs them
 * into an Intent for PatientFilters.fromIntent and reloads the presenter. presenter has to be
 * assigned before the dialog is created, because both restoring and dispatching read its stage.
 */
package org.belneren.mobile99dots.ui.patientlist

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.belneren.mobile99dots.models.Patient
import org.belneren.mobile99dots.models.PatientFilters
import org.belneren.mobile99dots.ui.custom.component.EWWrapEditText
import org.rntcp.nikshay.R

class PatientFilterFragment : DialogFragment() {

    /**
     * Declared lateinit, so any read before the host assigns it throws
     * UninitializedPropertyAccessException; onCreateDialog reads it through restoreFilterState.
     */
    lateinit var presenter: PatientListActivityPresenter

    /**
     * Names of the extras put into the Intent that dispatchFilters hands to
     * PatientFilters.fromIntent.
     */
    private val dateStartExtra = "PatientFilters.DATE_START"
    private val dateEndExtra = "PatientFilters.DATE_END"
    private val dateTypeExtra = "PatientFilters.DATE_TYPE"
    private val caseTypesExtra = "PatientFilters.CASE_TYPES"
    private val stageExtra = "PatientFilters.STAGE"
    private val typesExtra = "PatientFilters.TYPES"
    private val monitoringMethodExtra = "PatientFilters.MONITORING_METHOD"

    /**
     * These keys, not the displayed labels, are saved and dispatched; createKeyToViewIdMap maps
     * them back to the radio buttons.
     */
    private val registrationDateKey = "RegistrationDate"
    private val notificationDateKey = "NotificationDate"
    private val treatmentStartDateKey = "TbTreatmentStartDate"

    /**
     * Patient type keys, dispatched as a string ArrayList.
     */
    private val publicPatientType = "IndiaTbPublic"
    private val privatePatientType = "IndiaTbPrivate"

    /**
     * Case type keys, dispatched joined by commas.
     */
    private val dsTbCaseType = "DS-TB"
    private val drTbCaseType = "PMDT"
    private val tptCaseType = "TPT"

    /**
     * Monitoring method keys, dispatched joined by commas.
     */
    private val noneAdherence = "None"
    private val envelopesAdherence = "Envelopes - 99DOTS"
    private val mermAdherence = "MERM"
    private val stickersAdherence = "Stickers/Labels - 99DOTS Lite"

    /**
     * Reads every control, saves the result and only then dispatches it, so the next opening of
     * the dialog restores the filters that were just applied.
     */
    private fun collectFilters(view: View) {
        val dateStart = view.findViewById<EWWrapEditText>(R.id.start_date_picker).value.toString()
        val dateEnd = view.findViewById<EWWrapEditText>(R.id.end_date_picker).value.toString()

        // Resolves the id the date-type group reports as checked into the RadioButton itself,
        // whose text is mapped below.
        val typeOfDateRadioButton =
            view.findViewById<RadioGroup>(R.id.type_of_date_group).let { group ->
                view.findViewById<RadioButton>(group.checkedRadioButtonId)
            }

        val typeOfPatientGroup = view.findViewById<LinearLayout>(R.id.type_of_patient_group)
        val typesOfPatient = ArrayList<String>()

        val labelToKeyMap = createLabelToKeyMap()
        // Only CheckBox children count, so labels or other views in a group are skipped. A checked
        // box whose text is not in the map adds an empty string instead of being dropped. For
        // example, if both boxes here are checked, the result is ["IndiaTbPublic",
        // "IndiaTbPrivate"].
        for (i in 0 until typeOfPatientGroup.childCount) {
            val view = typeOfPatientGroup.getChildAt(i)
            if (view is CheckBox && view.isChecked) {
                typesOfPatient.add(labelToKeyMap[view.text.toString()].orEmpty())
            }
        }

        val typeOfCaseGroup = view.findViewById<LinearLayout>(R.id.type_of_case_group)
        val typesOfCase = ArrayList<String>()
        for (i in 0 until typeOfCaseGroup.childCount) {
            val view = typeOfCaseGroup.getChildAt(i)
            if (view is CheckBox && view.isChecked) {
                typesOfCase.add(labelToKeyMap[view.text.toString()].orEmpty())
            }
        }

        val typeOfAdherenceGroup = view.findViewById<LinearLayout>(R.id.type_of_adherence_group)
        val typesOfAdherence = ArrayList<String>()
        for (i in 0 until typeOfAdherenceGroup.childCount) {
            val view = typeOfAdherenceGroup.getChildAt(i)
            if (view is CheckBox && view.isChecked) {
                typesOfAdherence.add(labelToKeyMap[view.text.toString()].orEmpty())
            }
        }

        // The key comes from the button's displayed text, so that text must equal the string
        // resource registered in createLabelToKeyMap.
        val typeOfDate =
            labelToKeyMap[typeOfDateRadioButton.text.toString()].orEmpty()

        // The stage is saved as text so that restoreFilterState can reuse these values only when
        // it is reopened for the same stage.
        saveFilters(dateStart, dateEnd, typeOfDate, typesOfPatient, typesOfCase, typesOfAdherence, presenter.stage.toString())
        dispatchFilters(
            dateStart,
            dateEnd,
            typeOfDate,
            typesOfPatient,
            typesOfCase,
            typesOfAdherence
        )
    }

    /**
     * Maps displayed text to a stored key. It is built from string resources on each call, so
     * lookups match the labels in the language currently shown.
     */
    private fun createLabelToKeyMap() = HashMap<String, String>().apply {
        // Date of
        put(getString(R.string.patient_filter_registration_date), registrationDateKey)
        put(getString(R.string.patient_filter_notification_date), notificationDateKey)
        put(getString(R.string.patient_filter_tb_treatment_date), treatmentStartDateKey)

        // Type of Patient
        put(getString(R.string.patient_filter_patient_type_public), publicPatientType)
        put(getString(R.string.patient_filter_patient_type_private), privatePatientType)

        // Type of Case
        put(getString(R.string.patient_filter_case_type_DS_TB), dsTbCaseType)
        put(getString(R.string.patient_filter_case_type_DR_TB), drTbCaseType)
        put(getString(R.string.patient_filter_case_type_TPT), tptCaseType)

        // Adherence type
        put(getString(R.string.patient_filter_adherence_none), noneAdherence)
        put(getString(R.string.patient_filter_adherence_99dots), envelopesAdherence)
        put(getString(R.string.patient_filter_adherence_merm), mermAdherence)
        put(getString(R.string.patient_filter_adherence_stickers), stickersAdherence)
    }

    /**
     * Patient types travel as a list, while case and monitoring types are flattened with commas.
     * For example, ["DS-TB", "TPT"] becomes "DS-TB,TPT", and an empty list becomes "".
     */
    private fun dispatchFilters(
        dateStart: String,
        dateEnd: String,
        typeOfDate: String,
        typesOfPatient: List<String>,
        typesOfCase: List<String>,
        typesOfAdherence: List<String>
    ) {
        // The Intent is only a carrier; PatientFilters.fromIntent turns it into the object stored
        // on the presenter.
        presenter.filters = (
            Intent().apply {
                putExtra(dateStartExtra, dateStart)
                putExtra(dateEndExtra, dateEnd)
                putExtra(dateTypeExtra, typeOfDate)
                putStringArrayListExtra(typesExtra, ArrayList(typesOfPatient))
                putExtra(caseTypesExtra, typesOfCase.joinToString(","))
                putExtra(monitoringMethodExtra, typesOfAdherence.joinToString(","))
                putExtra(stageExtra, presenter.stage)
            }.run(PatientFilters::fromIntent)
        )

        // Runs after the new filters are assigned, so that reset and then loadPatients both see
        // them.
        presenter.reset()
        presenter.loadPatients()
    }

    /**
     * AlertDialog buttons close the dialog after the click. With an invalid range, the dialog
     * therefore still closes: only the toast appears, and nothing is saved or applied.
     */
    private fun onApplyClicked(
        fragment: PatientFilterFragment,
        view: View,
        dialogInterface: DialogInterface,
        which: Int
    ) {
        if (fragment.validateDateRange(view)) {
            fragment.collectFilters(view)
        }
    }

    private fun onCancelClicked(
        fragment: PatientFilterFragment,
        dialogInterface: DialogInterface,
        which: Int
    ) {
        // Closes the dialog without saving anything or touching the presenter's filters.
        fragment.dialog?.dismiss()
    }

    /**
     * Inverse of createLabelToKeyMap: it maps a stored key to the id of the control that shows it,
     * which restoreFilterState uses to re-check controls.
     */
    private fun createKeyToViewIdMap() = HashMap<String, Int>().apply {
        // Date of
        put(registrationDateKey, R.id.type_of_date_registration)
        put(notificationDateKey, R.id.type_of_date_notification)
        put(treatmentStartDateKey, R.id.type_of_date_treatment)

        // Type of Patient
        put(publicPatientType, R.id.type_of_patient_public)
        put(privatePatientType, R.id.type_of_patient_private)

        // Type of Case
        put(dsTbCaseType, R.id.type_of_case_DS_TB)
        put(drTbCaseType, R.id.type_of_case_DR_TB)
        put(tptCaseType, R.id.type_of_case_TPT)

        // Monitoring Type
        put(envelopesAdherence, R.id.type_of_adherence_envelopes)
        put(noneAdherence, R.id.type_of_adherence_none)
        put(mermAdherence, R.id.type_of_adherence_merm)
        put(stickersAdherence, R.id.type_of_adherence_stickers)
    }

    /**
     * Writes to the app-private "filterOptions" file and overwrites the previous values. Lists are
     * stored as sets, so order and duplicates are lost; for example, two empty strings collapse
     * into one.
     */
    private fun saveFilters(
        dateStart: String,
        dateEnd: String,
        typeOfDate: String,
        typesOfPatient: List<String>,
        typesOfCase: List<String>,
        typesOfAdherence: List<String>,
        state: String
    ){
        val context: Context = requireContext()
        val preferences: SharedPreferences = context.getSharedPreferences("filterOptions", Context.MODE_PRIVATE)
        val editor = preferences.edit()
        editor.putString("stage", state)
        editor.putString("dateStart", dateStart)
        editor.putString("dateEnd", dateEnd)
        editor.putString("typeOfDate", typeOfDate)
        editor.putStringSet("typeOfPatientList", typesOfPatient.toSet())
        editor.putStringSet("typeOfCaseList", typesOfCase.toSet())
        editor.putStringSet("typeOfAdherenceList", typesOfAdherence.toSet())
        // apply() commits the in-memory preferences at once and writes to disk in the background.
        editor.apply()
    }

    /**
     * Fills the controls from saved values or defaults, then hides and clears the options that the
     * current stage does not use.
     */
    private fun restoreFilterState(view: View) {
        val context: Context = requireContext()
        val preferences: SharedPreferences = context.getSharedPreferences("filterOptions", Context.MODE_PRIVATE)
        val startDatePicker = view.findViewById<EWWrapEditText>(R.id.start_date_picker)
        val endDatePicker = view.findViewById<EWWrapEditText>(R.id.end_date_picker)

        val registrationRadioButton =
            view.findViewById<RadioButton>(R.id.type_of_date_registration)
        val hiddenRadioButton = view.findViewById<RadioButton>(R.id.type_of_date_treatment)

        val typeOfPatientGroup = view.findViewById<LinearLayout>(R.id.type_of_patient_group)

        val typeOfCaseGroupLabel = view.findViewById<TextView>(R.id.type_of_case_label)
        val typeOfCaseGroup = view.findViewById<LinearLayout>(R.id.type_of_case_group)

        val typeOfAdherenceGroupLabel = view.findViewById<TextView>(R.id.type_of_adherence_label)
        val typeOfAdherenceGroup = view.findViewById<LinearLayout>(R.id.type_of_adherence_group)

        val storedFilters = preferences.all
        // Saved values are reused only if something is stored and the saved stage text equals the
        // current stage; a stage change falls back to the defaults.
        if (storedFilters.isNotEmpty() && preferences.getString("stage", "") == presenter.stage.toString()) {
            startDatePicker.value = preferences.getString("dateStart", "")
            endDatePicker.value = preferences.getString("dateEnd", "")

            val viewKeyMap = createKeyToViewIdMap()
            // A missing or unknown key gives id 0, which matches no view, so the lookup yields
            // null and the safe call leaves the date group unchanged.
            val typeOfDate = view.findViewById<RadioButton>(viewKeyMap[preferences.getString("typeOfDate", "")] ?: 0)
            typeOfDate?.isChecked = true

            // Each saved key checks its box; boxes that were not saved keep the state the layout
            // gives them.
            preferences.getStringSet("typeOfPatientList", emptySet())?.forEach {
                view.findViewById<CheckBox>(viewKeyMap[it] ?: 0).isChecked = true
            }

            preferences.getStringSet("typeOfCaseList", emptySet())?.forEach {
                view.findViewById<CheckBox>(viewKeyMap[it] ?: 0).isChecked = true
            }

            preferences.getStringSet("typeOfAdherenceList", emptySet())?.forEach {
                view.findViewById<CheckBox>(viewKeyMap[it] ?: 0).isChecked = true
            }
        } else {
            // Defaults are today as the end date and three months earlier as the start date, both
            // in dd-MM-yyyy to match validateDateRange.
            val currentDate = Calendar.getInstance()
            val dateFormat = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())

            endDatePicker.value = dateFormat.format(currentDate.time)

            currentDate.add(Calendar.MONTH, -3)
            startDatePicker.value = dateFormat.format(currentDate.time)

            // By default the registration date is selected and every checkbox in the three groups
            // is checked.
            registrationRadioButton.isChecked = true

            for (i in 0 until typeOfPatientGroup.childCount) {
                val checkBox = typeOfPatientGroup.getChildAt(i)
                if (checkBox is CheckBox) {
                    checkBox.isChecked = true
                }
            }

            for (i in 0 until typeOfCaseGroup.childCount) {
                val checkBox = typeOfCaseGroup.getChildAt(i)
                if (checkBox is CheckBox) {
                    checkBox.isChecked = true
                }
            }

            for (i in 0 until typeOfAdherenceGroup.childCount) {
                val checkBox = typeOfAdherenceGroup.getChildAt(i)
                if (checkBox is CheckBox) {
                    checkBox.isChecked = true
                }
            }
        }

        // Stages with treatment keep every option, so the hiding below is skipped.
        if (presenter.stage == Patient.Stage.DIAGNOSED_ON_TREATMENT ||
            presenter.stage == Patient.Stage.DIAGNOSED_OUTCOME_ASSIGNED) return

        // Hide Treatment Start Date for stages without treatment
        hiddenRadioButton.visibility = View.GONE
        if (hiddenRadioButton.isChecked) {
            hiddenRadioButton.isChecked = false
            registrationRadioButton.isChecked = true
        }

        // Hide Monitoring Type for stages without treatment
        typeOfAdherenceGroupLabel.visibility = View.GONE
        typeOfAdherenceGroup.visibility = View.GONE

        // Unchecking the hidden boxes makes collectFilters send an empty monitoring list for these
        // stages.
        for (i in 0 until typeOfAdherenceGroup.childCount) {
            val checkBox = typeOfAdherenceGroup.getChildAt(i)
            if (checkBox is CheckBox) {
                checkBox.isChecked = false
            }
        }

        // DIAGNOSED_NOT_ON_TREATMENT keeps the notification date and the case types; every
        // remaining stage loses them as well.
        if (presenter.stage == Patient.Stage.DIAGNOSED_NOT_ON_TREATMENT) return

        // Hide Notification Date for stages before diagnosis
        val hiddenRadioButton1 = view.findViewById<RadioButton>(R.id.type_of_date_notification)
        hiddenRadioButton1.visibility = View.GONE
        if (hiddenRadioButton1.isChecked) {
            hiddenRadioButton1.isChecked = false
            registrationRadioButton.isChecked = true
        }

        // Hide CaseType for stages before diagnosis
        typeOfCaseGroupLabel.visibility = View.GONE
        typeOfCaseGroup.visibility = View.GONE

        // As with monitoring, the hidden case types are unchecked, so an empty case list is
        // dispatched.
        for (i in 0 until typeOfCaseGroup.childCount) {
            val checkBox = typeOfCaseGroup.getChildAt(i)
            if (checkBox is CheckBox) {
                checkBox.isChecked = false
            }
        }
    }

    private val invalidDateRangeMessage = "Start date should be less than end date"
    private var views = mutableMapOf<Int, View>()

    private fun showToast(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Parses both fields with dd-MM-yyyy and returns true only when the start is strictly before
     * the end, so equal dates are rejected with a toast. Text that cannot be parsed makes parse
     * throw ParseException, which this method does not catch.
     */
    private fun validateDateRange(view: View?): Boolean {
        val dateStart = view?.findViewById<EWWrapEditText>(R.id.start_date_picker)?.value
        val dateEnd = view?.findViewById<EWWrapEditText>(R.id.end_date_picker)?.value
        val dateFormat = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
        val parsedDateStart = dateFormat.parse(dateStart)
        val parsedDateEnd = dateFormat.parse(dateEnd)
        return if (parsedDateStart.compareTo(parsedDateEnd) < 0) {
            true
        } else {
            showToast(invalidDateRangeMessage)
            false
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The dialog from super is discarded; the AlertDialog built below is the one returned.
        super.onCreateDialog(savedInstanceState)

        // Inflated with no parent and restored before the builder runs, so the dialog opens
        // already filled. Both button lambdas capture this same view, so Apply reads what the user
        // edited.
        val view = requireActivity().layoutInflater.inflate(R.layout.activity_patient_list_filters, null)
        restoreFilterState(view)

        val fragment = this@PatientFilterFragment

        return AlertDialog.Builder(requireContext()).setView(view)
            .setTitle(R.string.patient_filter_title)
            .setPositiveButton(R.string.patient_filter_apply_btn) { dialogInterface, which ->
                onApplyClicked(fragment, view, dialogInterface, which)
            }.setNegativeButton(R.string.patient_filter_cancel_button) { dialogInterface, which ->
                onCancelClicked(fragment, dialogInterface, which)
            }.create()
    }

    private fun clearViews() {
        views.clear()
    }

    /**
     * Empties views when the fragment's view is destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }
}
