/*
 * A checkbox that tints its box according to its state and recolours its text once, when it is
 * constructed. Both constructors go through the two-argument super constructor. The init block
 * runs after that, so any tint or text colour from XML is already applied before setupColors
 * checks for it.
 */
package org.belneren.mobile99dots.ui.custom.component

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat
import org.rntcp.nikshay.R

open class EWCustomCheckBox : AppCompatCheckBox {


    private val defaultTextColor: Int = Color.BLACK

    init {
        setupColors()
    }

    private fun setupColors() {
        // ColorStateList uses the first state set that matches. The disabled entry therefore wins
        // over checked, so a disabled checked box shows colorLine.
        val colorStateList = ColorStateList(
            arrayOf(
                intArrayOf(-android.R.attr.state_enabled),
                intArrayOf(android.R.attr.state_checked),
                intArrayOf(-android.R.attr.state_checked)
            ), intArrayOf(
                ContextCompat.getColor(context, R.color.colorLine),
                ContextCompat.getColor(context, R.color.colorPrimary),
                ContextCompat.getColor(context, R.color.textPlaceholder)
            )
        )

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // A tint that was already given by XML or the theme is kept.
            if (buttonTintList == null) {
                buttonTintList = colorStateList
            }
        }

        // Only plain black text is replaced, so any other colour set in XML survives. The enabled
        // state is read only here, so a later setEnabled does not recolour the text.
        if (textColors.defaultColor == defaultTextColor) {
            if (isEnabled) {
                setTextColor(ContextCompat.getColor(context, R.color.titleDark))
            } else {
                setTextColor(ContextCompat.getColor(context, R.color.textPlaceholder))
            }
        }
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
}
