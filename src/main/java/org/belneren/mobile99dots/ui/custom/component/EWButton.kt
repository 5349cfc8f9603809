/*
 * A button that takes a numeric code from its XML attributes and turns it into a ButtonType, which
 * sets the text colour, the background and, for link buttons, an underline. While the button is
 * disabled, refreshView paints the inactive type of the same category in place of the chosen type.
 * The init block paints the button once at construction. After that, setEnabled repaints it, but
 * only while the view has a parent.
 */
package org.belneren.mobile99dots.ui.custom.component

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import org.belneren.mobile99dots.R
import org.belneren.mobile99dots.models.ui.ButtonType

class EWButton(contex: Context, attrs: AttributeSet?) : AppCompatButton(contex, attrs) {

    lateinit var type: ButtonType

    init {
        type = getButtonType(attrs)
        refreshView()
    }

    private fun refreshView() {
        if (this.isEnabled) {
            setupView(type)
        } else {
            // Only the four listed categories have an inactive look. Any other category paints
            // nothing and keeps the button's current look.
            when (type.category) {
                "CATEGORY_SOLID" -> setupView(ButtonType.SOLID_INACTIVE)
                "CATEGORY_LINK" -> setupView(ButtonType.LINK_INACTIVE)
                "CATEGORY_HOLLOW" -> setupView(ButtonType.HOLLOW_INACTIVE)
                "CATEGORY_TEXT" -> setupView(ButtonType.TEXT_INACTIVE)
            }
        }
    }

    private fun getButtonType(attrs: AttributeSet?): ButtonType {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.EWButton)
        // Reads index 0 of the EWButton styleable. A missing attribute yields 0, and a code that
        // matches no type falls back to DEFAULT.
        val code = typedArray.getInt(0, 0)
        typedArray.recycle()
        return fromCode(code) ?: ButtonType.DEFAULT
    }

    private fun setupView(type: ButtonType) {
        // DEFAULT changes nothing, so the theme's own button styling stays in place.
        if (type != ButtonType.DEFAULT) {
            setTextColor(ContextCompat.getColor(context, type.textColor))
            // A drawable id of 0 stands for "no background resource" and gives a transparent
            // background.
            if (type.drawable == 0) {
                setBackgroundColor(Color.TRANSPARENT)
            } else {
                background = ContextCompat.getDrawable(context, type.drawable)
            }
            // The underline flag is only ever added and never cleared, so a link button stays
            // underlined.
            if (type.category == "CATEGORY_LINK") {
                this.setPaintFlags(this.paintFlags or Paint.UNDERLINE_TEXT_FLAG)
            }
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        if (parent != null) {
            refreshView()
        }
    }

    companion object {
        /**
         * Does a linear scan over all types and returns the first one whose code matches, or null
         * if none does.
         */
        fun fromCode(code: Int): ButtonType? {
            for (`val` in ButtonType.values()) {
                if (`val`.code == code) {
                    return `val`
                }
            }
            return null
        }
    }

}
