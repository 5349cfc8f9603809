/*
 * Shows a paged, sortable list of patients chosen by filters passed in the launching intent, plus
 * an optional summary sheet with adherence counts. The injected presenter holds the list state
 * (patients, page, sort, stage, options), and this activity forwards user actions to it and
 * redraws when the presenter calls back through the view methods. onCreate must hand the filters
 * to the presenter and call configure before anything reads presenter.options, and the adapter
 * must exist before the first load or any patient event. Injected subjects push added, edited and
 * deleted patients straight into the adapter, and the companion object builds the launching
 * intent.
 */
package org.belneren.mobile99dots.ui.patientlist

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AbsListView
import android.widget.ProgressBar
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.annimon.stream.Stream
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson

import io.reactivex.rxjava3.subjects.PublishSubject

import javax.inject.Inject
import javax.inject.Named

import org.belneren.mobile99dots.M99Application
import org.belneren.mobile99dots.R as MobileR
import org.belneren.mobile99dots.models.Hierarchy
import org.belneren.mobile99dots.models.Patient
import org.belneren.mobile99dots.models.PatientFilters
import org.belneren.mobile99dots.models.PositiveAdherenceEvents
import org.belneren.mobile99dots.ui.BaseActivity
import org.belneren.mobile99dots.ui.base.BasePresenterActivity
import org.belneren.mobile99dots.ui.bottomSheet.BottomSheetActivity
import org.belneren.mobile99dots.ui.custom.EWToast
import org.belneren.mobile99dots.ui.main.MatomoHelper
import org.belneren.mobile99dots.utils.StringUtil
import org.belneren.mobile99dots.utils.Util
import org.rntcp.nikshay.R

/**
 * Acts as its own presenter view and as the adapter's call callback, so the adapter can ask this
 * activity to place a phone call.
 */
class PatientListActivity :
    BasePresenterActivity<PatientListActivityPresenter, PatientListActivityView>(),
    PatientListActivityView, PatientListAdapter.CallPatientInterface {

    @Inject
    override lateinit var presenter: PatientListActivityPresenter
    private var adapter: PatientListAdapter? = null
    private var layoutManager: LinearLayoutManager? = null

    @Inject
    @field:Named("addPatientSubject")
    lateinit var addPatientSubject: PublishSubject<Patient>

    @Inject
    @field:Named("editPatientSubject")
    lateinit var editPatientSubject: PublishSubject<Patient>

    @Inject
    @field:Named("deletePatientSubject")
    lateinit var deletePatientSubject: PublishSubject<Int>

    @Inject
    lateinit var matomoHelper: MatomoHelper

    /**
     * Menu titles for the mini calendar toggle, chosen in onPrepareOptionsMenu from
     * presenter.isTreatmentStage.
     */
    private var hideMiniCalendarLabel = "Hide Mini Calendar"
    private var showMiniCalendarLabel = "Show Mini Calendar"
    /**
     * getView hands the presenter this same activity through this field.
     */
    private var listView: PatientListActivityView = this

    override fun getView(): PatientListActivityView {
        return listView
    }

    override fun getLayoutResId(): Int? {
        return R.layout.activity_patient_list
    }

    override fun initViewComponents() {
        (application as M99Application).component.inject(this)
    }

    override fun showPatients() {
        // Uses adapter!!, so setupRecyclerView must have run before the presenter delivers its
        // first page.
        adapter!!.setPatients(presenter.patients)
        showProgress(false)
    }

    override fun setFacilityTabsVisible(visible: Boolean) {
        findViewById<TabLayout>(MobileR.id.facility_tabs).visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Reports the same flag that the mini calendar toggle flips.
     */
    fun isFilterApplied(): Boolean {
        return presenter.isTreatmentStage
    }

    override fun updateSummarySheet() {
        // With the summary turned off, the list's bottom padding is zeroed and the sheet is
        // removed from the layout. Throws if options or showSummary is null.
        if (!presenter.options?.showSummary!!) {
            findViewById<RecyclerView>(MobileR.id.patient_list).let {
                it.setPadding(it.paddingLeft, it.paddingTop, it.paddingRight, 0)
            }
            findViewById<SummaryBottomSheet>(MobileR.id.summary_bottom_sheet).visibility =
                View.GONE
            return
        }
        // The sheet starts expanded for every stage except on-treatment.
        if (presenter.stage != Patient.Stage.DIAGNOSED_ON_TREATMENT) {
            findViewById<SummaryBottomSheet>(MobileR.id.summary_bottom_sheet).isExpanded = true
        }
        findViewById<SummaryBottomSheet>(MobileR.id.summary_bottom_sheet).setStage(presenter.stage)
        var title = presenter.options?.name!!
        // Long names are cut for the collapsed title: a 20-character name becomes its first 12
        // characters plus an ellipsis, while names of 13 to 15 characters stay whole.
        if (title.length > 15) {
            val first12 = title.substring(0, 12)
            title = "$first12…"
        }
        findViewById<SummaryBottomSheet>(MobileR.id.summary_bottom_sheet).collapsedTitle =
            "Touch for $title summary"
        findViewById<SummaryBottomSheet>(MobileR.id.summary_bottom_sheet).expandedTitle =
            "${StringUtil.formatTitle(presenter.options?.name)} Summary"
    }

    override fun addFacilityTab(tabItem: String?) {
        findViewById<TabLayout>(MobileR.id.facility_tabs).addTab(
            findViewById<TabLayout>(MobileR.id.facility_tabs).newTab().setText(tabItem)
        )
    }

    override fun showAdherence(positiveAdherenceEvents: PositiveAdherenceEvents?) {
        // Null events leave the sheet as it was; otherwise the collapsed subtitle shows the total
        // count.
        positiveAdherenceEvents?.let {
            findViewById<SummaryBottomSheet>(MobileR.id.summary_bottom_sheet).setCollapsedSubtitle(
                getString(
                    R.string._number_of_patients_x,
                    positiveAdherenceEvents.total
                )
            )
            findViewById<SummaryBottomSheet>(MobileR.id.summary_bottom_sheet).setAdherenceEvents(positiveAdherenceEvents)
        }
    }

    override fun hideProgress() {
        showProgress(false)
    }

    override fun showError() {
        EWToast(this).showMessage(
            getString(R.string.something_went_wrong),
            Toast.LENGTH_LONG
        )
        showProgress(false)
    }

    override fun selectFacilityTab(position: Int) {
        findViewById<TabLayout>(MobileR.id.facility_tabs).getTabAt(position)?.select()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Filters are read from the intent and must be set before configure, because options is
        // read with !! straight after.
        presenter.filters = PatientFilters.fromIntent(intent)
        presenter.configure()

        supportActionBar?.title = presenter.options?.name!!
        setupViews()
        // The sheet takes its titles, or hides, by the options of this list.
        updateSummarySheet()
        setupRefresh()
    }

    override fun onBackPressed() {
        // Back first collapses an expanded summary sheet and only leaves the screen when it is
        // already collapsed.
        if (findViewById<SummaryBottomSheet>(MobileR.id.summary_bottom_sheet).isExpanded) {
            findViewById<SummaryBottomSheet>(MobileR.id.summary_bottom_sheet).collapse()
        } else {
            super.onBackPressed()
        }
    }

    fun setupViews() {
        findViewById<TabLayout>(MobileR.id.facility_tabs).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
                // Nothing to do
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                // Nothing to do
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                // The presenter always gets the tab's label; for the PHI tab it is then called
                // again with the PHI type, so that type is the last value it receives.
                presenter.onFacilityTabSelected(tab.text.toString())
                if (tab.text.toString() == Hierarchy.SplitFacilityType.PHI.displayLabel) {
                    presenter.onFacilityTabSelected(Hierarchy.SplitFacilityType.PHI.type)
                }
                // Clears the current pages before loading the newly selected facility's list.
                resetPatientList()
                reloadPatients()
            }
        })
        // The layout manager must be set before the scroll listener is added, since onScrolled
        // reads it with !!.
        layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(MobileR.id.patient_list).layoutManager = layoutManager
        setupScrollListener()
        // The adapter is built before reloadPatients so showPatients has somewhere to put the
        // first page.
        setupRecyclerView()
        reloadPatients()
        presenter.loadPositiveAdherence()
    }

    private fun setupScrollListener() {
        findViewById<RecyclerView>(MobileR.id.patient_list).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // A drag by the user arms the next-page check; the list-view constant used here
                // has the same value as RecyclerView's dragging state.
                if (newState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    presenter.loading = true
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // These presenter fields are reused as scroll counters: position holds the visible
                // child count, selectedIndex the total item count and listCount the first visible
                // position.
                presenter.position = layoutManager!!.childCount
                presenter.selectedIndex = layoutManager!!.itemCount
                presenter.listCount = layoutManager!!.findFirstVisibleItemPosition()
                // Load the next page once the end of the list has been reached
                if (presenter.loading) {
                    // End of list is reached when visible plus first visible covers all items,
                    // e.g. 10 visible from position 40 of 50 gives 50 >= 50. Clearing loading
                    // means one drag asks for at most one page.
                    if (presenter.position + presenter.listCount >= presenter.selectedIndex) {
                        presenter.loading = false
                        // Stops paging once every patient reported by getTotalCount() is loaded,
                        // even if the end is reached again.
                        if (presenter.patients.size < presenter.getTotalCount()) {
                            // The page number is raised before loading, so the presenter fetches
                            // the following page.
                            presenter.currentPage++
                            reloadPatients()
                        }
                    }
                }
            }
        })
    }

    private fun reloadPatients() {
        // Progress is shown first so showProgress picks the spinner by the list size before the
        // request.
        showProgress(true)
        presenter.loadPatients()
    }

    private fun resetPatientList() {
        presenter.reset()
        // The adapter was given presenter.patients at construction, so after reset it is told to
        // redraw from that state.
        adapter!!.notifyDataSetChanged()
    }

    private fun setupRecyclerView() {
        // The activity is passed twice, as context and as the call callback. showCallButton and
        // removePriorityColor are read with !!, so null options throw here.
        adapter = PatientListAdapter(
            this,
            presenter.patients,
            presenter.sortField,
            presenter.stage,
            presenter.options?.showCallButton!!,
            presenter.options?.removePriorityColor!!,
            this
        )
        // Applies the presenter's current sort field and direction before the list is attached.
        adapter!!.setField(presenter.sortField, presenter.sortByDescending)
        findViewById<RecyclerView>(MobileR.id.patient_list).adapter = adapter
        findViewById<RecyclerView>(MobileR.id.patient_list).addItemDecoration(
            DividerItemDecoration(
                this,
                DividerItemDecoration.VERTICAL
            )
        )
        // Subscribed only now because every handler writes to adapter!!.
        subscribeToPatientEvents()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.patient_list_actions, menu)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // While the list is not visible every menu item is hidden.
        val showMenu = findViewById<RecyclerView>(MobileR.id.patient_list).visibility == View.VISIBLE
        for (i in 0 until menu.size()) {
            menu.getItem(i).isVisible = showMenu

            // The mini calendar only applies to on-treatment and outcome-assigned patients
            if (Patient.Stage.DIAGNOSED_ON_TREATMENT != presenter.stage
                && Patient.Stage.DIAGNOSED_OUTCOME_ASSIGNED != presenter.stage
                && menu.getItem(i).itemId == R.id.action_mini_calendar_toggle
            ) {
                menu.getItem(i).isVisible = false
            }
            if (menu.getItem(i).itemId == R.id.action_view_by) {
                // When not signed in, a tracking event is sent and the user cache cleared each
                // time the menu is prepared, which showProgress triggers on every call; the item
                // keeps the visibility set above.
                if (!presenter.isSignedIn) {
                    matomoHelper.trackViewActiveMerm(
                        PatientListActivity::class.java.simpleName,
                        presenter.stage.toString(),
                        presenter.hierarchy.toString(),
                        presenter.eventValue
                    )
                    presenter.clearUserCache()
                } else {
                    // When signed in, this overrides the list-visibility rule: the item shows only
                    // for a private HF hub.
                    menu.getItem(i).isVisible = presenter.isPrivateHfHub
                }
            }
        }
        // findItem assumes the inflated menu holds the toggle item; the title reflects the current
        // flag.
        menu.findItem(R.id.action_mini_calendar_toggle).title =
            if (presenter.isTreatmentStage) hideMiniCalendarLabel else showMiniCalendarLabel
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Each handled item returns true so the event is consumed; others go to the base class.
        return when (item.itemId) {
            R.id.btn_filter -> {
                showFilterDialog()
                true
            }
            R.id.action_mini_calendar_toggle -> {
                toggleMiniCalendar()
                true
            }
            R.id.action_sort -> {
                showSortDialog()
                true
            }
            R.id.action_view_by -> {
                showViewByDialog()
                true
            }
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun setupRefresh() {
        findViewById<SwipeRefreshLayout>(MobileR.id.swipe_refresh).setOnRefreshListener { onRefresh() }
    }

    private fun subscribeToPatientEvents() {
        // Added patients are kept only when their stage matches this list; edits and deletes go to
        // the adapter unfiltered. Errors are reported, and the subscriptions are held in the base
        // class's disposables.
        disposables.add(addPatientSubject.filter { p -> p.stage == presenter.stage }
            .subscribe({ patient -> adapter!!.addPatient(patient) }) { Util.reportError(it) })

        disposables.add(
            editPatientSubject.subscribe(
                { patient -> adapter!!.updatePatient(patient) }) { Util.reportError(it) })

        disposables.add(
            deletePatientSubject.subscribe(
                { id -> adapter!!.removePatient(id) }) { Util.reportError(it) })
    }

    private fun onRefresh() {
        // The pull spinner is stopped at once; refreshPatients does not show a progress bar
        // itself.
        findViewById<SwipeRefreshLayout>(MobileR.id.swipe_refresh).isRefreshing = false
        refreshPatients()
    }

    private fun showFilterDialog() {
        PatientFilterFragment().let {
            // The filter dialog works on this same presenter instead of a copy.
            it.presenter = presenter
            it.show(supportFragmentManager, "FilterDialogFragment")
        }
    }

    private fun refreshPatients() {
        // Unlike reloadPatients, this also reloads the adherence summary and skips showProgress.
        presenter.reset()
        adapter!!.notifyDataSetChanged()
        presenter.loadPatients()
        presenter.loadPositiveAdherence()
    }

    private fun showProgress(show: Boolean) {
        if (!show) {
            findViewById<ProgressBar>(MobileR.id.load_more_progress).visibility = View.GONE
            findViewById<ProgressBar>(MobileR.id.initial_progress).visibility = View.GONE
        } else {
            // A list that already has patients gets the load-more bar, an empty one the
            // full-screen bar; e.g. 0 patients shows the initial bar.
            findViewById<ProgressBar>(
                if (presenter.patients.size > 0) MobileR.id.load_more_progress else MobileR.id.initial_progress
            ).visibility = View.VISIBLE
        }
        // Makes onPrepareOptionsMenu run again so menu visibility follows the list's state.
        invalidateOptionsMenu()
    }

    private fun showSortDialog() {
        // Lists presenter.fields by display name with the current sort field preselected. The
        // positive button sorts increasing (descending false) and the negative one decreasing,
        // both for the highlighted field.
        MaterialDialog.Builder(this)
            .title(R.string._select_sort)
            .items(
                Stream.of(presenter.fields!!)
                    .map<String> { fieldDisplayName(it) }
                    .toList()
            )
            .itemsCallbackSingleChoice(
                presenter.fields!!.indexOf(presenter.sortField)
            ) { _, _, _, _ ->
                true // allow selection
            }
            .positiveText(R.string._increasing)
            .onPositive { dialog: MaterialDialog, _: DialogAction?->
                applySortField(
                    presenter.fields?.get(dialog.selectedIndex)!!,
                    false,
                    BaseActivity.getContext()
                )
                return@onPositive
            }
            .negativeText(R.string._decreasing)
            .onNegative { dialog: MaterialDialog, _: DialogAction?->
                applySortField(
                    presenter.fields?.get(dialog.selectedIndex)!!,
                    true,
                    BaseActivity.getContext()
                )
                return@onNegative
            }
            .show()
    }

    private fun showViewByDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.select_view_by_label))
        // The facility types come from the hierarchy and the dialog opens with nothing checked
        // (-1).
        val facilityTypes = presenter.hierarchy?.privateHFHubFacilitiesTypes
        builder.setSingleChoiceItems(
            facilityTypes, -1
        ) { dialog: DialogInterface, which: Int ->
            dialog.dismiss()
            // A choice closes the dialog and is mapped to a type before the list is reloaded.
            onHierarchySelected(mapFacilityType(facilityTypes!!, which))
        }
        val dialog = builder.create()
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
    }

    private fun mapFacilityType(facilityTypes: Array<String>, which: Int): String? {
        // An index outside the array gives null, which onHierarchySelected ignores. Both private
        // HF hub labels map to the same PRIVATE_HF_HUB type; any other label is passed on as it
        // stands.
        if (facilityTypes.size > which) {
            var selectedValue = facilityTypes[which]
            if (selectedValue == Hierarchy.SplitFacilityType.PRIVATE_HF_HUB.displayLabel
                || selectedValue == Hierarchy.SplitFacilityType.PRIVATE_HF_HUB_CURRENT.displayLabel
            ) {
                selectedValue = Hierarchy.SplitFacilityType.PRIVATE_HF_HUB.type
            }
            return selectedValue
        }
        return null
    }

    private fun onHierarchySelected(selectedType: String?) {
        if (selectedType == null) return
        presenter.onFacilityTabSelected(selectedType)
        resetPatientList()
        reloadPatients()
    }

    private fun fieldDisplayName(i: PatientListAdapter.Field): String {
        // The field's display name is built from the app context at call time.
        return i.displayName.apply(BaseActivity.getContext())
    }

    private fun applySortField(field: PatientListAdapter.Field, descending: Boolean, context: Context) {
        // Presenter state is set first, then the adapter and the sheet subtitle from
        // adapter.summary, and only then the list is cleared and reloaded with the new order.
        presenter.sortField = field
        presenter.sortByDescending = descending

        adapter?.setField(field, descending)
        findViewById<SummaryBottomSheet>(MobileR.id.summary_bottom_sheet)
            .setCollapsedSubtitle(adapter!!.summary)

        resetPatientList()
        reloadPatients()
    }

    private fun toggleMiniCalendar() {
        // Flips the flag and redraws the rows; the menu title follows at the next menu
        // preparation.
        presenter.isTreatmentStage = !presenter.isTreatmentStage
        adapter!!.notifyDataSetChanged()
    }

    override fun onRestart() {
        super.onRestart()
        // Redraws rows when returning to this screen, in case the shown patients changed
        // meanwhile.
        adapter?.notifyDataSetChanged()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the phone-call request is handled, using the patient that callPatient stored before
        // asking.
        if (requestCode == Util.callPhoneRequestCode) Util.handleCallPermissionResult(
            this,
            matomoHelper,
            permissions,
            grantResults,
            presenter.selectedPatient,
            presenter.getDeploymentConfig()
        )
    }

    /**
     * Opens the detail sheet for one patient, passing its id as a string and the id list for the
     * sheet.
     */
    fun showPatientDetails(id: Int, idList: ArrayList<Int>) {
        val bottomSheetDialog = BottomSheetActivity()
        val bundle = Bundle()
        bundle.putString("PATIENT_ID", id.toString())
        bundle.putIntegerArrayList("ID_LIST", idList)
        bottomSheetDialog.arguments = bundle
        bottomSheetDialog.show(supportFragmentManager, "basicDetails")
    }

    override fun callPatient(patient: Patient) {
        // Stored first so the permission result can finish the call for the same patient.
        presenter.selectedPatient = patient
        Util.callPatient(this, patient, matomoHelper, presenter.getDeploymentConfig())
    }

    companion object {
        /**
         * Extra keys shared by createIntent and the code that reads them back; the values must
         * stay in step.
         */
        private const val hierarchyExtraKey = "HierarchyListActivity.Hierarchy"
        private const val extraOptionsKey = "EXTRA_OPTIONS"
        fun getHierarchyExtraKey(): String {
            return hierarchyExtraKey
        }

        fun getExtraOptionsKey(): String {
            return extraOptionsKey
        }

        @JvmStatic
        fun createIntentWithName(
            context: Context,
            filters: PatientFilters,
            hierarchy: Hierarchy,
            name: String
        ): Intent {
            // Wraps the bare name in Options so callers need only a title.
            return createIntent(context, filters, hierarchy, Options(name))
        }

        fun createIntent(
            context: Context,
            filters: PatientFilters,
            hierarchy: Hierarchy,
            options: Options
        ): Intent {
            // The filters write their own extras first; hierarchy and options follow as Gson JSON
            // under the companion's keys.
            val intent = filters.addIntentExtras(Intent(context, PatientListActivity::class.java))
            intent.putExtra(getHierarchyExtraKey(), Gson().toJson(hierarchy))
                .putExtra(getExtraOptionsKey(), Gson().toJson(options))
            return intent
        }
    }


}
