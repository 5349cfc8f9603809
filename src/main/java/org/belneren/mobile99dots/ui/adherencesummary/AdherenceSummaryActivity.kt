/*
 * Shows adherence summary charts in a RecyclerView, with a filter bottom sheet, a Spotlight
 * walkthrough and a PDF export of the screen. onCreate shows a shimmer and asks the presenter for
 * filtered data. showPatientData stores the patient count and calls applyChartFilter, which asks
 * for chart details the first time and afterwards swaps or refreshes chart fragments.
 * filterValues, charts, totalActivePatients and chartLoadedStatus are shared by all these steps.
 * Each shown chart reports through showChartName, and only when none is pending do help and share
 * appear, the filter sheet open, and the one-time walkthrough start.
 */
package org.belneren.mobile99dots.ui.adherencesummary

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TableLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import com.afollestad.materialdialogs.MaterialDialog
import com.facebook.shimmer.ShimmerFrameLayout
import com.takusemba.spotlight.OnSpotlightListener
import com.takusemba.spotlight.OnTargetListener
import com.takusemba.spotlight.Spotlight
import com.takusemba.spotlight.Target
import com.takusemba.spotlight.shape.Circle
import com.takusemba.spotlight.shape.RoundedRectangle
import com.takusemba.spotlight.shape.Shape
import javax.inject.Inject
import kotlin.math.ceil
import kotlinx.android.synthetic.main.activity_adherence_summary.*
import org.belneren.mobile99dots.M99Application
import org.belneren.mobile99dots.R
import org.belneren.mobile99dots.data.M99Preferences
import org.belneren.mobile99dots.ui.adherencesummary.bottomsheet.AdherenceSummaryBottomSheetFragment
import org.belneren.mobile99dots.ui.adherencesummary.graphs.AdherenceSummaryChartFactory
import org.belneren.mobile99dots.ui.base.BasePresenterActivity
import org.belneren.mobile99dots.ui.custom.EWToast
import org.belneren.mobile99dots.ui.custom.component.EWButton
import org.belneren.mobile99dots.ui.views.CustomDonutChart
import org.belneren.mobile99dots.utils.Util
import org.belneren.mobile99dots.utils.extensions.getCenterPoint
import org.belneren.mobile99dots.utils.extensions.getLocationOnScreen
import org.belneren.mobile99dots.utils.extensions.highlightText
import org.belneren.mobile99dots.utils.extensions.onLayoutReady

class AdherenceSummaryActivity : BasePresenterActivity<AdherenceSummaryPresenter, AdherenceSummaryView>(), AdherenceSummaryView, OnFilterClickedListener {

    /**
     * Created in showFilterData. The filter button gets its click listener in that same method, so
     * onFilterButtonClicked never reads this before it is set.
     */
    private lateinit var filterFragment: AdherenceSummaryBottomSheetFragment

    /**
     * Called from the filter sheet. The new values are not stored here; applyChartFilter stores
     * them into filterValues once the presenter answers with showPatientData.
     */
    override fun onFilterClicked(filterValues: FilterValuesForChart) {
        // Nothing happens when all three values match the filter already in use, so reselecting
        // the same filter triggers no reload.
        if (this.filterValues.adherenceFilterValue == filterValues.adherenceFilterValue
                && this.filterValues.diseaseFilterValue == filterValues.diseaseFilterValue
                && this.filterValues.patientFilterValue == filterValues.patientFilterValue) {
            return
        }
        // Help and share stay hidden until showChartName finds no chart pending again.
        setHelpButtonVisible(false)
        setShareButtonVisible(false)
        // Needs both a PD and a TD chart in charts, because updateGraphHeadings uses first, which
        // throws when nothing matches.
        updateGraphHeadings(filterValues.adherenceFilterValue)
        // The banner is hidden only for this exact combination of default values; any other value
        // shows it.
        if(filterValues.adherenceFilterValue == "All Patients"
                && filterValues.diseaseFilterValue == "Both"
                && filterValues.patientFilterValue == "Both") {
            setFilterBannerVisible(false)
        }
        else{
            setFilterBannerVisible(true)
        }
        // Passing true always reaches presenter.applyFilters.
        requestFilteredCharts(true, filterValues)
    }

    override fun getLayoutResId(): Int? = R.layout.activity_adherence_summary

    override fun showErrorMessage(errorMessage: String) {
        EWToast(this).showMessage(errorMessage, Toast.LENGTH_LONG)
    }

    override fun initViewComponents() {
        (application as M99Application).component.inject(this)
    }

    /**
     * Each ChartDetails gets its fragment from the factory, built with totalActivePatients. That
     * value was set in showPatientData before applyChartFilter asked for these details.
     */
    override fun showChartDetails(chartsToDraw: List<ChartDetails>) {
        for (chart in chartsToDraw) {
            chart.fragment = AdherenceSummaryChartFactory.createChartFragment(chart.chartName, chart.graphData, totalActivePatients)
        }
        // Charts the factory returns no fragment for are dropped and play no further part, not
        // even in later filtering.
        charts = chartsToDraw.filter {
            it.fragment != null
        }
        // The first adapter contents always use the "All Patients" set, whatever filterValues
        // holds at this point.
        val initialFilteredCharts = getChartsWithFilter("All Patients")

        setupChartAdapter(initialFilteredCharts)

        // Marks every chart in the initial set as pending, so help, share and the walkthrough wait
        // until each one calls showChartName.
        updateChartLoadedStatus(initialFilteredCharts)

        // The shimmer is removed only after the RecyclerView has laid out its rows, so the real
        // content never shows half built.
        rv_adherence_charts.onLayoutReady {
            setLoadingState(false, linear_activity_container, activity_shimmer_view_container)
            setActivePatientTextShown(true)
        }
    }

    /**
     * totalActivePatients is set before applyChartFilter because both of its branches hand this
     * value to the chart fragments.
     */
    override fun showPatientData(userName: String, allPatients: String, datPatients: String, filterValues: FilterValuesForChart) {
        totalActivePatients = allPatients
        active_patient_text.text = String.format("Data is among  %s patients on treatment supported by %s ", allPatients, userName)
        // Both inserted values are highlighted in the sentence built above.
        active_patient_text.highlightText(allPatients, true)
        active_patient_text.highlightText(userName, true)
        applyChartFilter(filterValues)
    }

    /**
     * The sheet receives the filter options and the filter in use at this moment.
     * onFilterButtonClicked refreshes "filterValue" before each showing.
     */
    override fun showFilterData(filterData: FilterData) {
        val bundle = Bundle()
        bundle.putSerializable("filterData", filterData)
        bundle.putSerializable("filterValue", filterValues)
        supportFragmentManager
        filterFragment = AdherenceSummaryBottomSheetFragment.newInstance(bundle)
        filter_floating_action_button?.setOnClickListener { onFilterButtonClicked() }
    }

    /**
     * Loading counts as done when no entry in chartLoadedStatus is false. At that point a waiting
     * dialog opened by onFilterButtonClicked is dismissed as well.
     */
    override fun showChartName(fragmentName: String) {
        chartLoadedStatus[fragmentName] = true
        val loadingDone = !chartLoadedStatus.containsValue(false)
        if(loadingDone) {
            setHelpButtonVisible(true)
            setShareButtonVisible(true)
            loadingDialog?.dismiss()
        }
        // The field stops a repeat within this activity, and the stored preference stops one
        // across launches. Both are set only inside startWalkThrough's delayed block.
        if (!walkThroughDone && !m99Preferences.getBoolean("ADHERENCE_SUMMARY_WALK_THROUGH_DONE") && loadingDone) {
            startWalkThrough()
        }
    }

    /**
     * Holds the filter currently applied to the charts. applyChartFilter replaces it only after
     * comparing it with the incoming values.
     */
    private var filterValues = FilterValuesForChart("Both", "Both", "All Patients")
    private var charts: List<ChartDetails> = mutableListOf()
    private var totalActivePatients = ""
    private var loadingDialog: MaterialDialog? = null
    private lateinit var helpButton: MenuItem
    private lateinit var shareButton: MenuItem
    private var walkThroughDone: Boolean = false

    /**
     * Keyed by the six chart names. False means the chart is shown but has not yet reported
     * through showChartName, and true means it has reported or is not shown.
     */
    private val chartLoadedStatus = hashMapOf(
            ChartEnums.DAT_GRAPH.chartName to false,
            ChartEnums.TD_GRAPH.chartName to false,
            ChartEnums.PD_GRAPH.chartName to false,
            ChartEnums.AVG_GRAPH.chartName to false,
            ChartEnums.DA_GRAPH.chartName to false,
            ChartEnums.DASHBOARD.chartName to false
    )

    @Inject
    override lateinit var presenter: AdherenceSummaryPresenter

    @Inject
    lateinit var m99Preferences: M99Preferences

    lateinit var preferences: SharedPreferences

    private val self = this

    /**
     * Delay in milliseconds before startWalkThrough builds its targets. It stays 200 until the
     * first scroll event, which raises it to 500.
     */
    private var scrollDelay: Long = 200

    /**
     * m99Preferences is lateinit and is read right after super.onCreate, so injection must have
     * happened by then or this line throws.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        preferences = m99Preferences.preferences
        setLoadingState(true, linear_activity_container, activity_shimmer_view_container)
        // The order matters because the first filter request leads, through showPatientData, to
        // the first chart load.
        presenter.applyFilters(filterValues)
        presenter.loadFilterDetails()
        presenter.listenToFragmentEvents()
        // A 20-pixel dead band keeps small jitters from toggling the button. Scrolling down more
        // than 20 px since the last event shrinks it, scrolling up more than 20 px extends it, and
        // reaching the top always extends it.
        v_scroll.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
            if (scrollY > oldScrollY + 20) {
                if (filter_floating_action_button.isExtended) {
                    filter_floating_action_button.shrink()
                }
            }
            if (scrollY < oldScrollY - 20) {
                if (!filter_floating_action_button.isExtended) {
                    filter_floating_action_button.extend()
                }
            }
            if (scrollY == 0) {
                filter_floating_action_button.extend()
            }
            scrollDelay = 500
        })
    }

    override val view: AdherenceSummaryView
        get() = this

    companion object {
        fun createIntent(ctx: Context): Intent {
            return Intent(ctx, AdherenceSummaryActivity::class.java)
        }
    }

    /**
     * Keeps the order of charts and returns every chart whose filters list contains the given
     * value.
     */
    private fun getChartsWithFilter(filterValue: String) = charts.filter {
        it.filters.contains(filterValue)
    }

    /**
     * Passing false does nothing at all.
     */
    private fun requestFilteredCharts(isGraphsNeedToReload: Boolean, filterValue: FilterValuesForChart) {
        if (isGraphsNeedToReload) {
            presenter.applyFilters(filterValue)
        }
    }

    /**
     * The sheet opens only when every shown chart has reported. Until then a progress dialog opens
     * instead, and showChartName dismisses it once loading finishes.
     */
    private fun onFilterButtonClicked() {
        if (!chartLoadedStatus.containsValue(false)) {
            val fm = supportFragmentManager
            // Writes the current filter into the existing arguments so the sheet shows the latest
            // selection each time it opens.
            filterFragment.arguments?.putSerializable("filterValue", filterValues)
            filterFragment.show(fm, "filterfragment")
        } else {
            loadingDialog = MaterialDialog.Builder(this)
                    .title(this.getString(R.string._please_wait) + "...")
                    .content(R.string.graphs_are_loading)
                    .progress(true, 0)
                    .canceledOnTouchOutside(true)
                    .show()
        }
    }

    /**
     * Example: for "Missed" the PD heading becomes its base heading plus " - Missed". For "All
     * Patients" the base heading is restored. Only PD and TD headings change.
     */
    private fun updateGraphHeadings(filterText: String) {
        var filterSubstring = ""
        if (filterText != "All Patients") {
            filterSubstring = " - $filterText"
        }
        charts.first {
            it.chartName == ChartEnums.PD_GRAPH.chartName
        }.heading = ChartEnums.PD_GRAPH.chartHeading + filterSubstring
        charts.first {
            it.chartName == ChartEnums.TD_GRAPH.chartName
        }.heading = ChartEnums.TD_GRAPH.chartHeading + filterSubstring
    }

    private fun setupChartAdapter(initialFilteredCharts: List<ChartDetails>) {
        // The list is copied into a mutable list because applyChartFilter later adds items to it
        // and removes items from it in place.
        rv_adherence_charts.adapter = AdherenceSummaryAdapter(supportFragmentManager, initialFilteredCharts.toMutableList())
        rv_adherence_charts.layoutManager = LinearLayoutManager(this)
    }

    /**
     * On the first call there is no adapter yet, so chart details are requested and filterValues
     * is left unchanged. Later calls compare against filterValues, which still holds the previous
     * filter until the last line.
     */
    private fun applyChartFilter(filterOfAdherenceFragment: FilterValuesForChart) {
        if (rv_adherence_charts.adapter == null) {
            presenter.loadChartDetails()
        } else {
            val adapter = (rv_adherence_charts.adapter as AdherenceSummaryAdapter)

            // A different adherence value changes which charts are shown, so the adapter contents
            // are compared with the new set by ChartDetails equality.
            if (filterValues.adherenceFilterValue != filterOfAdherenceFragment.adherenceFilterValue) {
                val newFilteredCharts = getChartsWithFilter(filterOfAdherenceFragment.adherenceFilterValue)
                val chartsToRemove = adapter.chartData.filter {
                    !newFilteredCharts.contains(it)
                }
                val chartsToAdd = newFilteredCharts.filter {
                    !adapter.chartData.contains(it)
                }
                // Incoming and kept charts both receive the new filter and patient count before
                // the adapter refreshes.
                for (chart in newFilteredCharts) {
                    chart.fragment?.setFilterValues(filterOfAdherenceFragment, totalActivePatients)
                    chart.fragment?.arguments?.putString("totalActivePatients", totalActivePatients)
                }
                adapter.removeItems(chartsToRemove)
                adapter.addItem(chartsToAdd)
                adapter.refreshData()

                // Every shown chart, kept ones included, goes back to pending and must report
                // again before help and share return.
                updateChartLoadedStatus(adapter.chartData)

            } else {
                // Only the disease or patient value changed, so the same charts refresh in place.
                // chartLoadedStatus is not reset, so if every entry was already true, the next
                // showChartName call shows help and share again.
                for (chart in adapter.chartData) {
                    chart.fragment?.arguments?.putString("totalActivePatients", totalActivePatients)
                    chart.fragment?.refreshData(filterOfAdherenceFragment, totalActivePatients)
                }
            }
            filterValues = filterOfAdherenceFragment
        }
    }

    /**
     * Entries for charts in filteredCharts are reset to false, and all other entries are marked
     * true at once. So loading counts as done only after each shown chart reports through
     * showChartName.
     */
    private fun updateChartLoadedStatus(filteredCharts: List<ChartDetails>) {
        // Example: with DAT and PD shown, those two become false and TD, AVG, DA and DASHBOARD
        // become true.
        chartLoadedStatus.forEach {
            chartLoadedStatus[it.key] = filteredCharts.none { chart -> chart.chartName == it.key }
        }
        // Charts outside the shown set are also written as true by their own names, which adds an
        // entry for any name missing from the initial keys.
        charts.filter {
            !filteredCharts.contains(it)
        }.forEach {
            chartLoadedStatus[it.chartName] = true
        }
    }

    private fun shareReport() {
        // Example: adherence "Missed", patient "Both", disease "TB" gives "Adherence
        // Summary(Missed,Both,TB)". The order is adherence, patient, disease.
        val fileName = String.format("Adherence Summary(%s,%s,%s)", filterValues.adherenceFilterValue, filterValues.patientFilterValue, filterValues.diseaseFilterValue)
        val bitmap = Util.captureScrollViewBitmap(linear_activity_container)
        val pdfReportFile = Util.createPdfFromView(linear_activity_container, bitmap, self)
        // Saving happens only when a PDF file came back.
        pdfReportFile?.let {
            Util.savePdfToDownloads(self, pdfReportFile, fileName)
        }
    }

    /**
     * helpButton and shareButton are lateinit and first set here, so the visibility setters must
     * not run before the menu exists.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.adherence_summary_help_actions, menu)
        helpButton = menu.findItem(R.id.adherence_summary_help) as MenuItem
        shareButton = menu.findItem(R.id.adherence_summary_share) as MenuItem
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Targets are added in the order Spotlight shows them: filter button, patient text, PD pending
     * doses item, DAT legend table, dashboard redirect. The last three are skipped when their
     * chart is not in the adapter or a view lookup returns null.
     */
    private fun buildWalkThroughTargets() {
        val targets = mutableListOf<Target>()

        val adapter = (rv_adherence_charts.adapter as AdherenceSummaryAdapter)
        val container_height = v_scroll.height

        val fabAddFilter = filter_floating_action_button
        targets.add(buildSpotlightTargetForView(
                fabAddFilter,
                Circle(fabAddFilter.width.toFloat()),
                WalkThroughEnums.FILTER_BUTTON,
                Gravity.CENTER
        ))
        targets.add(buildSpotlightTargetForView(
                active_patient_text,
                RoundedRectangle(active_patient_text.height.toFloat(), active_patient_text.width.toFloat(), 4f),
                WalkThroughEnums.DYNAMIC_HEADING,
                Gravity.CENTER
        ))

        val pdGraph = adapter.chartData.find {
            it.chartName == ChartEnums.PD_GRAPH.chartName
        }?.fragment

        val pdList = pdGraph?.view?.findViewById<ListView>(R.id.task_list_view)
        val pdListItem = pdList?.findViewById<RelativeLayout>(R.id.pending_doses_item_container)
        val pd = pdListItem?.findViewById<TextView>(R.id.task_list_text_three)

        // The anchor is the item's center without scroll correction. The highlight is 40 px taller
        // and 60 px wider than the text.
        pd?.let {
            val (pdX, pdY) = pd.getCenterPoint()
            targets.add(buildSpotLightTarget(
                    pdX,
                    pdY,
                    RoundedRectangle(pd.height + 40f, pd.width + 60f, 4f),
                    WalkThroughEnums.VIEW_LIST,
                    Gravity.TOP
            ))
        }

        val datGraph = adapter.chartData.find {
            it.chartName == ChartEnums.DAT_GRAPH.chartName
        }?.fragment

        val weekList = datGraph?.view?.findViewById<CustomDonutChart>(R.id.donut_dat_graph)

        val weekListItem = weekList?.findViewById<LinearLayout>(R.id.graph_container)
        val table = weekListItem?.findViewById<TableLayout>(R.id.legend_table)

        table?.let {
            val (weekTableX, weekTableY) = table.getCenterPoint()
            // The first and third values are the y to anchor at and the scroll position that
            // onStarted applies for this target.
            val (weekTableY1, _, scrollY) = computeScrollTarget(weekTableY, table)
            targets.add(buildSpotLightTarget(
                    weekTableX,
                    weekTableY1,
                    RoundedRectangle(table.height.toFloat(), table.width.toFloat(), 4f),
                    WalkThroughEnums.DAT_NUMBER,
                    Gravity.TOP,
                    scrollY
            ))
        }

        val dashboard = adapter.chartData.find {
            it.chartName == ChartEnums.DASHBOARD.chartName
        }?.fragment
        val dashboardView = dashboard?.view?.findViewById<FrameLayout>(R.id.dashboard_container)

        val dashboardItem = dashboardView?.findViewById<LinearLayout>(R.id.dashboard_redirect_container)
        dashboardItem?.let {
            val (dashX, dashY) = dashboardItem.getCenterPoint()
            // Same correction as for the legend table, so the circle lands on the item after
            // scrolling.
            val (dashY1, _, dashScrollY) = computeScrollTarget(dashY, dashboardItem)
            targets.add(buildSpotLightTarget(
                    dashX,
                    dashY1,
                    Circle(dashboardItem.height.toFloat()),
                    WalkThroughEnums.DASHBOARD_REDIRECT,
                    Gravity.TOP,
                    dashScrollY
            ))
        }

        // SpotLight Targets
        if (targets.size > 0) showSpotlight(targets)
    }

    // Splits the scroll content into pages of the visible height and returns the target's y
    // relative to the scroll offset that brings it into view.
    private fun computeScrollTarget(pdY1: Float, v: View): NormalizeObject {
        val container_height = v_scroll.height
        // Everything on screen outside the scroll view, taken as an offset from screen
        // coordinates.
        val status_h = resources.displayMetrics.heightPixels - container_height
        var overflowCorrection = 0
        val full_height = v_scroll.getChildAt(0).height
        val (_, viewScreenY) = v.getLocationOnScreen()
        val viewTop = viewScreenY - status_h
        val viewBottom = v.height + viewTop
        // Pages are container_height tall. The view crosses a page boundary when its top and
        // bottom fall on different pages.
        val topPage = ceil(viewTop.toDouble() / container_height.toDouble()).toInt()
        val bottomPage = ceil(viewBottom.toDouble() / container_height.toDouble()).toInt()
        // Example: container_height 1000 and pdY1 2500 give page 3 and scroll 2000, so the
        // returned y is 500.
        val full_screen_scales = ceil(pdY1 / container_height).toInt()
        var full_screen_y_scroll = (full_screen_scales - 1) * container_height
        val full_screen_child_scroll = full_screen_scales * container_height
        // Example: if the content is 2800 tall, page 3 ends at 3000, giving overflow 200. The
        // scroll stops 200 short of 2000, so the target sits 200 lower, at y 700.
        val overflow = if (full_screen_child_scroll > full_height) full_screen_child_scroll - full_height else 0
        if (topPage != bottomPage) {
            if (full_screen_scales > 1) {
                // Example: page 3 with pdY1 2500 gives scroll 1000 + 500 + 200 = 1700 and y 800.
                // No overflow correction applies in this branch.
                full_screen_y_scroll = (full_screen_scales - 2) * container_height + (pdY1 - full_screen_y_scroll).toInt() + 200
            }
        } else {
            overflowCorrection = overflow
        }

        return NormalizeObject(pdY1 - full_screen_y_scroll + overflowCorrection, full_screen_scales, full_screen_y_scroll)
    }

    /**
     * Target positions come from screen locations, so building waits scrollDelay ms after the
     * posted scroll to the top.
     */
    private fun startWalkThrough() {
        v_scroll.post {
            v_scroll.scrollTo(0, 0)
        }
        Handler().postDelayed( {
            walkThroughDone = true
            m99Preferences.putBooleanPreference("ADHERENCE_SUMMARY_WALK_THROUGH_DONE", true)
            buildWalkThroughTargets()
        }, scrollDelay)
    }

    /**
     * While the walkthrough runs, container_row is made non-clickable. When it ends, container_row
     * becomes clickable again and the scroll view returns to the top.
     */
    private fun showSpotlight(targets: MutableList<Target>) {
        val spotlight = Spotlight.Builder(this)
                .setTargets(targets)
                .setDuration(1000L)
                .setBackgroundColorRes(R.color.transparent_black)
                .setAnimation(DecelerateInterpolator(2f))
                .setOnSpotlightListener(object : OnSpotlightListener {
                    override fun onStarted() {
                        setSpotlightClickable(true)
                    }

                    override fun onEnded() {
                        setSpotlightClickable(false)
                        v_scroll.post {
                            v_scroll.scrollTo(0, 0)
                        }
                    }
                })
                .build()

        spotlight.start()

        val onNextTargetListener: (View) -> (Unit) = { view ->
            spotlight.next()
        }

        val prevTargetListener: (View) -> (Unit) = { view ->
            spotlight.previous()
        }

        // Next and Previous buttons live inside each target's overlay, so each overlay gets its
        // own listeners after the spotlight is built.
        targets.forEach {
            it.overlay?.findViewById<EWButton>(R.id.btn_next)?.setOnClickListener {
                onNextTargetListener(it)
            }
            it.overlay?.findViewById<ImageView>(R.id.img_previous)?.setOnClickListener {
                prevTargetListener(it)
            }
        }

    }

    private fun buildSpotlightTargetForView(view: View, shape: Shape, walkThroughEnums: WalkThroughEnums, gravity: Int, scrollY: Int = -1): Target {
        val (x, y) = view.getCenterPoint()
        return buildSpotLightTarget(x.toFloat(), y.toFloat(), shape, walkThroughEnums, gravity, scrollY)
    }

    /**
     * Each target inflates its own overlay. Gravity and texts are applied when the target starts.
     * A scrollY of -1 means no scrolling; any other value scrolls to the position that
     * computeScrollTarget measured the anchor against.
     */
    private fun buildSpotLightTarget(x: Float, y: Float, shape: Shape, walkThroughEnums: WalkThroughEnums, gravity: Int, scrollY: Int = -1): Target {
        val targetLayout = FrameLayout(this)
        val overlayLayout = layoutInflater.inflate(R.layout.layout_target, targetLayout)
        return Target.Builder()
                .setAnchor(x, y)
                .setShape(shape)
                .setOverlay(overlayLayout)
                .setOnTargetListener(object: OnTargetListener {
                    override fun onStarted() {
                        overlayLayout.findViewById<RelativeLayout>(R.id.walkthrough_container).gravity = gravity
                        overlayLayout.findViewById<TextView>(R.id.walkthrough_heading).setText(walkThroughEnums.heading)
                        overlayLayout.findViewById<TextView>(R.id.walkthrough_description).setText(walkThroughEnums.description)
                        if (scrollY != -1) {
                            v_scroll.post {
                                v_scroll.scrollTo(0, scrollY)
                            }
                        }
                    }

                    override fun onEnded() {

                    }

                })
                .build()
    }

    /**
     * Help replays the walkthrough after 100 ms without touching the stored done flag. Help and
     * share both fall through to the super call for the return value.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                this.onBackPressed()
                return true
            }
            R.id.adherence_summary_help -> {
                v_scroll.post {
                    v_scroll.scrollTo(0, 0)
                }
                Handler().postDelayed( {
                    buildWalkThroughTargets()
                }, 100L)
            }
            R.id.adherence_summary_share -> {
                // Without storage permission a request is made, and onRequestPermissionsResult
                // runs the export once it is granted.
                if (Util.hasStoragePermissions(self)) {
                    shareReport()
                } else {
                    Util.requestStoragePermissions(self)
                }

            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Only the first result of the storage request is checked. A denial does nothing.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            Util.storageRequestCode -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    shareReport()
                }
            }
        }
    }

    private fun setSpotlightClickable(value: Boolean) {
        container_row.isClickable = !value
    }

    private fun setHelpButtonVisible(visible: Boolean) {
        helpButton.isVisible = visible
    }

    private fun setShareButtonVisible(visible: Boolean) {
        shareButton.isVisible = visible
    }

    private fun setActivePatientTextShown(shouldShow: Boolean) {
        active_patient_text.isVisible = shouldShow
    }

    /**
     * The container background is transparent while loading and white_smoke once loaded, and the
     * shimmer follows the same flag.
     */
    private fun setLoadingState(isLoading: Boolean, container: View, shimmerContainer: ShimmerFrameLayout) {
        if (isLoading) {
            container.setBackgroundColor(resources.getColor(R.color.transparent))
        } else {
            container.setBackgroundColor(resources.getColor(R.color.white_smoke))
        }
        setShimmerVisible(
                isLoading, shimmerContainer
        )
    }

    /**
     * GONE rather than INVISIBLE, so a hidden banner takes up no space in the layout.
     */
    private fun setFilterBannerVisible(visible: Boolean){
        ll_filters.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * The shimmer animation stops as well as being hidden, so it does not keep running while gone.
     */
    private fun setShimmerVisible(isVisible: Boolean, shimmerContainer: ShimmerFrameLayout) {
        if (isVisible) {
            shimmerContainer.startShimmer()
            shimmerContainer.visibility = View.VISIBLE
        } else {
            shimmerContainer.stopShimmer()
            shimmerContainer.visibility = View.GONE
        }
    }
}
