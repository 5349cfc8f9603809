/*
 * Binds task-list patient rows to list items, using server-sent column definitions to choose what
 * each item shows. The column keyed "Name" fills the name view, and the one keyed "Id" adds a
 * "label: value" line to the info text. Taps on the row or its icon report the position to the
 * listener. updateData swaps in new rows and columns and redraws the whole list.
 */
package org.belneren.mobile99dots.ui.tasklist.patientlist

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import org.rntcp.nikshay.R

class TaskPatientListAdapter(
    context: Context,
    private var patients: ArrayList<Map<String, Any>>,
    private var columns: List<Map<String, String>>?,
    private val taskPatientListListener: TaskPatientListListener
) : RecyclerView.Adapter<TaskPatientListAdapter.TaskPatientListAdapterVH>() {

    override fun onBindViewHolder(viewHolder: TaskPatientListAdapterVH, position: Int) {
        var infoText = ""
        for (column: Map<String, String> in columns!!) {
            // Key comparisons ignore case, so "name" or "ID" match as well.
            if (column["key"].equals("Name", ignoreCase = true)) {
                viewHolder.nameView.text = patients[position][column["key"]!!].toString()
            } else if (column["key"].equals("Id", ignoreCase = true)) {
                // Example: an Id column labelled "Patient Id" on a row whose Id is "12" yields
                // "Patient Id: 12"; any further match goes on a new line.
                if (TextUtils.isEmpty(infoText)) {
                    infoText =
                        column["label"] + ": " + patients[position][column["key"].toString()]
                } else {
                    infoText += "\n" + column["label"] + ": " + patients[position][column["key"].toString()]
                }
            }
        }
        viewHolder.infoView.text = infoText
        // The listeners capture the position at bind time, which stays current because each update
        // calls notifyDataSetChanged and rows are rebound.
        viewHolder.itemView.setOnClickListener { taskPatientListListener.onPatientClick(position) }
        viewHolder.iconView.setOnClickListener { taskPatientListListener.onPatientOptionsClick(position) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaskPatientListAdapterVH {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_task_patient_list, parent, false)
        return TaskPatientListAdapterVH(view)
    }

    fun updateData(patients: ArrayList<Map<String, Any>>, columns: List<Map<String, String>>?) {
        this.patients = patients
        this.columns = columns
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return patients.size
    }

    class TaskPatientListAdapterVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.tv_patient_name)
        val infoView: TextView = itemView.findViewById(R.id.tv_patient_other_information)
        val iconView: ImageView = itemView.findViewById(R.id.img_patient_preview)

    }
}
