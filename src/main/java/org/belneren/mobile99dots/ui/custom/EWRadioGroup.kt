/*
 * Renders one form field as a radio group: a label, one radio button per option map (its "Key"
 * entry is the stored value, its "Value" entry the shown text) and a hidden error line. Each
 * selection is published as a ComponentValueChangeModel through a PublishSubject. Other fields'
 * changes arrive through onComponentValueChanged, which runs the required, object, visibility,
 * property and filter rules in that order. Those rules may set the required flag, preselect a key,
 * show or hide the group, enable it, show info text, pick a value or narrow the option list.
 * Construction builds the views and applies any default selection; change listeners are attached
 * afterwards, at once or 500 ms later right after the first emit.
 */
package org.belneren.mobile99dots.ui.custom

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.google.gson.JsonParser
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.Locale
import java.util.concurrent.TimeUnit
import org.belneren.mobile99dots.models.custom.FormModel
import org.belneren.mobile99dots.ui.custom.component.EWCustomRadioButton
import org.belneren.mobile99dots.utils.FormUtil
import org.belneren.mobile99dots.utils.Util
import org.rntcp.nikshay.R

/**
 * A RadioGroup whose children are the label, the generated radio buttons and the error view. The
 * constructor takes the field definition, its section and one list per kind of dependency, and any
 * list may be null to turn that rule off.
 */
@SuppressLint("ViewConstructor")
class EWRadioGroup(
    context: Context,
    private val field: FormModel.Form.Field,
    private val orientation: Int,
    private val section: String,
    private val propertyDependencies: List<FormModel.Form.FieldDependency>?,
    private val visibilityDependencies: List<FormModel.Form.FieldDependency>?,
    private val objectDependencies: List<FormModel.Form.FieldDependency>?,
    private val optionDependencies: List<FormModel.Form.FieldDependency>?,
    private val requiredDependencies: List<FormModel.Form.FieldDependency>?,
    private val filterDependencies: List<FormModel.Form.FieldDependency>?,
    private val defaultValue: String?
) : RadioGroup(context),
    RadioGroup.OnCheckedChangeListener,
    View.OnClickListener,
    View.OnTouchListener {
    /**
     * Map keys used in every option entry: Key holds the stored code and Value holds the button
     * text.
     */
    private val KEY = "Key"
    private val VALUE = "Value"
    /**
     * Required flag set by required dependencies. Null lets validate fall through to the field's
     * own validations, and false skips them.
     */
    private var mRequired: Boolean? = null
    private var radioButtonMap: MutableMap<String, String>
    private var labelView: TextView? = null
    private var errorView: TextView? = null
    private var selectedKey: String? = null
    /**
     * Option list captured at construction. Filtering always starts from this full list, since
     * setOptionsKeyValue replaces the field's list with narrowed ones.
     */
    private var ogValues: List<Map<String, String>>? = null
    /**
     * Publishes this field's changes. A PublishSubject does not replay, so subscribers only see
     * emissions made after they subscribe.
     */
    private val checkChangePublishSubject = PublishSubject.create<ComponentValueChangeModel>()
    /**
     * Only RadioButton children are toggled and super is not called, so the label, the error view
     * and the group itself keep their state; setIsEnabled, by contrast, touches every child.
     */
    override fun setEnabled(enabled: Boolean) {
        val n = childCount
        for (i in 0 until n) {
            if (getChildAt(i) is RadioButton) {
                (getChildAt(i) as RadioButton).isEnabled = enabled
            }
        }
    }

    /**
     * Visibility vote per controlling field name, filled by applyVisibilityDependencies. The group
     * is shown only while every recorded vote is true.
     */
    private var fieldVisibility = HashMap<String, Boolean>()
    /**
     * Latest value of each field seen by a filter dependency, keyed by that field's name.
     */
    private var filterVariable = HashMap<String, Any>()
    /**
     * Adds a hidden error TextView after the current children. setErrorMessage and hideError do
     * nothing until this has run.
     */
    fun addErrorView() {
        errorView = TextView(context)
        errorView?.id = ViewCompat.generateViewId()
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        errorView?.layoutParams = layoutParams
        errorView?.visibility = View.GONE
        errorView?.setTextColor(ContextCompat.getColor(context, R.color.error_color))
        addView(errorView, layoutParams)
    }

    /**
     * Serves both validation errors and InfoText property values, so showing one replaces the
     * other.
     */
    fun setErrorMessage(message: String) {
        errorView?.text = message
        errorView?.visibility = View.VISIBLE
    }

    fun hideError() {
        errorView?.visibility = View.GONE
    }

    /**
     * Unlike setEnabled, this changes every child, including the label and the error view.
     */
    fun setIsEnabled(isEnabled: Boolean) {
        for (i in 0..childCount - 1) {
            getChildAt(i).isEnabled = isEnabled
        }
    }

    /**
     * Case-insensitive match on the field name, so "Gender" matches "gender".
     */
    fun matchesView(searchingView: String) = field.name.equals(searchingView, ignoreCase = true)
    fun setVisibilityAndNotify(visibility: Int) {
        // Returning early on an unchanged visibility avoids duplicate emissions when several
        // dependencies vote the same way.
        if (this.visibility == visibility) return
        this.visibility = visibility
        // Replays the current check so its key is published again; this happens after the
        // visibility has been updated.
        if (checkedRadioButtonId != -1) {
            onCheckedChanged(this, checkedRadioButtonId)
        }
        // A hidden field then reports "UNKNOWN", and a shown one reports its key, or "UNKNOWN"
        // when nothing is selected. This emission follows the replay above, so listeners receive
        // it last.
        if (visibility == View.GONE)
            checkChangePublishSubject.onNext(
                ComponentValueChangeModel(
                    field,
                    "UNKNOWN",
                    defaultValue,
                    section,
                    this
                )
            )
        else
            checkChangePublishSubject.onNext(
                ComponentValueChangeModel(
                    field,
                    selectedKey ?: "UNKNOWN",
                    defaultValue,
                    section,
                    this
                )
            )
    }

    /**
     * Entry point for other fields' changes. A change from a field with this field's name is
     * ignored, which keeps the group from reacting to its own emissions.
     */
    fun onComponentValueChanged(componentValueChangeModel: ComponentValueChangeModel) {
        if (componentValueChangeModel.field.name == field.name) {
            return
        }
        // Because the rules run in this order, validate calls made by the required and object
        // rules still see the visibility from before the visibility rule runs.
        applyRequiredDependencies(componentValueChangeModel)
        applyObjectDependencies(componentValueChangeModel)
        applyVisibilityDependencies(componentValueChangeModel)
        applyPropertyDependencies(componentValueChangeModel)
        applyFilterDependencies(componentValueChangeModel)
    }

    /**
     * Narrows the option list to the original options whose attributes agree with the values of
     * the controlling fields. With no original options, nothing is filtered.
     */
    private fun applyFilterDependencies(change: ComponentValueChangeModel) {
        if (ogValues == null || ogValues?.size == 0) return
        filterDependencies?.forEach { filDep ->
            if (filDep == null || filDep.formPart != this.section || filDep.field != this.field.name) {
                return@forEach
            }
            var mapOfExpLookValue = emptyMap<String, String>()
            // The value is recorded for every dependency aimed at this field, even when none of
            // its lookups name the changed field.
            filterVariable[change.field.name] = change.value
            if (filDep.lookups == null) return@forEach
            // Only lookups naming the changed field and section are kept. Every key therefore
            // equals the changed field's name, and a later matching lookup replaces an earlier
            // one's attribute.
            filDep.lookups?.forEach { filLook ->
                if (filLook == null || filLook.field != change.field.name || filLook.formPart != change.section) {
                    return@forEach
                } else {
                    if (filLook.attributeName == null) {
                        mapOfExpLookValue =
                            mapOfExpLookValue + (filLook.field!! to filLook.field!!)
                    } else {
                        mapOfExpLookValue =
                            mapOfExpLookValue + (filLook.field!! to filLook.attributeName!!)
                    }
                }
            }
            // This dependency is skipped when no lookup matches the changed field.
            if (mapOfExpLookValue.size == 0) return@forEach
            // A looked-up field with no recorded value restores the full option list and leaves
            // the whole method, skipping any remaining dependencies.
            mapOfExpLookValue.forEach {
                if (!filterVariable.containsKey(it.key)) {
                    this.setOptionsKeyValue(ogValues)
                    return
                }
            }
            val filteredList = mutableListOf<Map<String, String>>()
            // An option is kept only when it passes every lookup entry.
            ogValues?.forEach { listMap ->
                var filterValidity = true
                mapOfExpLookValue.forEach {
                    // Without an attribute name, the raw value of the controlling field is
                    // compared. With one, the value is read reflectively from a public Java field
                    // whose name matches the attribute, ignoring case.
                    var lookupCurVal = filterVariable[it.key]!!
                    if (it.key != it.value) {
                        val fields = lookupCurVal::class.java.fields
                        val matchingFieldObject =
                            fields.filter { fi ->
                                fi.name.lowercase(Locale.getDefault()) == it.value.lowercase(Locale.getDefault())
                            }
                        // Every matching field is read from the original filter value
                        matchingFieldObject.forEach { mFieldVal ->
                            lookupCurVal = mFieldVal.get(filterVariable[it.key])!!
                        }
                    }
                    var isMatch = false
                    // All four tests must hold: the option has the attribute; without an
                    // attribute, its entry equals the recorded value; a String value equals the
                    // entry; a List value contains it. Example: option {Key: "A", Value: "Apple",
                    // District: "D1"} with lookup field District and change value "D1" passes,
                    // while one with District "D2" fails.
                    if (listMap.containsKey(it.value)
                        && (it.key != it.value || listMap[it.value]!! == filterVariable[it.value])
                        && (lookupCurVal !is String || listMap[it.value]!! == lookupCurVal)
                        && (lookupCurVal !is List<*> || (lookupCurVal as List<*>).contains(listMap[it.value]))
                    ) {
                        isMatch = true
                    }
                    // This return only leaves the per-entry lambda; filterValidity already marks
                    // the option as rejected.
                    if (!isMatch) {
                        filterValidity = false
                        return@forEach
                    }
                }
                if (filterValidity) {
                    filteredList.add(listMap)
                }
            }
            // An empty result leaves the current buttons in place rather than showing no options.
            if (filteredList.size != 0) this.setOptionsKeyValue(filteredList)
        }
    }

    /**
     * Sets mRequired from whether FormUtil.containsAny finds the changed value among a matching
     * lookup's expected values. It then re-validates so the error line updates at once.
     */
    private fun applyRequiredDependencies(change: ComponentValueChangeModel) {
        requiredDependencies?.forEach { reqDep ->
            if (reqDep == null || reqDep.formPart != this.section || reqDep.field != this.field.name) {
                return@forEach
            } else {
                reqDep.lookups?.forEach { requLook ->
                    if (requLook == null || requLook.formPart != change.section || requLook.field != change.field.name) {
                        return@forEach
                    } else {
                        if (requLook.expectedValues != null) {
                            mRequired =
                                FormUtil.containsAny(requLook.expectedValues!!, change.value)
                            this.validate()
                        }
                    }
                }
            }
        }
    }

    /**
     * Preselects an option from a controlling field's value, but only while this group has no
     * selected key. A key set by the user or by an earlier rule is not overwritten here.
     */
    private fun applyObjectDependencies(change: ComponentValueChangeModel) {
        objectDependencies?.forEach { objDep ->
            if (objDep == null || objDep.formPart != this.section || objDep.field != this.field.name) {
                return@forEach
            } else if (selectedKey == null) {
                objDep.lookups?.forEach { objLook ->
                    if (objLook == null) {
                        return@forEach
                    }
                    if (objLook.formPart != change.section || objLook.field != change.field.name) {
                        return@forEach
                    } else {
                        // objectKeyAndValue maps a controlling value to one of this field's keys.
                        // For example, {"Yes" -> "TB"} selects the option keyed TB when the change
                        // value is "Yes".
                        if (objLook.objectKeyAndValue != null && objLook.objectKeyAndValue!!.containsKey(
                                change.value
                            )
                        ) {
                            selectedKey = objLook.objectKeyAndValue!![change.value]
                            // selectedKey is set now, but the button itself is checked later, from
                            // its message queue.
                            this.checkSelectedOption()
                            this.validate()
                        }
                    }
                }
            }
        }
    }

    /**
     * Each property-and-values entry of a dependency aimed at this field is applied separately
     * against the change.
     */
    private fun applyPropertyDependencies(change: ComponentValueChangeModel) {
        propertyDependencies?.forEach { propDep ->
            if (propDep == null || propDep.formPart != this.section || propDep.field != this.field.name) {
                return@forEach
            } else {
                if (propDep.propertyAndValues != null && propDep.propertyAndValues.size > 0) {
                    propDep.propertyAndValues.forEach { propertyAndVal ->
                        applyPropertyDependency(propertyAndVal, change)
                    }
                }
            }
        }
    }

    /**
     * Collects one visibility vote per controlling field and shows the group only when all votes
     * are true.
     */
    private fun applyVisibilityDependencies(change: ComponentValueChangeModel) {
        visibilityDependencies?.forEach { visDep ->
            if (visDep == null || visDep.formPart != this.section || visDep.field == null || visDep.field != this.field.name) {
                return@forEach
            } else {
                visDep.lookups?.forEach { visLook ->
                    if (visLook == null) {
                        return@forEach
                    }
                    if (visLook.formPart != change.section || visLook.field != change.field.name) {
                        return@forEach
                    } else {
                        if (visLook.objectKeyAndValues == null) {
                            // A plain lookup. When the change value is among the expected values,
                            // the group is shown and the method returns, skipping the combined
                            // vote and validate below as well as any remaining lookups and
                            // dependencies.
                            if (visLook.expectedValues != null && FormUtil.containsAny(
                                    visLook.expectedValues!!,
                                    change.value
                                )
                            ) {
                                fieldVisibility[change.field.name] = true
                                this.setVisibilityAndNotify(View.VISIBLE)
                                return
                            } else {
                                // Otherwise the group is hidden first and a false vote is
                                // recorded, so the combined check below keeps it hidden.
                                this.setVisibilityAndNotify(View.GONE)
                                fieldVisibility[change.field.name] =
                                    (visLook.expectedValues != null && FormUtil.containsAny(
                                        visLook.expectedValues!!,
                                        change.value
                                    ))
                            }
                        } else {
                            // The changed value is parsed as a JSON object. The group counts keys
                            // whose value is listed, and all must match unless anyObjectKeyValue
                            // allows any. A value that does not parse votes hidden.
                            try {
                                val changeValueObj =
                                    JsonParser().parse(change.value.toString()).asJsonObject
                                var matchcount = 0
                                visLook.objectKeyAndValues!!.forEach { obj ->
                                    if (changeValueObj.has(obj.key) && obj.value.contains(
                                            changeValueObj.get(obj.key).asString
                                        )
                                    ) {
                                        matchcount++
                                    }
                                }
                                // Example: change value {"type":"A","site":"X"} against
                                // {"type":["A","B"],"site":["Y"]} gives matchcount 1. That is a
                                // true vote when anyObjectKeyValue is set and a false one
                                // otherwise, since 1 is not 2.
                                fieldVisibility[change.field.name] =
                                    (matchcount != 0 && visLook.anyObjectKeyValue) || matchcount == visLook.objectKeyAndValues!!.size
                            } catch (e: Exception) {
                                fieldVisibility[change.field.name] = false
                            }

                        }
                        // Every recorded vote must be true for the group to show; a single false
                        // vote from any controlling field hides it.
                        var shouldBeVisible = fieldVisibility.size > 0 || this.visibility == 0
                        fieldVisibility.forEach {
                            shouldBeVisible = shouldBeVisible && it.value
                        }
                        if (shouldBeVisible) {
                            this.setVisibilityAndNotify(View.VISIBLE)
                        } else {
                            this.setVisibilityAndNotify(View.GONE)
                        }
                        // Re-validates after each lookup; validate returns true at once if the
                        // group is now hidden.
                        this.validate()
                    }
                }
            }
        }
    }

    /**
     * Applies one property rule only when it names the changed field and section. A matching
     * change that fails the comparison resets the enabled state and clears the info text.
     */
    private fun applyPropertyDependency(
        propertyAndValue: FormModel.Form.FieldDependency.PropertyAndValues,
        change: ComponentValueChangeModel
    ) {
        val propDep = propertyAndValue.dependency
        val propVal = propertyAndValue.propertyValueList
        if (propDep == null || propVal == null) return
        if (propDep.lookupFormPart == null || propDep.lookupFormPart != change.section) return
        if (propertyAndValue.dependency.lookupField == null || propertyAndValue.dependency.lookupField != change.field.name) return
        if (isObjectKeyMatches(propDep, change)) {
            applyPropertyValues(propVal)
        } else {
            applyDisabledState()
        }
    }

    /**
     * Compares the changed value, as a string and ignoring case, with the first expected value, or
     * with the change's patientValuesForEditMode when "%current%" is listed. Expected ["Yes"] with
     * EQ and value "yes" gives true, and with NOT_EQ gives false. Any other operator, or no
     * expected values, gives false.
     */
    private fun isObjectKeyMatches(
        propDep: FormModel.Form.FieldDependency.Dependency,
        change: ComponentValueChangeModel
    ): Boolean {
        if (propDep.expectedValues != null && propDep.comparisonOperator != null) {
            val checkAgainst =
                if (propDep.expectedValues!!.contains("%current%")) {
                    change.patientValuesForEditMode
                } else if (propDep.expectedValues!!.size != 0) {
                    propDep.expectedValues!![0]
                } else null
            if (checkAgainst != null) {
                if (propDep.comparisonOperator == "NOT_EQ") {
                    return !change.value.toString().equals(checkAgainst, ignoreCase = true)
                }
                if (propDep.comparisonOperator == "EQ") {
                    return change.value.toString().equals(checkAgainst, ignoreCase = true)
                }
            }
        }
        return false
    }

    /**
     * Undoes the effects of IsDisabled and InfoText; a button checked by a Value rule stays
     * checked.
     */
    private fun applyDisabledState() {
        // A missing isDisabled flag counts as enabled.
        this.setIsEnabled(!(field.isDisabled == true))
        this.hideError()
    }


    /**
     * IsDisabled with value "false" enables every child, and any other value disables them.
     * InfoText shows the value on the error line. Value checks the button whose option key equals
     * the value, or equals the constructor default when the value is "%current%".
     */
    private fun applyPropertyValues(propertyValueList: List<FormModel.Form.FieldDependency.PropertyValueList>) {
        propertyValueList.forEach { propVal ->
            if (propVal.property != null) {
                when (propVal.property) {
                    "IsDisabled" -> setIsEnabled(propVal.value.equals("false", ignoreCase = true))
                    "InfoText" -> this.setErrorMessage(propVal.value)
                    "Value" -> {
                        val expectedKey = if (propVal.value == "%current%") defaultValue else propVal.value
                        val keyValueMap =
                            field.optionsWithKeyValue.firstOrNull { keyValMap -> keyValMap[KEY] == expectedKey }
                        val key = keyValueMap?.get(KEY)
                        val value = keyValueMap?.get(VALUE)
                        // An unknown key ends the whole method, so property values listed after it
                        // are not applied.
                        if(key==null || value==null) return

                        val n = this.childCount
                        for (i in 0 until n) {
                            val rbtn = getChildAt(i)
                            if (rbtn is RadioButton) {
                                // Checking the button reaches onCheckedChanged only once listeners
                                // are attached, and that call then publishes the new key.
                                if (rbtn.text == value) {
                                    rbtn.isChecked = true
                                    break
                                }
                            }

                        }
                    }
                    else -> return@forEach
                }
            } else return@forEach
        }
    }

    /**
     * Hidden groups always pass. A required-dependency flag takes precedence: true with no key
     * fails, and false passes outright. When the flag is unset, or true with a key selected such
     * as "A", the field's own Required validations decide.
     */
    fun validate(): Boolean {
        if (this.visibility == View.GONE) return true
        if (mRequired != null && mRequired == true && TextUtils.isEmpty(selectedKey)) {
            val msg = context.getString(R.string.error_field_required)
            setErrorMessage(msg)
            return false
        } else if (mRequired != null && mRequired == false) {
            hideError()
            return true
        }
        // Only the and list is checked. The first Required rule that finds no selection sets its
        // own message and fails.
        field.validations?.and?.forEach { validation ->
            if (validation == null) {
                return@forEach
            }
            if ("Required" == validation.type) {
                if (TextUtils.isEmpty(selectedKey)) {
                    setErrorMessage(validation.errorMessage)
                    return false
                }
            }
            if ("PhoneNumber" == validation.type) {
            }
        }
        hideError()
        return true
    }

    /**
     * Runs during construction after every property declared above has been initialized, so
     * initViews can use the subject and the maps; radioButtonMap is assigned only after initViews
     * returns.
     */
    init {
        this.initViews()
        radioButtonMap = LinkedHashMap()
    }

    /**
     * Reports the selected key only while visible; an invisible or gone group reads as an empty
     * string.
     */
    val value: String?
        get() = if (this.visibility == View.VISIBLE) selectedKey else ""

    /**
     * Maps the checked button back to its option. The first option in list order whose Value
     * contains the button text supplies selectedKey, which is then published. Every option reached
     * before a match must have a Value entry.
     */
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        if (group != null) {
            hideError()
            // When the group is cleared, the id has no matching view and nothing changes.
            val radioBtn = group.findViewById<RadioButton>(checkedId) ?: return
            for(keyVal in field.optionsWithKeyValue){
                if(keyVal[VALUE]!!.contains(radioBtn.text.toString())){
                    selectedKey=keyVal[KEY]
                    val changeModel =
                        ComponentValueChangeModel(field, selectedKey ?: "", defaultValue, section, this)
                    checkChangePublishSubject.onNext(changeModel)
                    return
                }
            }
        }
    }

    /**
     * Replaces the field's option list, using an empty list for null, and rebuilds the buttons.
     * selectedKey is kept as it was, so validate still sees the old selection.
     */
    private fun setOptionsKeyValue(newValues: List<Map<String, String>>?){
        field.optionsWithKeyValue=newValues ?: mutableListOf()
        rebuildRadioButtons()


        this.validate()
    }

    /**
     * Removes one RadioButton per call and recurses until none is left, since removing inside the
     * index loop would shift later children. The recursion depth equals the number of buttons.
     */
    private fun removeRadioButtons(){
        var valChanged=false
        for(i in 0 until childCount){
            if(getChildAt(i) is RadioButton){
                val radioBtn= getChildAt(i) as RadioButton
                this.removeView(radioBtn)
                valChanged=true
                break
            }
        }
        if(valChanged){
            removeRadioButtons()
        }
    }

    /**
     * New buttons are appended after the other children, so after a rebuild they follow the error
     * view. Each button gets a freshly generated id.
     */
    private fun rebuildRadioButtons(){
        removeRadioButtons()
        field.optionsWithKeyValue.forEach {
            val radBtn = EWCustomRadioButton(context)
            radBtn.id = ViewCompat.generateViewId()
            radBtn.text = it[VALUE]
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            radBtn.layoutParams = params
            this.addView(radBtn, params)
        }
    }
    /**
     * Checks the button showing the option for selectedKey. The check is posted to the button's
     * queue, and jumpDrawablesToCurrentState then makes the indicator show its final state without
     * a transition.
     */
    private fun checkSelectedOption(){
        val keyValueMap = field.optionsWithKeyValue.firstOrNull{it[KEY] == selectedKey}
        val key = keyValueMap?.get(KEY)
        val value = keyValueMap?.get(VALUE)
        if(key==null || value==null) return
        for (i in 0 until this.childCount) {
            val rbtn = getChildAt(i)
            if (rbtn is RadioButton) {
                if (rbtn.text == value) {
                    rbtn.post{checkButtonDelayed(rbtn,this)}
                    return
                }
            }
        }
    }
    /**
     * group is always this same group, as passed by checkSelectedOption.
     */
    private fun checkButtonDelayed(rbtn:View,group: RadioGroup){
        (rbtn as RadioButton).isChecked = true
        (group as EWRadioGroup).jumpDrawablesToCurrentState()
    }

    /**
     * A no-op; the listener is registered only so the group has one.
     */
    override fun onClick(v: View?) {

    }

    /**
     * Until this runs, checks made in code, such as the default selection, do not reach
     * onCheckedChanged. That is why applyDefaultSelection sets selectedKey itself.
     */
    fun attachListeners() {
        this.setOnCheckedChangeListener(this@EWRadioGroup)
        this.setOnTouchListener(this@EWRadioGroup)
        this.setOnClickListener(this@EWRadioGroup)
    }

    /**
     * Returns false, so the touch is not consumed and the group's own touch handling still runs.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        return false
    }

    /**
     * Publishes the default selection 500 ms later on the main thread, so subscribers that attach
     * within that time receive it. Listeners are attached only after that emit, and the emit does
     * not check visibility.
     */
    fun scheduleInitialEmit() {
        Observable.timer(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ _ ->
                checkChangePublishSubject.onNext(
                    ComponentValueChangeModel(
                        field,
                        selectedKey ?: "",
                        defaultValue,
                        section,
                        this
                    )
                )
                this.attachListeners()
            }, this::logError)

    }

    /**
     * Errors from the timer subscription are passed to Util.reportError.
     */
    private fun logError(e: Throwable) {
        Util.reportError(e)
    }

    /**
     * Re-publishes the current key, or an empty string when none is selected, but only while the
     * group is visible.
     */
    fun emitCurrentValue() {
        if (this.visibility == View.VISIBLE) {
            checkChangePublishSubject.onNext(
                ComponentValueChangeModel(
                    field,
                    selectedKey ?: "",
                    defaultValue,
                    section,
                    this
                )
            )
        }
    }

    /**
     * Returns the subject itself, so callers subscribe to it directly.
     */
    fun getCheckChangeListener() = checkChangePublishSubject

    /**
     * The constructor's defaultValue, matched exactly against an option key, takes precedence;
     * otherwise a String field.defaultValue is matched ignoring case. A match with a visible
     * button checks it, schedules the initial emit and returns. With no match, listeners are
     * attached at once.
     */
    fun applyDefaultSelection() {
        if(defaultValue != null){
            for(keymap in field.optionsWithKeyValue){
                if(defaultValue==keymap[KEY]){
                    // selectedKey is assigned before the button search, so it stays set even when
                    // no button shows that value.
                    selectedKey=keymap[KEY]
                    val correspondingVal=keymap[VALUE]
                    for(i in 0 until childCount){
                        if(getChildAt(i) is RadioButton) {
                            val rbtn = getChildAt(i) as RadioButton
                            if (rbtn.text == correspondingVal) {
                                // check() runs before listeners are attached, so it does not
                                // publish; scheduleInitialEmit publishes later.
                                this.check(getChildAt(i).id)
                                this.scheduleInitialEmit()
                                return
                            }
                        }
                    }
                }
            }
        } else {
            val default = field.defaultValue
            if (default is String) {
                if (field.optionsWithKeyValue != null) for (opt in field.optionsWithKeyValue) {
                    val key = opt[KEY]
                    val value = opt[VALUE]

                    if (key.equals(default, ignoreCase = true)) {
                        val n = this.childCount
                        for (i in 0 until n) {
                            val rbtn = getChildAt(i)
                            if (rbtn is RadioButton) {
                                if (rbtn.text == value) {
                                    this.check(getChildAt(i).id)
                                    selectedKey = key
                                    scheduleInitialEmit()
                                    return
                                }
                            }

                        }
                    }
                }
            }
        }

        this.attachListeners()
    }

    /**
     * Builds the children in the order label, option buttons, error view. It then applies the
     * field's disabled state, default selection and visibility before a first validation.
     */
    fun initViews() {
        this.id = ViewCompat.generateViewId()
        setOrientation(orientation)
        val textView = FormUtil.createHintTextView(context, field.label)
        labelView = textView.view as TextView
        this.addView(labelView, textView.layoutParams)
        // Holds the same list reference as the field. Later filtering assigns new lists to the
        // field, so this one stays the full set.
        ogValues = field.optionsWithKeyValue
        rebuildRadioButtons()

        if (field.isDisabled != null) if (field.isDisabled!!) this.setIsEnabled(false)
        this.addErrorView()

        applyDefaultSelection()
        // Hiding here sets visibility directly without notifying, yet a scheduled initial emit
        // still publishes the selected key.
        if (field.isVisible != null) if (!field.isVisible!!) this.visibility = View.GONE
        if (field.isDisabled != null) if (field.isDisabled!!) this.setEnabled(false)
        // Shows the required message at once for a visible field whose Required rule finds no
        // selection.
        this.validate()
    }


}
