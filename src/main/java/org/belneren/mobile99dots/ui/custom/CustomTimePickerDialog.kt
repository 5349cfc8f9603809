/*
 * The wheel holds minute indexes rather than minutes. The constructor divides the start minute by
 * interval, the labels show each index times interval, and OK multiplies the index back. For
 * example, with interval 15, minute 40 becomes index 2, labelled "30", and is reported as 30.
 * interval must be positive, since the constructor divides by it.
 */
package org.belneren.mobile99dots.ui.custom

import android.app.TimePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.widget.NumberPicker
import android.widget.TimePicker

/**
 * A time picker whose minutes step by interval (30 gives :00 and :30). It needs a spinner-style
 * theme, such as AlertDialog.THEME_HOLO_LIGHT, to reach the minute wheel; the listener gets the
 * real minute.
 */
class CustomTimePickerDialog(
    context: Context,
    themeResId: Int,
    private val timeSetListener: TimePickerDialog.OnTimeSetListener?,
    hourOfDay: Int,
    minute: Int,
    is24HourView: Boolean,
    private val interval: Int
) : TimePickerDialog(context, themeResId, null, hourOfDay, minute / interval, is24HourView) {

    /**
     * Found only once the dialog is on screen; until then OK reports nothing.
     */
    private var timePicker: TimePicker? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The ids are looked up by name in the platform's package, because the picker's inner
        // views have no public ids.
        timePicker = findViewById(context.resources.getIdentifier("timePicker", "id", "android"))
        val minutePicker = timePicker?.findViewById<NumberPicker>(
            context.resources.getIdentifier("minute", "id", "android")
        ) ?: return
        minutePicker.minValue = 0
        // With interval 30 the wheel holds 0 and 1, labelled "00" and "30". An interval that does
        // not divide 60 leaves out the last part of the hour.
        minutePicker.maxValue = 60 / interval - 1
        minutePicker.displayedValues = Array(60 / interval) { String.format("%02d", it * interval) }
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            timePicker?.let {
                // Only the positive button reports. The index is scaled back to a real minute, as
                // in 1 × 30 = 30.
                timeSetListener?.onTimeSet(it, it.currentHour, it.currentMinute * interval)
            }
        }
    }
}
