/*
 * A form field view that shows a label above a non-focusable date input, loads a starting date,
 * and sends each edit to subscribers as a ComponentValueChangeModel through a PublishSubject.
 * Change events from other fields enter through onValueChanged. It applies four kinds of
 * dependency in a fixed order: selection (extra required rule), constraint (min and max dates),
 * lookup (visibility) and property (enabled state, value, info text). Both the shown text and the
 * stored value use the dd-MM-yyyy form, while incoming dates may arrive in several ISO or
 * dd-MM-yyyy forms. validate reads value, visibility and dependencyMatched, so it runs again after
 * lookup and constraint changes.
 */
package org.belneren.mobile99dots.ui.custom

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.subjects.PublishSubject
import java.text.SimpleDateFormat
import org.belneren.mobile99dots.data.M99Preferences
import org.belneren.mobile99dots.models.custom.FormModel
import org.belneren.mobile99dots.ui.custom.component.EWCustomEditText
import org.belneren.mobile99dots.utils.FormUtil
import org.belneren.mobile99dots.utils.Util
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat
import org.rntcp.nikshay.R

class EWDatePickerDialog @JvmOverloads constructor(
    context: Context,
    field: FormModel.Form.Field,
    section: String,
    lookupDependencies: List<FormModel.Form.FieldDependency>?,
    valueDependencies: List<FormModel.Form.FieldDependency>?,
    constraintDependencies: List<FormModel.Form.FieldDependency>?,
    selectionDependencies: List<FormModel.Form.FieldDependency>?,
    propertyDependencies: List<FormModel.Form.FieldDependency>?,
    initialValue: String?
) : LinearLayout(context) {

    /**
     * A subscriber only gets events sent after it subscribes; publishDateChange and
     * publishCurrentValue are the two places that emit.
     */
    private val dateChangeSubject = PublishSubject.create<ComponentValueChangeModel>()
    private lateinit var dateInput: EWCustomEditText
    private lateinit var labelView: TextView
    private val sectionName: String
    /**
     * Holds the latest lookup result for each source field name. The view is shown only when there
     * is at least one entry and every entry is true.
     */
    private val lookupResults = HashMap<String, Boolean>()
    private val initialValue: String?
    private val field: FormModel.Form.Field
    /**
     * null means no date; otherwise it is the dd-MM-yyyy text read back from the input after
     * formatting.
     */
    private var value: String? = null
    /**
     * Produces the shown text. The dateFormater below uses the same pattern, so that text can be
     * parsed back by publishDateChange and applyConstraintDependencies.
     */
    private val displayFormat = SimpleDateFormat("dd-MM-yyyy")
    private val lookupDependencies: List<FormModel.Form.FieldDependency>?
    private val valueDependencies: List<FormModel.Form.FieldDependency>?
    private val constraintDependencies: List<FormModel.Form.FieldDependency>?
    private val selectionDependencies: List<FormModel.Form.FieldDependency>?
    private val propertyDependencies: List<FormModel.Form.FieldDependency>?
    private var dependencyMatched: Boolean = false
    /**
     * Upper bound, set from disabledDateConfig.from or from a "from" constraint lookup.
     */
    private var maxDate: LocalDate? = null
    /**
     * Lower bound, set from disabledDateConfig.to or from a "To" constraint lookup.
     */
    private var minDate: LocalDate? = null
    private val dateFormater = DateTimeFormat.forPattern("dd-MM-yyyy")
    /**
     * parseDate tries these patterns in this order: ISO date, ISO date-time with seconds,
     * dd-MM-yyyy, then ISO date-time with minutes.
     */
    private val isoDateFormatter = DateTimeFormat.forPattern("yyyy-MM-dd")
    private val isoDateTimeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss")
    private val isoDateTimeMinutesFormatter = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm")

    init {
        this.field = field
        this.sectionName = section
        this.lookupDependencies = lookupDependencies
        this.valueDependencies = valueDependencies
        this.constraintDependencies = constraintDependencies
        this.selectionDependencies = selectionDependencies
        this.propertyDependencies = propertyDependencies
        this.initialValue = initialValue
        createView()
    }

    /**
     * The order matters: dateInput must exist before setIsEnabled and loadInitialValue use it, and
     * validate runs after the value and bounds are loaded so the required check sees the starting
     * date.
     */
    private fun createView() {
        val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        // LayoutParams margins are in pixels, so the 30 top gap is not scaled by screen density.
        params.setMargins(0, 30, 0, 0)
        layoutParams = params

        orientation = LinearLayout.VERTICAL

        val params1 = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)

        dateInput = EWCustomEditText(context, PickerType.DATE_PICKER).apply {
            // Not focusable, so the input cannot take keyboard focus for typing.
            isFocusable = false
            layoutParams = params1
        }

        val linearLayout = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
        }

        // Zero width with weight 1 makes the input fill the width of the row.
        linearLayout.addView(dateInput, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))

        labelView = TextView(context)
        val params2 = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        labelView.id = ViewCompat.generateViewId()
        labelView.setTextColor(ContextCompat.getColor(context, R.color.black))
        labelView.textSize = 16f
        labelView.text = field.label
        addView(labelView, params2)

        addView(linearLayout)

        // The nullable comparison hides the view only for an explicit false; a null isVisible
        // keeps it shown.
        if (field.isVisible == false) {
            this.visibility = View.GONE
        }
        // With no isDisabled setting, the input keeps its default enabled state.
        if (field.isDisabled != null) {
            setIsEnabled(!field.isDisabled)
        }
        // Text changes in the input reach subscribers through publishDateChange.
        Util.addEditTextListeners(object : Action {
            override fun run() {
                publishDateChange()
            }
        }, dateInput)
        loadInitialValue()
        applyDateConstraints()
        validate()
        val result: MutableMap<String, Any> = LinkedHashMap()

    }

    /**
     * Uses only the first expected value, unless "%current%" appears anywhere in the list; then
     * the patient value for edit mode is compared instead. Example: expected ["Yes"], operator
     * "EQ", value "yes" gives true, and "NOT_EQ" would give false. An empty list, null lists or an
     * unknown operator give false.
     */
    private fun matchesDependency(
        dependency: FormModel.Form.FieldDependency.Dependency,
        model: ComponentValueChangeModel
    ): Boolean {
        if (dependency.expectedValues == null || dependency.comparisonOperator == null) {
            return false
        }
        var expectedValue: String? = null
        if (dependency.expectedValues.contains("%current%")) {
            expectedValue = model.patientValuesForEditMode
        } else if (dependency.expectedValues.size != 0) {
            expectedValue = dependency.expectedValues[0]
        }
        // toString is used so that non-string values still compare; a list value is compared in
        // its bracketed text form.
        val actualValue: String = model.value.toString()

        if (expectedValue == null) {
            return false
        }
        when (dependency.comparisonOperator) {
            "NOT_EQ" -> return !actualValue.equals(expectedValue, ignoreCase = true)
            "EQ" -> return actualValue.equals(expectedValue, ignoreCase = true)
        }
        return false
    }

    /**
     * Acts only when the dependency's lookup part and field name are the source of this event. A
     * match applies the property values; a miss calls resetToInitial, so earlier property changes
     * are undone when the condition stops holding.
     */
    private fun applyPropertyDependency(
        values: FormModel.Form.FieldDependency.PropertyAndValues,
        model: ComponentValueChangeModel
    ) {
        val dependency = values.dependency
        val propertyValueList = values.propertyValueList
        if (dependency != null && propertyValueList != null) {
            val lookupFormPart = dependency.lookupFormPart
            if (lookupFormPart != null && lookupFormPart == model.section) {
                val lookupField = dependency.lookupField
                if (lookupField != null && lookupField == model.field.name) {
                    if (matchesDependency(dependency, model)) {
                        applyPropertyValues(propertyValueList)
                    } else {
                        resetToInitial()
                    }
                }
            }
        }
    }

    /**
     * Only entries aimed at this field in this section are used; each of their PropertyAndValues
     * entries is checked against the event.
     */
    private fun applyPropertyDependencies(model: ComponentValueChangeModel) {
        propertyDependencies?.forEach { dependency ->
            if (dependency != null) {
                if (dependency.formPart == sectionName && dependency.field == field.name) {
                    val propertyAndValues = dependency.propertyAndValues
                    if (propertyAndValues != null && propertyAndValues.size > 0) {
                        propertyAndValues.forEach { propertyAndValue ->
                            applyPropertyDependency(propertyAndValue, model)

                        }
                    }
                }
            }

        }
    }

    /**
     * Updates visibility from lookups aimed at this field whose source is the event's field. Each
     * source's outcome is stored in lookupResults, so the result combines every source seen so
     * far.
     */
    private fun applyLookupDependencies(model: ComponentValueChangeModel) {
        lookupDependencies?.forEach { dep ->
            if (dep != null && dep.formPart == sectionName
                && dep.field != null && dep.field == field.name
                && dep.lookups != null
            ) {
                dep.lookups.forEach { lookup ->
                    if (lookup != null && lookup.formPart == model.section
                        && lookup.field == model.field.name
                    ) {
                        val objectKeyValues = lookup.objectKeyAndValues
                        if (objectKeyValues == null) {
                            // A String value is checked with FormUtil.containsAny; any other value
                            // is treated as a list and matches if it holds any expected value. The
                            // trailing == true turns a null expectedValues into false.
                            lookupResults[model.field.name] = lookup.expectedValues?.run {
                                if (model.value is String) {
                                    FormUtil.containsAny(this, model.value)
                                } else {
                                    this.any { (model.value as List<*>).contains(it) }
                                }
                            } == true
                        } else {
                            try {
                                // Counts the configured keys whose JSON value is in the allowed
                                // list. With anyObjectKeyValue, one hit is enough; otherwise every
                                // key must hit. A value that is not a JSON object gives false.
                                val json: JsonObject = JsonParser().parse(model.value.toString()).asJsonObject
                                var count = 0
                                objectKeyValues.forEach { objectKV ->
                                    val objKey = objectKV.key
                                    val values = objectKV.value
                                    if (json.has(objKey) && values.contains(
                                            json.get(objKey).asString
                                        )
                                    ) {
                                        count++
                                    }
                                }
                                // Example: two configured keys with one hit gives count 1. That is
                                // true when anyObjectKeyValue is true, and false otherwise, since
                                // 1 is not 2.
                                lookupResults[model.field.name] =
                                    (count != 0 && lookup.anyObjectKeyValue == true) || count == objectKeyValues.size
                            } catch (ignored: Exception) {
                                lookupResults[model.field.name] = false
                            }
                        }
                        // Example: source A matched earlier and source B fails now, so the map
                        // holds {A=true, B=false} and the view is hidden. Sources never seen don't
                        // count.
                        val isValid =
                            lookupResults.size > 0 && lookupResults.all { it.value }
                        if (isValid) {
                            this.visibility = View.VISIBLE
                            dateInput.visibility = View.VISIBLE

                        } else {
                            this.visibility = View.GONE
                            dateInput.visibility = View.GONE
                        }
                        // A hidden view always validates as true, so hiding a required date no
                        // longer blocks the form.
                        validate()
                    }
                }
            }
        }
    }

    /**
     * Joda throws IllegalArgumentException when a pattern does not fit, which moves on to the next
     * pattern. If all four fail, the error is reported and null is returned.
     */
    private fun parseDate(text: String?): LocalDate? {
        var parsedDate: LocalDate? = null
        try {
            parsedDate = LocalDate.parse(text, isoDateFormatter)
        } catch (ignored: IllegalArgumentException) {
            try {
                parsedDate = LocalDate.parse(text, isoDateTimeFormatter)
            } catch (ignored1: IllegalArgumentException) {
                try {
                    parsedDate = LocalDate.parse(text, dateFormater)
                } catch (ignored2: IllegalArgumentException) {
                    try {
                        parsedDate = LocalDate.parse(text, isoDateTimeMinutesFormatter)
                    } catch (unbelievable: IllegalArgumentException) {
                        Util.reportError(unbelievable)
                    }
                }
            }
        }
        return parsedDate
    }

    /**
     * Restores the configured enabled state, the plain label without info text and the black label
     * color. The initial date is shown again only when one exists; otherwise the current text and
     * value stay.
     */
    private fun resetToInitial() {
        setIsEnabled(!(field.isDisabled ?: false))
        labelView.text = field.label
        resetLabelColor()
        if (initialValue != null) {
            try {
                val date: LocalDate? = parseDate(initialValue)
                // If parseDate returned null, formatting fails; the catch swallows that, so the
                // shown text does not change.
                dateInput.setText(displayFormat.format(date?.toDate()))
                value = dateInput.text.toString()
            } catch (ignored: Exception) {
            }

        }
    }

    /**
     * Empty text stores null, but subscribers get an empty string. Any other text is parsed as
     * dd-MM-yyyy and formatted back in the same form. The label color is reset, so an error mark
     * clears on each edit.
     */
    private fun publishDateChange() {
        value = dateInput.text.toString()
        if (TextUtils.isEmpty(value)) {
            value = null
        } else {
            val localDate = LocalDate.parse(value, dateFormater)
            value = displayFormat.format(localDate.toDate())
        }
        resetLabelColor()
        val model = ComponentValueChangeModel(
            field,
            value ?: "", initialValue, sectionName, this
        )
        dateChangeSubject.onNext(model)
    }

    /**
     * Entries without a property, or with a property name other than the three handled here, are
     * skipped.
     */
    private fun applyPropertyValues(list: List<FormModel.Form.FieldDependency.PropertyValueList>) {
        list.forEach { propertyValue ->
            if (propertyValue.property != null) {
                when (propertyValue.property) {
                    "IsDisabled" -> {
                        // The value "false" (any case) enables the input; any other value disables
                        // it.
                        val isDisabled =
                            propertyValue.value.equals("false", ignoreCase = true)
                        setIsEnabled(isDisabled)
                    }
                    "Value" -> {
                        // "%current%" stands for the initial value; a null result leaves the date
                        // untouched.
                        val value = if (propertyValue.value == "%current%") {
                            initialValue
                        } else {
                            propertyValue.value
                        }
                        if (value != null) {
                            try {
                                val date: LocalDate? = parseDate(value)
                                dateInput.setText(displayFormat.format(date?.toDate()))
                                this.value = dateInput.text.toString()
                            } catch (ignored: Exception) {
                            }
                        }
                    }
                    "InfoText" -> {
                        // The label is rebuilt from field.label each time, so repeated info texts
                        // replace one another instead of piling up. It is also turned red through
                        // setErrorMessage.
                        val previousLabelText = propertyValue.value
                        setErrorMessage(previousLabelText)
                        labelView.text = field.label + "\n" + propertyValue.value
                    }
                }
            }
        }
    }

    /**
     * The "to" date becomes the lower bound and the "from" date the upper bound. Each text is cut
     * at its first '.' and then at its first '+', so "yyyy-MM-ddTHH:mm:ss.SSS+zone" becomes
     * "yyyy-MM-ddTHH:mm:ss" before parseDate. The cut text is written back into
     * field.disabledDateConfig, so it stays on the shared field model.
     */
    fun applyDateConstraints() {
        val disabledDateConfig = field.disabledDateConfig
        if (disabledDateConfig != null && !TextUtils.isEmpty(disabledDateConfig.to)) {
            if (disabledDateConfig.to.indexOf(".") != -1) {
                disabledDateConfig.to =
                    disabledDateConfig.to
                        .substring(0, disabledDateConfig.to.indexOf("."))
            }
            if (disabledDateConfig.to.indexOf("+") != -1) {
                disabledDateConfig.to =
                    disabledDateConfig.to
                        .substring(0, disabledDateConfig.to.indexOf("+"))
            }
            try {
                minDate = parseDate(disabledDateConfig.to)
                if (M99Preferences.getDeploymentConfig(getContext()) != null
                    && M99Preferences.getDeploymentConfig(getContext()).registryEnabled
                ) {
                    // When the deployment config has registryEnabled, the lower bound moves one
                    // day later. If parseDate returned null here, the !! throws and the catch
                    // leaves the bound as it was before this call.
                    minDate = minDate!!.plusDays(1)
                }
                dateInput.minDate = minDate
            } catch (ignored: Exception) {
            }
        }
        if (disabledDateConfig != null && !TextUtils.isEmpty(disabledDateConfig.from)) {
            if (disabledDateConfig.from.indexOf(".") != -1) {
                disabledDateConfig.from =
                    disabledDateConfig.from.substring(
                        0,
                        disabledDateConfig.from.indexOf(".")
                    )
            }
            if (disabledDateConfig.from.indexOf("+") != -1) {
                disabledDateConfig.from =
                    disabledDateConfig.from.substring(
                        0,
                        disabledDateConfig.from.indexOf("+")
                    )
            }
            try {
                maxDate = parseDate(disabledDateConfig.from)
                dateInput.maxDate = maxDate
            } catch (ignored: Exception) {
            }
        }
    }

    /**
     * The source value must be in dd-MM-yyyy form. "To" (capital T) sets the lower bound and
     * "from" sets the upper bound; these names are matched exactly. A parse failure is caught, and
     * the range check and validate for that lookup are skipped.
     */
    fun applyConstraintDependencies(componentValueChangeModel: ComponentValueChangeModel) {
        constraintDependencies?.forEach { dep ->
            if (dep != null
                && dep.formPart == sectionName
                && dep.field == field.name
            ) {
                if (dep.lookups != null && dep.lookups.size > 0) {
                    dep.lookups.forEach { lookup ->
                        if (lookup.formPart == componentValueChangeModel.section
                            && lookup.field == componentValueChangeModel.field.name
                            && lookup.constraintName != null
                        ) {
                            try {
                                val value = componentValueChangeModel.value.toString()
                                if (lookup.constraintName == "To") {
                                    minDate =
                                        LocalDate.parse(
                                            value,
                                            dateFormater
                                        )
                                    dateInput.minDate = minDate
                                }
                                if (lookup.constraintName == "from") {
                                    maxDate =
                                        LocalDate.parse(
                                            value,
                                            dateFormater
                                        )
                                    dateInput.maxDate = maxDate
                                }
                                // Clear the entered date when it falls outside the new range
                                val currentValue = this.value
                                if (currentValue != null) {
                                    val enteredDate =
                                        LocalDate.parse(currentValue, dateFormater)
                                    // isAfter and isBefore are strict, so an entered date equal to
                                    // a bound is kept.
                                    if (maxDate != null && enteredDate.isAfter(maxDate)
                                        || minDate != null && enteredDate.isBefore(minDate)
                                    ) {
                                        dateInput.setText("")
                                        this.value = null
                                    }
                                }
                                validate()
                            } catch (ignored: Exception) {
                            }

                        }
                    }
                }
            }
        }
    }

    /**
     * dependencyMatched holds the result of the last matching lookup and makes the field required
     * in validate. It is changed only when that lookup has expected values, so an event without
     * them keeps the earlier result.
     */
    fun applySelectionDependencies(componentValueChangeModel: ComponentValueChangeModel) {
        selectionDependencies?.forEach { dep ->
            if (dep != null
                && dep.formPart == sectionName
                && dep.field == field.name
            ) {
                if (dep.lookups != null) {
                    dep.lookups.forEach { lookup ->
                        if (lookup != null && lookup.formPart == componentValueChangeModel.section
                            && lookup.field == componentValueChangeModel.field.name
                        ) {
                            if (lookup.expectedValues != null) {
                                dependencyMatched =
                                    FormUtil.containsAny(
                                        lookup.expectedValues,
                                        componentValueChangeModel.value
                                    )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the subject itself, so callers subscribe to it directly.
     */
    fun getDateChange(): PublishSubject<ComponentValueChangeModel> {
        return dateChangeSubject
    }

    fun getValue(): String? {
        return value
    }

    /**
     * Events from a field with the same name, this field included, are ignored. The order matters:
     * selection and constraint changes are in place before the lookup step runs validate.
     */
    fun onValueChanged(componentValueChangeModel: ComponentValueChangeModel) {
        if (componentValueChangeModel.field.name == field.name) return
        applySelectionDependencies(componentValueChangeModel)
        applyConstraintDependencies(componentValueChangeModel)
        applyLookupDependencies(componentValueChangeModel)
        applyPropertyDependencies(componentValueChangeModel)
    }

    /**
     * initialValue comes first, then a non-empty String defaultValue, then field.value. The
     * default's first 10 characters are read as an ISO date, so a "yyyy-MM-ddTHH:mm:ss" default
     * gives its date part. The return stops field.value from being used once a default applied.
     */
    fun loadInitialValue() {
        if (initialValue != null) {
            try {
                val date: LocalDate? = parseDate(initialValue)
                dateInput.setText(displayFormat.format(date?.toDate()))
                value = dateInput.text.toString()
            } catch (ignored: Exception) {
            }
        } else {
            if (field.defaultValue != null && field.defaultValue is String) {
                if (!TextUtils.isEmpty(field.defaultValue.toString())) {
                    val defaultValue = field.defaultValue.toString().substring(0, 10)
                    val value = LocalDate.parse(defaultValue)
                    dateInput.setText(displayFormat.format(value.toDate()))
                    this@EWDatePickerDialog.value = dateInput.text.toString()
                    return
                }
            }
            if (field.value != null) {
                val value = LocalDate.parse(field.value)
                dateInput.setText(displayFormat.format(value.toDate()))
                this@EWDatePickerDialog.value = dateInput.text.toString()
            }
        }
    }

    /**
     * Returns false at the first failure and turns the label red. Checks run in this order: each
     * "Required" rule in the and-list, then the field's own required flag or a matched selection
     * dependency.
     */
    fun validate(): Boolean {
        if (visibility == View.GONE) return true
        if (field.validations != null && field.validations.and != null) {
            field.validations.and.forEach { andCondition ->
                if ("Required" == andCondition.type) {
                    if (TextUtils.isEmpty(value)) {
                        setErrorMessage(andCondition.errorMessage)
                        return false
                    }
                }
            }
        }
        if (field.isRequired!! || dependencyMatched) {
            if (TextUtils.isEmpty(value)) {
                setErrorMessage(context.getString(R.string.error_field_required))
                return false
            }
        }
        return true
    }

    fun resetLabelColor() {
        labelView.setTextColor(Color.BLACK)
    }

    /**
     * Marks the error only by turning the label red; resetLabelColor or the next edit turns it
     * black again.
     */
    fun setErrorMessage(message: String) {
        labelView.setTextColor(Color.RED)
    }

    /**
     * Only the input changes state; the label stays as it is.
     */
    fun setIsEnabled(enabled: Boolean) {
        dateInput.isEnabled = enabled
    }

    /**
     * Sends the stored value again without reading the input text; null goes out as an empty
     * string, as in publishDateChange.
     */
    fun publishCurrentValue() {
        val model = ComponentValueChangeModel(
            field,
            value ?: "", initialValue, sectionName, this
        )
        dateChangeSubject.onNext(model)
    }

    /**
     * Ignores case, while onValueChanged compares field names with exact case.
     */
    fun matchesView(searchingView: String): Boolean {
        return field.name.equals(searchingView, ignoreCase = true)
    }

}
