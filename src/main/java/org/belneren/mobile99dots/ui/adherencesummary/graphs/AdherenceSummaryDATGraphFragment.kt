/*
 * Shows one donut chart, either the DAT graph or the TD graph, picked by the "graphName" argument,
 * and turns taps on its legend into chart filter requests. onAttach stores the context and the
 * host activity as the OnFilterClickedListener, onCreateView inflates rootView, and onViewCreated
 * reads the arguments, shows the shimmer placeholder and asks the presenter to load the graph.
 * showGraphData then fills in either the no-data state or the chart, and publishes a
 * FragmentViewSetUp event. refreshData repeats the loading cycle with new filter values, and
 * clicks on the patient count or the legend rows send the current patient and disease filters plus
 * the chosen DAT label to the host.
 */
package org.belneren.mobile99dots.ui.adherencesummary.graphs

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_adherence_summary_d_a_t_graph.view.*
import org.belneren.mobile99dots.rxbus.RxBus
import org.belneren.mobile99dots.rxevents.RxEvent
import org.belneren.mobile99dots.ui.adherencesummary.ChartConfig
import org.belneren.mobile99dots.ui.adherencesummary.ChartEnums.DAT_GRAPH
import org.belneren.mobile99dots.ui.adherencesummary.ChartEnums.TD_GRAPH
import org.belneren.mobile99dots.ui.adherencesummary.FilterValuesForChart
import org.belneren.mobile99dots.ui.adherencesummary.GraphData
import org.belneren.mobile99dots.ui.adherencesummary.LegendType
import org.belneren.mobile99dots.ui.adherencesummary.OnFilterClickedListener
import org.belneren.mobile99dots.ui.custom.EWToast
import org.belneren.mobile99dots.ui.custom.component.EWButton
import org.belneren.mobile99dots.ui.views.CustomDonutChart
import org.belneren.mobile99dots.utils.extensions.setClickableText
import org.rntcp.nikshay.R

class AdherenceSummaryDATGraphFragment : AbstractGraphFragment<AdherenceSummaryDATGraphPresenter, AdherenceSummaryDATGraphView>(), AdherenceSummaryDATGraphView {

    private lateinit var mContext: Context
    private lateinit var graphName: String
    private lateinit var helpText: String
    /**
     * Used by the first load in onViewCreated until setFilterValues or refreshData replaces it.
     */
    private var filterValues: FilterValuesForChart = FilterValuesForChart("Both", "Both", "All Patients")
    /**
     * Set in onAttach and cleared in onDetach, so a click after detach reaches no listener because
     * of the safe call.
     */
    private var filterListener: OnFilterClickedListener? = null
    /**
     * Kept as a string from the arguments; showGraphData calls toInt on it, so it must hold an
     * integer or a NumberFormatException is thrown.
     */
    private lateinit var totalActivePatients: String
    @Inject override lateinit var presenter: AdherenceSummaryDATGraphPresenter
    /**
     * Assigned in onCreateView; every method that reads it must run after that.
     */
    private lateinit var rootView : View
    override var baseView: AdherenceSummaryDATGraphView = this

    companion object {
        /**
         * The bundle is expected to carry "graphName", "helpText" and "totalActivePatients", which
         * onViewCreated reads.
         */
        fun newInstance(bundle: Bundle): AdherenceSummaryDATGraphFragment {
            val fragment = AdherenceSummaryDATGraphFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
    /**
     * Gives the rendered legend its click behaviour; it must run after renderGraph has built the
     * legend table and the "MidHeading" text view inside graph_container.
     */
    private fun setupDatSummary(patientCount: Int)
    {
        val tableLayout = rootView.donut_dat_graph.findViewById<LinearLayout>(R.id.graph_container).findViewById<TableLayout>(R.id.legend_table)
        val txtViewPatientCount = rootView.donut_dat_graph.findViewById<LinearLayout>(R.id.graph_container).findViewWithTag<TextView>("MidHeading")
        txtViewPatientCount.setClickableText(patientCount.toString())
        txtViewPatientCount.setOnClickListener {onAllDatClicked(this,it)}
        val rowCount= tableLayout.childCount
        // the first row of the legend table is skipped
        for(i in 1 until rowCount )
        {
            val row = tableLayout.getChildAt(i)
            // Each child after the first must be a TableRow, or this cast throws
            // ClassCastException.
            val rowContainer= row as TableRow
            val txtViewDATName= rowContainer.findViewById<TextView>(R.id.tv_label)
            val txtViewDATCount= rowContainer.findViewById<TextView>(R.id.tv_amt)
            // A row labelled "None" keeps plain text and gets no click listener, so its patients
            // can't be chosen as a filter.
            if(!txtViewDATName.text.equals("None")) {
                txtViewDATCount.setClickableText(txtViewDATCount.text.toString())
                rowContainer.setOnClickListener { onRowClicked(this, txtViewDATName, it) }
            }
        }
    }
    /**
     * Keeps the current patient and disease filters and asks the host for every DAT patient at
     * once.
     */
    private fun onAllDatClicked(fragment: AdherenceSummaryDATGraphFragment, it: View?) {
        filterListener?.onFilterClicked(
            FilterValuesForChart(
                fragment.filterValues.patientFilterValue,
                fragment.filterValues.diseaseFilterValue,
                "All DAT"
            )
        )
    }
    /**
     * The tapped row's label text becomes the third filter value, for example a row labelled "A"
     * sends (patient, disease, "A").
     */
    private fun onRowClicked(fragment: AdherenceSummaryDATGraphFragment, datTextView: TextView, it: View?) {
        filterListener?.onFilterClicked(
            FilterValuesForChart(
                fragment.filterValues.patientFilterValue,
                fragment.filterValues.diseaseFilterValue,
                datTextView.text.toString()
            )
        )
    }

    /**
     * The click listener is set even when the icon is hidden, so it takes effect whenever the view
     * is later shown.
     */
    private fun toggleInfoIcon(shouldShowInfoView: Boolean, includeInfo: View) {
        includeInfo.visibility = if(shouldShowInfoView) VISIBLE else GONE
        includeInfo.setOnClickListener { onInfoIconClicked(this, it) }
    }
    private fun onInfoIconClicked(fragment: AdherenceSummaryDATGraphFragment, it: View) {
        fragment.showHelpDialog()
    }
    private fun showHelpDialog() {
        val helpDialog = BottomSheetDialog(mContext, R.style.BottomSheetDialogStyle)
        helpDialog.setContentView(R.layout.bottom_sheet_dialog_icon)
        val txtViewHelp = helpDialog.findViewById<TextView>(R.id.bottom_sheet_help_text)
        // The layout must contain bottom_sheet_help_text and bottom_sheet_close_button, or the !! throws.
        txtViewHelp!!.text = helpText
        helpDialog.findViewById<EWButton>(R.id.bottom_sheet_close_button)!!.setOnClickListener { onHelpDialogDismissClicked(helpDialog,it) }
        helpDialog.show()
    }
    private fun onHelpDialogDismissClicked(helpDialog: BottomSheetDialog, it: View?) {
        helpDialog.dismiss()
    }

    override fun onDetach() {
        super.onDetach()
        filterListener = null
    }
    override fun onViewCreated(fragmentView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(fragmentView, savedInstanceState)
        // If a key is missing, the safe call yields null and toString turns it into the text
        // "null", not an empty string.
        graphName = arguments?.getString("graphName").toString()
        helpText = arguments?.getString("helpText").toString()
        totalActivePatients = arguments?.getString("totalActivePatients").toString()
        val includeGraph = rootView.dat_graph_container
        val includeShimmer = rootView.dat_shimmer_view_container
        val includeNoDataInfo = rootView.dat_no_data_container
        // Shows the shimmer and hides the chart before the presenter starts loading.
        setLoadingState(true, includeGraph, includeShimmer, includeNoDataInfo)
        presenter.loadGraph(graphName, filterValues)
    }
    override fun showError(errorMessage: String) {
        EWToast(requireContext()).showMessage(errorMessage, 1)
    }
    override fun initComponents() {
        injectionComponent.inject(this)
    }
    /**
     * Unlike setFilterValues, this stores the new values and also starts a reload with them.
     */
    override fun refreshData(filterValues: FilterValuesForChart, totalActivePatients: String) {
        val includeGraph = rootView.dat_graph_container
        val includeShimmer = rootView.dat_shimmer_view_container
        val includeNoDataInfo = rootView.dat_no_data_container
        setLoadingState(true, includeGraph, includeShimmer, includeNoDataInfo)
        this.filterValues = filterValues
        this.totalActivePatients = totalActivePatients
        presenter.loadGraph(graphName, filterValues)
    }
    /**
     * The no-data container is hidden in both states, and the heading of the matching graph is
     * shown; other graph names leave both headings as they are.
     */
    override fun setLoadingState(isLoading: Boolean, graphContainer: View, shimmerViewContainer: ShimmerFrameLayout, noDataContainer: View) {
        graphContainer.visibility = if(isLoading) GONE else VISIBLE
        noDataContainer.visibility = GONE
        if(graphName == DAT_GRAPH.chartName)
        {
            graphContainer.dat_graph_heading_container.visibility = VISIBLE
        }
        else
        {
            if(graphName == TD_GRAPH.chartName)
            {
                graphContainer.ta_graph_heading_container.visibility = VISIBLE
            }
        }
        toggleShimmer(isLoading, shimmerViewContainer)
    }
    override fun toggleShimmer(isLoading: Boolean, shimmerViewContainer: ShimmerFrameLayout) {
        if(isLoading) {
            shimmerViewContainer.startShimmer()
            // For the TD graph, the header and table placeholders inside the shimmer are hidden,
            // so only the rest of the placeholder animates.
            if(graphName == TD_GRAPH.chartName)
            {
                shimmerViewContainer.shimmer_text_header.visibility = GONE
                shimmerViewContainer.table_view_td_summary.visibility = GONE
            }
            shimmerViewContainer.visibility = VISIBLE
        }
        else {
            shimmerViewContainer.stopShimmer()
            shimmerViewContainer.visibility = GONE
        }
    }
    override fun showGraphData(graphDataList: MutableList<GraphData>) {
        // A total of zero active patients skips the chart entirely and shows the no-data state.
        if(this.totalActivePatients.toInt() ==0){
            val includeGraph = rootView.dat_graph_container
            val includeNoDataInfo = rootView.dat_no_data_container
            val includeShimmer = rootView.dat_shimmer_view_container
            setNoDataState(true,includeGraph,includeNoDataInfo,includeShimmer)
        }
        else {
            // Sums every entry, "None" included, for the "out of" total.
            var totalPatients = 0
            for (data in graphDataList) totalPatients+= data.patientCount
            // entries labelled "None" are left out of the DAT total
            var filteredGraphData = ArrayList<GraphData>()
            for( i in graphDataList){
                if(!i.label.equals("None"))  filteredGraphData.add(i)
            }
            // For example, entries A=5, B=3 and None=2 give totalPatients 10 and
            // actualGraphDataSum 8, so the header reads 8 "(out of Total 10 patients)".
            var actualGraphDataSum = 0
            for( i in filteredGraphData){
                actualGraphDataSum += i.patientCount
            }
            if (graphName == DAT_GRAPH.chartName) {
                val includeGraph = rootView.dat_graph_container
                val includeShimmer = rootView.dat_shimmer_view_container
                val includeNoDataInfo = rootView.dat_no_data_container
                setLoadingState(false, includeGraph, includeShimmer, includeNoDataInfo)
                rootView.txt_view_DAT_header.text = "Number of patients enrolled on DAT"
                rootView.txt_view_DAT_patient_count.text = actualGraphDataSum.toString()
                rootView.txt_view_DAT_out_of.text =
                    "(out of Total %s patients)".format(totalPatients)
                // The info icon is shown only when helpText is not empty; a missing argument
                // becomes "null" and still shows it.
                val shouldShowInfoView = helpText != ""
                val includeInfo = rootView.dat_graph_heading_container.dat_info_icon
                toggleInfoIcon(shouldShowInfoView, includeInfo)
                val chartConfig = ChartConfig("DAT", "Patients","All DAT Patients : %s".format(actualGraphDataSum))
                // The full list, "None" included, is rendered, so the legend holds a "None" row
                // that setupDatSummary then leaves unclickable.
                rootView.donut_dat_graph.renderGraph(graphDataList, LegendType.TABULAR, chartConfig,true)
                // The mid-heading count is the total without "None" entries, matching the header
                // count.
                setupDatSummary(actualGraphDataSum)
            }

            // The TD branch reuses the same dat containers and donut view but sets up no legend
            // click handlers.
            if (graphName == TD_GRAPH.chartName) {
                val includeGraph = rootView.dat_graph_container
                val includeShimmer = rootView.dat_shimmer_view_container
                val includeNoDataInfo = rootView.dat_no_data_container
                setLoadingState(false, includeGraph, includeShimmer, includeNoDataInfo)
                rootView.txt_view_td_summary_header.text = "Number of patients who have reported a dose today"
                val shouldShowInfoView = helpText != ""
                val includeInfo = rootView.ta_graph_heading_container.ta_info_icon

                toggleInfoIcon(shouldShowInfoView, includeInfo)
                val chartConfig = ChartConfig("Status", "Patients","")
                rootView.donut_dat_graph.renderGraph(graphDataList, LegendType.TABULAR, chartConfig,false)
            }
        }
        // Published on both the no-data path and the chart path, tagged with graphName.
        RxBus.publish(RxEvent.FragmentViewSetUp(graphName))
    }
    /**
     * Only stores the values; the next refreshData or loadGraph call uses them.
     */
    override fun setFilterValues(filterValues: FilterValuesForChart, totalActivePatients: String) {
            this.filterValues = filterValues
            this.totalActivePatients = totalActivePatients
    }
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
        // The host must implement OnFilterClickedListener; any other context makes attachment
        // throw a RuntimeException.
        if (context is OnFilterClickedListener) {
            filterListener = context
        } else {
            throw RuntimeException("$context must implement OnItemClickedListener")
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without attaching to the container; stored so the other methods can find child
        // views through it.
        rootView = inflater.inflate(R.layout.fragment_adherence_summary_d_a_t_graph, container , false)
        return rootView
    }
    override fun getContentLayoutId(): Int = R.layout.fragment_adherence_summary_d_a_t_graph
}
