/*
 * Implements a form text input that keeps its latest text in inputValue, publishes each change
 * through a subject, and reacts to changes made in other form fields. During construction
 * configureView picks the keyboard type from the field's validations, draws any add-on prefix,
 * installs an input filter, applies the initial or default value and validates. Change models from
 * other fields arrive through onComponentValueChanged, which applies condition, fill and
 * visibility dependencies in that order; each can change the required state, the text or the
 * wrapping layout's visibility, and then revalidates. Errors, labels and visibility act on the
 * layout given to setTextLayoutInputReference, and have no effect while it is null.
 */
package org.belneren.mobile99dots.ui.custom

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import androidx.core.view.ViewCompat
import com.google.gson.JsonParser
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.HashMap
import java.util.concurrent.TimeUnit
import org.belneren.mobile99dots.models.custom.FormModel
import org.belneren.mobile99dots.ui.custom.component.EWCustomEditText
import org.belneren.mobile99dots.ui.custom.component.EWWrapEditText
import org.belneren.mobile99dots.utils.FormUtil
import org.rntcp.nikshay.R

/**
 * Each dependency list takes effect only for entries whose formPart equals formSection and whose
 * field equals field.name; initialValue is also sent along in every change model this view
 * publishes.
 */
class EWEditText(
    context: Context,
    private val field: FormModel.Form.Field,
    private val requiredInputType: FormUtil.TextInputType,
    private val formSection: String,
    private val visibilityDependencies: List<FormModel.Form.FieldDependency?>?,
    private val fillDependencies: List<FormModel.Form.FieldDependency?>?,
    private val extraDependencies: List<FormModel.Form.FieldDependency?>?,
    private val conditionDependencies: List<FormModel.Form.FieldDependency?>?,
    private val initialValue: String?
) : EWCustomEditText(context), View.OnTouchListener, TextWatcher {

    /**
     * Holds the text last seen by onTextChanged or written by the fill, initial or default logic;
     * validation and getFieldValue read this rather than the widget's own text.
     */
    private var inputValue: String? = null

    /**
     * Wrapping layout that shows the label, the error and the visibility of this field.
     */
    private var textInputLayout: EWWrapEditText? = null

    /**
     * A PublishSubject does not replay, so values emitted during construction reach no subscriber
     * unless they are sent again, as scheduleChangeEmit does one second later.
     */
    private val changeSubject: PublishSubject<ComponentValueChangeModel> = PublishSubject.create()

    /**
     * Returns the subject itself, so holders can subscribe to it and can also push values into it.
     */
    val textChangeListener: PublishSubject<ComponentValueChangeModel>
        get() = changeSubject

    val value: Any?
        get() = getFieldValue()

    /**
     * Set by a condition dependency: true makes the field required, false makes it optional.
     */
    private var conditionMet: Boolean? = null

    /**
     * Visibility result for each field this one depends on.
     */
    private val fieldVisibility = HashMap<String?, Boolean?>()

    /**
     * Set first by applyTypeValidations; configureView falls back to requiredInputType only when
     * no validation chose a type.
     */
    private var resolvedInputType: FormUtil.TextInputType? = null

    /**
     * Returns the entered value, converted to a number for numeric inputs.
     */
    fun getFieldValue(): Any? {
        // For example, NUMERIC with "42" gives the Int 42, while "", "4a" or a null inputValue
        // give null because toIntOrNull finds no number.
        return if (resolvedInputType === FormUtil.TextInputType.NUMERIC) {
            inputValue?.toIntOrNull()
        } else {
            inputValue
        }
    }

    fun matchesView(searchingView: String): Boolean {
        // Case-insensitive, so "age" matches a field named "Age".
        return field.name.equals(searchingView, ignoreCase = true)
    }

    fun applyInputFilter() {
        // Replaces any filters already on the view with this single one; the filter is applied to
        // typed text and to setText.
        filters = arrayOf(
            InputFilter { source, start, end, dest, dstart, dend ->
                if (source != "") {
                    // Returning "" makes the edit insert nothing; returning source keeps it
                    // unchanged.
                    if (!acceptInput(source, start, end, dest, dstart, dend)) return@InputFilter ""
                }
                source
            }
        )
    }

    /**
     * Emits the current value after 1 second, then registers the touch and click listeners.
     */
    fun scheduleChangeEmit() {
        // The timer fires once and the result is delivered on the main thread; the model carries
        // inputValue, or "" when it is null, and the empty error handler ignores failures.
        Observable.timer(1000, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { _ ->
                    changeSubject.onNext(
                        ComponentValueChangeModel(
                            field,
                            inputValue ?: "",
                            initialValue,
                            formSection,
                            this
                        )
                    )
                    // Touch and click listeners are attached only after this delayed emit, so they
                    // start working one second after an initial value is shown.
                    registerListeners()
                },
                { _ -> }
            )
    }

    fun acceptInput(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): Boolean {
        // Receives the standard InputFilter arguments, where source[start, end) replaces
        // dest[dstart, dend), and accepts every edit.
        return true
    }

    fun applyTypeValidations() {
        // Every "and" condition is scanned, so a later match overrides an earlier one:
        // OnlyNumbersAllowed followed by a PhoneNumber condition ends as PHONE. The first check is
        // an exact match, while the second matches any type that contains "PhoneNumber".
        field?.validations?.and?.let { conditions ->
            for (condition in conditions) {
                if (condition.type.equals("OnlyNumbersAllowed")) {
                    inputType = InputType.TYPE_CLASS_NUMBER
                    resolvedInputType = FormUtil.TextInputType.NUMERIC
                } else if (condition.type.contains("PhoneNumber")) {
                    inputType = InputType.TYPE_CLASS_PHONE
                    resolvedInputType = FormUtil.TextInputType.PHONE
                }
            }
        }
    }

    /**
     * Runs for every text change, including setText calls from fills and initial values, so those
     * changes are also validated and published to other fields.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        super.onTextChanged(s, start, before, count)
        // Clears the EditText's own error; clearError below clears the separate error on the
        // wrapping layout.
        this.error = null
        // the field is still unset while the super constructor runs
        s?.let {
            field?.let {
                clearError()
                inputValue = s.toString()
                validate()
                val model = ComponentValueChangeModel(
                    field,
                    s.toString(),
                    this@EWEditText.initialValue,
                    formSection,
                    this
                )
                changeSubject.onNext(model)
            }
        }
    }

    fun onComponentValueChanged(model: ComponentValueChangeModel) {
        // Models from a field with this field's name are ignored, so the field does not react to
        // its own change.
        if (model.field.name == field.name) {
            return
        }

        // Condition dependencies run first so the required state is current before fills validate,
        // and visibility runs last so the final validation sees the new visibility.
        applyConditionDependencies(model)

        applyFillDependencies(model)

        applyVisibilityDependencies(model)

    }

    private fun applyConditionDependencies(model: ComponentValueChangeModel) {
        // For each condition dependency on this field, only lookups naming the changed field and
        // section count. conditionMet takes FormUtil.containsAny's result for the expected values
        // and the new value; when several lookups match, the last one decides.
        conditionDependencies?.let { dependencies ->
            for (dependency in dependencies) {
                if (dependency == null || !dependency.formPart.equals(formSection)
                    || !dependency.field.equals(field.name)
                ) continue

                dependency.lookups?.let {
                    for (lookup in it) {
                        if (lookup == null || !lookup.formPart.equals(model.section)
                            || !lookup.field.equals(model.field.name)
                        ) {
                            continue
                        } else {
                            lookup.expectedValues?.let { expectedValues ->
                                conditionMet = FormUtil.containsAny(
                                    expectedValues,
                                    model.value
                                )
                                validate()
                            }
                        }
                    }
                }

            }
        }
    }

    private fun applyFillDependencies(model: ComponentValueChangeModel) {
        // Each lookup that names the changed field and section is tried against several sources in
        // turn; a fill that succeeds uses continue, so later sources are skipped for that lookup.
        fillDependencies?.let { dependencies ->
            for (dependency in dependencies) {
                if (dependency == null || !dependency.formPart.equals(formSection)
                    || !dependency.field.equals(field.name)
                ) continue

                dependency.lookups?.let {
                    for (lookup in it) {
                        if (lookup != null && lookup.formPart.equals(model.section)
                            && lookup.field.equals(model.field.name)
                        ) {
                            // For example, with objectKeyAndValue {"M": "Male"} and a changed
                            // value "M", this field's text becomes "Male".
                            val keyAndValue = lookup.objectKeyAndValue
                            if (keyAndValue != null && keyAndValue.containsKey(model.value)) {
                                inputValue = keyAndValue[model.value]
                                // setText triggers onTextChanged, so the filled value is also
                                // published to the fields that depend on this one.
                                this.setText(inputValue)
                                validate()
                                continue
                            }
                        }
                        if (lookup != null && lookup.formPart.equals(model.section)
                            && lookup.field.equals(model.field.name)
                        ) {
                            // Copies the entry named by attributeName from the change model's
                            // extraData when that key is present.
                            if (!lookup.attributeName.isNullOrEmpty() && model.extraData != null
                                && model.extraData.containsKey(lookup.attributeName)
                            ) {
                                inputValue = model.extraData[lookup.attributeName] as String?
                                this.setText(inputValue)
                                validate()
                                continue
                            }
                        }
                        if (lookup != null && lookup.formPart.equals(model.section)
                            && lookup.field.equals(model.field.name)
                        ) {
                            if (!lookup.attributeName.isNullOrEmpty() && model.extraData != null
                                && model.extraData.containsKey(lookup.attributeName)
                            ) {
                                inputValue = model.extraData[lookup.attributeName] as String?
                                this.setText(inputValue)
                                validate()
                                continue
                            }
                        }
                        if (lookup != null && lookup.formPart.equals(model.section)
                            && lookup.field.equals(model.field.name)
                        ) {
                            // When attributeName is exactly "RemoteData", the text of the changed
                            // value is copied as is; this is the last source, so no continue is
                            // needed.
                            if (!lookup.attributeName.isNullOrEmpty() && lookup.attributeName == "RemoteData") {
                                inputValue = model.value.toString()
                                this.setText(inputValue)
                                validate()
                            }
                        }
                    }
                }
            }
        }

    }

    private fun applyVisibilityDependencies(model: ComponentValueChangeModel) {
        visibilityDependencies?.let { dependencies ->
            for (dependency in dependencies) {
                if (dependency == null || !dependency.formPart.equals(formSection)) continue
                // A dependency with a null field is skipped, because the safe call yields null and
                // fails the != true check.
                if (dependency.field?.equals(field.name) != true) continue

                dependency.lookups?.let {
                    for (lookup in it) {
                        if (lookup == null || !lookup.formPart.equals(model.section)
                            || !lookup.field.equals(model.field.name)
                        ) {
                            continue
                        } else {
                            // Without objectKeyAndValues, the source counts as visible when
                            // containsAny matches, or when checkNotNull is set and the value is
                            // not "". The result is recorded per source field name.
                            if (lookup.objectKeyAndValues == null) {
                                fieldVisibility[model.field.name] = ((lookup.expectedValues
                                    ?.let { FormUtil.containsAny(it, model.value) }
                                    ?: false) || (lookup.checkNotNull && model.value != ""))

                                if (((lookup.expectedValues?.let {
                                        FormUtil.containsAny(
                                            it,
                                            model.value
                                        )
                                    } ?: false)) || (lookup.checkNotNull && model.value != "")
                                ) {
                                    textInputLayout?.visibility = View.VISIBLE
                                } else {
                                    textInputLayout?.visibility = View.GONE
                                    clearError()
                                }
                            } else {
                                // With objectKeyAndValues, the changed value is parsed as a JSON
                                // object, and each configured key that is present, with its string
                                // value accepted by the configured entry's contains, is counted.
                                // For example, with two configured keys and one met, the field is
                                // visible only if anyObjectKeyValue is set; otherwise both must be
                                // met.
                                var keyValueMetCount = 0
                                try {
                                    val value = model.value.let { if (it is String) it else it.toString() }
                                    val jsonObject = JsonParser().parse(value).asJsonObject
                                    lookup.objectKeyAndValues?.let {
                                        for ((itKey, itValue) in it) {
                                            if (jsonObject.has(itKey) && itValue.contains(
                                                    jsonObject[itKey].asString
                                                )
                                            ) {
                                                ++keyValueMetCount
                                            }
                                        }
                                        fieldVisibility[model.field.name] =
                                            ((keyValueMetCount != 0 && lookup.anyObjectKeyValue) || (keyValueMetCount == lookup.objectKeyAndValues!!.size))

                                        if ((keyValueMetCount != 0
                                                    && lookup.anyObjectKeyValue)
                                            || keyValueMetCount == lookup.objectKeyAndValues!!.size
                                        ) {
                                            textInputLayout?.visibility = View.VISIBLE
                                        } else {
                                            textInputLayout?.visibility = View.GONE
                                            clearError()
                                        }
                                    }
                                } catch (e: Exception) {
                                    // A value that is not a JSON object, or an entry that cannot
                                    // be read as a string, hides the field and records false for
                                    // this source.
                                    fieldVisibility[model.field.name] = false
                                    textInputLayout?.visibility = View.GONE
                                    clearError()
                                }
                            }

                            // the field is shown only when every dependency allows it
                            var formFieldDisplay = fieldVisibility.size > 0
                                    || textInputLayout?.visibility == View.VISIBLE
                            // Null results count as false. For example, {A: true, B: false} hides
                            // the field even when the current lookup alone would show it.
                            for ((_, value) in fieldVisibility) {
                                formFieldDisplay = (formFieldDisplay && (value ?: false))
                            }
                            if (formFieldDisplay) {
                                textInputLayout?.visibility = View.VISIBLE
                            } else {
                                textInputLayout?.visibility = View.GONE
                            }
                            // Hidden fields pass validate, so this also clears the required
                            // state's effect while the field is gone.
                            validate()
                        }
                    }
                }
            }
        }
    }

    fun validate(): Boolean {
        // A hidden field is always valid and keeps no error.
        if (textInputLayout?.visibility == View.GONE) return true
        // Required by condition: empty input fails, and non-empty input falls through to the
        // normal checks.
        conditionMet?.let {
            if (it && TextUtils.isEmpty(inputValue)) {
                setErrorMessage(context.getString(R.string.error_field_required))
                return false
            }
        }

        // Optional by condition: empty input passes with the error cleared; anything else gets the
        // normal checks. When conditionMet is null, only validateRequired decides.
        conditionMet?.let {
            if (!it) {
                return if (TextUtils.isEmpty(inputValue)) {
                    clearError()
                    true
                } else {
                    validateRequired()
                }
            }
        }
        return validateRequired()
    }

    fun validateRequired(): Boolean {
        // The first condition that applies decides. With empty input, non-Required conditions are
        // skipped and the first Required one sets its error; with non-empty input, the first
        // condition hands over to the regex checks. For example, [Regex, Required] with "" fails
        // on Required.
        field?.validations?.and?.let { conditions ->
            for (condition in conditions) {
                if (condition.type.equals("Required") && TextUtils.isEmpty(inputValue)) {
                    setErrorMessage(condition.errorMessage ?: context.getString(R.string.error_field_required))
                    return false
                } else if (condition.type.equals("Required") || !TextUtils.isEmpty(inputValue)) {
                    return checkRegexValidations()
                }
            }
        }
        return true
    }

    private fun checkRegexValidations(): Boolean {
        // Every condition with a regex must find a match somewhere in the input, not across the
        // whole of it. For example, \d{3} accepts "ab123", so a pattern needs ^ and $ to require a
        // full match.
        field?.validations?.and?.let { conditions ->
            for (condition in conditions) {
                if (!TextUtils.isEmpty(inputValue)) {
                    if (TextUtils.isEmpty(condition.regex)) {
                        continue
                    }
                    val currentValue = inputValue
                    if (currentValue == null || condition.regex.toRegex().containsMatchIn(currentValue)) {
                        continue
                    }
                }
                setErrorMessage(condition.errorMessage)
                return false
            }
        }
        return true
    }

    fun setErrorMessage(message: String) {
        // Does nothing until a wrapping layout is attached.
        textInputLayout?.setError(null)
        textInputLayout?.setError(message)
    }

    /**
     * Runs when the layout is attached. A field named "AddedFrom" gets the text "mobile", which is
     * published like any other change, and its layout is disabled; a later isDisabled of false
     * enables it again.
     */
    fun applyFieldState() {
        textInputLayout?.setLabel(field.label)
        if (field.name == "AddedFrom") {
            setText("mobile")
            textInputLayout?.isEnabled = false
        }
        field.isVisible?.let {
            // isVisible of true does not show a layout that is already hidden; only false changes
            // the visibility.
            if(!it){
                textInputLayout?.visibility = View.GONE
            }
        }

        field.isDisabled?.let { textInputLayout?.isEnabled = !it }
    }

    fun setIsEnabled(isEnabled: Boolean) {
        // Enables this edit text only, while applyFieldState enables or disables the wrapping
        // layout.
        this.isEnabled = isEnabled
    }

    fun setTextLayoutInputReference(textInputLayout: EWWrapEditText) {
        // Must be called for labels, errors and visibility dependencies to have any visible
        // effect.
        this.textInputLayout = textInputLayout
        applyFieldState()
    }

    fun clearError() {
        textInputLayout?.setError(null)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun afterTextChanged(s: Editable) {
    }

    /**
     * Shows the initial value without its add-on prefix, or falls back to the default value.
     */
    fun applyInitialValue() {
        if (initialValue != null) {
            // For example, with addOn "Rs" and initialValue "Rs500" the shown text is "500"; an
            // initial value without the prefix is kept whole.
            inputValue = if (!TextUtils.isEmpty(field.addOn)) {
                if (initialValue.startsWith(field.addOn)) {
                    initialValue.substring(field.addOn!!.length)
                } else {
                    this.initialValue
                }
            } else {
                this.initialValue
            }
            this.setText(inputValue)
            scheduleChangeEmit()
        } else {
            // With no initial value, listeners are attached right away and the field's default
            // value is tried instead.
            registerListeners()
            applyDefaultValue()
        }
    }

    fun registerListeners() {
        this.setOnTouchListener(this)
        this.setOnClickListener(this)
    }

    private fun applyDefaultValue() {
        field.defaultValue?.let {
            // Only String defaults are applied; other types are ignored.
            if (it is String) {
                inputValue = it
                this.setText(inputValue)
                validate()
            }
        }
    }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // Returning false leaves the touch for the view's normal handling.
        return false
    }

    override fun onClick(v: View) {

    }

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so changeSubject and
     * fieldVisibility already exist when configureView emits and validates.
     */
    init {
        configureView()
    }

    fun configureView() {
        // Type validations run before the fallback, so a type derived from the validations wins
        // over requiredInputType.
        applyTypeValidations()

        if (resolvedInputType == null) {
            resolvedInputType = requiredInputType
        }

        if (resolvedInputType === FormUtil.TextInputType.TEXT_AREA) {
            this.setLines(3)
        } else if (resolvedInputType === FormUtil.TextInputType.NUMERIC) {
            setInputType(InputType.TYPE_CLASS_NUMBER)
        } else if (resolvedInputType === FormUtil.TextInputType.PHONE) {
            setInputType(InputType.TYPE_CLASS_PHONE)
        } else if (resolvedInputType === FormUtil.TextInputType.DATE) {
            // DATE fields cannot take focus, so their text is not typed through the keyboard.
            isFocusable = false
        }

        id = ViewCompat.generateViewId()
        hint = field?.label
        field.addOn?.let {
            if (!it.isEmpty()) {
                setEms(10)
                val size = resources.getDimensionPixelSize(R.dimen.dynamice_form_text_size)
                val textDrawable = TextDrawable(it, size)
                setCompoundDrawablesWithIntrinsicBounds(textDrawable, null, null, null)
                // The add-on is drawn as a left compound drawable, with 30 px of padding per
                // character; for example, "Rs" gives 60 px.
                compoundDrawablePadding = it.length * 30
            }
        }
        // The filter is installed before the initial value is applied, so that setText also passes
        // through it.
        applyInputFilter()
        applyInitialValue()
        // The wrapping layout is not attached yet at this point, so any errors found here are not
        // shown.
        validate()
    }
}
