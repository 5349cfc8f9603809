package org.belneren.mobile99dots.utils.extensions

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView

/**
 * The view's position on the screen, as (x, y).
 */
fun View.getLocationOnScreen(): Pair<Int, Int> {
    val location = IntArray(2)
    getLocationOnScreen(location)
    return Pair(location[0], location[1])
}

/**
 * The screen position of the view's centre, as (x, y).
 */
fun View.getCenterPoint(): Pair<Float, Float> {
    val (x, y) = getLocationOnScreen()
    return Pair(x + width / 2f, y + height / 2f)
}

/**
 * Runs the action once, after the view has been laid out.
 */
fun View.onLayoutReady(action: () -> Unit) {
    if (isLaidOut && !isLayoutRequested) {
        action()
        return
    }
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            viewTreeObserver.removeOnGlobalLayoutListener(this)
            action()
        }
    })
}

/**
 * Marks the first occurrence of part in the shown text, in bold when bold is true. Earlier marks
 * are kept.
 */
fun TextView.highlightText(part: String, bold: Boolean) {
    val spannable = SpannableString(text)
    val start = text.indexOf(part)
    if (start >= 0 && bold) {
        spannable.setSpan(StyleSpan(Typeface.BOLD), start, start + part.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    text = spannable
}

/**
 * Shows the text underlined.
 */
fun TextView.applyUnderline(underlined: String) {
    val spannable = SpannableString(underlined)
    spannable.setSpan(UnderlineSpan(), 0, underlined.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    text = spannable
}

/**
 * Shows the text underlined in the link colour, as text that can be tapped.
 */
fun TextView.setClickableText(clickable: String) {
    applyUnderline(clickable)
    setTextColor(linkTextColors)
}
