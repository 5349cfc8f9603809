package org.belneren.mobile99dots.utils.extensions

import android.graphics.Paint
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView

/** Shows text underlined. */
fun TextView.applyUnderline(text: String) {
    val underlined = SpannableString(text)
    underlined.setSpan(UnderlineSpan(), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    this.text = underlined
}

/** Shows text underlined, as a link to tap. */
fun TextView.setClickableText(text: String) {
    applyUnderline(text)
    paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
    isClickable = true
}

/** Makes the first occurrence of part in the shown text bold (when bold), keeping earlier spans. */
fun TextView.highlightText(part: String, bold: Boolean) {
    val current = SpannableString(this.text)
    val start = current.indexOf(part)
    if (part.isEmpty() || start < 0) {
        return
    }
    current.setSpan(StyleSpan(if (bold) Typeface.BOLD else Typeface.NORMAL), start, start + part.length,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    this.text = current
}

/** The view's top-left corner on the screen, in pixels. */
fun View.getLocationOnScreen(): Pair<Int, Int> {
    val location = IntArray(2)
    getLocationOnScreen(location)
    return Pair(location[0], location[1])
}

/** The view's centre on the screen, in pixels. */
fun View.getCenterPoint(): Pair<Float, Float> {
    val (x, y) = getLocationOnScreen()
    return Pair(x + width / 2f, y + height / 2f)
}

/** Runs action once, after the view's next layout. */
fun View.onLayoutReady(action: () -> Unit) {
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            viewTreeObserver.removeOnGlobalLayoutListener(this)
            action()
        }
    })
}
