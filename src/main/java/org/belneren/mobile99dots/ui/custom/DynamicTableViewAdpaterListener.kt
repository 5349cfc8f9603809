package org.belneren.mobile99dots.ui.custom

/**
 * Told by a table adapter that a row is to be removed, or that a row's action was taken with its
 * JSON.
 */
interface DynamicTableViewAdpaterListener {
    fun removeParentAt(i: Int)

    fun onActionClick(jsonObject: Any)
}
