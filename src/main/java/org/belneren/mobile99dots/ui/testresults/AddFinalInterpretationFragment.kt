/*
 * Shows a single result spinner and a remarks field for a test's final interpretation, and stores
 * both in the test's JSON data. A test type arriving on RxBus picks the option list and rebuilds
 * the spinner adapter. About half a second later validation runs and a selection listener is
 * attached. Validity is pushed through a BehaviorSubject. onTestResumed restores the saved values
 * and onTestStarted writes them back. For "DST" the spinner is locked and set to Negative or
 * Positive from the DST fields.
 */
package org.belneren.mobile99dots.ui.testresults

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import com.google.android.material.textfield.TextInputEditText
import com.google.gson.GsonBuilder
import fr.ganfra.materialspinner.MaterialSpinner
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import org.belneren.mobile99dots.R.id
import org.belneren.mobile99dots.models.AddEditTestResult
import org.belneren.mobile99dots.models.DstTest
import org.belneren.mobile99dots.rxbus.RxBus
import org.belneren.mobile99dots.rxevents.RxEvent
import org.belneren.mobile99dots.utils.StringUtil
import org.belneren.mobile99dots.utils.Util
import org.json.JSONObject
import org.rntcp.nikshay.R

class AddFinalInterpretationFragment : AbstractAddTestFragment() {

    /**
     * Option lists are chosen by setupSpinner, and basicResultOptions is the fallback for any
     * unmatched test type, including "DST".
     */
    val basicResultOptions = arrayOf(
            "Negative",
            "Positive"
    )
    val cbnaatResults = arrayOf(
            "M.tb not detected",
            "M.tb detected, Rif resistance not detected",
            "M.tb detected, Rif indeterminate",
            "M.tb detected, Rif resistance detected",
            "No result",
            "Error",
            "Invalid"
    )

    val cultureResults = arrayOf(
            "Negative",
            "Positive",
            "Contaminated",
            "NTM",
            "Other"
    )
    val fLineLpaResults = arrayOf(
            "M.tb detected, Rifampicin sensitive, INH sensitive",
            "M.tb detected, Rifampicin sensitive, INH Resistant (High level)",
            "M.tb detected, Rifampicin sensitive, INH Resistant (Low level)",
            "M.tb detected, Rifampicin Resistant, INH sensitive",
            "M.tb detected, Rifampicin Resistant, INH Resistant (High level)",
            "M.tb detected, Rifampicin Resistant, INH Resistant (Low level)",
            "M.tb not detected (Possible NTM – correlate Clinically, additional sample to be tested for confirmation of NTM)",
            "Invalid (Repeat Test)",
            "Any Indeterminate (Repeat Test)",
            "Contamination (Repeat Test)"
    )

    val sLineLpaResults = arrayOf(
            "M.tb detected, FQ sensitive, SLI sensitive",
            "M.tb detected, FQ sensitive, SLI Resistant",
            "M.tb detected, FQ sensitive, Low level Kanamycin resistance",
            "M.tb detected, FQ Resistant, SLI sensitive",
            "M.tb detected, FQ Resistant, SLI Resistant",
            "M.tb detected, FQ Resistant, Low level Kanamycin resistance",
            "M.tb not detected (Possible NTM – correlate Clinically, additional sample to be tested for confirmation of NTM)",
            "Invalid (Repeat Test)",
            "Any Indeterminate (Repeat Test)",
            "Contamination (Repeat Test)"
    )

    val clinicalDiagnosisOptions = arrayOf(
            "Clinically Diagnosed TB",
            "Non Suggestive of TB"
    )

    val truenatMtbResults = arrayOf(
        "MTB Detected",
        "MTB not Detected",
        "Error/ Invalid"
                                           )

    val truenatRifResults = arrayOf(
        "Rif Resistance Detected",
        "Rif Resistance not Detected",
        "Error/ Invalid"
                                           )

    /**
     * Stays null until a SendTestData event arrives, and null selects basicResultOptions.
     */
    var selectedTestType : String? = null

    /**
     * JSON keys shared by onTestResumed (read) and onTestStarted (write).
     */
    val interpretationKey = "FinalInterpretation"
    val remarksKey = "Remarks"
    /**
     * A DST field counts as empty only when it equals this exact string.
     */
    private val noneValue = "None"
    var spinnerAdapter: ArrayAdapter<String>? = null
    private val disposables = CompositeDisposable()
    /**
     * Emits true only when a real option is selected; late subscribers receive the latest value.
     */
    private val selectionSubject = BehaviorSubject.create<Boolean>()

    override fun getContentLayoutId() = R.layout.fragment_add_final_interpretation

    override fun getValidity() = selectionSubject

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        subscribeToTestData()
    }

    /**
     * The subscription is added to disposables, so onDestroyView clears it along with the pending
     * timer.
     */
    private fun subscribeToTestData() {
        disposables.add(
            RxBus.listen(RxEvent.SendTestData::class.java)
                .subscribe(
                    { onTestData(it) },
                    { Util.reportError(it) }
                          )
                      )
    }

    /**
     * The type must be set before setupSpinner, because the when-expression reads it.
     */
    private fun onTestData(testData: RxEvent.SendTestData) {
        selectedTestType = testData.testData
        setupSpinner()
    }

    /**
     * Parses the JSON with Gson into DstTest and disables the spinner, so the user cannot change
     * the derived result.
     */
    private fun applyDstResult(testData : String){
        requireView().findViewById<MaterialSpinner>(R.id.spinnerResults).isEnabled = false
        val gson = GsonBuilder().create()
        val dstTest = gson.fromJson(testData, DstTest::class.java)
        // Negative only when all fourteen fields equal "None"; a single other value, or null,
        // selects Positive.
        if(dstTest.h == noneValue &&
            dstTest.r == noneValue &&
            dstTest.e == noneValue &&
            dstTest.z == noneValue &&
            dstTest.km == noneValue &&
            dstTest.cm == noneValue &&
            dstTest.lfx == noneValue &&
            dstTest.mfx5 == noneValue &&
            dstTest.mfx2 == noneValue &&
            dstTest.lzd == noneValue &&
            dstTest.eto == noneValue &&
            dstTest.pas == noneValue &&
            dstTest.cfz == noneValue &&
            dstTest.bdq == noneValue) {
            // Position 0 of the spinner is treated as no selection, so adapter index i is shown at
            // i+1. "Negative" is at index 0 in basicResultOptions, which gives position 1. With a
            // null adapter or a missing label (getPosition gives -1) the position is 0.
            requireView().findViewById<MaterialSpinner>(R.id.spinnerResults).setSelection(spinnerAdapter?.getPosition("Negative")?.plus(1) ?: 0)
        }else{
            requireView().findViewById<MaterialSpinner>(R.id.spinnerResults).setSelection(spinnerAdapter?.getPosition("Positive")?.plus(1) ?: 0)
        }
    }

    /**
     * Rebuilding replaces the adapter, so any earlier selection is lost. Call onTestResumed
     * afterwards to restore it.
     */
    private fun setupSpinner() {
        // "Trunat" and "Truenat" spellings map to the same lists, and both "Chest X Ray" and
        // "Other" use clinicalDiagnosisOptions.
        val options = when (selectedTestType) {
            "CBNAAT" -> cbnaatResults
            "S Line LPA" -> sLineLpaResults
            "Chest X Ray" -> clinicalDiagnosisOptions
            "Other" -> clinicalDiagnosisOptions
            "Truenat (MTB)" ->truenatMtbResults
            "Truenat (MTB-RIF)" ->truenatRifResults
            "Trunat (MTB)" ->truenatMtbResults
            "Trunat (MTB-RIF)" ->truenatRifResults
            "F Line LPA" -> fLineLpaResults
            "Culture" -> cultureResults
            else -> basicResultOptions
        }
        // The adapter stays null when the fragment has no context; the null-safe calls below then
        // leave the spinner without options.
        spinnerAdapter = context?.let {
            ArrayAdapter(
                it,
                R.layout.spinner_item,
                options
            )
        }
        spinnerAdapter?.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        requireView().findViewById<MaterialSpinner>(R.id.spinnerResults).adapter = spinnerAdapter
        // After 500 ms on the main thread, pushes the first validity value and then re-validates
        // on every later selection change.
        disposables.add(
            Observable.timer(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        updateValidation()
                        Util.addSpinnerListeners({
                                                     updateValidation()
                                                 }, requireView().findViewById<MaterialSpinner>(R.id.spinnerResults))
                    },
                    { Util.reportError(it) }
                          )
                      )
    }

    /**
     * Restores remarks and selection from saved JSON, where a missing or null key reads as "". The
     * selection is restored only if setupSpinner has already built an adapter.
     */
    override fun onTestResumed(addEditTestResult: AddEditTestResult?) {
        addEditTestResult?.let {resultsToAdd ->
            resultsToAdd.testData?.let {parsedTestData ->
                val parsedObject = JSONObject(parsedTestData)
                val interpretation = if (!parsedObject.isNull(interpretationKey)) {
                    parsedObject[interpretationKey] as String
                }
                else {
                    ""
                }

                val remarks = if (!parsedObject.isNull(remarksKey)) {
                    parsedObject[remarksKey] as String
                }
                else {
                    ""
                }

                requireView().findViewById<TextInputEditText>(R.id.etRemarks).setText(remarks)
                // Uses the same +1 offset as applyDstResult. An interpretation not in the current
                // list maps to position 0.
                if (!StringUtil.isEmpty(interpretation) && spinnerAdapter != null) {
                    requireView().findViewById<MaterialSpinner>(R.id.spinnerResults).setSelection(spinnerAdapter?.getPosition(interpretation)?.plus(
                        1) ?: 0)
                }
                // Runs after the restore, so for DST the computed Negative/Positive overrides the
                // saved interpretation.
                if (selectedTestType.equals("DST")){
                    applyDstResult(parsedTestData)
                }
                else{
                    requireView().findViewById<MaterialSpinner>(R.id.spinnerResults).isEnabled = true
                }
            }
        }
    }

    /**
     * Merges into the existing JSON, so other keys are kept.
     */
    override fun onTestStarted(addEditTestResult: AddEditTestResult?) {
        addEditTestResult?.let {resultsToAdd ->
            resultsToAdd.testData?.let {testData ->
                val jsonObject = JSONObject(testData)
                // The interpretation is written only for a real selection. Position 3, for
                // example, stores getItem(2); with nothing selected, any earlier value stays as it
                // was.
                if (requireView().findViewById<MaterialSpinner>(R.id.spinnerResults).selectedItemPosition > 0) {
                    jsonObject.put(interpretationKey, spinnerAdapter?.getItem(requireView().findViewById<MaterialSpinner>(R.id.spinnerResults).selectedItemPosition - 1))
                }
                // Remarks are always written, as "" if the field is empty.
                jsonObject.put(remarksKey, requireView().findViewById<TextInputEditText>(R.id.etRemarks).text.toString())
                resultsToAdd.testData = jsonObject.toString()
            }
        }
    }

    /**
     * Runs only once the view exists, because the calls below need requireView().
     */
    override fun setUserVisibleHint(userVisible: Boolean) {
        super.setUserVisibleHint(userVisible)
        if (userVisible && view != null) {
            if (selectedTestType.equals("DST")){
                // testData comes from the parent class here, not from the SendTestData event.
                applyDstResult(testData)
            }
            else{
                requireView().findViewById<MaterialSpinner>(R.id.spinnerResults).isEnabled = true
            }
        }
    }

    /**
     * The validity value is emitted on every call, but the error text is set only after the
     * spinner has been measured.
     */
    fun updateValidation() {
        val view = requireView().findViewById<MaterialSpinner>(R.id.spinnerResults)
        selectionSubject.onNext(view.selectedItemPosition > 0)
        // A width of 0 means the spinner has not been laid out yet, so no error is shown.
        if (view.measuredWidth > 0) {
            if (view.selectedItemPosition <= 0) {
                view.error = "This field is required!"
            }
            else {
                view.error = null
            }
        }
    }

    /**
     * clear() disposes the current subscriptions but keeps the container usable for a recreated
     * view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        disposables.clear()
    }

    /**
     * dispose() is final: anything added to the container afterwards is disposed immediately.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    companion object {

        fun newInstance(): AddFinalInterpretationFragment {
            return AddFinalInterpretationFragment()
        }
    }
}
