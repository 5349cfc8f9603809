/*
 * Base for adherence-summary graph fragments, adding two abstract filter hooks and shared helpers
 * that switch among three views: the graph, a no-data message and a shimmer placeholder.
 * Subclasses call setLoadingState while fetching. Once results arrive they call setNoDataState or
 * setLoadingState with false.
 */
package org.belneren.mobile99dots.ui.adherencesummary.graphs

import android.view.View
import com.facebook.shimmer.ShimmerFrameLayout
import org.belneren.mobile99dots.ui.adherencesummary.FilterValuesForChart
import org.belneren.mobile99dots.ui.base.BaseView
import org.belneren.mobile99dots.ui.base.fragment.BasePresenterFragment
import org.belneren.mobile99dots.ui.base.fragment.FragmentPresenter

abstract class AbstractGraphFragment<P : FragmentPresenter<V>, V: BaseView> : BasePresenterFragment<P, V>() {

    abstract fun setFilterValues(filterValues: FilterValuesForChart, totalActivePatients: String)

    abstract fun refreshData(filterValues: FilterValuesForChart, totalActivePatients: String)

    open fun setLoadingState(
        isLoading: Boolean, graphContainer: View,
        shimmerViewContainer: ShimmerFrameLayout, noDataContainer: View
    ) {
        // Loading hides the graph and shows the shimmer. Either way the no-data view is hidden, so
        // a previous empty state is cleared when a new load starts.
        graphContainer.visibility = if (isLoading) View.GONE else View.VISIBLE
        noDataContainer.visibility = View.GONE
        toggleShimmer(isLoading, shimmerViewContainer)
    }

    open fun setNoDataState(
        isNoState: Boolean,
        graphContainer: View,
        noDataContainer: View,
        shimmerViewContainer: ShimmerFrameLayout
    ) {
        if (isNoState) {
            graphContainer.visibility = View.GONE
            noDataContainer.visibility = View.VISIBLE
        } else {
            graphContainer.visibility = View.VISIBLE
            noDataContainer.visibility = View.GONE
        }

        // The shimmer is stopped in both branches, since this state is reached only after loading
        // ends.
        toggleShimmer(false, shimmerViewContainer)
    }

    open fun toggleShimmer(isLoading: Boolean, shimmerViewContainer: ShimmerFrameLayout) {
        if (isLoading) {
            shimmerViewContainer.startShimmer()
            shimmerViewContainer.visibility = View.VISIBLE
        } else {
            shimmerViewContainer.stopShimmer()
            shimmerViewContainer.visibility = View.GONE
        }
    }
}
