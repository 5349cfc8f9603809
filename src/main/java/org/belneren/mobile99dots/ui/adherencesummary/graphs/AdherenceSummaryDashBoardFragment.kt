/*
 * Shows a button on the adherence dashboard that opens a URL supplied by the server. After the
 * view is created, or when refreshData is called, the fragment puts its containers into the
 * loading state and asks the presenter for the URL. The presenter answers through showRedirectUrl
 * or showError. showRedirectUrl ends the loading state, binds the button to that URL and publishes
 * FragmentViewSetUp on RxBus. onCreateView must assign rootView before the other callbacks look up
 * views in it.
 */
package org.belneren.mobile99dots.ui.adherencesummary.graphs

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast

import com.facebook.shimmer.ShimmerFrameLayout

import javax.inject.Inject

import org.belneren.mobile99dots.R as MobileR
import org.belneren.mobile99dots.rxbus.RxBus
import org.belneren.mobile99dots.rxevents.RxEvent.FragmentViewSetUp
import org.belneren.mobile99dots.ui.adherencesummary.ChartEnums
import org.belneren.mobile99dots.ui.adherencesummary.FilterValuesForChart
import org.belneren.mobile99dots.ui.custom.EWToast
import org.belneren.mobile99dots.ui.custom.component.EWButton
import org.rntcp.nikshay.R

class AdherenceSummaryDashBoardFragment : AbstractGraphFragment<AdherenceSummaryDashBoardPresenter, AdherenceSummaryDashBoardView>(), AdherenceSummaryDashBoardView {



    /**
     * Filled in by injectionComponent.inject in initComponents, and returned by getPresenter.
     */
    @Inject
    protected lateinit var dashBoardPresenter: AdherenceSummaryDashBoardPresenter


    /**
     * Assigned in onCreateView. Any use before that, such as a presenter callback arriving first,
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var rootView : View

    /**
     * These defaults are used by onViewCreated unless setFilterValues has replaced them first.
     */
    private var filterValues = FilterValuesForChart("Both","Both","All Patients")

    private var dashboardView : AdherenceSummaryDashBoardView = this




    /**
     * Sends an ACTION_VIEW intent for the parsed URL. If no installed app can handle it, a long
     * toast is shown instead of a crash.
     */
    private fun openUrl(url: String, view: View) {
        try {
            val uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            EWToast(requireContext()).showMessage("No Browser Found!", Toast.LENGTH_LONG)
        }

    }

    /**
     * Loads the dashboard with the stored filterValues, not with values read from the arguments
     * bundle.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val redirectContainer = rootView.findViewById<LinearLayout>(MobileR.id.dashboard_redirect_container)
        val shimmerContainerDashBoard = rootView.findViewById<ShimmerFrameLayout>(MobileR.id.dashboard_shimmer_view_container)
        val noDataContainerDashBoard = rootView.findViewById<LinearLayout>(MobileR.id.dashboard_no_data_container)

        setLoadingState(true, redirectContainer, shimmerContainerDashBoard, noDataContainerDashBoard)

        presenter.loadDashboard(filterValues)
    }

    override fun showError(errorMessage: String) {
        EWToast(requireContext()).showMessage(errorMessage, Toast.LENGTH_LONG)
    }

    override fun initComponents() {
        injectionComponent.inject(this)
    }

    /**
     * Uses the filterValues passed in for this one load. It does not update the stored field, so a
     * later onViewCreated still uses the old values.
     */
    override fun refreshData(filterValues: FilterValuesForChart, totalActivePatients: String) {

        val redirectContainer = rootView.findViewById<LinearLayout>(MobileR.id.dashboard_redirect_container)
        val shimmerContainerDashBoard = rootView.findViewById<ShimmerFrameLayout>(MobileR.id.dashboard_shimmer_view_container)
        val noDataContainerDashBoard = rootView.findViewById<LinearLayout>(MobileR.id.dashboard_no_data_container)

        setLoadingState(true, redirectContainer, shimmerContainerDashBoard, noDataContainerDashBoard)

        presenter.loadDashboard(filterValues)
    }

    /**
     * Only stores the values. No load starts until onViewCreated or refreshData runs.
     */
    override fun setFilterValues(filterValues: FilterValuesForChart, totalActivePatients: String) {
        this.filterValues = filterValues
    }

    override fun getPresenter() = dashBoardPresenter

    override fun getBaseView() = dashboardView

    override fun showRedirectUrl(redirectUrl: String) {
        val redirectContainer = rootView.findViewById<LinearLayout>(MobileR.id.dashboard_redirect_container)
        val shimmerContainerDashBoard = rootView.findViewById<ShimmerFrameLayout>(MobileR.id.dashboard_shimmer_view_container)
        val noDataContainerDashBoard = rootView.findViewById<LinearLayout>(MobileR.id.dashboard_no_data_container)

        // The loading state is turned off here, before the button is wired. In this fragment,
        // showError never turns it off.
        setLoadingState(false, redirectContainer, shimmerContainerDashBoard, noDataContainerDashBoard)


        val redirectButton = rootView.findViewById<EWButton>(MobileR.id.dashboard_redirect_button)
        // A new listener replaces the old one on each call, so the button always opens the most
        // recent URL.
        redirectButton.setOnClickListener{open ->
            openUrl(redirectUrl, open)
        }

        // Signals on RxBus that the dashboard view is ready, using the DASHBOARD chart name.
        RxBus.publish(

            FragmentViewSetUp(ChartEnums.DASHBOARD.getChartName()))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_adherence_summary_dash_board, container, false)
        return rootView
    }

    override fun onDestroyView() {

        super.onDestroyView()
    }

    override fun getContentLayoutId() = R.layout.fragment_adherence_summary_dash_board

    companion object {
        /**
         * The bundle is set as the fragment's arguments, so it survives a re-creation of the
         * fragment.
         */
        fun newInstance(bundle: Bundle): AdherenceSummaryDashBoardFragment {
            val adherenceSummaryDashBoardFragment =
                AdherenceSummaryDashBoardFragment()
            adherenceSummaryDashBoardFragment.arguments = bundle

            return adherenceSummaryDashBoardFragment
        }
    }
}
