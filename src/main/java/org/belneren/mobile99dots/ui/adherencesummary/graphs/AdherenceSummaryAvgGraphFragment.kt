/*
 * Shows one average-adherence figure as a half-donut chart, choosing combined digital-plus-manual
 * or digital-only adherence by the graphName argument. onViewCreated reads graphName, helpText and
 * totalActivePatients from the arguments, shows the loading shimmer and asks the presenter to load
 * data for the current filter values. The presenter answers through showGraphData or showError.
 * refreshData repeats the load with new filters, while setFilterValues only stores them. After
 * each showGraphData, an RxBus event carrying graphName is posted.
 */
package org.belneren.mobile99dots.ui.adherencesummary.graphs

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.google.android.material.bottomsheet.BottomSheetDialog
import javax.inject.Inject
import kotlinx.android.synthetic.main.bottom_sheet_dialog_icon.*
import kotlinx.android.synthetic.main.fragment_adherence_summary_avg_graph.*
import kotlinx.android.synthetic.main.fragment_adherence_summary_avg_graph.view.*
import org.belneren.mobile99dots.rxbus.RxBus
import org.belneren.mobile99dots.rxevents.RxEvent
import org.belneren.mobile99dots.ui.adherencesummary.ChartEnums
import org.belneren.mobile99dots.ui.adherencesummary.FilterValuesForChart
import org.belneren.mobile99dots.ui.adherencesummary.GraphData
import org.belneren.mobile99dots.ui.adherencesummary.LegendType
import org.belneren.mobile99dots.ui.custom.EWToast
import org.rntcp.nikshay.R

class AdherenceSummaryAvgGraphFragment : AbstractGraphFragment<AdherenceSummaryAvgGraphPresenter,
        AdherenceSummaryAvgGraphView>(),
    AdherenceSummaryAvgGraphView {

    private lateinit var mContext: Context

    /**
     * These defaults drive the first load unless setFilterValues replaces them before the view is
     * created.
     */
    private var filterValues = FilterValuesForChart("Both", "Both", "All Patients")

    private lateinit var graphName: String

    private lateinit var helpText: String

    /**
     * It is held as a string and parsed in showGraphData, so it must be an integer string; a zero
     * count shows the no-data state.
     */
    private lateinit var totalActivePatients: String

    @Inject
    override lateinit var presenter: AdherenceSummaryAvgGraphPresenter

    private val selfView: AdherenceSummaryAvgGraphView = this
    private lateinit var rootView: View

    private fun setInfoIconVisibility(isVisible: Boolean, infoIcon: View) {
        infoIcon.visibility = if (isVisible) View.VISIBLE else View.GONE
        // Tapping the icon opens a bottom sheet showing helpText.
        infoIcon.setOnClickListener { onInfoIconClicked(it) }
    }

    private fun onInfoIconClicked(view: View) {
        showHelpDialog()
    }

    private fun showHelpDialog() {
        // A new dialog is built on each tap, using the context saved in onAttach.
        val mBottomSheetDialog = BottomSheetDialog(mContext, R.style.BottomSheetDialogStyle)
        mBottomSheetDialog.setContentView(R.layout.bottom_sheet_dialog_icon)
        val helpTextView = mBottomSheetDialog.bottom_sheet_help_text
        helpTextView.text = helpText
        mBottomSheetDialog.bottom_sheet_close_button.setOnClickListener {
            dismissDialog(
                mBottomSheetDialog,
                it
            )
        }
        mBottomSheetDialog.show()
    }

    private fun dismissDialog(mBottomSheetDialog: BottomSheetDialog, view: View) {
        mBottomSheetDialog.dismiss()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The fragment starts in the loading state, and showGraphData ends it.
        setLoadingState(
            true, rootView.avg_graph_container,
            rootView.avg_shimmer_view_container, rootView.avg_no_data_container
        )

        // A missing argument becomes the string "null" through toString rather than a Kotlin null.
        graphName = arguments?.getString("graphName").toString()
        helpText = arguments?.getString("helpText").toString()
        totalActivePatients = arguments?.getString("totalActivePatients").toString()
        presenter.loadData(filterValues)
    }

    override fun showError(errorMessage: String) {
        EWToast(context = requireContext()).showMessage(errorMessage, Toast.LENGTH_LONG)
    }

    override fun initComponents() {
        injectionComponent.inject(this)
    }


    /**
     * The new filters go straight to the presenter without being stored in filterValues.
     */
    override fun refreshData(filterValues: FilterValuesForChart, totalActivePatients: String) {
        setLoadingState(
            true, rootView.avg_graph_container,
            rootView.avg_shimmer_view_container, rootView.avg_no_data_container
        )
        this.totalActivePatients = totalActivePatients
        presenter.loadData(filterValues)
    }

    override fun showGraphData(graphDataList: MutableList<GraphData>) {
        // toInt throws NumberFormatException for a non-integer string. For example, "0" shows the
        // no-data view and skips rendering, while "12" goes on to filter and draw.
        if(totalActivePatients.toInt() == 0) {
            setNoDataState(true,
                rootView.avg_graph_container, rootView.avg_no_data_container, rootView.avg_shimmer_view_container)
        } else {
            // If graphName matches neither chart, this list stays empty and the description keeps
            // its previous text, so an empty chart is drawn.
            var graphDataFilteredList = mutableListOf<GraphData>()
            if (graphName == ChartEnums.AVG_GRAPH.chartName) {
                avg_graph_description.text = "Percent of treatment days with dose reported " +
                        "digitally or manually, averaged across patients "
                // Only entries whose legend name matches exactly are kept, so the presenter's data
                // must use these same legend strings.
                graphDataFilteredList = graphDataList.filter {
                    it.getLegendName() == "Digital + Manual Adherence"
                }.toMutableList()
            } else if (graphName == ChartEnums.DA_GRAPH.chartName) {
                avg_graph_description.text = "Percent of treatment days with dose reported " +
                        "digitally, averaged across patients. "
                graphDataFilteredList = graphDataList.filter {
                    it.getLegendName() == "Digital Adherence"
                }.toMutableList()
            }
            // Loading ends here in the data branch; the no-data branch ends it through
            // setNoDataState.
            setLoadingState(
                false, rootView.avg_graph_container,
                rootView.avg_shimmer_view_container, rootView.avg_no_data_container
            )
            // The info icon appears only when helpText is non-empty.
            setInfoIconVisibility(helpText != "", rootView.avg_info_icon)

            rootView.half_donut_chart.renderGraph(graphDataFilteredList, LegendType.DEFAULT)
        }
        // The event is posted in both branches, so listeners learn that this graph finished setup
        // even when it shows no data.
        RxBus.instance.post(RxEvent.FragmentViewSetUp(graphName))
    }

    /**
     * No load starts here. onViewCreated's load uses the stored filters, but it reassigns
     * totalActivePatients from the arguments.
     */
    override fun setFilterValues(filterValues: FilterValuesForChart, totalActivePatients: String) {
        this.filterValues = filterValues
        this.totalActivePatients = totalActivePatients
    }

    override fun getBaseView(): AdherenceSummaryAvgGraphView {
        return selfView
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        mContext = context
    }

    /**
     * rootView is what the other methods use to reach the graph, shimmer and no-data containers.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        rootView = inflater.inflate(R.layout.fragment_adherence_summary_avg_graph,
            container, false)
        return rootView
    }

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_adherence_summary_avg_graph
    }

    companion object {
        fun newInstance(bundle: Bundle): AdherenceSummaryAvgGraphFragment {
            val fragment = AdherenceSummaryAvgGraphFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
