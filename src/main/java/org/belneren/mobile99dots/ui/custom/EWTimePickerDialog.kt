/*
 * Builds a vertical form row: a label above a read-only time box and a button that opens a time
 * dialog. A picked time is written into the box as zero-padded HH:mm, copied to selectedTime and
 * pushed through a PublishSubject so other form widgets can react. Other widgets' changes come
 * back in through onComponentValueChanged, where dependency rules decide whether this row is
 * shown, and each such decision re-runs validate.
 */
package org.belneren.mobile99dots.ui.custom

import android.app.TimePickerDialog
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.google.gson.JsonParser
import io.reactivex.rxjava3.subjects.PublishSubject
import java.text.SimpleDateFormat
import java.util.Calendar
import org.belneren.mobile99dots.models.custom.FormModel
import org.belneren.mobile99dots.utils.FormUtil
import org.rntcp.nikshay.R

class EWTimePickerDialog(
    context: Context,
    private val field: FormModel.Form.Field,
    private val section: String,
    private val dependencies: List<FormModel.Form.FieldDependency?>?,
    private val initialTime: String?
) : LinearLayout(context) {

    private var selectedTime: String? = null
    /**
     * PublishSubject has no replay, so subscribers see only times picked after they subscribe.
     */
    private val timeChangeSubject = PublishSubject.create<ComponentValueChangeModel>()
    /**
     * Parses initialTime as hours, minutes and seconds; shortTimeFormat writes it back without the
     * seconds.
     */
    private val fullTimeFormat = SimpleDateFormat("HH:mm:ss")
    private val shortTimeFormat = SimpleDateFormat("HH:mm")

    private var timeInput: EditText? = null
    private var pickerButton: Button? = null
    private var labelView: TextView? = null

    /**
     * Public so the companion's dialog helper can pass it to TimePickerDialog; it fills the box,
     * clears the red label and emits the change, but does not call validate.
     */
    val timePickerListener =
        TimePickerDialog.OnTimeSetListener { _, hour, minute ->
            timeInput?.let {
                // hour arrives as 0 to 23 even from the 12-hour dialog, so 9 and 5 become "09:05"
                // and 21 and 30 become "21:30".
                val hourStr = "%02d".format(hour)
                val minuteStr = "%02d".format(minute)
                it.setText("$hourStr:$minuteStr")
            }
            selectedTime = timeInput?.text?.toString()
            resetLabelColor()

            // initialTime goes out as the edit-mode value and this widget as the source view, so
            // listeners can tell which row changed.
            timeChangeSubject.onNext(
                ComponentValueChangeModel(
                    field = field,
                    value = selectedTime ?: "",
                    patientValuesForEditMode = initialTime,
                    section = section,
                    view = this
                )
            )
        }

    init {
        layoutParams = LinearLayout.LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        ).apply { setMargins(0, 30, 0, 0) }

        orientation = VERTICAL

        if (field.isVisible == false) {
            visibility = GONE
        }

        val lpForBridges = LinearLayout.LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )

        // Not focusable, so the keyboard cannot edit it and the time comes only from the dialog or
        // initialTime.
        timeInput = EditText(context).apply {
            isFocusable = false
            layoutParams = lpForBridges
        }

        pickerButton = Button(context).apply {
            val btnParams = LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            )
            id = ViewCompat.generateViewId()
            hint = "Choose Time"
            setHintTextColor(ContextCompat.getColor(context, R.color.black))
            layoutParams = btnParams
            setOnClickListener { showTimePickerDialog(context, this@EWTimePickerDialog, it) }
        }

        val row = LinearLayout(context).apply {
            orientation = HORIZONTAL
            val rowLp = LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
            addView(timeInput, rowLp)
            addView(pickerButton, rowLp)
        }

        labelView = TextView(context).apply {
            val labelParams = LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            )
            id = ViewCompat.generateViewId()
            setTextColor(ContextCompat.getColor(context, R.color.black))
            textSize = 16F
            text = field.label
            // Inside apply, this is the TextView, so the outer layout adds the label before the
            // row and it sits on top.
            addView(this, labelParams)
        }

        addView(row)

        if (field.isVisible == false) {
            visibility = GONE
        }

        if (field.isDisabled == true) {
            setIsEnabled(false)
        }

        // Loading first lets a parsable initialTime satisfy a required check instead of marking
        // the label red.
        applyInitialTime()
        validate()
    }

    /**
     * INVISIBLE and GONE both report an empty string, so a hidden row never submits a stale time.
     */
    fun getValue(): String? =
        if (visibility == VISIBLE) selectedTime else ""

    fun getTimeChange(): PublishSubject<ComponentValueChangeModel> = timeChangeSubject

    fun matchesView(searchingView: String): Boolean =
        field.name.contains(searchingView, ignoreCase = true)

    fun onComponentValueChanged(componentValueChangeModel: ComponentValueChangeModel) {
        applyDependencies(componentValueChangeModel)
    }

    /**
     * Only turns the label red; this method does not display message anywhere.
     */
    fun setErrorMessage(message: String) {
        labelView?.setTextColor(Color.RED)
    }

    fun resetLabelColor() {
        labelView?.setTextColor(Color.BLACK)
    }

    /**
     * For "14:30:00" the box shows "14:30"; text that fails to parse is ignored, leaving the box
     * and selectedTime unchanged.
     */
    fun applyInitialTime() {
        initialTime?.let {
            try {
                val parsed = fullTimeFormat.parse(it)
                timeInput?.setText(shortTimeFormat.format(parsed))
                selectedTime = timeInput?.text?.toString()
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Hidden rows always pass. Typed Required rules are checked first and the first failing one
     * wins; isRequired is checked after them. Passing does not reset the label color.
     */
    fun validate(): Boolean {
        if (visibility == GONE) return true

        field.validations?.and?.forEach { andValidation ->
            if (andValidation.type.equals("Required") && TextUtils.isEmpty(selectedTime)) {
                setErrorMessage(andValidation.errorMessage)
                return false
            }
        }

        if (field.isRequired && TextUtils.isEmpty(selectedTime)) {
            setErrorMessage(context.getString(R.string.error_field_required))
            return false
        }

        return true
    }

    /**
     * A lookup applies only when this widget is the dependency target and the lookup names the
     * changed field's section and name; when several lookups apply, the last one decides
     * visibility.
     */
    private fun applyDependencies(changeModel: ComponentValueChangeModel) {
        dependencies?.forEach { dependency ->
            if (dependency != null && dependency.formPart == section && dependency.field == field.name) {
                dependency.lookups?.forEach { lookup ->
                    if (lookup != null &&
                        lookup.formPart == changeModel.section &&
                        lookup.field == changeModel.field.name
                    ) {
                        val objectKey = lookup.objectKeyAndValues
                        // Without object keys, the raw value is matched against expectedValues
                        // through FormUtil.containsAny; null expectedValues hides the row.
                        if (objectKey == null) {
                            val expected = lookup.expectedValues
                            if (expected != null &&
                                FormUtil.containsAny(
                                    expected,
                                    changeModel.value
                                )
                            ) {
                                visibility = VISIBLE
                                timeInput?.visibility = VISIBLE
                            } else {
                                visibility = GONE
                                timeInput?.visibility = GONE
                            }
                        } else {
                            try {
                                // The value must be a JSON object. If parsing or reading a key
                                // fails, the row is hidden.
                                val rootObject = JsonParser()
                                    .parse(changeModel.value.toString())
                                    .asJsonObject
                                // Counts keys present in the JSON whose string value is in that
                                // key's allowed list. With a:[x] and b:[y], {"a":"x","b":"z"}
                                // gives 1, shown only if anyObjectKeyValue is true;
                                // {"a":"x","b":"y"} gives 2, equal to the key count, so shown. An
                                // empty key map gives 0 == 0, so any JSON object shows the row.
                                var conditionMetByParts = 0
                                objectKey.entries.forEach { (key, values) ->
                                    if (rootObject.has(key) &&
                                        values.contains(rootObject[key].asString)
                                    ) {
                                        conditionMetByParts++
                                    }
                                }

                                // Shown when any key matches (if allowed) or when every key matches
                                if (conditionMetByParts != 0 && lookup.anyObjectKeyValue ||
                                    conditionMetByParts == objectKey.size
                                ) {
                                    visibility = VISIBLE
                                    timeInput?.visibility = VISIBLE
                                } else {
                                    visibility = GONE
                                    timeInput?.visibility = GONE
                                }
                            } catch (e: Exception) {
                                // Reached when the value is not a JSON object or a matched key's
                                // value cannot be read as a string.
                                visibility = GONE
                                timeInput?.visibility = GONE
                            }
                        }
                        // Re-validated after each applied lookup, so a row that becomes GONE
                        // passes and a shown, empty, required row turns red.
                        validate()
                    }
                }
            }
        }
    }

    fun setIsEnabled(enabled: Boolean) {
        timeInput?.setEnabled(enabled)
        pickerButton?.setEnabled(enabled)
    }

    companion object {
        private fun showTimePickerDialog(
            context: Context,
            widget: EWTimePickerDialog,
            view: View
        ) {
            val c: Calendar = Calendar.getInstance()
            // is24HourView is false, so the dial shows AM/PM while the listener still gets a 0 to
            // 23 hour; the dialog opens at the current clock time, not the selected one.
            val timePickerDialog = TimePickerDialog(
                context,
                android.R.style.Theme_Holo_Light_Dialog_MinWidth,
                widget.timePickerListener,
                c[Calendar.HOUR_OF_DAY],
                c[Calendar.MINUTE],
                false
            )
            timePickerDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
            timePickerDialog.show()
        }
    }
}
