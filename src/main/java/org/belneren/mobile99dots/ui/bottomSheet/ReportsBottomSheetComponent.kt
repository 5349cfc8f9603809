/*
 * Bottom sheet that lets the user pick KPIs by name from a multi-select spinner and reports their
 * ids when it closes. populateSpinner fills the spinner and builds a name-to-id map. Applying a
 * selection maps the chosen names back to ids, and onDismiss hands the last applied ids to the
 * interaction. Submit and cancel both just dismiss, so cancelling still reports any selection
 * applied earlier.
 */
package org.belneren.mobile99dots.ui.bottomSheet

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.belneren.mobile99dots.models.ui.KPIInfo
import org.belneren.mobile99dots.ui.custom.component.multiselectspinner.EWCustomMultiSelectSpinner
import org.rntcp.nikshay.R

open class ReportsBottomSheetComponent(
    private val bottomSheetInteraction: BottomSheetInteraction,
    spinnerListItems: List<KPIInfo>
) : BottomSheetDialogFragment(),
    EWCustomMultiSelectSpinner.MultiselectSpinnerListener {

    /**
     * The fragment manager re-creates a restored sheet through this, for example after a rotation.
     * Its screen has lost the chosen file, so the sheet offers no KPI and reports nothing.
     */
    constructor() : this(object : BottomSheetInteraction {
        override fun onKpisSelected(kpiIds: List<String>) {}
    }, listOf())

    /**
     * Filled in populateSpinner during onCreateView, so mapping names before the view exists
     * throws. Duplicate names keep the last id: ("A","1") then ("A","2") maps A to "2".
     */
    private lateinit var kpiNameToIdMap: Map<String, String>

    override fun getTheme(): Int {
        return R.style.BottomSheetDialogStyle
    }

    private var kpiItems = spinnerListItems

    /**
     * valueList holds the displayed KPI names, which are turned into ids here.
     */
    override fun onSelectionApplied(valueList: ArrayList<String>, value: String) {
        selectedKpiIds = mapNamesToIds(valueList)
    }

    /**
     * Nothing is stored on a mere change; only an applied selection is reported.
     */
    override fun onSelectionChanged(valueList: ArrayList<String>, value: String) {
    }

    private fun bindClickListener(view: View, id: Int) {
        view.findViewById<TextView>(id).setOnClickListener {
            dismiss()
        }
    }

    fun mapNamesToIds(names: ArrayList<String>): List<String> {
        // Any name missing from the map aborts the whole mapping with an IllegalStateException.
        return names.map { kpiName ->
            kpiNameToIdMap[kpiName] ?: throw IllegalStateException(R.string.kpi_not_found.toString())
        }
    }

    private fun populateSpinner(view: View) {
        val multiSelectSpinner = view.findViewById<EWCustomMultiSelectSpinner>(R.id.select_kpi_multiselect)
        val kpiList = ArrayList(kpiItems.map { it.kpiName })
        kpiNameToIdMap = kpiItems.associate { it.kpiName to it.kpiId }
        multiSelectSpinner.setupAdapter(kpiList)
        multiSelectSpinner.setDialogClickListener(this)
    }

    private var selectedKpis: ArrayList<KPIInfo> = arrayListOf()
    private var selectedKpiIds: List<String> = listOf()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        selectedKpis.clear()
        return inflater.inflate(R.layout.reports_bottom_sheet, container, false).apply {
            bindClickListener(this, R.id.btn_kpi_submit)
            bindClickListener(this, R.id.btn_kpi_cancel)
            populateSpinner(this)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Reports an empty list if no selection was ever applied.
        bottomSheetInteraction.onKpisSelected(selectedKpiIds)
    }

    interface BottomSheetInteraction {
        fun onKpisSelected(kpiIds: List<String>)
    }
}
