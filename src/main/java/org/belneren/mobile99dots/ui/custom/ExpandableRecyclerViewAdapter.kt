/*
 * Flattens groups into rows: each group takes one row, followed by one row per item while it is
 * expanded. locate and groupPosition convert between row positions and group/item indices by
 * walking the groups from the start. Item counts come from getExpandingItems on every call, so an
 * expanded group's item count must not change unless the whole list is refreshed. Group rows
 * toggle on click and notify only the inserted or removed range. Item clicks reach onExpandedClick
 * only while their group's row is laid out.
 */
package org.belneren.mobile99dots.ui.custom

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A list of groups (rows that expand) and, under each expanded group, its items. Tapping a group
 * row expands or folds it; subclasses create and bind both kinds of rows.
 */
abstract class ExpandableRecyclerViewAdapter<ExpandedType, ExpandableType : ExpandableRecyclerViewAdapter.ExpandableGroup<ExpandedType>,
        PVH : ExpandableRecyclerViewAdapter.ExpandableViewHolder, CVH : ExpandableRecyclerViewAdapter.ExpandedViewHolder>(
    private val expandableList: ArrayList<ExpandableType>,
    val expandingDirection: ExpandingDirection
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    enum class ExpandingDirection { VERTICAL, HORIZONTAL }

    abstract class ExpandableGroup<E> {
        /**
         * Expansion state lives on each group; the adapter reads it for every position lookup.
         */
        var isExpanded = false

        abstract fun getExpandingItems(): List<E>
    }

    abstract class ExpandableViewHolder(v: View) : RecyclerView.ViewHolder(v)

    abstract class ExpandedViewHolder(v: View) : RecyclerView.ViewHolder(v)

    /**
     * Kept from onAttachedToRecyclerView so item clicks can find their group's holder.
     */
    private var recyclerView: RecyclerView? = null

    abstract fun onCreateExpandableViewHolder(parent: ViewGroup, i: Int): PVH

    abstract fun onCreateExpandedViewHolder(child: ViewGroup, i: Int): CVH

    abstract fun onBindExpandableViewHolder(parentViewHolder: PVH, expandableType: ExpandableType, i: Int)

    abstract fun onBindExpandedViewHolder(childViewHolder: CVH, expandedType: ExpandedType, expandableType: ExpandableType, i: Int)

    abstract fun onExpandableClick(expandableViewHolder: PVH, expandableType: ExpandableType)

    abstract fun onExpandedClick(expandableViewHolder: PVH, expandedViewHolder: CVH, expandedType: ExpandedType, expandableType: ExpandableType)

    open fun onExpandedViewRecycled(childViewHolder: CVH) {
    }

    fun setFirstItemExpanded(expanded: Boolean) {
        if (expandableList.isNotEmpty()) {
            expandableList[0].isExpanded = expanded
            // A full refresh, since every later row shifts.
            notifyDataSetChanged()
        }
    }

    /** Group index and, for an item row, the index within the group (-1 for the group row). */
    private fun locate(position: Int): Pair<Int, Int> {
        // E.g. A expanded with 2 items, then B: rows 0=A, 1=A's item 0, 2=A's item 1, 3=B, so
        // locate(2) is (0, 1) and locate(3) is (1, -1).
        var row = 0
        for ((groupIndex, group) in expandableList.withIndex()) {
            if (row == position) return Pair(groupIndex, -1)
            row++
            if (group.isExpanded) {
                val count = group.getExpandingItems().size
                if (position < row + count) return Pair(groupIndex, position - row)
                row += count
            }
        }
        // Reached for any position at or beyond getItemCount.
        throw IndexOutOfBoundsException("No row at $position")
    }

    /**
     * With the example above, groupPosition(1) is 3.
     */
    private fun groupPosition(groupIndex: Int): Int {
        var row = 0
        for (i in 0 until groupIndex) {
            row++
            if (expandableList[i].isExpanded) row += expandableList[i].getExpandingItems().size
        }
        return row
    }

    override fun getItemCount(): Int =
        expandableList.sumOf { 1 + if (it.isExpanded) it.getExpandingItems().size else 0 }

    /**
     * Each call walks the groups from the start.
     */
    override fun getItemViewType(position: Int): Int = if (locate(position).second == -1) GROUP else ITEM

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == GROUP) onCreateExpandableViewHolder(parent, viewType) else onCreateExpandedViewHolder(parent, viewType)

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val (groupIndex, itemIndex) = locate(position)
        val group = expandableList[groupIndex]
        if (itemIndex == -1) {
            val groupHolder = holder as PVH
            onBindExpandableViewHolder(groupHolder, group, groupIndex)
            // Reads the holder's position at click time, since rows shift after other groups
            // toggle.
            groupHolder.itemView.setOnClickListener { toggle(groupHolder, groupHolder.adapterPosition) }
        } else {
            val item = group.getExpandingItems()[itemIndex]
            val itemHolder = holder as CVH
            onBindExpandedViewHolder(itemHolder, item, group, itemIndex)
            itemHolder.itemView.setOnClickListener {
                // groupIndex is captured at bind; the group's row is recomputed at click, and
                // without a laid-out holder the click is ignored.
                val groupHolder = recyclerView?.findViewHolderForAdapterPosition(groupPosition(groupIndex)) as PVH?
                if (groupHolder != null) onExpandedClick(groupHolder, itemHolder, item, group)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        // Only item holders reach onExpandedViewRecycled.
        if (holder is ExpandedViewHolder) onExpandedViewRecycled(holder as CVH)
    }

    private fun toggle(groupHolder: PVH, position: Int) {
        // NO_POSITION comes when the holder's row was removed or is awaiting layout.
        if (position == RecyclerView.NO_POSITION) return
        val group = expandableList[locate(position).first]
        // Read before flipping, so the same count is used to insert or remove. E.g. a group at row
        // 3 with 4 items affects rows 4 to 7.
        val count = group.getExpandingItems().size
        group.isExpanded = !group.isExpanded
        if (group.isExpanded) notifyItemRangeInserted(position + 1, count) else notifyItemRangeRemoved(position + 1, count)
        // The group row is rebound so it can show its new state.
        notifyItemChanged(position)
        onExpandableClick(groupHolder, group)
    }

    companion object {
        private const val GROUP = 0
        private const val ITEM = 1
    }
}
