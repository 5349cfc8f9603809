/*
 * Declares one callback whose implementer replays changes it has queued.
 */
package org.belneren.mobile99dots.ui.dispensation

interface OnParentItemAddListener {
    fun dispatchPendingChanges()
}
