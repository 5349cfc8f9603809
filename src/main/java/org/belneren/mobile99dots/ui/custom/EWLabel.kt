/*
 * Renders a read-only form field as one styled line: the HTML-escaped label in grey with a colon,
 * then the escaped raw value in black, or a dash when rawValue is null. value keeps the HTML
 * markup string, while text gets the parsed, styled result.
 */
package org.belneren.mobile99dots.ui.custom

import android.content.Context
import android.text.TextUtils
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.text.HtmlCompat
import javax.inject.Inject
import org.belneren.mobile99dots.models.custom.FormModel

class EWLabel @Inject constructor(
    context: Context,
    private val field: FormModel.Form.Field,
    section: String,
    private val rawValue: String?
) : AppCompatTextView(context) {

    var value: String? = null

    init {
        textSize = 16F
        var label = "<font color=#8C8C97>${TextUtils.htmlEncode(field.label.toString())}:  </font> <font color=#000000>${
            if (rawValue != null)
                TextUtils.htmlEncode(rawValue)
            else
                "-</font>"
        }"
        value = label
        text = HtmlCompat.fromHtml(label, HtmlCompat.FROM_HTML_MODE_LEGACY)
    }
}
