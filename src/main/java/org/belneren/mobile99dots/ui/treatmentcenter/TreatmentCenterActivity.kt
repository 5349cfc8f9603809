/*
 * Screen for choosing a patient's residence across five cascading spinners, each keyed by its
 * label text. initViews reads the RESIDENCE_ALL ids: a single id makes the presenter fetch the
 * full hierarchy, which returns through showHierarchy, while several ids are mapped to levels for
 * preselection straight away. selectActiveSpinner asks the presenter for one level's options,
 * using the level above's selected id as parent. The answer arrives in showOptions or
 * showOptionsResult, and applying a selection advances to the next level. Submit collects the
 * chosen ids and sends them through updateFacility, and showUpdateSuccess closes the screen with
 * RESULT_OK.
 */
package org.belneren.mobile99dots.ui.treatmentcenter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View

import javax.inject.Inject

import org.belneren.mobile99dots.M99Application
import org.belneren.mobile99dots.R
import org.belneren.mobile99dots.ui.base.BasePresenterActivity
import org.belneren.mobile99dots.ui.custom.EWToast
import org.belneren.mobile99dots.ui.custom.component.EWButton
import org.belneren.mobile99dots.ui.custom.component.multiselectspinner.EWCustomMultiSelectSpinner
import org.belneren.mobile99dots.ui.custom.component.multiselectspinner.EWCustomMultiSelectSpinner.MultiselectSpinnerListener
import org.belneren.mobile99dots.ui.custom.component.multiselectspinner.EWCustomMultiSelectSpinner.SpinnerListenerWithView

class TreatmentCenterActivity : BasePresenterActivity<TreatmentCenterPresenter, TreatmentCenterView>(),
    TreatmentCenterView,
    MultiselectSpinnerListener,
    SpinnerListenerWithView,
    View.OnClickListener {

    /**
     * Injected in initViewComponents, so it must not be touched before that runs.
     */
    @Inject
    protected override lateinit var presenter: TreatmentCenterPresenter

    private val treatmentCenterView: TreatmentCenterView = this

    /**
     * associateBy keeps insertion order, so iteration runs facility_I to facility_V;
     * selectActiveSpinner and clearSpinnersAfter depend on this. Spinners sharing a label would
     * collapse into one entry.
     */
    private var spinnerMap: Map<String, EWCustomMultiSelectSpinner> = mapOf()

    /**
     * Level label to the id that should be pre-checked when that level's options arrive.
     */
    private var preselectedIds: Map<String, Int> = mapOf()

    /**
     * The spinner whose options were last requested or whose selection was just applied; null
     * before the first load.
     */
    private var selectedSpinner: EWCustomMultiSelectSpinner? = null

    override val layoutResId: Int
        get() = org.rntcp.nikshay.R.layout.activity_treatment_center

    override fun initViewComponents() {
        (application as M99Application).component.inject(this)
    }

    override var view: TreatmentCenterView = treatmentCenterView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
    }

    private fun initViews() {
        val spinners = listOf(
            findViewById<EWCustomMultiSelectSpinner>(R.id.facility_I),
            findViewById<EWCustomMultiSelectSpinner>(R.id.facility_II),
            findViewById<EWCustomMultiSelectSpinner>(R.id.facility_III),
            findViewById<EWCustomMultiSelectSpinner>(R.id.facility_IV),
            findViewById<EWCustomMultiSelectSpinner>(R.id.facility_V))
        spinnerMap = spinners.associateBy { spinner -> spinner.label.text.toString() }

        if (intent.hasExtra("RESIDENCE_ALL")) {
            val residenceAllIds = intent.getIntegerArrayListExtra("RESIDENCE_ALL") as ArrayList<Int>

            // An empty list also takes the else branch: it yields no preselection, but loading
            // still starts at the first level.
            when (residenceAllIds.size) {
                1 -> {
                    presenter.loadHierarchy(residenceAllIds[0])
                }
                else -> {
                    preselectedIds = mapRemainingLevels(residenceAllIds.sorted())
                    selectActiveSpinner()
                    setupListeners()
                }
            }
        }
    }

    private fun setupListeners() {
        findViewById<EWCustomMultiSelectSpinner>(R.id.facility_I).setDialogClickListenerWithView(this)
        findViewById<EWCustomMultiSelectSpinner>(R.id.facility_II).setDialogClickListenerWithView(this)
        findViewById<EWCustomMultiSelectSpinner>(R.id.facility_III).setDialogClickListenerWithView(this)
        findViewById<EWCustomMultiSelectSpinner>(R.id.facility_IV).setDialogClickListenerWithView(this)
        findViewById<EWCustomMultiSelectSpinner>(R.id.facility_V).setDialogClickListenerWithView(this)
        findViewById<EWButton>(R.id.btn_submit).setOnClickListener(this)
    }

    private fun selectActiveSpinner() {
        // 1 is the root parent, matching the fixed level-1 id that onClick submits.
        var parentId = 1
        // Move on to the spinner after the current one, or start with the first
        selectedSpinner?.let { selectedSpinner ->
            val selectedSpinnerLevel = selectedSpinner.label.text
            var setNext = false
            // Finds the current spinner's entry, takes its selected id as parent, then takes the
            // next entry. If the current spinner is the last one, the loop ends with
            // selectedSpinner null and nothing more is loaded.
            for ((key, spinner) in spinnerMap) {
                if (setNext) {
                    this.selectedSpinner = spinner
                    break
                } else if (key == selectedSpinnerLevel) {
                    parentId = getSpinnerValueId(selectedSpinner) ?: 1
                    this.selectedSpinner = null
                    setNext = true
                }
            }
        } ?: run {
            this.selectedSpinner = spinnerMap.values.first()
        }

        val label = this.selectedSpinner?.label?.text
        var parentLevels: String? = null
        var requiresVillageParam = false
        // Only the village and health facility levels send parent level filters; every other level
        // sends null and showVillage false.
        when {
            label == getString(org.rntcp.nikshay.R.string.village) -> {
                requiresVillageParam = true
                parentLevels = "VILLAGE"
            }
            label == getString(org.rntcp.nikshay.R.string.health_facility) -> {
                parentLevels = "PHI,HUB,PVTCHEM,PVTLAB"
            }
        }
        this.selectedSpinner?.let { spinner  ->
            spinner.setEnabled(false)
            spinner.setProgressVisible(true)
            presenter.loadOptions(
                parentId = parentId,
                parentLevels = parentLevels,
                changeHierarchy = true,
                showVillage = requiresVillageParam,
                level = spinner.label.text.toString()
            )
        }
    }

    override fun onSpinnerSelectionApplied(
        valueList: ArrayList<String>,
        value: String,
        view: EWCustomMultiSelectSpinner,
    ) {
        selectedSpinner = view
        // A cleared selection does not advance to the next level, but the submit button is still
        // refreshed.
        if (value.isNotEmpty()) selectActiveSpinner()
        updateSubmitButton()
    }

    private fun updateSubmitButton() {
        // Submit is enabled only while all five spinners have a non-empty selection.
        listOf(R.id.facility_I, R.id.facility_II, R.id.facility_III, R.id.facility_IV, R.id.facility_V)
            .map { viewId -> findViewById<EWCustomMultiSelectSpinner>(viewId).selectedValue }
            .all { it.isNotEmpty() }
            .run {
                findViewById<EWButton>(R.id.btn_submit).isEnabled = this
            }
    }

    override fun showHierarchy(hierarchyAll: List<Int>) {
        preselectedIds = mapRemainingLevels(hierarchyAll.sorted())
        selectActiveSpinner()
        setupListeners()
    }

    /**
     * Ids are sorted ascending and the smallest is dropped as the top level. The rest are paired
     * with labels in spinner order, and zip stops at the shorter list. For [5,30,12]: sorted
     * [5,12,30], top 5 removed, giving first label→12 and second label→30.
     */
    private fun mapRemainingLevels(hierarchyAll: List<Int>): Map<String, Int> {
        val topLevelId = hierarchyAll.firstOrNull()
        val preselect = hierarchyAll.filter { it != topLevelId }
        return spinnerMap.keys.zip(preselect).toMap()
    }

    override fun onSelectionChanged(valueList: ArrayList<String>, value: String) {}

    override fun onSelectionApplied(valueList: ArrayList<String>, value: String) {
        updateSubmitButton()
    }

    override fun showOptions(label: String) {
        spinnerMap[label]?.let {
            val options = presenter.getOptions(label)
            // A selection missing from the fresh options is stale, so this level and every later
            // one are cleared.
            if (it.selectedValue.isNotEmpty() && !options.containsKey(it.selectedValue)) {
                clearSpinnersAfter(label)
            }
            it.setupAdapter(ArrayList(options.keys))
            val spinnerLevel = spinnerMap.filter { mapItem ->
                mapItem.value == it
            }.keys.first()
            if (preselectedIds.isNotEmpty() ) {
                if(preselectedIds.containsKey(spinnerLevel)) {
                    // Options map display text to an id string, so the preselected Int is compared
                    // as a string; the first matching key is checked.
                    options.filter { option ->
                        option.value == "${preselectedIds[spinnerLevel]}"
                    }.run {
                        if(isNotEmpty()) it.setOptionChecked(keys.first())
                    }
                }
            }
            it.setProgressVisible(false)
            it.setEnabled(true)
            it.setError(null)
        }
    }

    override fun showOptionsResult(label: String, allFacilitiesNotFound: Boolean) {
        spinnerMap[label]?.let {
            it.setProgressVisible(false)
            it.setEnabled(true)
            // On failure the spinner is left usable but empty, with no selection and an error
            // message chosen by allFacilitiesNotFound.
            it.setupAdapter(ArrayList())
            it.clearSelection()
            it.setError(
                getString(
                    if (allFacilitiesNotFound) {
                        org.rntcp.nikshay.R.string.facilities_not_found
                    } else {
                        org.rntcp.nikshay.R.string.something_went_wrong
                    }
                )
            )
        }
    }

    override fun showUpdateSuccess() {
        EWToast(this).showMessage(getString(org.rntcp.nikshay.R.string.updated_successfully), 0)
        setResult(Activity.RESULT_OK, Intent())
        finish()
    }

    override fun showError() {
        EWToast(this).showMessage(getString(org.rntcp.nikshay.R.string.something_went_wrong), 0)
    }

    /**
     * Clears the given level and every level after it, in map order; an unknown label clears
     * nothing.
     */
    fun clearSpinnersAfter(level: String) {
        spinnerMap.run {
            val keys = keys.toList()
            val index = keys.indexOf(level)
            if (index != -1) {
                (index until keys.size).forEach {
                    spinnerMap[keys[it]]?.clearSelection()
                }
            }
        }
    }

    override fun onClick(view: View?) {
        // 0 stands for a missing extra and leads to showError instead of an update.
        val patientId = intent.getIntExtra("PATIENT_ID", 0)
        listOf(
            1, /*Level 1 id is always 1*/
            getSpinnerValueId(findViewById<EWCustomMultiSelectSpinner>(R.id.facility_I)),
            getSpinnerValueId(findViewById<EWCustomMultiSelectSpinner>(R.id.facility_II)),
            getSpinnerValueId(findViewById<EWCustomMultiSelectSpinner>(R.id.facility_III)),
            getSpinnerValueId(findViewById<EWCustomMultiSelectSpinner>(R.id.facility_IV)),
            getSpinnerValueId(findViewById<EWCustomMultiSelectSpinner>(R.id.facility_V))
        )
            .sortedBy { it }.run {
                last()?.let { residence ->
                    if (patientId != 0 && all { it != null }) {
                        presenter.updateFacility(patientId, residence, "RESIDENCE", filterNotNull().filter { it != 0 })
                    } else {
                        showError()
                        return@run
                    }
                } ?: showError()
            }
    }

    /**
     * Looks up the spinner's level options and converts the selected value's id string to Int. It
     * returns null when nothing is selected, the value is not among the options, or the id is not
     * numeric.
     */
    private fun getSpinnerValueId(view: EWCustomMultiSelectSpinner?): Int? {
        val options = presenter.getOptions(view!!.label.text.toString())
        var valueId: Int? = null
        view?.let {
            if (options.isNotEmpty() &&
                options.containsKey(it.selectedValue) &&
                options[it.selectedValue] != null
            ) valueId = try {
                options[it.selectedValue]!!.toInt()
            } catch (e: Exception) {
                null
            }
        }
        return valueId
    }

    companion object {
        /**
         * Without residences there is no RESIDENCE_ALL extra, and initViews then starts no
         * loading.
         */
        fun createIntent(context: Context, patientId: Int, residences: ArrayList<Int>?, patientType: String?) =
            Intent(context, TreatmentCenterActivity::class.java).also {
                it.putExtra("PATIENT_ID", patientId)
                residences?.let { residence ->
                    it.putIntegerArrayListExtra("RESIDENCE_ALL", residence)
                }
                it.putExtra("PATIENT_TYPE", patientType)
            }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar home button behaves like the back button.
            android.R.id.home -> run {
                super.onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
