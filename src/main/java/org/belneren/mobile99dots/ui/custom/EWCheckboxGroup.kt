/*
 * Builds a vertical form field of checkboxes from the field's key/value options, keeps the keys of
 * the checked options, and publishes every change as a ComponentValueChangeModel on an RxJava
 * subject. Change models from other components arrive through onComponentValueChanged. There they
 * can make this field required through valueMatches, or show or hide it. Hiding publishes an empty
 * value so dependents see the field cleared. The init block creates the checkboxes and their
 * listeners before applyInitialValues, so initial checks land in selectedValues. addValueToJson
 * writes the selection only while the group is visible.
 */
package org.belneren.mobile99dots.ui.custom

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser

import io.reactivex.rxjava3.subjects.PublishSubject

import org.belneren.mobile99dots.models.custom.FormModel
import org.belneren.mobile99dots.ui.custom.component.EWCustomCheckBox
import org.belneren.mobile99dots.utils.FormUtil

@SuppressLint("ViewConstructor")
class EWCheckboxGroup(
    context: Context,
    private val field: FormModel.Form.Field,
    private val section: String,
    private val visibilityDependencies: List<FormModel.Form.FieldDependency>?,
    private val enableDependencies: List<FormModel.Form.FieldDependency>?,
    private val requiredDependencies: List<FormModel.Form.FieldDependency>?,
    private val validationDependencies: List<FormModel.Form.FieldDependency>?,
    private val initialValues: List<String>?
) : LinearLayout(context) {

    private var labelView: TextView? = null
    /**
     * Stays null until a validation-dependency lookup with expected values matches a change. After
     * that, each such match overwrites it, and true makes validate treat the field as required.
     */
    private var valueMatches: Boolean? = null

    /**
     * Holds the ValueKey of each checked option, or its Key when ValueKey is absent, in the order
     * the boxes were checked.
     */
    private val selectedValues: MutableList<String> = mutableListOf()
    private val checkBoxes: MutableList<CheckBox> = mutableListOf()

    /**
     * Set only by applyInitialValues for single-checkbox groups. It takes precedence over
     * selectedValues in notifyValueChanged. Validate also counts it as a value, so a single box
     * initialised to "false" still passes a Required check.
     */
    private var currentValue: String? = null
    /**
     * A PublishSubject does not replay, so subscribers receive only the changes emitted after they
     * subscribe.
     */
    private val changeSubject = PublishSubject.create<ComponentValueChangeModel>()

    init {
        // Set layout parameters for the current instance
        val layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        layoutParams.setMargins(0, 30, 0, 0)
        setLayoutParams(layoutParams)

        // Create TextView for label
        labelView = FormUtil.createHintTextView(context, field.label).view as TextView

        // Set orientation to vertical
        this.orientation = VERTICAL

        if (field.isVisible == false) {
            this.visibility = GONE
        }

        field.optionsWithKeyValue?.let {
            for (option in it) {
                // Create a new checkbox for each option
                val checkBox = EWCustomCheckBox(context)
                // The visible text comes from the "Value" entry, and applyInitialValues matches
                // initial values against this text, not against the stored keys.
                checkBox.text = option["Value"]

                // Define behavior on checkbox selection change
                checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
                    if (isChecked) {
                        if (option.containsKey("ValueKey")) {
                            option["ValueKey"]?.let { selectedValues.add(it) }
                        } else {
                            option["Key"]?.let { selectedValues.add(it) }
                        }
                    } else {
                        if (option.containsKey("ValueKey")) {
                            option["ValueKey"].let { selectedValues.remove(it) }
                        } else {
                            option["Key"].let { selectedValues.remove(it) }
                        }
                    }
                    // Notify listeners of the new selection
                    val changeModel = ComponentValueChangeModel(field, this.selectedValues, initialValues?.joinToString(""), section, this)
                    // Fires on every toggle, including the programmatic ones made by
                    // applyInitialValues.
                    changeSubject.onNext(changeModel)
                }

                checkBoxes.add(checkBox)
            }
        }

        val grid = GridLayout(context)
        // One column puts each checkbox on its own row.
        grid.columnCount = 1
        grid.useDefaultMargins = true
        for (checkBox in checkBoxes) {
            grid.addView(checkBox)
        }

        this.addView(labelView)
        this.addView(grid)

        if (field.isVisible == false) {
            this.visibility = GONE
        }

        if (field.isDisabled != null && field.isDisabled) {
            setIsEnabled(false)
        }

        // Initial values are applied before validate so that a preselected box satisfies Required
        // checks from the start.
        applyInitialValues()
        validate()
    }

    // region Dependencies

    private fun applyValidationDependencies(model: ComponentValueChangeModel) {
        // Only dependencies that target this section and field are considered, and only their
        // lookups that name the changed component.
        validationDependencies?.forEach { dependency ->
            if (dependency?.formPart == section && dependency.field == field.name) {
                dependency.lookups?.forEach { lookup ->
                    if (lookup.formPart == model.section && lookup.field == model.field.name) {
                        // A lookup without expected values leaves valueMatches unchanged.
                        lookup.expectedValues?.let {
                            valueMatches = FormUtil.containsAny(it, model.value)
                        }
                    }
                }
            }
        }
    }

    private fun applyVisibilityDependencies(model: ComponentValueChangeModel) {
        var shouldShow = false
        visibilityDependencies?.forEach { dependency ->
            if (dependency?.formPart == section && dependency.field == field.name) {
                dependency.lookups?.forEach { lookup ->
                    if (lookup?.formPart == model.section && lookup.field == model.field.name) {
                        val jsonDict = lookup.objectKeyAndValues
                        // With no object map, visibility depends only on whether the changed value
                        // contains any expected value.
                        if (jsonDict == null) {
                            shouldShow = lookup.expectedValues?.let { FormUtil.containsAny(it, model.value) } == true
                            val visibility = if (shouldShow) View.VISIBLE else View.GONE
                            updateVisibility(visibility)
                        } else {
                            try {
                                val jsonObject = JsonParser().parse(model.value.toString()).asJsonObject
                                var matchingValues = 0
                                // Counts the map keys whose value in the parsed JSON is one of the
                                // allowed strings. For example, map
                                // {"type":["x","y"],"size":["L"]} against {"type":"x","size":"M"}
                                // gives 1. That shows the group only if anyObjectKeyValue is set;
                                // otherwise all 2 keys must match.
                                for ((key, value) in jsonDict) {
                                    if (jsonObject.has(key)) {
                                        if (value.contains(jsonObject.get(key).asString)) {
                                            matchingValues++
                                        }
                                    }
                                }
                                shouldShow = (matchingValues != 0 && lookup.anyObjectKeyValue) ||
                                    matchingValues == jsonDict.size
                                updateVisibility(if (shouldShow) View.VISIBLE else View.GONE)
                            } catch (e: Exception) {
                                // A value that is not a JSON object matches nothing: hidden
                                updateVisibility(View.GONE)
                            }
                        }
                        // Re-validates after each matching lookup because a hidden group always
                        // validates, and a newly shown one may now fail.
                        validate()
                    }
                }
            }
        }
    }


    // endregion

    // region UI State Management

    private fun resetLabelColor() {
        this.labelView?.setTextColor(Color.BLACK)
    }

    private fun highlightLabelError() {
        this.labelView?.setTextColor(Color.RED)
    }

    private fun notifyValueChanged(checkBoxGroup: EWCheckboxGroup) {
        // A single-checkbox group reports its "true"/"false" string, and other groups report the
        // list of selected keys.
        val changeModel = ComponentValueChangeModel(field, this.currentValue ?: this.selectedValues, initialValues?.joinToString(""), section, this)
        changeSubject.onNext(changeModel)
    }

    private fun applyInitialValues() {
        initialValues?.let {
            // A lone checkbox is treated as a boolean. Any first value other than "true" (in any
            // case) leaves it unchecked with currentValue "false". Unchecking a box that is
            // already unchecked does not fire its listener.
            if (checkBoxes.size == 1) {
                // Initialize based on string value
                if (it[0].equals("false", ignoreCase = true)) {
                    this.checkBoxes[0].isChecked = false
                    this.currentValue = "false"
                } else if (it[0].equals("true", ignoreCase = true)) {
                    this.checkBoxes[0].isChecked = true
                    this.currentValue = "true"
                } else {
                    this.checkBoxes[0].isChecked = false
                    this.currentValue = "false"
                }
            } else {
                // With several boxes, each box whose label text appears in the initial values is
                // checked, and its listener adds the key.
                for (checkBox in checkBoxes) {
                    if (it.contains(checkBox.text)) {
                        checkBox.isChecked = true
                    }
                }
            }
        }
    }

    private fun setIsEnabled(enabled: Boolean) {
        for (checkBox in checkBoxes) {
            checkBox.isEnabled = enabled
        }
    }

    // endregion

    // region Public Methods

    fun addValueToJson(key: String, jsonObject: JsonObject) {
        if ((this.visibility == View.VISIBLE) && (selectedValues.isNotEmpty())) {
            // One selection is written as a scalar and several as a JSON array. A hidden group or
            // an empty selection adds no key at all.
            if (selectedValues.size == 1) {
                jsonObject.add(key, Gson().toJsonTree(selectedValues[0]))
            } else {
                jsonObject.add(key, Gson().toJsonTree(selectedValues).asJsonArray)
            }
        }
    }

    fun getCheckedChangeListener(): PublishSubject<ComponentValueChangeModel> {
        return changeSubject
    }

    fun updateVisibility(visibility: Int) {
        if (visibility == View.GONE) {
            // Hiding publishes an empty list, so dependents react as if nothing were selected. The
            // selection itself is kept and is published again when the group is shown.
            val model = ComponentValueChangeModel(field, arrayListOf<Any>(), initialValues?.joinToString(""), section, this)
            changeSubject.onNext(model)
        } else {
            val model = ComponentValueChangeModel(field, selectedValues, initialValues?.joinToString(""), section, this)
            changeSubject.onNext(model)
        }
        this.visibility = visibility
    }

    fun notifyValueChangedDelayed() {
        if (this.visibility == View.VISIBLE && initialValues != null) {
            // The no-argument Handler posts to the calling thread's looper. The 20 ms delay
            // re-emits the initial value after construction, and only for visible groups that have
            // initial values.
            val handler = Handler()
            handler.postDelayed({ notifyValueChanged(this) }, 20)
        }
    }

    fun matchesView(searchingView: String): Boolean {
        // Field names are compared case-insensitively here, but onComponentValueChanged compares
        // them case-sensitively.
        return field.name.equals(searchingView, true)
    }

    // endregion

    // region Event Handling

    fun onComponentValueChanged(componentValueChangeModel: ComponentValueChangeModel) {
        // Skips changes that carry this field's own name, so the group does not react to its own
        // emissions.
        if (componentValueChangeModel.field.name == field.name) return
        applyValidationDependencies(componentValueChangeModel)
        applyVisibilityDependencies(componentValueChangeModel)
    }

    fun validate(): Boolean {
        // A hidden field is always valid and keeps its current label colour.
        if (this.visibility == View.GONE) return true

        valueMatches?.let {
            // A matched validation dependency makes the field required, which fails when neither
            // currentValue nor any checkbox selection is present.
            if (it && TextUtils.isEmpty(currentValue) && selectedValues.isEmpty()) {
                highlightLabelError()
                return false
            }
        }

        field.validations?.and?.let {
            for (validation in it) {
                // Any "Required" entry in the field's AND validations fails on the same empty
                // condition.
                if (validation?.type == "Required" && TextUtils.isEmpty(currentValue) && selectedValues.isEmpty()) {
                    highlightLabelError()
                    return false
                }
            }
        }

        resetLabelColor()
        return true
    }

    // endregion

}
