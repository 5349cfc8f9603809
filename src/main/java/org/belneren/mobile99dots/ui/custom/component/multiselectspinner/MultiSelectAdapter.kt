/*
 * Backs a spinner's option list with a RecyclerView in which each row shows one string. In
 * multi-select mode rows have checkboxes; in single-select mode tapping a row replaces the
 * selection. Every bind rebuilds a row from three string lists: the running selection, the
 * disabled options and the default selections. Default entries join the selection only as their
 * rows get bound. User changes send the selection and its comma-joined text to the listener, while
 * the bulk, reset and setter methods rewrite the lists and redraw all rows.
 */
package org.belneren.mobile99dots.ui.custom.component.multiselectspinner

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import org.rntcp.nikshay.R

/**
 * Rows and all state lists are matched by string value, not position, so equal strings in itemList
 * share one selection and one disabled state.
 */
class MultiSelectAdapter(
    private var context: Context,
    private var itemList: ArrayList<String>,
    private var defaultSelected: ArrayList<String>,
    private var disabledOption: ArrayList<String>,
    private val multiSelect: Boolean,
) : RecyclerView.Adapter<MultiSelectAdapter.ViewHolder>() {

    /**
     * Holds items in the order they were added, which is also the order of the joined text.
     */
    private var selectedItems = ArrayList<String>()
    private var listener: SelectorValueChangeListener? = null

    /**
     * The checkbox first reflects the selection, then defaults may force it checked, and only then
     * is the new listener attached. On a recycled row the old listener sees these changes and
     * ignores them because the box is not pressed.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.textView.text = itemList[position]
        setCheckState(holder, isSelected(itemList[position]))
        applyEnabledState(holder, itemList[position])
        applyDefaultSelection(holder, itemList[position])
        bindClick(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.spinner_option_cell, parent, false)

        return ViewHolder(view)
    }

    override fun getItemCount(): Int = itemList.size

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById(R.id.tv_selector_item)
        val checkBox: CheckBox = itemView.findViewById(R.id.cb_selector_option)
    }


    private fun isSelected(s: String): Boolean {
        return selectedItems.contains(s)
    }

    /**
     * In single-select mode the checkbox is hidden but still takes up its layout space.
     */
    private fun setCheckState(holder: ViewHolder, checked: Boolean) {
        if (multiSelect) {
            holder.checkBox.isChecked = checked
        } else {
            holder.checkBox.visibility = View.INVISIBLE
        }
    }

    private fun bindClick(holder: ViewHolder, position: Int) {
        if (multiSelect) {
            // The isPressed check lets only a user touch toggle the item, so isChecked changes
            // made while binding neither alter the selection nor fire the listener.
            holder.checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
                if (buttonView.isPressed) {
                    toggleItem(itemList[position], isChecked)
                }
            }
        } else {
            holder.itemView.setOnClickListener {
                selectSingle(itemList[position])
            }
        }
    }

    /**
     * Replaces any earlier choice; for example [A] becomes [B] with text "B" after tapping B.
     */
    private fun selectSingle(item: String) {
        selectedItems.clear()
        selectedItems.add(item)
        listener?.onSelectionChanged(selectedItems, selectedItems.joinToString(", "))
    }

    /**
     * Checking adds the item only once, and unchecking removes one occurrence. The listener
     * receives the live list, not a copy.
     */
    private fun toggleItem(item: String, checked: Boolean) {
        if (checked) {
            if (!selectedItems.contains(item)) selectedItems.add(item)
        } else {
            selectedItems.remove(item)
        }
        listener?.onSelectionChanged(selectedItems, selectedItems.joinToString(", "))
    }

    /**
     * Example: itemList [A, B, C], selectAll true, targetItems [A, B] and excludedItems [B] select
     * A and B and disable only A. A null selectAll or empty targets leave the selection alone, but
     * every call still clears the disabled list.
     */
    fun applyBulkSelection(
        selectAll: Boolean?,
        excludedItems: List<String>?,
        targetItems: List<String>?
    ) {
        if (selectAll != null && !targetItems.isNullOrEmpty()) {
            if (selectAll) {
                // Select items: only those in itemList AND in targetItems
                val itemsToSelect = itemList.filter { targetItems.contains(it) }
                selectedItems.addAll(itemsToSelect)
            } else {
                // Deselect items: only those in itemList AND in targetItems
                val itemsToDeselect = itemList.filter { targetItems.contains(it) }
                selectedItems.removeAll(itemsToDeselect)
            }
        }

        disabledOption.clear()

        // Disabling needs both lists non-empty, so with no exclusions nothing is disabled, not
        // even targeted items.
        if (!targetItems.isNullOrEmpty() && !excludedItems.isNullOrEmpty()) {
            val itemsToDisable = itemList.filter { currentItem ->
                // Disable items that are targeted but not excluded
                !excludedItems.contains(currentItem) && targetItems.contains(currentItem)
            }
            disabledOption.addAll(itemsToDisable)
        }

        notifyDataSetChanged()
    }


    /**
     * Only the checkbox is disabled, so in single-select mode the row's click listener still
     * selects the item and only the grey text marks it.
     */
    private fun applyEnabledState(holder: ViewHolder, item: String) {
        holder.checkBox.isEnabled = !disabledOption.contains(item)

        holder.textView.setTextColor(
            ContextCompat.getColor(
                context,
                if (disabledOption.contains(item)) R.color.textPlaceholder else R.color.titleDark
            )
        )
    }

    /**
     * An enabled default is dropped from defaultSelected after its first bind, so a later uncheck
     * sticks. A disabled default stays, and every bind forces it checked and selected again.
     */
    private fun applyDefaultSelection(holder: ViewHolder, item: String) {
        if (defaultSelected.contains(item)) {
            holder.checkBox.isChecked = true
            if (!disabledOption.contains(item)) defaultSelected.remove(item)
            if (!selectedItems.contains(item)) selectedItems.add(item)
        }
    }

    /**
     * Unlike resetSelection this redraws nothing, so visible checkboxes keep their state until
     * rebound.
     */
    fun clearSelection() {
        selectedItems.clear()
    }

    /**
     * With applyDefault, the filter keeps each enabled item plus disabled items that are defaults;
     * for example items [A, B, C], disabled [B] and no defaults give [A, C].
     */
    fun resetSelection(applyDefault: Boolean) {
        selectedItems.clear()
        if (applyDefault) {
            selectedItems.addAll(itemList.filter { item ->
                !disabledOption.contains(item) ||
                        (disabledOption.contains(item) && defaultSelected.contains(item))
            })
        }
        notifyDataSetChanged()
    }

    /**
     * The passed list is kept as is, so a later applyBulkSelection clears and refills the caller's
     * list.
     */
    fun setDisabledOptions(disabled: ArrayList<String>) {
        disabledOption = disabled
        notifyDataSetChanged()
    }

    /**
     * Afterwards defaultSelected and selectedItems are the same list object, the one passed in, so
     * changes through either field show in both and in the caller's list.
     */
    fun setSelectedItems(selected: ArrayList<String>) {
        defaultSelected = selected
        selectedItems = selected
        notifyDataSetChanged()
    }

    /**
     * Selections of items that are filtered out stay in selectedItems.
     */
    fun updateFilteredList(filteredList: ArrayList<String>) {
        itemList = filteredList
        notifyDataSetChanged()
    }

    /**
     * Returns the live list, so callers that change it change the adapter's selection.
     */
    fun getSelectedItems(): ArrayList<String> {
        return selectedItems
    }

    fun getSelectedText(): String = selectedItems.joinToString(", ")

    fun setSelectorValueChangeListener(listener: SelectorValueChangeListener) {
        this.listener = listener
    }

    interface SelectorValueChangeListener {
        fun onSelectionChanged(selected: ArrayList<String>, text: String)
    }
}
