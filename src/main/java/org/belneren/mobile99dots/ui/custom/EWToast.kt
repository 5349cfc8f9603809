/*
 * Shows a bottom-anchored toast built from an inflated custom layout with a message and an
 * optional action button. showMessage and show both route to showCustomToast without a callback.
 * showCustomToast fills the texts, places and colors the views, sets them as the toast's view and
 * shows it at once; a button tap runs the optional Callable.
 */
package org.belneren.mobile99dots.ui.custom

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import java.util.Locale
import java.util.concurrent.Callable
import org.rntcp.nikshay.R

class EWToast(private val context: Context) : Toast(context) {

    fun showMessage(text: String, duration: Int) {
        showCustomToast(text, "", duration, false, false, null)
    }

    fun show(text: String, duration: Int) {
        showMessage(text, duration)
    }

    fun showCustomToast(
        text: String, buttonText: String?,
        duration: Int, btnAtEnd: Boolean, isDarkMode: Boolean, callback: Callable<Int>?
    ) {
        val inflater = LayoutInflater.from(context)
        val layout = inflater.inflate(R.layout.toast, null)
        val textView = layout.findViewById<TextView>(R.id.toast_text)
        textView.text = text
        val button = layout.findViewById<TextView>(R.id.toast_button)
        if (buttonText != null) {
            // Upper-cased with the device locale, so "undo" becomes "UNDO".
            button.text = buttonText.uppercase(Locale.getDefault())
        }
        button.setOnClickListener {
            invokeCallback(
                callback,
                it
            )
        }
        if (buttonText == null) {
            // INVISIBLE rather than GONE, so a missing button still keeps its space in the layout.
            button.visibility = View.INVISIBLE
        }
        // Moves the button under the message, aligned to the right edge, and gives the message
        // plain wrap-content params.
        if (btnAtEnd) {
            val rlParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            rlParams.addRule(RelativeLayout.BELOW, R.id.toast_text)
            rlParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            button.setPadding(0, 6, 16, 14)
            button.layoutParams = rlParams
            textView.layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
        }
        if (isDarkMode) {
            val layoutContainer = layout.findViewById<ViewGroup>(R.id.toast_layout_root)
            layoutContainer.background = context.resources.getDrawable(R.drawable.toast_bg_dark)
            textView.setTextColor(context.resources.getColor(R.color.white))
            button.setTextColor(context.resources.getColor(R.color.white))
        }
        // The custom view has to be set before show(); the toast sits 20 pixels above the bottom
        // edge.
        setDuration(duration)
        view = layout
        setGravity(Gravity.BOTTOM, 0, 20)
        show()
    }

    companion object {
        /**
         * A null callback makes the tap do nothing; the Callable's result is discarded and any
         * exception is printed, not rethrown.
         */
        private fun invokeCallback(callback: Callable<Int>?, view: View) {
            if (callback != null) {
                try {
                    callback.call()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
