/*
 * Builds Android form views from a FormModel part description, keeps them in a name-keyed map, and
 * relays value changes between them. addFieldsToLayout sorts a part's fields, creates or
 * re-attaches one view per field according to its component string, subscribes to that view's
 * change stream, and then asks each view to emit its current value. Every change then passes
 * through notifyValueChanged, which hands it to every registered view so dependency rules can
 * react, and republishes it on valueChangeSubject. areFieldsValid, collectFormValues and
 * collectValueOfView read the same map back to validate the entered values and write them to JSON,
 * while formData supplies the initial values. init must run before views that need the user or
 * data managers are built, and reset drops the subscriptions, the views and the data.
 */
package org.belneren.mobile99dots.ui.custom

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import com.google.android.gms.common.util.CollectionUtils
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.PublishSubject
import java.text.SimpleDateFormat
import java.util.concurrent.TimeUnit
import org.belneren.mobile99dots.api.DataManager
import org.belneren.mobile99dots.data.UserManager
import org.belneren.mobile99dots.models.custom.FormModel
import org.belneren.mobile99dots.models.custom.FormModel.Form.Field
import org.belneren.mobile99dots.models.custom.PartDetail
import org.belneren.mobile99dots.ui.custom.component.EWWrapEditText
import org.belneren.mobile99dots.ui.custom.qrcode.EWQRCodeScanner
import org.belneren.mobile99dots.ui.custom.qrcode.EWQRCodeScannerLifecycleObserver
import org.belneren.mobile99dots.utils.DateUtil
import org.belneren.mobile99dots.utils.FormUtil
import org.belneren.mobile99dots.utils.Util

/**
 * Subclasses can override fieldViews, checkboxGridDisabled, cloneFields and collectFormValues. The
 * constructor's context is used for views until init replaces it.
 */
open class LayoutManager(context: Context) {
    
    // Secondary phones are also flattened into "SecondaryPhoneN" / "SecondaryPhoneNOwner" properties.
    var formData: JsonObject? = null
        set(value) {
            // The setter changes the assigned JsonObject itself, so the caller's object gains the
            // flattened phone properties too.
            field = value
            // Flattening runs only when SecondaryPhones exists and is a JSON array. Each element
            // must be a JSON object, because asJsonObject throws IllegalStateException on anything
            // else.
            if (field != null && field?.has("SecondaryPhones") == true && field?.get("SecondaryPhones") is JsonArray) {
                // Numbering is 1-based and advances only for entries that have both PhoneNumber
                // and Owner keys, so entries missing either key use up no number.
                var index = 1
                for (je in field?.get("SecondaryPhones")!!.asJsonArray) {
                    // Example:
                    // [{PhoneNumber:"123",Owner:"A"},{Owner:"B"},{PhoneNumber:null,Owner:"C"}]
                    // yields SecondaryPhone1="123", SecondaryPhone1Owner="A" and
                    // SecondaryPhone2Owner="C". The second entry is skipped, and the third keeps
                    // number 2 even though its phone is JsonNull.
                    if (je.asJsonObject.has("PhoneNumber") && je.asJsonObject.has("Owner")) {
                        // A JsonNull value adds no property, but the entry still counts toward the
                        // index, as the example above shows.
                        if (je.asJsonObject.get("PhoneNumber") !is JsonNull) {
                            field?.addProperty("SecondaryPhone$index",
                                    je.asJsonObject.get("PhoneNumber").asString)
                        }
                        if (je.asJsonObject.get("Owner") !is JsonNull) {
                            field?.addProperty("SecondaryPhone${index}Owner",
                                    je.asJsonObject.get("Owner").asString)
                        }
                        index += 1
                    }
                }
            }
        }
    /**
     * init overwrites this, and every view built after that receives the new context.
     */
    private var context: Context = context
    private val dateFormat = SimpleDateFormat("dd-MM-yyyy")
    /**
     * Maps a field key (the field name, or name plus row index for checkbox grids) to the object
     * registered for it. Depending on the component, that object is either the wrapper view
     * returned by a FormUtil.wrap* call or the component itself. The type checks in
     * notifyValueChanged, areFieldsValid and collectFormValues dispatch on this stored object, so
     * a field takes part in those only when the stored object matches one of their branches.
     */
    protected open var fieldViews: HashMap<String, View> = HashMap()
    /**
     * Receives each change after all registered views have handled it. As a PublishSubject, it
     * gives subscribers only the changes emitted after they subscribed.
     */
    val valueChangeSubject = PublishSubject.create<ComponentValueChangeModel>()
    /**
     * Holds every component subscription made by the subscribe* methods until reset clears it.
     */
    private val disposables = CompositeDisposable()
    /**
     * When a subclass overrides this to true, a checkbox-grid-form-part is laid out field by field
     * like any other part.
     */
    protected open val checkboxGridDisabled = false

    /**
     * Both are set only by init. Building a component that takes them, or collecting a date
     * picker's value, before init throws UninitializedPropertyAccessException.
     */
    private lateinit var dataManager: DataManager
    private lateinit var userManager: UserManager
    /**
     * When true, each field is deep-copied through a Gson JSON round trip before a view is built.
     * Views then work on copies rather than on the Field objects held by partDetail.
     */
    open var cloneFields: Boolean = false
    private var qrCodeLifecycleObserver: EWQRCodeScannerLifecycleObserver? = null


    /**
     * Only forgets the views. Their subscriptions stay in disposables until reset.
     */
    fun clearViews() {
        fieldViews.clear()
    }

    /**
     * The section is ignored and the key is just the field name, so fields with the same name in
     * different sections share one map entry.
     */
    fun getFieldKey(field: FormModel.Form.Field, section: String): String {
        return field.name
    }




    /**
     * Appends the part's fields to parentLinearLayout. A field whose key is already in fieldViews
     * has its existing view moved here. Any other field gets a new view built from its component
     * type and prefilled from formData through FormUtil. The dependency lists are passed unchanged
     * to the components, which apply the rules themselves when notifyValueChanged reaches them.
     */
    fun addFieldsToLayout(section: String, parentLinearLayout: LinearLayout, partDetail: PartDetail,
                          part: FormModel.Form.Part, fieldDependencies: List<FormModel.Form.FieldDependency>?,
                          enableDependencies: List<FormModel.Form.FieldDependency>?,
                          valueDependencies: List<FormModel.Form.FieldDependency>?,
                          requiredDependencies: List<FormModel.Form.FieldDependency>?,
                          remoteUpdateConfigs: List<FormModel.Form.RemoteUpdateConfigs>?,
                          compoundValueDependencies: List<FormModel.Form.CompoundValueDependency>?,
                          clearDependencies: List<FormModel.Form.FieldDependency>?,
                          visibilityDependencies: List<FormModel.Form.FieldDependency>?,
                          reuseViews: Boolean = false) {
        // Grid parts take their own path and return early, so the value-emitting pass at the end
        // of this method does not run for them.
        if ("checkbox-grid-form-part" == part.type && !checkboxGridDisabled) {
            addCheckboxGridRows(section, parentLinearLayout, partDetail, part, fieldDependencies,
                    enableDependencies, valueDependencies, requiredDependencies, remoteUpdateConfigs,
                    clearDependencies, visibilityDependencies, reuseViews)
            return;
        }

        // Sorting changes partDetail.fieldOrder in place, so both the build loop and the emit loop
        // below see fields in row-then-column order.
        sortFields(partDetail)
        if (cloneFields) {
            for (originalField: Field in partDetail.fieldOrder) {
                val gson = Gson()
                val field = gson.toJson(originalField)
                val clonedField: FormModel.Form.Field = gson.fromJson(field, FormModel.Form.Field::class.java)
            }
        }
        // Each field either reuses its registered view or gets a new one. A field whose component
        // is null or unknown gets no view and no map entry.
        for (originalField: Field in partDetail.fieldOrder) {
            var field = originalField;
            // The copy is made before the key lookup. The key is the name, which is the same on
            // the copy, so reuse still finds the earlier view.
            if (cloneFields) {
                val gson = Gson()
                val fieldJson = gson.toJson(originalField)
                val clonedField: FormModel.Form.Field = gson.fromJson(fieldJson, FormModel.Form.Field::class.java)
                field = clonedField;
            }
            // An existing entry means the view was built by an earlier call, for example when the
            // same part is shown again. It is then re-attached rather than rebuilt, which keeps
            // its current state.
            val containsKey: Boolean = fieldViews.containsKey(getFieldKey(field, section));
            if (containsKey) {
                val view: View? = fieldViews.get(getFieldKey(field, section));
                // For a searchable spinner, the map holds the component but the view on screen is
                // its parentLinearLayout's view, so that container is the one moved.
                val shownView: View = if (view is EWSearchableSpinner) view.parentLinearLayout.view else view!!
                // Android throws IllegalStateException when a view that already has a parent is
                // added again, so the view must first be detached from its old container.
                if (shownView.parent != null) {
                    (shownView.parent as ViewGroup).removeView(shownView);
                }

                parentLinearLayout.addView(shownView);
                if (view is EWHierarchySelection) {
                    // Restore the selection on the main thread once the re-attached view is laid out.
                    view.postDelayed({
                        view.restoreSpinnerValues();
                    }, 1000)
                }
            } else {
                val s = field.component;
                if (s != null) {
                    when (s) {
                        "app-qr-code" -> {
                            // The scanner receives whatever observer setQrCodeScannerObserver
                            // last set, or null if it was never called.
                            var value = FormUtil.getStringValue(part, formData, field.name)
                            val qrCodeScanner = EWQRCodeScanner(context, field, section, value, fieldDependencies, enableDependencies,
                                    qrCodeLifecycleObserver)
                            subscribeQrCode(qrCodeScanner)
                            parentLinearLayout.addView(qrCodeScanner)
                            fieldViews[getFieldKey(field, section)] = qrCodeScanner;
                        }

                        "app-radio-group", "app-radio" -> run {
                            // A radio group with no key-value options adds nothing and registers
                            // no key for the field.
                            if (!CollectionUtils.isEmpty(field.optionsWithKeyValue)) {
                                var value = FormUtil.getStringValue(part, formData, field.name)
                                val radioGroup = EWRadioGroup(context, field, 1, section,
                                        clearDependencies, fieldDependencies, enableDependencies, valueDependencies,
                                        requiredDependencies, visibilityDependencies, value)
                                subscribeRadioGroup(radioGroup)
                                val widget = FormUtil.wrapRadioGroup(context, radioGroup)
                                parentLinearLayout.addView(widget.view, widget.layoutParams)
                                fieldViews[getFieldKey(field, section)] = widget.view;
                            }
                        }
                        "app-select" -> {
                            if (!CollectionUtils.isEmpty(field.optionsWithKeyValue)) {
                                // A select with at most three entries in optionsValue is shown as
                                // radio buttons, and one with more entries as a single-choice
                                // EWMultiSelect. Example: three options give a radio group, four
                                // give a spinner.
                                if (field.optionsValue.size <= 3) {
                                    var value = FormUtil.getStringValue(part, formData, field.name)
                                    val radioGroup = EWRadioGroup(context, field, 1, section,
                                            clearDependencies, fieldDependencies, enableDependencies, valueDependencies,
                                            requiredDependencies, visibilityDependencies, value)
                                    subscribeRadioGroup(radioGroup)
                                    val widget = FormUtil.wrapRadioGroup(context, radioGroup)
                                    parentLinearLayout.addView(widget.view, widget.layoutParams)
                                    fieldViews[getFieldKey(field, section)] = widget.view;
                                } else {
                                    val value = FormUtil.getStringValue(part, formData, field.name)
                                    val multiSelect = EWMultiSelect(context, field, section,
                                            dataManager, fieldDependencies,
                                            enableDependencies, valueDependencies,
                                            requiredDependencies, remoteUpdateConfigs,
                                    compoundValueDependencies, clearDependencies,
                                    visibilityDependencies, value, false)
                                    subscribeMultiSelect(multiSelect)
                                    val widget = FormUtil.wrapMultiSelect(context, multiSelect)
                                    parentLinearLayout.addView(widget.view, widget.layoutParams)
                                    // The EWMultiSelect itself is stored rather than its wrapper
                                    // view, so the EWMultiSelect branches elsewhere can match it.
                                    fieldViews.put(getFieldKey(field, section), multiSelect)
                                }
                            }
                        }
                        "app-input-field" -> {
                            val value = FormUtil.getStringValue(part, formData, field.name)
                            val editText = EWEditText(context, field, FormUtil.TextInputType.EDIT_TEXT,
                            section, fieldDependencies, enableDependencies, valueDependencies,
                            requiredDependencies, value)
                            subscribeEditText(editText)
                            val widget = FormUtil.wrapEditText(context, editText)
                            parentLinearLayout.addView(widget.view, widget.layoutParams)
                            fieldViews.put(getFieldKey(field, section), widget.view);
                        }
                        "app-input-field-group" -> {
                            val value = FormUtil.getStringValue(part, formData, field.name)
                            // The same EWEditText as a plain input field, but built with the
                            // NUMERIC input type.
                            val editText = EWEditText(context, field, FormUtil.TextInputType.NUMERIC,
                                    section, fieldDependencies, enableDependencies, valueDependencies,
                                    requiredDependencies, value)
                            subscribeEditText(editText)
                            val widget = FormUtil.wrapEditText(context, editText)
                            parentLinearLayout.addView(widget.view, widget.layoutParams)
                            fieldViews.put(getFieldKey(field, section), widget.view);
                        }
                        "app-textarea" -> {
                            val value = FormUtil.getStringValue(part, formData, field.name)
                            val editText = EWEditText(context, field, FormUtil.TextInputType.TEXT_AREA,
                                    section, fieldDependencies, enableDependencies, valueDependencies,
                                    requiredDependencies, value)
                            subscribeEditText(editText)
                            val widget = FormUtil.wrapEditText(context, editText)
                            parentLinearLayout.addView(widget.view, widget.layoutParams)
                            fieldViews.put(getFieldKey(field, section), widget.view);
                        }
                        "app-input-searchfield" -> {
                            val value = FormUtil.getStringValue(part, formData, field.name)
                            val inputSearchField = EWInputSearch(context, field, section,
                            dataManager, fieldDependencies, enableDependencies, valueDependencies,
                            requiredDependencies, remoteUpdateConfigs, compoundValueDependencies,
                            clearDependencies, visibilityDependencies, value)
                            subscribeInputSearch(inputSearchField)
                            val widget = FormUtil.wrapInputSearch(context, inputSearchField)
                            parentLinearLayout.addView(widget.view, widget.layoutParams)
                            // As with the multiselect, the component and not its wrapper is
                            // registered.
                            fieldViews.put(getFieldKey(field, section), inputSearchField);
                        }
                        "app-search-select" -> {
                            var value = FormUtil.getStringValue(part, formData, field.name)

                            // The last constructor argument is false here and true for
                            // app-multiselect-select below. That flag alone separates
                            // single-choice search selects from multi-choice ones.
                            val multiSelect = EWMultiSelect(context, field, section,
                                    dataManager, fieldDependencies,
                                    enableDependencies, valueDependencies,
                                    requiredDependencies, remoteUpdateConfigs,
                                    compoundValueDependencies, clearDependencies,
                                    visibilityDependencies, value, false)
                            subscribeMultiSelect(multiSelect)
                            val widget = FormUtil.wrapMultiSelect(context, multiSelect)
                            parentLinearLayout.addView(widget.view, widget.layoutParams)
                            fieldViews[getFieldKey(field, section)] = multiSelect
                        }
                        "app-multiselect-select" -> {
                            var value = FormUtil.getStringValue(part, formData, field.name)

                            val multiSelect = EWMultiSelect(context, field, section,
                                    dataManager, fieldDependencies,
                                    enableDependencies, valueDependencies,
                                    requiredDependencies, remoteUpdateConfigs,
                                    compoundValueDependencies, clearDependencies,
                                    visibilityDependencies, value, true)
                            subscribeMultiSelect(multiSelect)
                            val widget = FormUtil.wrapMultiSelect(context, multiSelect)
                            parentLinearLayout.addView(widget.view, widget.layoutParams)
                            fieldViews[getFieldKey(field, section)] = multiSelect
                        }
                        "app-timepicker" -> {
                            var value = FormUtil.getStringValue(part, formData, field.name)

                            // Only the field dependencies are passed. The time picker gets no
                            // enable, value or required dependency lists.
                            val timePicker = EWTimePickerDialog(context,
                                    field = field, section = section, dependencies = fieldDependencies, initialTime = value)
                            subscribeTimePicker(timePicker)
                            val widget = FormUtil.wrapTimePicker(context, timePicker)
                            parentLinearLayout.addView(widget.view, widget.layoutParams)
                            fieldViews[getFieldKey(field, section)] = widget.view
                        }
                        "app-datepicker" -> {
                            var value = FormUtil.getStringValue(part, formData, field.name)

                            val datepicker = EWDatePickerDialog(context, field,
                            section, fieldDependencies, enableDependencies,
                                    valueDependencies, requiredDependencies, clearDependencies,
                                    value)
                            subscribeDatePicker(datepicker)
                            val widget = FormUtil.wrapDatePicker(context, datepicker)
                            parentLinearLayout.addView(widget.view, widget.layoutParams)
                            fieldViews[getFieldKey(field, section)] = widget.view
                        }
                        "app-hierarchy-selection-field" -> {
                            // Unlike the other components, the hierarchy selection gets the whole
                            // formData object instead of one string value, and reads its own
                            // initial selection from it.
                            val hSelectionField = EWHierarchySelection(context, field,
                                    section, userManager, dataManager, fieldDependencies,
                            enableDependencies, valueDependencies, requiredDependencies, formData)
                            subscribeHierarchySelection(hSelectionField)
                            parentLinearLayout.addView(hSelectionField)
                            fieldViews.put(getFieldKey(field, section), hSelectionField)
                        }
                        "app-text" -> {
                            // Labels are never subscribed to and have no branch in
                            // notifyValueChanged, areFieldsValid or collectFormValues.
                            val textLabel = EWLabel(context, field, section, FormUtil.getStringValue(part, formData, field.name))
                            val widget = FormUtil.wrapLabel(context, textLabel);
                            parentLinearLayout.addView(widget.view, widget.layoutParams);
                            fieldViews[getFieldKey(field, section)] = widget.view;
                        }
                        "app-checkbox" -> {
                            val value = FormUtil.getStringValue(part, formData, field.name)
                            // The checkbox is built with the NUMERIC input type.
                            val checkbox = EWCheckBox(context, field, FormUtil.TextInputType.NUMERIC,
                            section, fieldDependencies, enableDependencies, valueDependencies,
                            requiredDependencies, value)
                            subscribeCheckBox(checkbox)
                            val widget = FormUtil.wrapCheckBox(context, checkbox);
                            parentLinearLayout.addView(widget.view, widget.layoutParams);
                            fieldViews[getFieldKey(field, section)] = widget.view;
                        }
                        "app-checkbox-group" -> {
                            // The initial values are read as a list from formData by field name
                            // alone, without the part.
                            val values = FormUtil.getListValue(formData, field.name)
                            val checkBoxGroup = EWCheckboxGroup(context, field, section,
                                    fieldDependencies, enableDependencies, valueDependencies,
                                    requiredDependencies, values)
                            subscribeCheckboxGroup(checkBoxGroup)
                            val widget = FormUtil.wrapCheckBoxGroup(context, checkBoxGroup)
                            parentLinearLayout.addView(widget.view, widget.layoutParams)
                            fieldViews[getFieldKey(field, section)] = widget.view
                        }
                    }
                }
            }
        }
        // This pass runs only after every view of the part is registered. When each component
        // re-emits its current value, notifyValueChanged can then reach dependants that come later
        // in the field order. Reused views are included, so their dependants are refreshed too.
        for (field: Field in partDetail.fieldOrder) {
            val view: View? = fieldViews[getFieldKey(field, section)]
            if (view != null) {
                // Only these six component types re-emit here. The others publish changes only on
                // user interaction.
                when (view) {
                    is EWCheckBox -> {
                        view.notifyValueChange()
                    }
                    is EWSearchableSpinner -> {
                        view.scheduleValueEmit()
                    }
                    is EWRadioGroup -> {
                        view.emitCurrentValue()
                    }
                    is EWDatePickerDialog -> {
                        view.publishCurrentValue()
                    }
                    is EWMultiSelect -> {
                        view.notifyValueChangeDelayed()
                    }
                    is EWCheckboxGroup -> {
                        view.notifyValueChangedDelayed()
                    }
                }
            }
        }
    }

    /**
     * Builds one EWCheckboxGrid row for each element of the part's array in formData. Every row
     * uses the single checkbox field that FormUtil.findCheckboxField picks from the part.
     */
    fun addCheckboxGridRows(section: String, parentLinearLayout: LinearLayout,
                            partDetail: PartDetail, part: FormModel.Form.Part,
                            fieldDependencies: List<FormModel.Form.FieldDependency>?,
                            enableDependencies: List<FormModel.Form.FieldDependency>?,
                            valueDependencies: List<FormModel.Form.FieldDependency>?,
                            requiredDependencies: List<FormModel.Form.FieldDependency>?,
                            remoteUpdateConfigs: List<FormModel.Form.RemoteUpdateConfigs>?,
                            clearDependencies: List<FormModel.Form.FieldDependency>?,
                            visibilityDependencies: List<FormModel.Form.FieldDependency>?,
                            reuseViews: Boolean) {
        val jsonArray: JsonArray? = FormUtil.getArrayValue(part, formData)
        // With no array or an empty one, the part shows nothing and registers nothing.
        if (jsonArray == null || jsonArray.size() == 0) {
            return;
        }
        // If the part has no checkbox field, no rows are built.
        var checkboxField: Field = FormUtil.findCheckboxField(partDetail) ?: return;
        // Each array element must be a JsonObject, because the cast below throws
        // ClassCastException otherwise.
        for (i in 0 until jsonArray.size()) {
            val fieldView = EWCheckboxGrid(context, checkboxField, section,
            partDetail, part, userManager, dataManager, fieldDependencies, enableDependencies,
                    valueDependencies, requiredDependencies, remoteUpdateConfigs,
                    clearDependencies, visibilityDependencies, jsonArray[i] as JsonObject)
            subscribeCheckboxGrid(fieldView)
            parentLinearLayout.addView(fieldView)
            // The row index is appended to the key, so rows do not overwrite each other. Example:
            // field "Drug" with three elements registers "Drug0", "Drug1" and "Drug2".
            fieldViews[getFieldKey(checkboxField, section) + i] = fieldView
        }

    }

    /**
     * The central fan-out for every change the subscribe* methods receive. Each registered view is
     * offered the change, including the view that emitted it, and each component decides from its
     * own dependency lists whether to react.
     */
    fun notifyValueChanged(value: ComponentValueChangeModel) {
        // Entries are visited in HashMap order, so the order in which views react is unspecified.
        for ((key, fieldView) in this.fieldViews.entries) {
            // Wrapped text inputs are reached through their inner editText. A wrapper holding any
            // other kind of EditText is skipped.
            if (fieldView is TextInputLayout) {
                if (fieldView.editText is EWEditText) {
                    (fieldView.editText as EWEditText).onComponentValueChanged(value);
                }
            } else if (fieldView is EWWrapEditText) {
                if (fieldView.editText is EWEditText) {
                    (fieldView.editText as EWEditText).onComponentValueChanged(value)
                }
            } else if (fieldView is EWRadioGroup) {
                fieldView.onComponentValueChanged(value);
            } else if (fieldView is EWDatePickerDialog) {
                fieldView.onValueChanged(value);
            } else if (fieldView is EWCheckBox) {
                fieldView.onComponentValueChanged(value);
            } else if (fieldView is EWSearchableSpinner) {
                fieldView.onComponentValueChanged(value);
            } else if (fieldView is EWMultiSelect) {
                fieldView.handleComponentChange(value);
            } else if (fieldView is EWInputSearch) {
                fieldView.onDependencyChanged(value);
            } else if (fieldView is EWCheckboxGroup) {
                fieldView.onComponentValueChanged(value);
            } else if (fieldView is EWTimePickerDialog) {
                fieldView.onComponentValueChanged(value);
            } else if (fieldView is EWCheckboxGrid) {
                fieldView.onValueChanged(value);
            }
        }

        // External subscribers see the change only after every view has handled it.
        valueChangeSubject.onNext(value);
    }

    /**
     * Checks only the fields listed in partDetail and stops at the first component that reports
     * invalid. A field with no registered view, or with an object that matches no branch, counts
     * as valid. Example: if the second of five fields fails, the remaining three are not
     * validated.
     */
    fun areFieldsValid(section: String, partDetail: PartDetail): Boolean {
        for (field: Field in partDetail.fieldOrder) {
            val view: View? = fieldViews[getFieldKey(field, section)];
            if (view != null) {
                if (view is EWHierarchySelection) {
                    if (!view.isValid()) {
                        return false;
                    }
                } else if (view is EWCheckBox) {
                    if (!view.validate()) {
                        return false;
                    }
                } else if (view is EWCheckboxGroup) {
                    if (!view.validate()) {
                        return false;
                    }
                } else if (view is TextInputLayout) {
                    // Unlike notifyValueChanged, these branches cast editText straight to
                    // EWEditText with no type check.
                    if (!(view.editText as EWEditText).validate()) {
                        return false;
                    }
                } else if (view is EWWrapEditText) {
                    if (!(view.editText as EWEditText).validate()) {
                        return false;
                    }
                } else if (view is EWRadioGroup) {
                    if (!view.validate()) {
                        return false;
                    }
                } else if (view is EWDatePickerDialog) {
                    if (!view.validate()) {
                        return false;
                    }
                } else if (view is EWSearchableSpinner) {
                    if (!view.validateRequired()) {
                        return false;
                    }
                } else if (view is EWMultiSelect) {
                    if (!view.validateInput()) {
                        return false;
                    }
                } else if (view is EWInputSearch) {
                    if (!view.validate()) {
                        return false;
                    }
                } else if (view is EWTimePickerDialog) {
                    if (!view.validate()) {
                        return false;
                    }
                } else if (view is EWCheckboxGrid) {
                    if (!view.validate()) {
                        return false;
                    }
                } else if (view is EWQRCodeScanner) {
                    if (!view.validate()) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Writes the value of every registered view, from all sections, into a new JsonObject under
     * its map key. Several component types instead write their own properties into the object
     * through addValueToJson, writeSelection or appendViewData.
     */
    open fun collectFormValues(): JsonObject {
        val jsonObject = JsonObject()
        // Iteration follows HashMap order. Where two writers set the same property, the later one
        // wins.
        for (entry in fieldViews.entries) {
            val key = entry.key;
            val value = entry.value;
            if (value is TextInputLayout) {
                if (value.editText is EWEditText) {
                    val editText = value.editText as EWEditText;
                    // A text value that is null, or that is neither a Number nor a String, is left
                    // out entirely instead of being written as JsonNull.
                    if (editText.value != null) {
                        val value = editText.value;
                        if (value is Number) {
                            jsonObject.addProperty(key, value);
                        } else if (value is String) {
                            jsonObject.addProperty(key, value);
                        }
                    }
                }
            } else if (value is EWWrapEditText) {
                if (value.editText is EWEditText) {
                    val editText = value.editText as EWEditText;
                    if (editText.value != null) {
                        val value = editText.value;
                        if (value is Number) {
                            jsonObject.addProperty(key, value);
                        } else if (value is String) {
                            jsonObject.addProperty(key, value);
                        }
                    }
                }
            } else if (value is EWRadioGroup) {
                jsonObject.addProperty(key, value.value);
            } else if (value is EWDatePickerDialog) {
                // Only these four date keys are converted, and only when the registry flag is on.
                // They go from dd-MM-yyyy text to yyyy-MM-dd. All other date pickers keep their
                // displayed format.
                if (this.userManager.isRegistryEnabled() && (key == "EnrollmentDate" || key == "TBTreatmentStartDate"
                                || key == "EndDate" || key == "MermRefillAlarmDate")) {
                    val dateText = value.getValue();
                    // A null or empty date adds no property in this branch. The else branch writes
                    // the value as it is, and Gson stores a null String as JsonNull.
                    if (!dateText.isNullOrEmpty()) {
                        jsonObject.addProperty(key, DateUtil.convertDateFormat(dateText, "dd-MM-yyyy",
                        "yyyy-MM-dd"));
                    }
                } else {
                    jsonObject.addProperty(key, value.getValue())
                }
            } else if (value is EWHierarchySelection) {
                // The hierarchy selection writes its own properties, so the map key is not used.
                value.writeSelection(jsonObject);
            } else if (value is EWCheckBox) {
                val value = value.getValue();
                if (value != null) {
                    jsonObject.addProperty(key, value);
                }
            } else if (value is EWSearchableSpinner) {
                value.addValueToJson(key, jsonObject);
            } else if (value is EWMultiSelect) {
                value.addValueToJson(key, jsonObject);
            } else if (value is EWTimePickerDialog) {
                jsonObject.addProperty(key, value.getValue());
            } else if (value is EWCheckboxGroup) {
                value.addValueToJson(key, jsonObject);
            } else if (value is EWCheckboxGrid) {
                // Grid rows add their own properties, so the indexed key such as "Drug0" never
                // appears in the output.
                value.appendViewData(jsonObject);
            } else if (value is EWQRCodeScanner) {
                jsonObject.addProperty(key, value.getValue());
            } else if (value is EWInputSearch) {
                val value = value.getTypedValue();
                if (value is Number) {
                    jsonObject.addProperty(key, value as Int);
                } else if (value is String) {
                    jsonObject.addProperty(key, value);
                }
            }

        }
        return jsonObject;
    }

    // Adds the value of the first field matching searchingView to jsonObject.
    fun collectValueOfView(searchingView: String, jsonObject: JsonObject): JsonObject {
        // Scans in HashMap order and stops at the first view whose matchesView accepts
        // searchingView. That view adds at most one value, and the same jsonObject is returned,
        // unchanged if nothing matched.
        for ((key, value) in fieldViews.entries) {
            if (value is TextInputLayout && value.editText is EWEditText) {
                val editText = value.editText as EWEditText
                if (editText.matchesView(searchingView)) {
                    val fieldValue = editText.value
                    if (fieldValue is Number) {
                        jsonObject.addProperty(key, fieldValue)
                    } else if (fieldValue is String) {
                        jsonObject.addProperty(key, fieldValue)
                    }
                    // The method returns once a view matches, even when the value was null or of
                    // another type and nothing was added.
                    return jsonObject
                }
            }
            if (value is EWWrapEditText && value.editText is EWEditText) {
                val editText = value.editText as EWEditText
                if (editText.matchesView(searchingView)) {
                    val fieldValue = editText.value
                    if (fieldValue is Number) {
                        jsonObject.addProperty(key, fieldValue)
                    } else if (fieldValue is String) {
                        jsonObject.addProperty(key, fieldValue)
                    }
                    return jsonObject
                }
            }
            if (value is EWRadioGroup && value.matchesView(searchingView)) {
                jsonObject.addProperty(key, value.value)
                return jsonObject
            }
            if (value is EWDatePickerDialog && value.matchesView(searchingView)) {
                jsonObject.addProperty(key, value.getValue())
                return jsonObject
            }
            if (value is EWHierarchySelection && value.matchesView(searchingView)) {
                value.writeSelection(jsonObject)
                return jsonObject
            }
            if (value is EWCheckBox && value.matchesView(searchingView)) {
                val checkBoxValue = value.getValue()
                if (checkBoxValue != null) {
                    jsonObject.addProperty(key, checkBoxValue)
                }
                return jsonObject
            }
            if (value is EWSearchableSpinner && value.matchesView(searchingView)) {
                value.addValueToJson(key, jsonObject)
                return jsonObject
            }
            if (value is EWMultiSelect && value.matchesView(searchingView)) {
                value.addValueToJson(key, jsonObject)
                return jsonObject
            }
            if (value is EWInputSearch && value.matchesView(searchingView)) {
                val inputValue = value.getTypedValue()
                if (inputValue is Number) {
                    jsonObject.addProperty(key, inputValue)
                } else if (inputValue is String) {
                    jsonObject.addProperty(key, inputValue)
                }
                return jsonObject
            }
            if (value is EWTimePickerDialog && value.matchesView(searchingView)) {
                jsonObject.addProperty(key, value.getValue())
                return jsonObject
            }
            if (value is EWCheckboxGroup && value.matchesView(searchingView)) {
                value.addValueToJson(key, jsonObject)
                return jsonObject
            }
            if (value is EWCheckboxGrid && value.matchesView(searchingView)) {
                value.appendViewData(jsonObject)
                return jsonObject
            }
            if (value is EWQRCodeScanner && value.matchesView(searchingView)) {
                jsonObject.addProperty(key, value.getValue())
                return jsonObject
            }
        }
        return jsonObject
    }

    /**
     * Must run before addFieldsToLayout builds any component that takes userManager or
     * dataManager, and before collectFormValues meets a date picker. Views already built keep the
     * context they were given.
     */
    fun init(context: Context, userManager: UserManager, dataManager: DataManager) {
        this.context = context
        this.userManager = userManager
        this.dataManager = dataManager
    }

    /**
     * Routes the text change stream into notifyValueChanged and shows a stream error as a long
     * toast. RxJava ends the subscription after an error, so that field stops relaying changes
     * until it is subscribed again.
     */
    fun subscribeEditText(ewEditText: EWEditText) {
        val disposable = ewEditText.textChangeListener.subscribe({
            notifyValueChanged(it);
        }, { err ->
            run {
                val toast = EWToast(context);
                toast.showMessage(err.localizedMessage, Toast.LENGTH_LONG);
            }
        });
        // Registering the subscription here lets reset dispose it together with all the others.
        disposables.add(disposable);
    }

    fun subscribeDatePicker(ewDatePickerDialog: EWDatePickerDialog) {
        val disposable = ewDatePickerDialog.getDateChange().subscribe({
            notifyValueChanged(it);
        }, { err ->
            run {
                val toast = EWToast(context);
                toast.showMessage(err.localizedMessage, Toast.LENGTH_LONG);
            }
        });
        disposables.add(disposable);
    }

    fun subscribeRadioGroup(ewRadioGroup: EWRadioGroup) {
        val disposable = ewRadioGroup.getCheckChangeListener().subscribe({
            notifyValueChanged(it);
        }, { err ->
            run {
                val toast = EWToast(context);
                toast.showMessage(err.localizedMessage, Toast.LENGTH_LONG);
            }
        });
        disposables.add(disposable);
    }

    /**
     * This error path uses a plain Android Toast, not EWToast.
     */
    fun subscribeMultiSelect(ewMultiSelect: EWMultiSelect) {
        val disposable = ewMultiSelect.spinnerChange.subscribe({
            notifyValueChanged(it);
        }, { err ->
            run {
                Toast.makeText(context, err.localizedMessage, Toast.LENGTH_LONG).show();
            }
        });
        disposables.add(disposable);
    }

    fun subscribeHierarchySelection(ewHierarchySelection: EWHierarchySelection) {
        val disposable = ewHierarchySelection.getValueChangeListener().subscribe({
            notifyValueChanged(it);
        }, { err ->
            run {
                val toast = EWToast(context);
                toast.showMessage(err.localizedMessage, Toast.LENGTH_LONG);
            }
        });
        disposables.add(disposable);
    }

    fun subscribeInputSearch(inputSearch: EWInputSearch) {
        val disposable = inputSearch.getinputSearchChange().subscribe({
            notifyValueChanged(it);
        }, { err ->
            run {
                Toast.makeText(context, err.localizedMessage, Toast.LENGTH_LONG).show();
            }
        });
        disposables.add(disposable);
    }

    fun subscribeCheckboxGrid(ewCheckboxGrid: EWCheckboxGrid) {
        // Each grid row gets its own subscription, so every row's changes pass through
        // notifyValueChanged separately.
        val disposable = ewCheckboxGrid.getCheckboxGridChangeSubject().subscribe({
            notifyValueChanged(it);
        }, { err ->
            run {
                val toast = EWToast(context);
                toast.showMessage(err.localizedMessage, Toast.LENGTH_LONG);
            }
        });

        disposables.add(disposable);
    }

    /**
     * This error path also sends the error to Util.reportError before showing the toast, as the
     * time picker one does.
     */
    fun subscribeCheckboxGroup(ewCheckboxGroup: EWCheckboxGroup) {
        val disposable = ewCheckboxGroup.getCheckedChangeListener().subscribe({
            notifyValueChanged(it);
        }, { err ->
            run {
                Util.reportError(err)
                val toast = EWToast(context);
                toast.showMessage(err.localizedMessage, Toast.LENGTH_LONG);
            }
        });
        disposables.add(disposable);
    }

    fun subscribeCheckBox(ewCheckBox: EWCheckBox) {
        val disposable = ewCheckBox.checkedChangeListener.subscribe({
            notifyValueChanged(it);
        }, { err ->
            run {
                val toast = EWToast(context);
                toast.showMessage(err.localizedMessage, Toast.LENGTH_LONG);
            }
        });
        disposables.add(disposable);
    }

    fun subscribeTimePicker(ewTimePickerDialog: EWTimePickerDialog) {
        val disposable = ewTimePickerDialog.getTimeChange().subscribe({
            notifyValueChanged(it);
        }, { err ->
            run {
                Util.reportError(err)
                val toast = EWToast(context);
                toast.showMessage(err.localizedMessage, Toast.LENGTH_LONG);
            }
        });
        disposables.add(disposable);
    }

    fun subscribeQrCode(ewqrCodeScanner: EWQRCodeScanner) {
        val disposable = ewqrCodeScanner.qrCodeAppChangeListener.subscribe({
            notifyValueChanged(it);
        }, { err ->
            run {
                Toast.makeText(context, err.localizedMessage, Toast.LENGTH_LONG).show();
            }
        });
        disposables.add(disposable);
    }

    /**
     * Only scanners built after this call receive the observer. Scanners built earlier keep the
     * one they were given.
     */
    fun setQrCodeScannerObserver(ewqrCodeScannerLifecycleObserver: EWQRCodeScannerLifecycleObserver) {
        qrCodeLifecycleObserver = ewqrCodeScannerLifecycleObserver;
    }

    /**
     * CompositeDisposable.clear disposes every component subscription but leaves the container
     * usable for later subscriptions. Setting formData to null runs its setter, which stops at the
     * null check.
     */
    fun reset() {
        disposables.clear();
        fieldViews.clear();
        formData = null;
    }

    /**
     * Fields are ordered by rowNumber, then columnNumber, in place. Example: (1,2), (0,5), (1,0)
     * become (0,5), (1,0), (1,2). Kotlin's sortWith is stable, so fields with equal positions keep
     * their relative order.
     */
    fun sortFields(partDetail: PartDetail) {
        val fieldOrder = partDetail.fieldOrder;
        fieldOrder.sortWith (compareBy({ it.rowNumber }, { it.columnNumber }))
    }

    /**
     * Returns whatever object is registered under the name, which may be the wrapper or the
     * component itself. Checkbox grid rows can be found only with their index suffix, such as
     * "Drug0".
     */
    fun getComponentView(fieldName: String) : View? {
        return fieldViews[fieldName]
    }
}
