/*
 * Screen actions the PIN presenter uses to show the create page or the enter page.
 */
package org.belneren.mobile99dots.ui.security

import org.belneren.mobile99dots.ui.base.BaseView

interface PatternPinActivityView : BaseView {
    fun showCreatePin()
    fun showEnterPin()
}
