/*
 * Binds PatientData rows into the pending-doses list. Each row shows the patient count, the
 * message and an underlined "View List" label. Tapping the label or the whole row starts
 * TaskListListActivity with no extras. A ViewHolder kept in each row's tag lets recycled rows skip
 * the id lookups.
 */
package org.belneren.mobile99dots.ui.adherencesummary.graphs

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.RelativeLayout
import org.belneren.mobile99dots.models.PatientData
import org.belneren.mobile99dots.ui.tasklist.TaskListListActivity
import org.belneren.mobile99dots.utils.extensions.applyUnderline
import org.rntcp.nikshay.R
import org.belneren.mobile99dots.R as AppR

class AdherenceSummaryPendingDosesAdapter(
    private val context: Context,
    private val dataSource: ArrayList<PatientData>
) : BaseAdapter() {

    override fun getCount(): Int {
        return dataSource.size
    }

    override fun getItem(position: Int): Any {
        return dataSource[position]
    }

    /**
     * The position is the id, so ids are stable only while the list does not change.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    @SuppressLint("SetTextI18n")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val item = getItem(position) as PatientData
        val view: View
        val viewHolder: ViewHolder

        // A new row is inflated and its holder stored in the tag; a recycled row must carry a
        // ViewHolder tag or the cast throws.
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.listview_pending_doses, parent, false)
            viewHolder = ViewHolder().apply {
                textViewOne = view.findViewById(AppR.id.task_list_text_first)
                textViewTwo = view.findViewById(AppR.id.task_list_text_second)
                textViewThree = view.findViewById(AppR.id.task_list_text_three)
            }
            view.tag = viewHolder
        } else {
            view = convertView
            viewHolder = convertView.tag as ViewHolder
        }

        viewHolder.textViewOne.text = item.patientCount.toString()
        viewHolder.textViewTwo.text = item.message
        viewHolder.textViewThree.text = "View List"
        viewHolder.textViewThree.applyUnderline(viewHolder.textViewThree.text.toString())
        // The listeners are set again on every bind, so a recycled row never keeps a stale one.
        viewHolder.textViewThree.setOnClickListener {
            val intent = Intent(context, TaskListListActivity::class.java)
            // The activity starts from the context passed in, which the fragment supplies from
            // onAttach.
            context.startActivity(intent)
        }

        val container: RelativeLayout = view.findViewById(AppR.id.pending_doses_item_container)
        container.setOnClickListener {
            val intent = Intent(context, TaskListListActivity::class.java)
            context.startActivity(intent)
        }

        return view
    }
}
