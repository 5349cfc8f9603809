package org.belneren.mobile99dots.models.ui

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import org.rntcp.nikshay.R

/**
 * The looks of EWButton. code is the value of the button's type attribute; drawable 0 means a
 * transparent background. DEFAULT keeps the XML and theme styling.
 */
enum class ButtonType(
    val code: Int,
    val category: String,
    @ColorRes val textColor: Int,
    @DrawableRes val drawable: Int
) {
    DEFAULT(0, "", 0, 0),
    SOLID(1, "CATEGORY_SOLID", R.color.ew_button_text_light, R.drawable.ew_button_solid),
    SOLID_INACTIVE(2, "CATEGORY_SOLID", R.color.ew_button_text_light, R.drawable.ew_button_solid_inactive),
    HOLLOW(3, "CATEGORY_HOLLOW", R.color.ew_button_text_primary, R.drawable.ew_button_hollow),
    HOLLOW_INACTIVE(4, "CATEGORY_HOLLOW", R.color.ew_button_text_inactive, R.drawable.ew_button_hollow_inactive),
    LINK(5, "CATEGORY_LINK", R.color.ew_button_text_primary, 0),
    LINK_INACTIVE(6, "CATEGORY_LINK", R.color.ew_button_text_inactive, 0),
    TEXT(7, "CATEGORY_TEXT", R.color.ew_button_text_primary, 0),
    TEXT_INACTIVE(8, "CATEGORY_TEXT", R.color.ew_button_text_inactive, 0)
}
