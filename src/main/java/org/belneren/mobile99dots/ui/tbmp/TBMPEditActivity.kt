/*
 * Lets the user pick a location chain (state, district, TU, PHI/HF, gram panchayat) plus a year,
 * and for the reporting form a month, then opens DynamicFormActivity prefilled with those choices.
 * The five location spinners form a cascade held in spinnerViewMap in screen order.
 * fetchCurrentSpinnerOptions asks TBMPEditPresenter to load the next spinner's options, using the
 * id chosen in the previous one, and the presenter answers through onOptionsLoaded or
 * onOptionsError. The presenter's optionsByLabel and itemsById caches are the shared state:
 * getSpinnerId and getSpinnerJson read them to turn selections into ids and stored JSON items when
 * the payloads are built.
 */
package org.belneren.mobile99dots.ui.tbmp

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import com.google.gson.JsonObject
import org.belneren.mobile99dots.M99Application
import org.belneren.mobile99dots.R.id
import org.belneren.mobile99dots.ui.base.BasePresenterActivity
import org.belneren.mobile99dots.ui.custom.EWToast
import org.belneren.mobile99dots.ui.custom.component.EWButton
import org.belneren.mobile99dots.ui.custom.component.multiselectspinner.EWCustomMultiSelectSpinner
import org.belneren.mobile99dots.ui.dynamicform.DynamicFormActivity
import org.rntcp.nikshay.R
import javax.inject.Inject

class TBMPEditActivity : BasePresenterActivity<TBMPEditPresenter, TBMPEditView>(), TBMPEditView,
    EWCustomMultiSelectSpinner.SpinnerListenerWithView,
    EWCustomMultiSelectSpinner.MultiselectSpinnerListener, View.OnClickListener {

    private val years: ArrayList<String> = arrayListOf("2023")

    @Inject override lateinit var presenter: TBMPEditPresenter

    override val layoutResId: Int?
        get() = R.layout.activity_tbmp_edit

    /**
     * Injects the presenter; this must happen before setupSpinners, because that already calls
     * presenter.loadOptions.
     */
    override fun initViewComponents() {
        (application as M99Application).component.inject(this)
    }


    override var view: TBMPEditView = this

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 87 is the request code onClick uses to launch DynamicFormActivity, so only a successful
        // return from that form shows the toast.
        if (resultCode == Activity.RESULT_OK && requestCode == 87){
            EWToast(this).showMessage(getString(R.string.updated_successfully), Toast.LENGTH_LONG)
        }
    }

    /**
     * Maps each localized month label shown in the month spinner to the English month name sent in
     * the form JSON; filled in setupSpinners.
     */
    private var monthNames: LinkedHashMap<String, String> = linkedMapOf()
    /**
     * Location spinners keyed by label text, in state, district, TU, PHI/HF, gram panchayat order;
     * fetchCurrentSpinnerOptions relies on this order to find the next level.
     */
    private var spinnerViewMap : LinkedHashMap<String, EWCustomMultiSelectSpinner> = linkedMapOf()
    /**
     * Spinner whose selection was just applied, or the next one being loaded; null before the
     * first load and after the last level.
     */
    private var currentSpinner : EWCustomMultiSelectSpinner? = null

    override fun onOptionsLoaded(view: EWCustomMultiSelectSpinner) {
        // Get all the options for the view
        val mapOptions = presenter.getOptions(view.label.text.toString())
        // A selection kept from an earlier parent is dropped when the freshly loaded names no
        // longer contain it, e.g. a district picked before its state was changed.
        if (view.selectedValue.isNotEmpty() && !(mapOptions.containsKey(view.selectedValue))) {
            view.clearSelection()
        }
        view.setupAdapter(ArrayList(mapOptions.keys))
        // Clears any error left by an earlier failed load of this spinner.
        view.setError(null)
    }

    override fun onOptionsError(view: EWCustomMultiSelectSpinner) {
        // Setup adapter with an empty list and set error
        view.setupAdapter(ArrayList())
        // Called for a failed request or an empty result; the empty adapter leaves nothing
        // selectable.
        view.setError(getString(R.string.something_went_wrong))
    }

    // Moves on to the spinner after the current one and loads its options,
    // using the id selected in the current spinner as the parent
    private fun fetchCurrentSpinnerOptions() {
        // Parent id used for the first (state) level, and whenever the current selection has no
        // parsable id.
        var parentId = 1
        var before = false
        var spinnerType: String? = null
        var includePvt = false

        // On finding the current spinner, the loop takes its selected id as parent and clears
        // currentSpinner, and the next entry becomes current. If the current spinner is gram
        // panchayat, the loop ends with currentSpinner null and nothing is loaded.
        if (currentSpinner != null) {
            for ((key, value) in spinnerViewMap) {
                if (before) {
                    currentSpinner = value
                    break
                }
                if (key == currentSpinner!!.label.text) {
                    getSpinnerId(currentSpinner!!)?.let { parentId = it }
                    before = true
                    currentSpinner = null
                }
            }
        } else {
            currentSpinner = spinnerViewMap.values.first()
        }
        // Only PHI/HF and gram panchayat send a type filter, and only gram panchayat includes
        // private entries; other levels pass a null type.
        when (currentSpinner?.label?.text) {
            getString(R.string.gram_panchayat) -> {
                spinnerType = "GRAMPANCHAYAT"
                includePvt = true
            }
            getString(R.string.phi_hf) -> {
                spinnerType = "PHI,HUB,PVTCHEM,PVTLAB"
            }
        }
        currentSpinner?.let { presenter.loadOptions(parentId, spinnerType, true, includePvt, it) }
    }

    override fun onSpinnerSelectionApplied(
        valueList: ArrayList<String>,
        warningMessage: String,
        view: EWCustomMultiSelectSpinner
    ) {
        currentSpinner = view
        // The next level is reloaded only when the spinner reports a non-empty warning message;
        // otherwise only the button state is refreshed.
        if (warningMessage.isNotEmpty()) {
            fetchCurrentSpinnerOptions()
        }
        updateSubmitButton()
    }

    /**
     * Year and month use the listener without a view, so they never drive the cascade and only
     * affect the button.
     */
    override fun onSelectionApplied(valueList: ArrayList<String>, warningMessage: String) {
        updateSubmitButton()
    }

    override fun onSelectionChanged(valueList: ArrayList<String>, warningMessage: String) {
    }

    /**
     * Keys contain dots, e.g. "formData.TU", as flat property names rather than nested objects;
     * location values are the full JSON items stored for the selected ids.
     */
    private fun buildFormJson(): String {
        // A missing or unrecognised FORM_NAME falls back to "Report".
        val formName: String = when (intent.getStringExtra("FORM_NAME")) {
            "TBMPVerificationForm" -> "Verify"
            "TBMPClaimForm" -> "Claim"
            else -> "Report"
        }

        val requestJson = JsonObject()
        requestJson.addProperty("formName", formName)
        requestJson.add("formData.TU", getSpinnerJson(getCachedView(id.tu_view) as EWCustomMultiSelectSpinner))
        requestJson.add("formData.PHIHF", getSpinnerJson(getCachedView(id.phi_hf_view) as EWCustomMultiSelectSpinner))
        requestJson.add("formData.GramPanchayat", getSpinnerJson(getCachedView(id.gp_view) as EWCustomMultiSelectSpinner))
        requestJson.add("formData.State", getSpinnerJson(getCachedView(id.state_view) as EWCustomMultiSelectSpinner))
        // toInt throws on an empty year; onClick comes from the button, which updateSubmitButton
        // enables only once a year is selected.
        requestJson.addProperty("formData.YearOfReporting", (getCachedView(id.year_view) as EWCustomMultiSelectSpinner).selectedValue.toInt())
        requestJson.add("formData.District", getSpinnerJson(getCachedView(id.district_view) as EWCustomMultiSelectSpinner))
        if(intent.getStringExtra("FORM_NAME").equals("TBMPReportingForm")) {
            // Month labels are localized, so they are mapped back to English names; an unknown
            // label is sent as shown.
            requestJson.addProperty("formData.MonthOfReporting", (getCachedView(id.month_view) as EWCustomMultiSelectSpinner).selectedValue.let { monthNames[it] ?: it })
        }

        return requestJson.toString()
    }

    /**
     * Same location and year values as buildFormJson, but under undotted keys and without the form
     * name or month.
     */
    private fun buildFilterJson(): String {
        val requestJson = JsonObject()
        requestJson.add("TU", getSpinnerJson(getCachedView(id.tu_view) as EWCustomMultiSelectSpinner))
        requestJson.add("PHIHF", getSpinnerJson(getCachedView(id.phi_hf_view) as EWCustomMultiSelectSpinner))
        requestJson.add("GramPanchayat", getSpinnerJson(getCachedView(id.gp_view) as EWCustomMultiSelectSpinner))
        requestJson.add("State", getSpinnerJson(getCachedView(id.state_view) as EWCustomMultiSelectSpinner))
        requestJson.add("District", getSpinnerJson(getCachedView(id.district_view) as EWCustomMultiSelectSpinner))
        requestJson.addProperty("YearOfReporting", (getCachedView(id.year_view) as EWCustomMultiSelectSpinner).selectedValue.toInt())
        return requestJson.toString()
    }

    /**
     * Resolves the selected name to its id through the presenter's options for this label. Ids are
     * stored as JSON text, so a numeric id 12 is "12" and parses, while a quoted string id fails
     * toInt and yields null.
     */
    private fun getSpinnerId(spinner: EWCustomMultiSelectSpinner): Int? {
        val optionsMap = presenter.getOptions(spinner.label.text.toString())
        if (optionsMap.isEmpty() || !optionsMap.containsKey(spinner.selectedValue) || optionsMap[spinner.selectedValue] == null)
            return null
        return try {
            optionsMap[spinner.selectedValue]?.toInt()
        } catch (e: Exception) {
            null
        }
    }

    /**
     * For id 12 the key "12" matches the key parseOptions stored for a numeric Id; a null id is
     * looked up as the text "null".
     */
    private fun getSpinnerJson(spinner: EWCustomMultiSelectSpinner): JsonObject? {
        return try {
            presenter.itemsById[getSpinnerId(spinner).toString()]
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Location spinners get the view-aware listener so onSpinnerSelectionApplied can advance the
     * cascade; year and month get the plain one.
     */
    private fun setListeners() {
        (getCachedView(id.state_view) as EWCustomMultiSelectSpinner).setDialogClickListenerWithView(this)
        (getCachedView(id.district_view) as EWCustomMultiSelectSpinner).setDialogClickListenerWithView(this)
        (getCachedView(id.tu_view) as EWCustomMultiSelectSpinner).setDialogClickListenerWithView(this)
        (getCachedView(id.phi_hf_view) as EWCustomMultiSelectSpinner).setDialogClickListenerWithView(this)
        (getCachedView(id.gp_view) as EWCustomMultiSelectSpinner).setDialogClickListenerWithView(this)
        (getCachedView(id.year_view) as EWCustomMultiSelectSpinner).setDialogClickListener(this)
        (getCachedView(id.month_view) as EWCustomMultiSelectSpinner).setDialogClickListener(this)
        (getCachedView(id.btn_manage) as EWButton).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Both extras are required here; createIntent sets them, and a missing one throws.
        val formName = intent.getStringExtra("FORM_NAME")!!
        val displayName = intent.getStringExtra("DISPLAY_NAME")!!

        // Request code 87 must match the check in onActivityResult.
        startActivityForResult(
            DynamicFormActivity.createIntentWithCustomData(
                this,
                0,
                formName,
                displayName,
                true,
                buildFormJson(),
                buildFilterJson()
            ),
            87
        )
    }

    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        android.R.id.home -> {
            super.onBackPressed(); true
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val displayName = intent.getStringExtra("DISPLAY_NAME")
        title = displayName
        // setupSpinners needs the views from layoutResId and the injected presenter, since it
        // starts the first load.
        setupSpinners()
    }

    private fun setupSpinners() {
        monthNames = linkedMapOf(
            getString(R.string._january) to "January",
            getString(R.string._february) to "February",
            getString(R.string._march) to "March",
            getString(R.string._april) to "April",
            getString(R.string._may) to "May",
            getString(R.string._june) to "June",
            getString(R.string._july) to "July",
            getString(R.string._august) to "August",
            getString(R.string._september) to "September",
            getString(R.string._october) to "October",
            getString(R.string._november) to "November",
            getString(R.string._december) to "December"
        )

        // associateBy keeps list order, which is the cascade order; two spinners with the same
        // label would collapse into one entry.
        spinnerViewMap = listOf(
            getCachedView(id.state_view),
            getCachedView(id.district_view),
            getCachedView(id.tu_view),
            getCachedView(id.phi_hf_view),
            getCachedView(id.gp_view)
        ).map { it as EWCustomMultiSelectSpinner }
            .associateBy { it.label.text.toString() } as LinkedHashMap<String, EWCustomMultiSelectSpinner>
        
        (getCachedView(id.year_view) as EWCustomMultiSelectSpinner).setupAdapter(years)

        (getCachedView(id.month_view) as EWCustomMultiSelectSpinner).setupAdapter(ArrayList(monthNames.keys))
        // Month is shown only for the reporting form; a hidden month is skipped by
        // updateSubmitButton, and buildFormJson adds it only for that form.
        if(!intent.getStringExtra("FORM_NAME").equals("TBMPReportingForm"))
            (getCachedView(id.month_view) as EWCustomMultiSelectSpinner).visibility = View.GONE

        // With currentSpinner still null, this loads the state level with parent id 1.
        fetchCurrentSpinnerOptions()
        setListeners()
    }

    /**
     * Enabled only when state through gram panchayat and year all have a value, plus month when it
     * is visible.
     */
    private fun updateSubmitButton() {
        (getCachedView(id.btn_manage) as EWButton).isEnabled = listOf(
            getCachedView(id.state_view),
            getCachedView(id.district_view),
            getCachedView(id.tu_view),
            getCachedView(id.phi_hf_view),
            getCachedView(id.gp_view),
            getCachedView(id.year_view)
        ).all { (it as EWCustomMultiSelectSpinner).selectedValue.isNotEmpty() } &&  if((getCachedView(id.month_view) as EWCustomMultiSelectSpinner).visibility != View.GONE)
            (getCachedView(id.month_view) as EWCustomMultiSelectSpinner).selectedValue.isNotEmpty() else true
    }

    private val viewCache: MutableMap<Int, View> = mutableMapOf()
    /**
     * Memoizes findViewById by resource id; a null lookup is not cached and is retried on the next
     * call.
     */
    fun getCachedView(resId: Int): View?{
        return viewCache[resId] ?: findViewById<View>(resId)?.also { viewCache[resId] = it }
    }

    companion object {
        /**
         * Sets the FORM_NAME and DISPLAY_NAME extras that onCreate, setupSpinners, buildFormJson
         * and onClick read.
         */
        fun createIntent(context: Context, formName: String, displayName: String): Intent {
            val intent = Intent(context, TBMPEditActivity::class.java)
            intent.putExtra("FORM_NAME", formName)
            intent.putExtra("DISPLAY_NAME", displayName)
            return intent
        }
    }
}
