package org.belneren.mobile99dots.ui.custom

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A list of groups, each shown as a row that opens to show its items below it. Tapping a group row
 * opens or closes it; subclasses create and bind the two kinds of rows.
 */
abstract class ExpandableRecyclerViewAdapter<C, G : ExpandableRecyclerViewAdapter.ExpandableGroup<C>,
        PVH : ExpandableRecyclerViewAdapter.ExpandableViewHolder, CVH : ExpandableRecyclerViewAdapter.ExpandedViewHolder>(
    private val groups: ArrayList<G>,
    private val expandingDirection: ExpandingDirection
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    enum class ExpandingDirection { VERTICAL, HORIZONTAL }

    abstract class ExpandableGroup<C> {
        var isExpanded: Boolean = false

        abstract fun getExpandingItems(): List<C>
    }

    open class ExpandableViewHolder(v: View) : RecyclerView.ViewHolder(v)

    open class ExpandedViewHolder(v: View) : RecyclerView.ViewHolder(v)

    private var recyclerView: RecyclerView? = null

    abstract fun onBindExpandedViewHolder(childViewHolder: CVH, expandedType: C, expandableType: G, i: Int)

    abstract fun onBindExpandableViewHolder(parentViewHolder: PVH, expandableType: G, i: Int)

    abstract fun onExpandedViewRecycled(childViewHolder: CVH)

    abstract fun onCreateExpandedViewHolder(child: ViewGroup, i: Int): CVH

    abstract fun onCreateExpandableViewHolder(parent: ViewGroup, i: Int): PVH

    abstract fun onExpandableClick(expandableViewHolder: PVH, expandableType: G)

    abstract fun onExpandedClick(expandableViewHolder: PVH, expandedViewHolder: CVH, expandedType: C, expandableType: G)

    fun setAllExpanded(expanded: Boolean) {
        groups.forEach { it.isExpanded = expanded }
        notifyDataSetChanged()
    }

    fun setFirstItemExpanded(expanded: Boolean) {
        if (groups.isNotEmpty()) {
            groups[0].isExpanded = expanded
            notifyDataSetChanged()
        }
    }

    /** The group at a row and, for an item row, the index of its item in the group. */
    private fun locate(position: Int): Pair<Int, Int> {
        var row = 0
        for ((groupIndex, group) in groups.withIndex()) {
            if (row == position) return Pair(groupIndex, -1)
            row++
            if (group.isExpanded) {
                val size = group.getExpandingItems().size
                if (position < row + size) return Pair(groupIndex, position - row)
                row += size
            }
        }
        throw IndexOutOfBoundsException("No row at $position")
    }

    private fun groupRow(groupIndex: Int): Int {
        var row = 0
        for (i in 0 until groupIndex) {
            row += 1 + if (groups[i].isExpanded) groups[i].getExpandingItems().size else 0
        }
        return row
    }

    override fun getItemCount(): Int =
        groups.sumOf { 1 + if (it.isExpanded) it.getExpandingItems().size else 0 }

    override fun getItemViewType(position: Int): Int = if (locate(position).second < 0) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == 0) onCreateExpandableViewHolder(parent, viewType) else onCreateExpandedViewHolder(parent, viewType)

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val (groupIndex, itemIndex) = locate(position)
        val group = groups[groupIndex]
        if (itemIndex < 0) {
            val parentHolder = holder as PVH
            onBindExpandableViewHolder(parentHolder, group, groupIndex)
            parentHolder.itemView.setOnClickListener {
                group.isExpanded = !group.isExpanded
                onExpandableClick(parentHolder, group)
                notifyDataSetChanged()
            }
        } else {
            val childHolder = holder as CVH
            val item = group.getExpandingItems()[itemIndex]
            onBindExpandedViewHolder(childHolder, item, group, itemIndex)
            childHolder.itemView.setOnClickListener {
                val parentHolder = recyclerView?.findViewHolderForAdapterPosition(groupRow(groupIndex)) as PVH?
                if (parentHolder != null) onExpandedClick(parentHolder, childHolder, item, group)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is ExpandedViewHolder) onExpandedViewRecycled(holder as CVH)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }
}
