/*
 * Shows each KPI episode document as a row with its KPI name, the names of required documents, a
 * record date, a link to the file, and approval buttons or a final status. Three values of a
 * record choose what a row shows: docRequired, whether kpiEntityLinkageId is set, and isApproved
 * (null, true or false). Approve and reject taps disable the tapped button and call the list
 * presenter with the row position. The presenter then either triggers a full reload or has the
 * activity call refreshItem for that row. The list and canEdit are fixed for the adapter's
 * lifetime.
 */
package org.belneren.mobile99dots.ui.patientreports

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import org.belneren.mobile99dots.models.ui.KPIEpisodeDocument
import org.belneren.mobile99dots.utils.AzureUtils
import org.belneren.mobile99dots.utils.RemoteFileUtils
import org.belneren.mobile99dots.utils.Util
import org.rntcp.nikshay.R

class RecordsListAdapter(private val recordsList: List<KPIEpisodeDocument>, private val context: Context,
                         private val presenter: PatientReportsListPresenter, private val canEdit: Boolean) : RecyclerView.Adapter<RecordsListAdapter.RecordsListViewHolder>() {

    /**
     * Looks up each row's views once when the row is inflated, so binds only set text, visibility
     * and listeners.
     */
    inner class RecordsListViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvViewDoc: TextView = itemView.findViewById(R.id.tv_view_doc)
        val tvDateOfRecord: TextView = itemView.findViewById(R.id.tv_date_of_record)
        val tvKpiName: TextView = itemView.findViewById(R.id.tv_kpi_name)
        val tvKpiDocRequiredList: TextView = itemView.findViewById(R.id.tv_kpi_doc_required_list)
        val btnAccept: TextView = itemView.findViewById(R.id.btn_accept)
        val btnReject: TextView = itemView.findViewById(R.id.btn_reject)
        val buttonLayoutAccept: LinearLayout = itemView.findViewById(R.id.button_layout_accept)
        val statusAccept: TextView = itemView.findViewById(R.id.status_accept)
        val statusReject: TextView = itemView.findViewById(R.id.status_reject)
        val statusUploadPending: TextView = itemView.findViewById(R.id.status_upload_pending)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecordsListViewHolder {
        val view = LayoutInflater.from(context).inflate(org.rntcp.nikshay.R.layout.reports_cell, parent, false)
        return RecordsListViewHolder(view)
    }

    /**
     * Three cases: no document required shows "N/A" with no file link or date; a required but
     * unlinked document shows upload pending; a linked document shows its link, date and approval
     * state.
     */
    override fun onBindViewHolder(holder: RecordsListViewHolder, position: Int) {
        val record = recordsList[position]
        holder.tvKpiName.text = record.kpiName
        // Holders are recycled from other rows, so every status view starts hidden.
        holder.statusUploadPending.visibility = View.GONE
        holder.buttonLayoutAccept.visibility = View.GONE
        holder.statusAccept.visibility = View.GONE
        holder.statusReject.visibility = View.GONE
        if (record.docRequired) {
            holder.tvKpiDocRequiredList.text = record.docRequiredName
            // A null or empty linkage id both count as nothing uploaded yet.
            if(record.kpiEntityLinkageId.isNullOrEmpty()) {
                holder.statusUploadPending.visibility = View.VISIBLE
                holder.tvViewDoc.visibility = View.GONE
                holder.tvDateOfRecord.visibility = View.GONE
            } else {
                holder.statusUploadPending.visibility = View.GONE
                holder.tvViewDoc.visibility = View.VISIBLE
                holder.tvDateOfRecord.visibility = View.VISIBLE
                bindViewDocument(holder, record)
                bindDateOfRecord(holder, record)
                bindApprovalButtons(holder, record, position)
            }
        } else {
            // Approval buttons and status labels stay hidden here from the reset above.
            holder.tvKpiDocRequiredList.text = "N/A"
            holder.tvViewDoc.visibility = View.GONE
            holder.tvDateOfRecord.visibility = View.GONE
        }
    }

    override fun getItemCount(): Int {
        return recordsList.size
    }

    /**
     * The listener is set again on each bind so it always uses this row's record; fileUrl and the
     * extracted name are both asserted non-null.
     */
    private fun bindViewDocument(holder: RecordsListViewHolder, result: KPIEpisodeDocument) {
        holder.tvViewDoc.setOnClickListener {
            val fileName = RemoteFileUtils.extractFileName(result.fileUrl!!)
            AzureUtils.uploadFile(fileName!!, context)
        }
    }

    /**
     * addedOn is first formatted by Util, then reparsed with the long pattern so only month, day
     * and year are shown. parse throws ParseException if the text does not fit that pattern.
     */
    private fun bindDateOfRecord(holder: RecordsListViewHolder, result: KPIEpisodeDocument) {
        val defaultFormat = SimpleDateFormat("MMM dd yyyy , hh:mm:ss aa")
        val reqFormat = SimpleDateFormat("MMM dd, yyyy")
        val formattedTimeStamp = Util.formatUtcTimestamp(result.addedOn)
        val date = defaultFormat.parse(formattedTimeStamp)
        holder.tvDateOfRecord.text = reqFormat.format(date).toString()
    }

    /**
     * A null isApproved means undecided, and buttons are shown only when canEdit is true; true
     * shows the accepted label and false the rejected one.
     */
    private fun bindApprovalButtons(holder: RecordsListViewHolder, result: KPIEpisodeDocument, position: Int) {
        holder.statusAccept.visibility = View.GONE
        holder.statusReject.visibility = View.GONE
        holder.buttonLayoutAccept.visibility = View.GONE
        if(result.isApproved == null) {
            holder.buttonLayoutAccept.visibility = if (canEdit) View.VISIBLE else View.GONE
            // Buttons are enabled again on each bind because a recycled holder may still carry a
            // button disabled by an earlier tap.
            holder.btnAccept.isEnabled = true
            holder.btnReject.isEnabled = true
            holder.btnAccept.setOnClickListener {
                // Disabling blocks repeat requests until the row is bound again, after a reload or
                // after refreshItem.
                holder.btnAccept.isEnabled = false
                presenter.updateDocumentStatus(result.kpiEntityLinkageId, true , position)
            }
            holder.btnReject.setOnClickListener {
                holder.btnReject.isEnabled = false
                presenter.updateDocumentStatus(result.kpiEntityLinkageId, false , position)
            }
        } else {
            if(result.isApproved == true)
                holder.statusAccept.visibility = View.VISIBLE
            else
                holder.statusReject.visibility = View.VISIBLE
        }
    }

    /**
     * Rebinds the unchanged record, which re-enables that row's buttons after a failed update.
     */
    fun refreshItem(position: Int) {
        notifyItemChanged(position)
    }
}
