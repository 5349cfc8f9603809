package org.belneren.mobile99dots.models.custom

import org.belneren.mobile99dots.ui.custom.LayoutManagerForTableView

/** A row of a table form part, with the layout manager that builds its fields. */
class DynamicTableViewParent(val layoutManagerForTableView: LayoutManagerForTableView)
