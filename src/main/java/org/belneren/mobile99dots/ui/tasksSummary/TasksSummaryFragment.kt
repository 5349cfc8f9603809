/*
 * Shows the key/value statistics for one stat type as a list. newInstance stores the type in the
 * arguments under "TYPE_OF_STAT", and onCreate reads it back. onViewCreated shows the progress
 * bar, binds the RecyclerView and asks the presenter to fetch stats for that type. The presenter
 * answers through showStats, which hides the progress bar and moves the entry valued -1 into the
 * "Last Updated" label. It then hands the remaining entries to a new StatsListAdapter. Errors are
 * forwarded to the base class's showErrorView.
 */
package org.belneren.mobile99dots.ui.tasksSummary

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.content.Context
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject
import org.belneren.mobile99dots.M99Application
import org.belneren.mobile99dots.R.id.last_updated_text
import org.belneren.mobile99dots.R.id.pb
import org.belneren.mobile99dots.models.OverviewStats
import org.belneren.mobile99dots.ui.base.fragment.BasePresenterFragment
import org.rntcp.nikshay.R

class TasksSummaryFragment : BasePresenterFragment<TasksSummaryFragmentPresenter?,
        TasksSummaryFragmentView?>(), TasksSummaryFragmentView {
    /**
     * Stays null when the fragment has no arguments, and is then passed to fetchStats as null.
     */
    private var typeOfStat: String? = null

    /**
     * Assigned in onViewCreated. Calling showStats or setupAdapter before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var tableRecyclerView: RecyclerView
    private lateinit var statsListAdapter: StatsListAdapter
    @JvmField @Inject var injectedPresenter: TasksSummaryFragmentPresenter? = null
    /**
     * Binds each KeyValuePair to one stats_view row. stats must be non-null, because the init
     * block asserts it with !! and throws otherwise.
     */
    class StatsListAdapter(stats: List<OverviewStats.KeyValuePair>?, context: Context?) :
        RecyclerView.Adapter<StatsListAdapter.ItemsViewHolder?>() {
        private val items: List<OverviewStats.KeyValuePair>

        override fun onBindViewHolder(itemsViewHolder: ItemsViewHolder, i: Int) {
            itemsViewHolder.statsLabel.text = items[i].key
            // The value is converted with toString, so a value of 12 shows as the text "12".
            itemsViewHolder.statsValue.setText(items[i].value.toString())
        }

        override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ItemsViewHolder {
            val viewInflate = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.stats_view, viewGroup, false)
            return ItemsViewHolder(viewInflate)
        }

        override fun getItemCount(): Int {
            return items.size
        }

        /**
         * Looks up the label and value views once, when the holder is created, so binding only has
         * to set text.
         */
        class ItemsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            private val containerView: View

            var statsLabel: TextView
                private set

            var statsValue: TextView
                private set

            init {
                containerView = view
                statsLabel = view.findViewById(R.id.statsLabel)
                statsValue = view.findViewById(R.id.statsValue)
            }
        }

        init {
            items = stats!!
        }
    }

    override fun initComponents() {
        (activity?.application as M99Application).component.inject(this)
    }

    override fun getPresenter(): TasksSummaryFragmentPresenter {
        return injectedPresenter!!
    }

    override fun getBaseView(): TasksSummaryFragmentView? {
        return this
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        if (arguments != null) {
            typeOfStat = requireArguments().getString("TYPE_OF_STAT")
        }
    }

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_tasks_summary
    }

    override fun clearViewCache() {}
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    /**
     * The list is changed in place. For [("Pending", 5), ("10:30", -1)], the label reads "Last
     * Updated: 10:30" and only the Pending row is shown. Only the first -1 entry is removed, so
     * any later ones appear as rows. With no -1 entry, the label is left unchanged and every entry
     * is listed.
     */
    override fun showStats(list: MutableList<OverviewStats.KeyValuePair>) {
        // The entry valued -1 carries the last update time in its key
        var lastUpdatedItem = list.firstOrNull { it.value == -1 }

        // requireView throws when there is no view, so this method must run between onViewCreated
        // and onDestroyView.
        requireView().findViewById<ProgressBar>(pb).visibility = View.INVISIBLE
        lastUpdatedItem?.let {
            requireView().findViewById<TextView>(last_updated_text).text = "Last Updated: ${it.key}"
            requireView().findViewById<TextView>(last_updated_text).visibility = View.VISIBLE
            list.remove(it)
        }
        // The layout manager is set on every call, before the adapter is attached.
        tableRecyclerView!!.layoutManager = LinearLayoutManager(context)
        setupAdapter(list)
    }

    /**
     * The fragment presenter ignores the returned Observable.
     */
    override fun showError(th: Throwable): Observable<Any> {
        return showErrorView(th)
    }

    /**
     * The progress bar and the RecyclerView are set up before the fetch starts, because the
     * response path hides the bar and fills the RecyclerView.
     */
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        requireView().findViewById<ProgressBar>(pb).visibility = View.VISIBLE
        tableRecyclerView = view.findViewById(R.id.table_recycler_view)
        getPresenter().fetchStats(typeOfStat)
    }

    /**
     * Each call builds a new adapter, which replaces any earlier one.
     */
    private fun setupAdapter(list: List<OverviewStats.KeyValuePair>) {
        statsListAdapter = StatsListAdapter(list, context)
        tableRecyclerView!!.adapter = statsListAdapter
    }

    companion object {
        /**
         * The "TYPE_OF_STAT" key must match the key that onCreate reads.
         */
        fun newInstance(str: String?): TasksSummaryFragment {
            val tasksSummaryFragment = TasksSummaryFragment()
            val bundle = Bundle()
            bundle.putString("TYPE_OF_STAT", str)
            tasksSummaryFragment.arguments = bundle
            return tasksSummaryFragment
        }
    }
}
