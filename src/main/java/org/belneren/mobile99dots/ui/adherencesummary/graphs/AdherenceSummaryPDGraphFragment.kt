/*
 * Runs the pending-doses screen. onCreateView inflates the layout and keeps it as rootView.
 * onViewCreated reads helpText and totalActivePatients from the arguments and asks the presenter
 * to load. The presenter later calls showGraphData or showError. showGraphData either switches to
 * the no-data state or fills the header text, the bar graph, the info icon and a list sized to six
 * rows, and it then publishes a set-up event on RxBus. The list view is looked up through
 * viewCache, which onDestroyView empties.
 */
package org.belneren.mobile99dots.ui.adherencesummary.graphs

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import javax.inject.Inject
import kotlin.math.min
import org.belneren.mobile99dots.models.PatientData
import org.belneren.mobile99dots.rxbus.RxBus
import org.belneren.mobile99dots.rxevents.RxEvent
import org.belneren.mobile99dots.ui.adherencesummary.ChartEnums
import org.belneren.mobile99dots.ui.adherencesummary.FilterValuesForChart
import org.belneren.mobile99dots.ui.adherencesummary.GraphData
import org.belneren.mobile99dots.ui.adherencesummary.LegendType
import org.belneren.mobile99dots.ui.custom.EWToast
import org.belneren.mobile99dots.ui.custom.component.EWButton
import org.belneren.mobile99dots.ui.views.CustomHorizontalGraph
import org.rntcp.nikshay.R
import org.belneren.mobile99dots.R as AppR

/**
 * Shows the pending-doses bar graph and a patient table. It starts loading in onViewCreated and
 * reloads whenever new filter values arrive through refreshData.
 */
class AdherenceSummaryPDGraphFragment :
    AbstractGraphFragment<AdherenceSummaryPDGraphPresenter, AdherenceSummaryPDGraphView>(),
    AdherenceSummaryPDGraphView {

    /**
     * Filled by initComponents through injectionComponent.inject(this), so that call has to happen
     * before onViewCreated uses the presenter.
     */
    @Inject
    override lateinit var presenter: AdherenceSummaryPDGraphPresenter

    /**
     * These defaults drive the first load. setFilterValues replaces them, so a view created later loads
     * with the saved filters instead.
     */
    private var filterValues = FilterValuesForChart("Both", "Both", "All Patients")

    /**
     * Read from the "helpText" argument in onViewCreated; an empty string hides the info icon in
     * showGraphData.
     */
    private lateinit var helpText: String
    /**
     * showGraphData parses this with toInt, so it must hold a whole number; "0" selects the
     * no-data state, and text that is not a number makes toInt throw.
     */
    private lateinit var totalActivePatients: String

    // Stops the parent from intercepting touches so the list can scroll on its own
    private fun onTouch(v: View, event: MotionEvent): Boolean {
        // ACTION_DOWN blocks the parent from taking the gesture and ACTION_UP releases it; other
        // actions leave the last setting in place. Returning true consumes the event after it is
        // passed to the list's own handler.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                v.parent.requestDisallowInterceptTouchEvent(true)
            }

            MotionEvent.ACTION_UP -> {
                v.parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        v.onTouchEvent(event)
        return true
    }

    private fun setInfoIconVisibility(isVisible: Boolean, infoIcon: View) {
        infoIcon.visibility = if (isVisible) View.VISIBLE else View.GONE
        // The listener is set even when the icon is hidden, and each showGraphData call replaces
        // the previous one.
        infoIcon.setOnClickListener { this.onInfoIconClick(it) }
    }

    private fun onInfoIconClick(it: View) {
        showHelpDialog()
    }

    // Height of at most the first 6 rows plus the dividers between them
    private fun measureListHeight(listView: ListView, adapter: AdherenceSummaryPendingDosesAdapter): Int {
        var totalHeight = 0
        // With 10 rows only 6 are measured, with 3 rows all 3 are measured, and with 0 rows the
        // result is 0.
        val maxItemsToMeasure = min(6, adapter.count)

        for (i in 0 until maxItemsToMeasure) {
            // A null convertView makes the adapter inflate a fresh row, and UNSPECIFIED measures
            // that row at its natural height.
            val listItem = adapter.getView(i, null, listView)
            listItem?.let {
                it.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
                totalHeight += it.measuredHeight
            }
        }

        val dividerHeight = listView.dividerHeight
        // N rows have N-1 dividers; coerceAtLeast stops 0 rows giving -1. For example, 6 rows of
        // 48 px with 2 px dividers give 288 + 10 = 298.
        val totalDividerHeight = dividerHeight * (maxItemsToMeasure - 1).coerceAtLeast(0)
        return totalHeight + totalDividerHeight
    }

    private fun showHelpDialog() {
        // mContext is set in onAttach, so the dialog can only be built while the fragment is
        // attached.
        val dialog = BottomSheetDialog(mContext, R.style.BottomSheetDialogStyle)
        dialog.setContentView(R.layout.bottom_sheet_dialog_icon)
        // Both lookups use !!, so the dialog layout must contain these two ids or this throws.
        val txtDescription = dialog.findViewById<TextView>(AppR.id.bottom_sheet_help_text)!!
        txtDescription.text = helpText
        val btnOk = dialog.findViewById<EWButton>(AppR.id.bottom_sheet_close_button)!!
        btnOk.setOnClickListener { v: View -> this.dismissDialog(dialog, v) }
        dialog.show()
    }

    private fun dismissDialog(dialog: BottomSheetDialog, v: View) {
        dialog.dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val contentView = rootView.findViewById<LinearLayout>(AppR.id.pd_graph_container)
        val shimmerLayout = rootView.findViewById<ShimmerFrameLayout>(AppR.id.pd_shimmer_view_container)
        val noNetworkLayout = rootView.findViewById<LinearLayout>(AppR.id.pd_no_data_container)
        // The shimmer stays on until the presenter answers through showGraphData.
        setLoadingState(true, contentView, shimmerLayout, noNetworkLayout)

        // These keys are the ones the bundle given to newInstance is expected to carry.
        helpText = arguments?.getString("helpText").toString()
        totalActivePatients = arguments?.getString("totalActivePatients").toString()
        // This uses the stored filters: the defaults, or whatever setFilterValues saved before the
        // view was created.
        presenter.loadPendingDoses(filterValues)
    }

    override fun showError(errorMessage: String) {
        val dots99Toast = EWToast(requireContext())
        dots99Toast.showMessage(errorMessage, 1)
    }

    override fun initComponents() {
        injectionComponent.inject(this)
    }

    /**
     * Shows the shimmer and reloads with the given filters. It does not keep those filters; only
     * setFilterValues does.
     */
    override fun refreshData(filterValues: FilterValuesForChart, totalActivePatients: String) {
        val contentView = rootView.findViewById<LinearLayout>(AppR.id.pd_graph_container)
        val shimmerLayout = rootView.findViewById<ShimmerFrameLayout>(AppR.id.pd_shimmer_view_container)
        val noNetworkLayout = rootView.findViewById<LinearLayout>(AppR.id.pd_no_data_container)
        setLoadingState(true, contentView, shimmerLayout, noNetworkLayout)
        // Updated before the load so that showGraphData checks the new count when choosing the
        // no-data state.
        this.totalActivePatients = totalActivePatients
        presenter.loadPendingDoses(filterValues)
    }

    override fun setFilterValues(filterValues: FilterValuesForChart, totalActivePatients: String) {
        this.filterValues = filterValues
        this.totalActivePatients = totalActivePatients
    }

    private lateinit var mContext: Context


    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override val baseView: AdherenceSummaryPDGraphView = this

    override fun showGraphData(
        graphDataList: MutableList<GraphData>,
        noPendingDoses: Int,
        tableItems: ArrayList<PatientData>
    ) {
        // For example, "0" hides the graph and list even if the response has rows, while "25" goes
        // on to fill them.
        if (totalActivePatients.toInt() == 0) {
            val contentView = rootView.findViewById<LinearLayout>(AppR.id.pd_graph_container)
            val noNetworkLayout = rootView.findViewById<LinearLayout>(AppR.id.pd_no_data_container)
            val shimmerLayout = rootView.findViewById<ShimmerFrameLayout>(AppR.id.pd_shimmer_view_container)
            setNoDataState(true, contentView, noNetworkLayout, shimmerLayout)
        } else {
            val contentView = rootView.findViewById<LinearLayout>(AppR.id.pd_graph_container)
            val shimmerLayout = rootView.findViewById<ShimmerFrameLayout>(AppR.id.pd_shimmer_view_container)
            val noNetworkLayout = rootView.findViewById<LinearLayout>(AppR.id.pd_no_data_container)
            setLoadingState(false, contentView, shimmerLayout, noNetworkLayout)
            // For example, noPendingDoses 12 gives "12 Patients With No Pending Doses ".
            rootView.findViewById<TextView>(AppR.id.no_pending_doses_text).text = String.format("%s Patients With No Pending Doses ", noPendingDoses)
            rootView.findViewById<CustomHorizontalGraph>(AppR.id.stacked_horizontal_graph).updateGraph(graphDataList, LegendType.DEFAULT)
            val isVisible = helpText != ""
            // The icon sits inside the graph's header container, under info_icon_container.
            val infoIcon = rootView.findViewById<CustomHorizontalGraph>(AppR.id.stacked_horizontal_graph).getViewById(AppR.id.graph_header_container) as LinearLayout
            setInfoIconVisibility(isVisible, infoIcon.findViewById<LinearLayout>(AppR.id.info_icon_container).findViewById<LinearLayout>(AppR.id.pd_info_icon))

            val adapter = AdherenceSummaryPendingDosesAdapter(mContext, tableItems)
            (getCachedView(AppR.id.task_list_view) as ListView).adapter = adapter
            val params = (getCachedView(AppR.id.task_list_view) as ListView).layoutParams
            val totalHeight = measureListHeight(getCachedView(AppR.id.task_list_view) as ListView, adapter)
            params.height = totalHeight
            (getCachedView(AppR.id.task_list_view) as ListView).layoutParams = params
            (getCachedView(AppR.id.task_list_view) as ListView).requestLayout()
            // The touch handler is added only when rows overflow the six-row height, so the list
            // can scroll without the parent taking the gesture.
            if (adapter.count > 6) {
                (getCachedView(AppR.id.task_list_view) as ListView).setOnTouchListener { v: View, event: MotionEvent ->
                    this.onTouch(
                        v,
                        event
                    )
                }
                (getCachedView(AppR.id.task_list_view) as ListView).isClickable = true
            }
        }
        // This is published in both branches, so listeners hear about the set-up whether or not
        // data was shown.
        val eventType = ChartEnums.PD_GRAPH.getChartName()
        RxBus.publish(RxEvent.FragmentViewSetUp(eventType))
    }

    private lateinit var rootView: View

    override fun getContentLayoutId(): Int = R.layout.fragment_adherence_summary_p_d_graph

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val mainView = inflater.inflate(contentLayoutId, container, false)
        // Every rootView lookup depends on this; reading rootView before onCreateView throws
        // UninitializedPropertyAccessException.
        rootView = mainView
        return mainView
    }

    /**
     * Maps view id to view; only getCachedView adds entries.
     */
    val viewCache: MutableMap<Int, View> = mutableMapOf()
    override fun clearViewCache() {
        viewCache.clear()
    }

    fun getCachedView(viewId: Int): View? {
        var view = viewCache[viewId]
        if (view == null) {
            // The lookup goes through the fragment's current view, not rootView. A miss returns
            // null and is not cached, so a later call tries again.
            view = this.view?.findViewById(viewId)
            view?.let {
                viewCache[viewId] = it
            }
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Emptied so that a recreated view does not get views from the destroyed one.
        clearViewCache()
    }

    companion object {
        /**
         * The bundle becomes the arguments that onViewCreated reads "helpText" and
         * "totalActivePatients" from.
         */
        fun newInstance(bundle: Bundle): AdherenceSummaryPDGraphFragment {
            val fragment = AdherenceSummaryPDGraphFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
