/*
 * Shows a bottom-sheet dialog with three spinners for patient, disease and adherence filters. The
 * spinners are filled from a FilterData in the arguments bundle, which also carries the currently
 * applied FilterValuesForChart. The host context must implement OnFilterClickedListener; it is
 * captured in onAttach and cleared in onDetach. onCreateView inflates and keeps rootView, then
 * onViewCreated binds the adapters and buttons. Apply sends the three selected strings back to the
 * host as a new FilterValuesForChart.
 */
package org.belneren.mobile99dots.ui.adherencesummary.bottomsheet

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Spinner
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.android.synthetic.main.fragment_adherence_summary_bottom_sheet_list_dialog.*
import kotlinx.android.synthetic.main.fragment_adherence_summary_bottom_sheet_list_dialog.view.*
import org.belneren.mobile99dots.ui.adherencesummary.FilterData
import org.belneren.mobile99dots.ui.adherencesummary.FilterValuesForChart
import org.belneren.mobile99dots.ui.adherencesummary.OnFilterClickedListener
import org.rntcp.nikshay.R

/**
 * These are bundle keys read in onViewCreated. The bundle given to newInstance must hold a
 * serializable FilterData under this key and a FilterValuesForChart under ARG_FILTER_VALUE.
 */
const val ARG_FILTER_DATA = "filterData"

const val ARG_FILTER_VALUE = "filterValue"

class AdherenceSummaryBottomSheetFragment : BottomSheetDialogFragment() {

    private var filterClickedListener: OnFilterClickedListener? = null
    private lateinit var rootView: View

    private fun onCloseClicked(view: View) {
        this.dismiss()
    }

    private fun onResetClicked(view: View) {
        // Position 0 is the first entry of each list from FilterData, and nothing reaches the
        // listener until Apply is pressed.
        filter_spinner_patient_type.setSelection(0)
        filter_spinner_disease_type.setSelection(0)
        filter_spinner_adherence_type.setSelection(0)
    }

    private fun onApplyClicked(view: View) {
        // The selections are read before the dialog is dismissed and then passed to the listener;
        // with no attached listener they are dropped.
        val patientLevel = filter_spinner_patient_type.selectedItem.toString()
        val diseaseLevel = filter_spinner_disease_type.selectedItem.toString()
        val adherenceLevel = filter_spinner_adherence_type.selectedItem.toString()
        this.dismiss()
        filterClickedListener?.onFilterClicked(FilterValuesForChart(patientLevel, diseaseLevel, adherenceLevel))
    }

    /**
     * Only the adherence spinner is restored from the previous values; the other two start at
     * their first entry.
     */
    private fun restoreSelection(filterValue: FilterValuesForChart) {
        val adherenceSelectValue = filterValue.adherenceFilterValue
        selectSpinnerItem(adherenceSelectValue, rootView.filter_spinner_adherence_type)
    }

    private fun selectSpinnerItem(itemToSelect: String, spinner: Spinner) {
        spinner.setSelection((rootView.filter_spinner_adherence_type.adapter as ArrayAdapter<String>?)?.getPosition(itemToSelect) as Int)
    }

    override fun onDetach() {
        super.onDetach()
        // Dropping the reference keeps the fragment from holding the host after detach.
        filterClickedListener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A missing argument leaves a null that fails these non-null casts, so both keys are
        // required.
        val filterData = arguments?.getSerializable(ARG_FILTER_DATA) as FilterData
        val filterValue = arguments?.getSerializable(ARG_FILTER_VALUE) as FilterValuesForChart

        // With no activity, the let yields null and the spinner gets no adapter.
        rootView.filter_spinner_patient_type.adapter = activity?.let { ArrayAdapter(it, R.layout.custom_spinner_item, filterData.getPatientFilters()) }
        rootView.filter_spinner_disease_type.adapter = activity?.let { ArrayAdapter(it, R.layout.custom_spinner_item, filterData.getDiseaseFilters()) }
        rootView.filter_spinner_adherence_type.adapter = activity?.let { ArrayAdapter(it, R.layout.custom_spinner_item, filterData.getAdherenceFilters()) }

        rootView.filter_close_button.setOnClickListener { onCloseClicked(it) }
        rootView.filter_reset_button.setOnClickListener { onResetClicked(it) }
        rootView.filter_apply_button.setOnClickListener { onApplyClicked(it) }

        // Posting runs the restore on a later pass of the main-thread queue, after this method and
        // the adapter assignments above have finished.
        filter_spinner_adherence_type.post { restoreSelection(filterValue) }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // Casting here makes a host without the interface fail at attach time rather than when
            // Apply is pressed.
            filterClickedListener = context as OnFilterClickedListener
        } catch (e: ClassCastException) {
            throw RuntimeException("$context must implement OnItemClickedListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The bottom-sheet theme must be set here, before the dialog is created.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.BottomSheetDialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        rootView = inflater.inflate(R.layout.fragment_adherence_summary_bottom_sheet_list_dialog, container, false)
        return rootView
    }

    companion object {
        fun newInstance(bundle: Bundle): AdherenceSummaryBottomSheetFragment {
            val fragment =
                AdherenceSummaryBottomSheetFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
