/*
 * Each row of the table part has a DynamicTableViewParent whose layout manager builds and holds
 * the row's field views. On every bind the manager adds the fields again, with the dependency
 * configuration for the current user. The card then shows or hides them by the collapsed set. On
 * the initial load a row can take its starting values from the entry of existingData at the same
 * index. Removal is left to the listener, which is expected to call updateParentList.
 */
package org.belneren.mobile99dots.ui.custom

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import org.belneren.mobile99dots.data.FormConfigRepository
import org.belneren.mobile99dots.data.UserManager
import org.belneren.mobile99dots.models.custom.DynamicTableViewParent
import org.belneren.mobile99dots.models.custom.FormModel
import org.belneren.mobile99dots.models.custom.PartDetail
import org.rntcp.nikshay.R

/**
 * One card per row of a table form part, titled with the item title and the row number. A card
 * folds its fields away and back, and its remove icon asks the listener to drop the row. While
 * the initial load is on, a row's fields start from the matching entry of existingData.
 */
class DynamicTableViewExpandableAdapter(
    private val context: Context,
    private val partName: String,
    private val itemTitle: String,
    private val part: FormModel.Form.Part,
    private val partDetail: PartDetail,
    private val userManager: UserManager,
    private val formConfigRepository: FormConfigRepository,
    private var parents: List<DynamicTableViewParent>,
    private val listener: DynamicTableViewAdpaterListener,
    private val existingData: JsonArray?
) : RecyclerView.Adapter<DynamicTableViewExpandableAdapter.ViewHolder>() {

    /**
     * false until setInitialLoad(true), so existingData is used only after that call.
     */
    private var initialLoad = false
    /**
     * Rows that are folded. A row not in the set shows its fields. Membership relies on the rows'
     * equals and hashCode.
     */
    private val collapsed = HashSet<DynamicTableViewParent>()

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.table_item_title)
        val remove: ImageView = itemView.findViewById(R.id.table_item_remove)
        val expand: ImageView = itemView.findViewById(R.id.table_item_expand)
        val fields: LinearLayout = itemView.findViewById(R.id.table_item_fields)
        val header: View = itemView.findViewById(R.id.table_item_header)
    }

    fun setInitialLoad(initialLoad: Boolean) {
        this.initialLoad = initialLoad
    }

    /**
     * Rebinds every card. The collapsed set is kept as it is.
     */
    fun updateParentList(parents: List<DynamicTableViewParent>) {
        this.parents = parents
        notifyDataSetChanged()
    }

    /**
     * The new row opens and the others fold away.
     */
    fun onParentAdded(position: Int) {
        collapsed.clear()
        // position is an index into the current list. With three rows and position 2, rows 0 and 1
        // fold and row 2 stays open.
        collapsed.addAll(parents.filterIndexed { index, _ -> index != position })
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.dynamic_table_view_item, parent, false))
    }

    override fun getItemCount(): Int = parents.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val parent = parents[position]
        val layoutManager = parent.layoutManagerForTableView
        // Numbered from 1, so position 0 shows as "itemTitle 1".
        holder.title.text = "$itemTitle ${position + 1}"
        // Applied only while formData is still null, so rebinding does not overwrite what the row
        // already holds. With two entries in existingData, rows 0 and 1 get them and row 2 gets
        // none. An entry that is not a JSON object is skipped.
        if (initialLoad && layoutManager.formData == null && existingData != null
            && position < existingData.size() && existingData[position] is JsonObject) {
            layoutManager.formData = existingData[position].asJsonObject
        }
        // A row's views are kept by its layout manager, which moves them into this card.
        holder.fields.removeAllViews()
        // The user is read at each bind, and each kind of dependency is fetched from the
        // repository for that user.
        val user = userManager.user
        layoutManager.addFieldsToLayout(
            partName,
            holder.fields,
            partDetail,
            part,
            formConfigRepository.getValueDependencies(user),
            formConfigRepository.getVisibilityDependencies(user),
            formConfigRepository.getFilterDependencies(user),
            formConfigRepository.getDateConstraints(user),
            formConfigRepository.getRemoteUpdateConfigs(user),
            formConfigRepository.getCompoundValueDependencies(user),
            formConfigRepository.getPropertyDependencies(user),
            formConfigRepository.getFieldOptions(user)
        )
        // Set on every bind, because a recycled holder keeps the visibility of the row it showed
        // last.
        showFields(holder, !collapsed.contains(parent))
        holder.header.setOnClickListener {
            // A toggle: remove succeeds for a folded row, which then opens; otherwise the row is
            // added and folds.
            if (!collapsed.remove(parent)) collapsed.add(parent)
            showFields(holder, !collapsed.contains(parent))
        }
        holder.remove.setOnClickListener {
            // The position is read at click time, and a click while the holder has no position is
            // ignored.
            val index = holder.adapterPosition
            if (index != RecyclerView.NO_POSITION) listener.removeParentAt(index)
        }
    }

    private fun showFields(holder: ViewHolder, shown: Boolean) {
        holder.fields.visibility = if (shown) View.VISIBLE else View.GONE
        holder.expand.setImageResource(if (shown) R.drawable.ic_collapse else R.drawable.ic_expand)
    }
}
