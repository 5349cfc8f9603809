/*
 * Wraps one dispensation JSON as an expandable group whose single child carries the same JSON.
 */
package org.belneren.mobile99dots.ui.dispensation.list

import com.google.gson.JsonObject
import org.belneren.mobile99dots.ui.custom.ExpandableRecyclerViewAdapter

data class ListDispensationParentItem(val dispensationJson: JsonObject) : ExpandableRecyclerViewAdapter.ExpandableGroup<ListDispensationChildItem>() {

    private var expandingItems: ArrayList<ListDispensationChildItem>? = null

    override fun getExpandingItems(): List<ListDispensationChildItem> {
        // The child list is built on first request and then reused.
        if (expandingItems == null) {
            expandingItems = arrayListOf()
            expandingItems!!.add(ListDispensationChildItem(dispensationJson))
        }
        return expandingItems!!
    }
}
