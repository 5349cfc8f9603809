/*
 * An edit text that can act as a tap-to-open picker. When a PickerType is set, a click opens a
 * Material date, date-input, date-range or time picker limited by minDate and maxDate, and the
 * confirmed choice is written back as the text. Dates are written as dd-MM-yyyy in UTC, and times
 * in 12-hour form with an am/pm marker. The picker type comes from XML attributes, the PickerType
 * constructor or setPickerType. errorText and the enabled state together choose the background and
 * text colour in updateBackground. Showing a picker requires the view's context to be an
 * AppCompatActivity.
 */
package org.belneren.mobile99dots.ui.custom.component

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.core.util.Pair
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.CompositeDateValidator
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.timepicker.MaterialTimePicker
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import org.belneren.mobile99dots.R.styleable
import org.belneren.mobile99dots.ui.custom.PickerType
import org.belneren.mobile99dots.utils.StringUtil
import org.joda.time.LocalDate
import org.rntcp.nikshay.R

open class EWCustomEditText : AppCompatEditText, View.OnClickListener {
    /**
     * Each constructor sets this format to UTC. Picker selections are UTC-midnight millis, and
     * formatting them in a local zone could shift the day.
     */
    private val dateFormat = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
    var datePicker: MaterialDatePicker<Long>? = null
    var dateRangePicker: MaterialDatePicker<Pair<Long, Long>>? = null
    /**
     * Used both to write a chosen time and to parse the current text back into an hour and minute.
     */
    val outputTimeFormat = SimpleDateFormat("hh:mm aaa", Locale.getDefault())
    /**
     * minDate and maxDate are read only when a click builds the calendar constraints, so a change
     * takes effect the next time a picker opens.
     */
    var minDate: LocalDate? = null
    var maxDate: LocalDate? = null
    private var pickerType: PickerType? = null
    /**
     * Assigned only in the time_picker branch of onClick, before onTimeSelected can read it.
     */
    private lateinit var timePicker: MaterialTimePicker
    /**
     * A non-empty value switches the field to error styling.
     */
    private var errorText: String? = null

    /**
     * No picker type is set here, so clicks do nothing until setPickerType supplies one.
     */
    constructor(context: Context) : super(context) {
        dateFormat.timeZone = TimeZone.getTimeZone("UTC")
        initView()
    }

    constructor(context: Context, type: PickerType) : super(context) {
        dateFormat.timeZone = TimeZone.getTimeZone("UTC")
        pickerType = type
        // Making the field non-focusable means a tap is handled as a click that opens the picker
        // instead of starting text entry.
        isFocusable = false
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        dateFormat.timeZone = TimeZone.getTimeZone("UTC")
        val typedArray = context.obtainStyledAttributes(attrs, styleable.EWCustomEditText)
        // setAttributes ends by calling initView, so an XML-inflated field also gets the text
        // size, hint colour and click listener.
        setAttributes(typedArray)
        typedArray.recycle()
    }

    /**
     * Converts 24-hour text to outputTimeFormat. For example, "14:5" parses as 14:05 and becomes
     * "02:05 PM" in an English locale. It returns null if parsing fails, and the caller then
     * leaves the text unchanged.
     */
    private fun convertTime(timeStr: String): String? {
        return try {
            val sdf = SimpleDateFormat("HH:mm", Locale.getDefault())
            val dt = sdf.parse(timeStr)
            outputTimeFormat.format(dt)
        } catch (e: Exception) {
            null
        }
    }

    private fun onDateSelected(selection : Long?) {
        this.setText(dateFormat.format(selection))
    }

    private fun onDateRangeSelected(selections : Pair<Long, Long>?) {
        // A range is written as "start - end", with both ends in the same UTC day format.
        this.setText(
            "${dateFormat.format(selections?.first)} - ${dateFormat.format(selections?.second)}"
        )
    }

    private fun onDateInputSelected(selection: Long?) {
        this.setText(dateFormat.format(selection))
    }

    private fun onTimeSelected(clockView : View) {
        // Hour and minute are joined without zero padding. convertTime pads them by parsing the
        // string and formatting it again.
        val time = "${timePicker.hour}:${timePicker.minute}"
        convertTime(time)?.let { this.setText(it) }
    }

    /**
     * Reads the hour back from the current text. For example, "02:05 PM" gives 14. Empty or
     * unparsable text falls back to 12, so the clock opens at noon.
     */
    private fun getHour() : Int {
        return try {
            val dt = outputTimeFormat.parse(text.toString())
            SimpleDateFormat("HH", Locale.getDefault()).format(dt).toInt()
        } catch (e: Exception) {
            12
        }
    }

    /**
     * The minute is read back the same way, and unparsable text gives 0.
     */
    private fun getMinute(): Int {
        return try {
            val dt = outputTimeFormat.parse(text.toString())
            SimpleDateFormat("mm", Locale.getDefault()).format(dt).toInt()
        } catch (e: Exception) {
            0
        }
    }

    private fun updateBackground() {
        // An error message takes precedence over the enabled or disabled styling.
        if (StringUtil.isNullOrEmpty(errorText)) {
            background = ContextCompat.getDrawable(
                context,
                if (isEnabled) R.drawable.edit_text_bg else R.drawable.edit_text_disabled_bg
            )
            setTextColor(resources.getColor(if (isEnabled) R.color.titleDark else R.color.textPlaceholder))
        } else {
            background = ContextCompat.getDrawable(context, R.drawable.edit_text_error_bg)
            setTextColor(resources.getColor(R.color.error_color))
        }
    }

    private fun initView() {
        // The dimension is applied in raw pixels so the text size matches the resource exactly.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.textBodyNormal))
        setHintTextColor(resources.getColor(R.color.textPlaceholder))
        setOnClickListener(this)
    }

    @SuppressLint("RestrictedApi")
    private fun setDateValidation(builder: CalendarConstraints.Builder) {
        // Both calendars use the default time zone and keep the current time of day. set below
        // changes only the date fields.
        val calendarMin = Calendar.getInstance()
        val calendarMax = Calendar.getInstance()

        val constraints = ArrayList<CalendarConstraints.DateValidator>()

        minDate?.let {
            // Calendar months are zero-based, while Joda's monthOfYear is one-based. Subtracting a
            // day puts the forward bound on the day before minDate, so minDate itself stays
            // selectable. A minDate on the 1st rolls back to the last day of the previous month.
            calendarMin.set(it.year, it.monthOfYear - 1, it.dayOfMonth -1)
            builder.setStart(calendarMin.timeInMillis)
            constraints.add(DateValidatorPointForward.from(calendarMin.timeInMillis))
        }

        maxDate?.let {
            // maxDate keeps its own day and gets the same month shift, and it sets the end of the
            // visible range.
            calendarMax.set(it.year, it.monthOfYear - 1, it.dayOfMonth)
            builder.setEnd(calendarMax.timeInMillis)
            constraints.add(DateValidatorPointBackward.before(calendarMax.timeInMillis))
        }

        // The validators are combined, so a day must satisfy every bound that is set.
        builder.setValidator(CompositeDateValidator.allOf(constraints))
    }

    override fun onClick(view: View) {
        // When no picker type is set, a click does nothing.
        pickerType?.let {
            val builder = CalendarConstraints.Builder()
            setDateValidation(builder)

            // Any category other than the four handled here is ignored.
            when(pickerType?.category) {
                "date" -> {
                    datePicker = MaterialDatePicker.Builder.datePicker()
                        .setTitleText("Select date")
                        .setCalendarConstraints(builder.build())
                        .build()

                    // The cast throws if the context is not an AppCompatActivity, for example a
                    // wrapped context.
                    datePicker?.show((context as AppCompatActivity).supportFragmentManager, "tag")
                    datePicker?.addOnPositiveButtonClickListener { onDateSelected(it) }

                }
                "time_picker" -> {
                    // The clock opens at the time currently shown in the field, or at 12:00 when
                    // the text cannot be parsed.
                    timePicker = MaterialTimePicker.Builder()
                        .setTheme(R.style.ThemeOverlay_App_TimePicker)
                        .setInputMode(MaterialTimePicker.INPUT_MODE_CLOCK)
                        .setHour(getHour())
                        .setMinute(getMinute())
                        .build()

                    timePicker.show((context as AppCompatActivity).supportFragmentManager, "tag")
                    timePicker.addOnPositiveButtonClickListener { onTimeSelected(it) }
                }
                "date_input" -> {
                    // Same as the "date" branch, but the picker opens in keyboard text-entry mode.
                    datePicker = MaterialDatePicker.Builder.datePicker()
                        .setTitleText("Select date")
                        .setInputMode(MaterialDatePicker.INPUT_MODE_TEXT)
                        .setCalendarConstraints(builder.build())
                        .build()

                    datePicker?.show((context as AppCompatActivity).supportFragmentManager, "tag")
                    datePicker?.addOnPositiveButtonClickListener { onDateInputSelected(it) }
                }
                "date_range" -> {
                    // The range is preselected from the first day of the current month through
                    // today.
                    dateRangePicker =  MaterialDatePicker.Builder.dateRangePicker()
                        .setTitleText("Select date")
                        .setSelection(Pair(
                            MaterialDatePicker.thisMonthInUtcMilliseconds(),
                            MaterialDatePicker.todayInUtcMilliseconds()
                        ))
                        .setTheme(R.style.ThemeOverlay_App_DatePicker)
                        .setCalendarConstraints(builder.build())
                        .build()

                    dateRangePicker?.show((context as AppCompatActivity).supportFragmentManager, "tag")
                    dateRangePicker?.addOnPositiveButtonClickListener { onDateRangeSelected(it) }
                }
                else -> {}
            }
        }
    }

    fun setAttributes(typedArray: TypedArray) {
        // The XML attributes are read by fixed positions in the EWCustomEditText styleable.
        val text = typedArray.getString(5)
        val hint = typedArray.getString(4)
        val code = typedArray.getInt(3, 0)
        errorText = typedArray.getString(2)
        // A code that matches no type, including the default 0, leaves pickerType unchanged and
        // the field focusable.
        fromCode(code)?.let {
            pickerType = it
            isFocusable = false
        }

        setText(text)
        setHint(hint)
        initView()
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        updateBackground()
    }

    /**
     * Passing null or an empty string clears the error styling.
     */
    fun setErrorView(error : String?) {
        errorText = error
        updateBackground()
    }

    /**
     * A null code is ignored. A code that matches no type sets pickerType to null, which turns
     * clicks into no-ops. Focusability is not changed here.
     */
    fun setPickerType(code : Int?) {
        if (code != null) {
            pickerType = fromCode(code)
        }
    }

    companion object {
        /**
         * Does a linear scan and returns the first PickerType with a matching code, or null if
         * none matches.
         */
        fun fromCode(code: Int): PickerType? {
            for (value in PickerType.values()) {
                if (value.code == code) {
                    return value
                }
            }
            return null
        }
    }

}
