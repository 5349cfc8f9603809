package org.belneren.mobile99dots.ui.dispensation.list

import com.google.gson.JsonObject

/**
 * The expanded row of a dispensation: the same JSON as its parent, shown as details.
 */
data class ListDispensationChildItem(val dispensationJson: JsonObject)
