/*
 * Shows a list of charts in which each row has a heading and a card holding a chart fragment, all
 * taken from the shared chartData list and ordered by each entry's position. addItem and
 * removeItems detach every current fragment and flush the transactions, but they do not notify the
 * list, so callers follow them with refreshData, after which onBindViewHolder places the fragments
 * again.
 */
package org.belneren.mobile99dots.ui.adherencesummary

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.synthetic.main.adherence_summary_recyclerview_row.view.adherence_graph_container
import kotlinx.android.synthetic.main.adherence_summary_recyclerview_row.view.adherence_graph_heading
import org.rntcp.nikshay.R

class AdherenceSummaryAdapter(
    val fragmentManager: FragmentManager,
    val chartData: MutableList<ChartDetails>
) : RecyclerView.Adapter<AdherenceSummaryAdapter.ViewHolder>() {

    /**
     * Set from the parent in onCreateViewHolder; reading it before the first row is created
     * throws.
     */
    lateinit var context: Context

    fun addItem(items: List<ChartDetails>) {
        items.forEach {
            chartData.add(it)
        }
        // Appended items land at the end, so the list is re-sorted; entries with equal position
        // keep their relative order because sortBy is stable.
        chartData.sortBy { it.position }
        chartData.forEach {
            if(it.fragment != null) {
                fragmentManager.beginTransaction().remove(it.fragment!!).commit()
            }
        }
        // Runs the queued removals now, so the containers are empty before the next bind adds
        // fragments back.
        fragmentManager.executePendingTransactions()
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val heading = chartData[position].title
        val chart = chartData[position].fragment
        viewHolder.heading.text = heading
        // Each row gets its own container id so its chart fragment can be placed into it
        viewHolder.container.id = position + 1
        if (chart != null) fragmentManager.beginTransaction().replace(viewHolder.container.id, chart).commit()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        context = parent.context
        chartData.sortBy { it.position }
        val contactView = LayoutInflater.from(context).inflate(R.layout.adherence_summary_recyclerview_row, parent, false)
        return ViewHolder(contactView)
    }

    fun refreshData() {
        notifyDataSetChanged()
    }

    fun removeItems(items: List<ChartDetails>) {
        chartData.forEach {
            if(it.fragment != null) {
                fragmentManager.beginTransaction().remove(it.fragment!!).commit()
            }
        }
        items.forEach {
            chartData.remove(it)
        }
        fragmentManager.executePendingTransactions()
    }


    override fun getItemCount(): Int {
        return chartData.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val heading: TextView = itemView.adherence_graph_heading
        val container: CardView = itemView.adherence_graph_container

    }


}
