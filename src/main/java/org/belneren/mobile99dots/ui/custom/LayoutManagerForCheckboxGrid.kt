package org.belneren.mobile99dots.ui.custom

import android.content.Context

/**
 * Builds the fields nested under one checkbox-grid row; they are laid out as ordinary fields, not
 * as grid rows again.
 */
class LayoutManagerForCheckboxGrid(context: Context) : LayoutManager(context) {
    override val checkboxGridDisabled = true
}
