/*
 * Keeps the selection as a list of option keys, while the spinner it extends works only with
 * display texts, so every path in and out maps between the two through the Key and Value entries
 * of the option maps. Selections come from the constructor's initial value, from the user applying
 * the dialog, and from handleComponentChange, which runs the required, object, visibility, filter
 * and remote-update rules for each other field's change. Changes reach other fields through
 * spinnerChange, carrying the value only while the field is visible, and addValueToJson and
 * validateInput read the same selectedKeys. Filtering and remote loads replace options, while
 * allOptions keeps the starting list that filtering works from.
 */
package org.belneren.mobile99dots.ui.custom

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import org.belneren.mobile99dots.api.DataManager
import org.belneren.mobile99dots.models.custom.FormModel
import org.belneren.mobile99dots.ui.custom.component.multiselectspinner.EWCustomMultiSelectSpinner
import org.belneren.mobile99dots.utils.FormUtil
import org.belneren.mobile99dots.utils.Util
import org.rntcp.nikshay.R

/**
 * Select form field ("app-select" with many options, "app-search-select", "app-multiselect-select")
 * over the field's key-value options: it shows the values and publishes the selected key, or the
 * list of keys when multi is set. Other fields can show or hide it, make it required, pick its
 * value, narrow its options, and load its options from a remote URL.
 */
@SuppressLint("ViewConstructor")
class EWMultiSelect(
    context: Context,
    private val field: FormModel.Form.Field,
    private val section: String,
    private val dataManager: DataManager,
    private val visibilityDependencies: List<FormModel.Form.FieldDependency>?,
    private val objectDependencies: List<FormModel.Form.FieldDependency>?,
    private val optionDependencies: List<FormModel.Form.FieldDependency>?,
    private val requiredDependencies: List<FormModel.Form.FieldDependency>?,
    private val remoteUpdateConfigs: List<FormModel.Form.RemoteUpdateConfigs>?,
    private val compoundValueDependencies: List<FormModel.Form.CompoundValueDependency>?,
    private val propertyDependencies: List<FormModel.Form.FieldDependency>?,
    private val filterDependencies: List<FormModel.Form.FieldDependency>?,
    private val initialValue: String?,
    private val multi: Boolean
) : EWCustomMultiSelectSpinner(context, multi), EWCustomMultiSelectSpinner.MultiselectSpinnerListener {

    /**
     * A PublishSubject gives subscribers only the values emitted after they subscribe, which is
     * why notifyValueChangeDelayed exists for the first value.
     */
    val spinnerChange: PublishSubject<ComponentValueChangeModel> = PublishSubject.create()

    /**
     * Map keys under which each option holds its submitted key and its display text; remotely
     * loaded options are read through the same two names.
     */
    private val KEY = "Key"
    private val VALUE = "Value"
    /**
     * Working list: filter dependencies and remote loads replace it, while addOptionPair,
     * clearOptions and removeOptionByValue change it in place.
     */
    private var options: MutableList<Map<String, String>> = field.optionsWithKeyValue?.toMutableList() ?: mutableListOf()
    /**
     * Snapshot taken at construction, so options added later by addOptionPair or loaded remotely
     * are not in it, and a filter dependency drops them.
     */
    private val allOptions: List<Map<String, String>> = ArrayList(options)
    /**
     * Keys of the checked options; empty means no value.
     */
    private var selectedKeys: List<String> = listOf()
    /**
     * Set only by required dependencies: null leaves validateInput to the field's own rules, false
     * makes any selection pass, and true makes an empty one fail.
     */
    private var required: Boolean? = null
    /**
     * Latest visibility verdict per source field name; the field is shown only while every
     * recorded verdict is true.
     */
    private val fieldVisibility = HashMap<String, Boolean>()
    /**
     * URL variable values by variable name, shared by all remote configs of this field and kept
     * across changes, so a load can use values gathered from earlier changes.
     */
    private val urlVariableValues = HashMap<String, String?>()

    init {
        setLabel(field.label)
        setDialogClickListener(this)
        // The spinner receives its options before any initial key is checked.
        showOptions()
        // A comma-separated value gives several keys, e.g. " A, ,B" gives [A, B]. Without an
        // initial value, defaultValue is the single key. An empty initial string gives no keys and
        // does not fall back to defaultValue.
        val initialKeys = initialValue?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() }
            ?: (field.defaultValue?.let { listOf(it) } ?: listOf())
        // Unknown keys are dropped, and nothing is published here.
        if (initialKeys.isNotEmpty()) checkKeys(initialKeys)
        // A null isDisabled or isVisible leaves the view's default state. A GONE field passes
        // validation and publishes an empty value.
        field.isDisabled?.let { isEnabled = !it }
        field.isVisible?.let { if (!it) visibility = View.GONE }
    }

    /**
     * Returns the working list itself, not a copy, so a later filter or remote load that replaces
     * options is not seen through an earlier result.
     */
    fun getOptionKeyValue(): List<Map<String, String>> = options

    /**
     * Duplicate keys are not checked; lookups take the first option with a key, and the current
     * selection is kept.
     */
    fun addOptionPair(key: String, value: String) {
        options.add(mapOf(KEY to key, VALUE to value))
        showOptions()
    }

    /**
     * Empties the selection without publishing it, so other fields keep the old value until the
     * next emit.
     */
    fun clearOptions() {
        options.clear()
        selectedKeys = listOf()
        showOptions()
    }

    fun removeOptionByValue(value: String) {
        // Removes every option with this display text, then drops selected keys whose option is
        // gone.
        options.removeAll { it[VALUE] == value }
        selectedKeys = selectedKeys.filter { key -> options.any { it[KEY] == key } }
        showOptions()
    }

    private fun showOptions() {
        // Selected keys are turned back into display texts for the spinner; a key with no option
        // is skipped.
        val selectedValues = ArrayList(selectedKeys.mapNotNull { key -> options.firstOrNull { it[KEY] == key }?.get(VALUE) })
        setupOptions(ArrayList(options.mapNotNull { it[VALUE] }), selectedValues, arrayListOf())
        setOptionChecked(selectedValues)
    }

    private fun checkKeys(keys: List<String>) {
        // Neither validates nor publishes; callers decide. E.g. keys [A, X] with only A among the
        // options leave selectedKeys [A] and check A's text.
        selectedKeys = keys.filter { key -> options.any { it[KEY] == key } }
        val values = keys.mapNotNull { key -> options.firstOrNull { it[KEY] == key }?.get(VALUE) }
        setOptionChecked(ArrayList(values))
    }

    /**
     * Changes made inside the open dialog are ignored; only an applied selection updates
     * selectedKeys.
     */
    override fun onSelectionChanged(selected: ArrayList<String>, primary: String) {
    }

    override fun onSelectionApplied(selected: ArrayList<String>, primary: String) {
        // Each text maps to the key of the first option showing it, so two options sharing one
        // text both give the first one's key.
        selectedKeys = selected.mapNotNull { value -> options.firstOrNull { it[VALUE] == value }?.get(KEY) }
        validateInput()
        notifyValueChange()
    }

    /**
     * Multi gives the key list, possibly empty; single gives the first key, or "" when none is
     * selected.
     */
    private fun currentValue(): Any = if (multi) selectedKeys else (selectedKeys.firstOrNull() ?: "")

    private fun notifyValueChange() {
        // A hidden field publishes "" so dependents treat it as empty; INVISIBLE counts as hidden
        // too.
        val value: Any = if (visibility == View.VISIBLE) currentValue() else ""
        spinnerChange.onNext(ComponentValueChangeModel(field, value, initialValue, section, this))
    }

    /**
     * Emits once the other fields of the part are built, so they see this field's first value.
     */
    fun notifyValueChangeDelayed() {
        // The value is read when the post runs, not when it is scheduled.
        Handler(Looper.getMainLooper()).postDelayed({ notifyValueChange() }, 500)
    }

    fun matchesView(searchingView: String): Boolean = field.name.equals(searchingView, ignoreCase = true)

    /**
     * Nothing is written while the field is hidden or empty; one key is written as a scalar and
     * several (multi) as an array.
     */
    fun addValueToJson(key: String, jsonObject: JsonObject) {
        if (visibility != View.VISIBLE || selectedKeys.isEmpty()) return
        if (multi) {
            jsonObject.add(key, Gson().toJsonTree(selectedKeys).asJsonArray)
        } else {
            // Single mode writes only the first key, even when a comma-separated initial value
            // checked several.
            jsonObject.addProperty(key, selectedKeys[0])
        }
    }

    /**
     * Checks in order: GONE passes; then a required dependency's verdict; then the first Required
     * rule of field.validations, with its own message; then isRequired. Each path sets or clears
     * the shown error.
     */
    fun validateInput(): Boolean {
        if (visibility == View.GONE) return true
        if (required == true && selectedKeys.isEmpty()) {
            setError(context.getString(R.string.error_field_required))
            return false
        } else if (required == false) {
            setError(null)
            return true
        }
        field.validations?.and?.forEach { validation ->
            if (validation != null && "Required" == validation.type && selectedKeys.isEmpty()) {
                setError(validation.errorMessage)
                return false
            }
        }
        if (field.isRequired == true && selectedKeys.isEmpty()) {
            setError(context.getString(R.string.error_field_required))
            return false
        }
        setError(null)
        return true
    }

    fun handleComponentChange(model: ComponentValueChangeModel) {
        // A field's own changes do not feed back into it.
        if (model.field.name == field.name) return
        // A single change can, in this fixed order, set required, pick a key, change visibility,
        // narrow options and start a remote load.
        applyRequiredDependencies(model)
        applyObjectDependencies(model)
        applyVisibilityDependencies(model)
        applyFilterDependencies(model)
        applyRemoteUpdate(model)
    }

    /**
     * Matches on both part and name, so a field with the same name in another part is not a
     * target.
     */
    private fun isTarget(dependency: FormModel.Form.FieldDependency?): Boolean =
        dependency != null && dependency.formPart == section && dependency.field == field.name

    private fun isSource(lookup: FormModel.Form.FieldDependency.Dependency?, model: ComponentValueChangeModel): Boolean =
        lookup != null && lookup.formPart == model.section && lookup.field == model.field.name

    private fun applyRequiredDependencies(model: ComponentValueChangeModel) {
        requiredDependencies?.filter { isTarget(it) }?.forEach { dependency ->
            dependency.lookups?.filter { isSource(it, model) }?.forEach { lookup ->
                lookup!!.expectedValues?.let {
                    // Each matching lookup overwrites required, so when several match, the last
                    // one decides.
                    required = FormUtil.containsAny(it, model.value)
                    validateInput()
                }
            }
        }
    }

    private fun applyObjectDependencies(model: ComponentValueChangeModel) {
        // Only fills an empty selection; a key already chosen is never replaced, and the checked
        // key is not published.
        if (selectedKeys.isNotEmpty()) return
        objectDependencies?.filter { isTarget(it) }?.forEach { dependency ->
            dependency.lookups?.filter { isSource(it, model) }?.forEach { lookup ->
                lookup!!.objectKeyAndValue?.get(model.value.toString())?.let { key ->
                    checkKeys(listOf(key))
                }
            }
        }
    }

    private fun applyVisibilityDependencies(model: ComponentValueChangeModel) {
        visibilityDependencies?.filter { isTarget(it) }?.forEach { dependency ->
            dependency.lookups?.filter { isSource(it, model) }?.forEach { lookup ->
                if (lookup!!.objectKeyAndValues == null) {
                    // Without object pairs, the verdict comes from expectedValues; a lookup with
                    // no expected values hides the field.
                    fieldVisibility[model.field.name] =
                        lookup.expectedValues?.let { FormUtil.containsAny(it, model.value) } ?: false
                } else {
                    try {
                        // The source value must be a JSON object. A pair matches when its key is
                        // present and its string value is listed. Unparsable or non-string values
                        // end in the catch.
                        val json = JsonParser().parse(model.value.toString()).asJsonObject
                        val matches = lookup.objectKeyAndValues!!.count { (key, values) ->
                            json.has(key) && values.contains(json.get(key).asString)
                        }
                        // E.g. three pairs with two matching: shown if anyObjectKeyValue is true,
                        // hidden otherwise; all three matching always shows.
                        fieldVisibility[model.field.name] = (matches != 0 && lookup.anyObjectKeyValue == true) ||
                                matches == lookup.objectKeyAndValues!!.size
                    } catch (e: Exception) {
                        fieldVisibility[model.field.name] = false
                    }
                }
                // One source hiding the field is enough, whatever the others say.
                val shown = fieldVisibility.values.all { it }
                val newVisibility = if (shown) View.VISIBLE else View.GONE
                // Publishes only on a real change; turning GONE publishes "" through
                // notifyValueChange.
                if (newVisibility != visibility) {
                    visibility = newVisibility
                    notifyValueChange()
                }
                validateInput()
            }
        }
    }

    /**
     * Keeps the options whose attribute (named by the lookup, or the source field's name) equals
     * the source field's value; all options come back while no value is known.
     */
    private fun applyFilterDependencies(model: ComponentValueChangeModel) {
        filterDependencies?.filter { isTarget(it) }?.forEach { dependency ->
            dependency.lookups?.filter { isSource(it, model) }?.forEach { lookup ->
                val attribute = lookup!!.attributeName ?: lookup.field
                val value = model.value.toString()
                // An empty value restores the starting options, not options added or loaded since.
                options = if (TextUtils.isEmpty(value)) ArrayList(allOptions)
                else allOptions.filter { it[attribute] == value }.toMutableList()
                // Selected keys missing from the narrowed list are dropped without publishing.
                selectedKeys = selectedKeys.filter { key -> options.any { it[KEY] == key } }
                showOptions()
            }
        }
    }

    /**
     * Fills the URL variables that point at the changed field and, once all are known, loads the
     * options from the configured URL: the array found along responsePath, of Key/Value objects.
     */
    private fun applyRemoteUpdate(model: ComponentValueChangeModel) {
        remoteUpdateConfigs?.filter { it != null && it.formPart == section && it.field == field.name }?.forEach { config ->
            val variables = config.urlVariables ?: return@forEach
            var matched = false
            variables.forEach { (name, path) ->
                if (path.size > 1 && path[0] == model.section && path[1] == model.field.name) {
                    urlVariableValues[name] = model.value.toString()
                    matched = true
                }
            }
            // Loads only when this change filled a variable and every variable of the config has a
            // value. E.g. with state and district, a state change alone waits, and a later
            // district change loads with both.
            if (!matched || variables.keys.any { !urlVariableValues.containsKey(it) }) return@forEach
            // "GET" in any case uses the GET call; any other requestType, null included, uses the
            // other call.
            val call = if ("GET".equals(config.requestType, ignoreCase = true))
                dataManager.getAppSearchGet(config.url, urlVariableValues)
            else dataManager.getAppSearchPostOrGet(config.url, urlVariableValues)
            setProgressVisible(true)
            // Results are handled on the main thread because they update the views.
            call.observeOn(AndroidSchedulers.mainThread()).subscribe({ body ->
                setProgressVisible(false)
                var element = JsonParser().parse(body.string())
                // Each step descends into an object member, e.g. ["data", "items"] reaches the
                // items array under data.
                config.responsePath?.forEach { step -> element = element.asJsonObject.get(step) }
                // Each array element becomes a map of its members as strings, so elements need Key
                // and Value members to be shown and selected.
                options = element.asJsonArray.map { option ->
                    option.asJsonObject.entrySet().associate { (key, value) -> key to value.asString }
                }.toMutableList()
                selectedKeys = selectedKeys.filter { key -> options.any { it[KEY] == key } }
                showOptions()
            }, { error ->
                setProgressVisible(false)
                // On failure the options and selection stay as they were.
                Util.reportError(error)
            })
        }
    }
}
