/*
 * A search-style text input form component, configured from one FormModel field. Construction
 * builds the view, applies an initial or default value, validates, then copies the field's remote
 * settings and may fetch at once. Changes in other components arrive through onDependencyChanged,
 * which updates the required state, lookup text and visibility, and can schedule a remote fetch.
 * This component's own results leave through valueChangeSubject. urlVariableValues,
 * lastChangeModel and the remote settings are shared between the fetch path and postValueChange.
 */
package org.belneren.mobile99dots.ui.custom

import android.content.Context
import android.text.InputType
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.Toast
import androidx.core.view.ViewCompat
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import io.reactivex.Observable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import org.belneren.mobile99dots.api.DataManager
import org.belneren.mobile99dots.models.HierarchyByType
import org.belneren.mobile99dots.models.custom.FormModel
import org.belneren.mobile99dots.ui.custom.component.EWWrapEditText
import org.belneren.mobile99dots.utils.FormUtil
import org.belneren.mobile99dots.utils.StringUtil
import org.belneren.mobile99dots.utils.Util
import org.json.JSONObject
import org.rntcp.nikshay.R

/**
 * Each dependency list is filtered at use time to entries whose formPart equals section and whose
 * field equals field.name. Lookups inside those entries are then matched against the section and
 * field name of the component that changed.
 */
class EWInputSearch(context: Context, private val field: FormModel.Form.Field, private val section: String, private val dataManager: DataManager,
                    private val visibilityDependencies: List<FormModel.Form.FieldDependency>?,
                    private val valueDependencies: List<FormModel.Form.FieldDependency>?,
                    private val optionDependencies: List<FormModel.Form.FieldDependency>?,
                    private val requiredDependencies: List<FormModel.Form.FieldDependency>?,
                    private val remoteUpdateConfigs: List<FormModel.Form.RemoteUpdateConfigs>?,
                    private val compoundDependencies: List<FormModel.Form.CompoundValueDependency>?,
                    private val listDependencies: List<FormModel.Form.FieldDependency>?,
                    private val extraDependencies: List<FormModel.Form.FieldDependency>?, private var initialValue: String?) : EWWrapEditText(context, true), EWWrapEditText.InputSearchListener, View.OnTouchListener, View.OnClickListener {

    /**
     * A PublishSubject delivers only to subscribers present at the moment of onNext, so anything
     * emitted before getinputSearchChange is subscribed is not replayed.
     */
    private val valueChangeSubject = PublishSubject.create<ComponentValueChangeModel>()
    /**
     * Stays null until a required dependency matches; while null, validate relies only on the
     * field's own validations, and true or false overrides them.
     */
    private var required: Boolean? = null
    private var inputType: FormUtil.TextInputType? = null
    /**
     * Holds the most recent successfully parsed remote response; postValueChange re-emits its
     * value while the text still equals what was last fetched.
     */
    private var lastChangeModel: ComponentValueChangeModel? = null
    /**
     * Latest visibility verdict for each source field name; entries are overwritten, never
     * removed, and all of them are ANDed in updateVisibility.
     */
    private var visibilityByField = HashMap<String, Boolean>()
    /**
     * Holds URL variable names from remoteUpdateConfigs plus this field's own name, which
     * fetchRemoteData sets to the text it searched for. It is passed whole to the data manager.
     */
    private var urlVariableValues = HashMap<String?, String?>()
    /**
     * Overwritten by the request type of the last matching remote update config; only a
     * case-insensitive "GET" picks the GET call.
     */
    private var requestMethod = "GET"
    private var remoteUrl: String? = null
    private var responseDataPath: List<String>? = null
    private var loadImmediately = false


    /**
     * For NUMERIC input, the text becomes an Int, or null when it doesn't parse: "12" gives 12 and
     * "12a" gives null. All other types return the raw value.
     */
    fun convertTypedValue(): Any? {
        var value: Any? = value
        if (inputType == FormUtil.TextInputType.NUMERIC) {
            if (value != null)
                value = value.toString().toIntOrNull()
        }
        return value
    }

    /**
     * validate runs last so that it judges the initial or default value and the visibility already
     * applied above.
     */
    private fun setupComponent() {
        applyInputType()
        id = ViewCompat.generateViewId()
        setHint(field.label)
        setLabel(field.label)
        field.isVisible?.let { isVisible ->
            visibility = if (isVisible) View.VISIBLE else View.GONE
        }
        field.isDisabled?.let { isDisabled ->
            isEnabled = !isDisabled
        }

        // The add-on prefix is drawn as a left compound drawable, and the padding grows by 30 px
        // per character, so a three-character add-on gives 90.
        field.addOn?.takeIf { it.isNotEmpty() }?.let {
            editText?.setEms(10)
            editText?.setCompoundDrawablesWithIntrinsicBounds(TextDrawable(field.addOn, resources.getDimensionPixelSize(
                R.dimen.dynamice_form_text_size)), null, null, null)
            editText?.compoundDrawablePadding = field.addOn.length * 30
        }
        // Every edit goes through postValueChange, so dependents hear about typing as well as
        // remote results.
        Util.addEditTextListeners({ postValueChange() }, editText)
        applyInitialValue()
        validate()
    }


    /**
     * Only String defaults are applied; any other default type is ignored. It is reached only when
     * initialValue is null.
     */
    private fun applyDefaultValue() {
        val defaultValue = field.defaultValue
        if (defaultValue != null && defaultValue is String) {
            value = defaultValue
            editText?.setText(value)
            validate()
        }
    }


    /**
     * Compares the current text with the text recorded at the last fetch. If they match, it emits
     * the last remote result's value; otherwise it emits an empty string, so dependents see a
     * cleared value until a new search succeeds.
     */
    fun postValueChange() {
        when (value.toString()) {
            urlVariableValues[field.name] -> {
                valueChangeSubject.onNext(ComponentValueChangeModel(field,
                        lastChangeModel?.value.toString(),
                        initialValue,
                        section,
                        this))
            }
            else -> valueChangeSubject.onNext(ComponentValueChangeModel(field,
                    "",
                    initialValue,
                    section,
                    this))
        }

    }

    /**
     * Runs only with a non-empty URL, a non-empty first response path entry and loadImmediately
     * set. loadImmediately is false until the field config or onSearch sets it, so fetches
     * scheduled by triggerRemoteUpdate do nothing before then.
     */
    fun fetchRemoteData() {
        if (!TextUtils.isEmpty(remoteUrl) && responseDataPath != null && !TextUtils.isEmpty(responseDataPath?.get(0)) && loadImmediately) {
            // Records the searched text under this field's name; postValueChange later compares
            // against it.
            urlVariableValues[field.name] = (value ?: "") as String?
            val call = when {
                requestMethod.equals("GET", true) ->
                    dataManager.getAppSearchGet(remoteUrl, urlVariableValues)
                else ->
                    dataManager.getAppSearchPostOrGet(remoteUrl, urlVariableValues)
            }
            call.subscribe({ responseBody ->
                val response = responseBody.string()
                // The body must be a JSON object with a boolean "Success"; getBoolean throws if
                // the key is missing.
                val json = JSONObject(response)
                if (json.getBoolean("Success")) {
                    emitParsedValue(response)
                } else {
                    valueChangeSubject.onNext(ComponentValueChangeModel(field,
                            "",
                            initialValue,
                            section,
                            this))
                    // On a failed response, dependents first receive an empty value, then the
                    // server's ErrorMessage is toasted.
                    showError(json.getString("ErrorMessage"))
                }
            }, { error ->
                valueChangeSubject.onNext(ComponentValueChangeModel(field,
                        "",
                        initialValue,
                        section,
                        this))
                // A transport error is shown with the generic message through the null argument.
                showError(null)
            })
        }
    }

    /**
     * Every lookup that matches the changed field rewrites required, so when several match, the
     * last one decides. Lookups without expectedValues leave it untouched.
     */
    private fun updateRequiredState(componentValueChangeModel: ComponentValueChangeModel) {
        requiredDependencies?.forEach { dependency ->
            if (dependency != null &&
                    dependency.formPart.equals(section) &&
                    dependency.field.equals(field.name)) {
                dependency.lookups?.forEach { lookup ->
                    if (lookup != null &&
                            lookup.formPart.equals(componentValueChangeModel.section) &&
                            lookup.field.equals(componentValueChangeModel.field.name)) {
                        lookup.expectedValues?.let {
                            required = FormUtil.containsAny(lookup.expectedValues, componentValueChangeModel.value)
                            validate()
                        }
                    }
                }
            }
        }
    }

    /**
     * Acts only for the "app-input-searchfield" component. Each URL variable maps a key to a path
     * of [section, fieldName], with an optional third element "Id". The request settings of the
     * last config fed by this change are kept.
     */
    private fun triggerRemoteUpdate(componentValueChangeModel: ComponentValueChangeModel) {
        if (remoteUpdateConfigs != null && field.component.equals("app-input-searchfield")) {
            remoteUpdateConfigs.forEach config@{ remoteAVailable ->
                var shouldFetch = false
                if (remoteAVailable != null &&
                        remoteAVailable.formPart.equals(section) &&
                        remoteAVailable.field.equals(field.name)) {
                    if (remoteAVailable.urlVariables != null) {
                        remoteAVailable.urlVariables?.entries?.forEach {
                            val urlKey = it.key
                            val urlPath = it.value
                            if (urlPath.size > 1 &&
                                    urlPath[0] == componentValueChangeModel.section &&
                                    urlPath[1] == componentValueChangeModel.field.name) {
                                // With path [s, f, "Id"] and a HierarchyByType value whose id is
                                // 7, the variable becomes "7". Any other match stores the value
                                // itself, so this path expects a String or null.
                                if (urlPath.size > 2 && urlPath[2] == "Id" && componentValueChangeModel.value is HierarchyByType) {
                                    urlVariableValues.put(urlKey, "${(componentValueChangeModel.value as HierarchyByType).id}")
                                } else {
                                    urlVariableValues.put(urlKey, componentValueChangeModel.value as String?)
                                }
                                requestMethod = remoteAVailable.requestType
                                responseDataPath = remoteAVailable.responsePath
                                remoteUrl = remoteAVailable.url
                                shouldFetch = true
                            }
                        }
                        // Fetch only once every URL variable has a value
                        remoteAVailable.urlVariables?.entries?.forEach {
                            // This return skips only the rest of the current config, so later
                            // entries in remoteUpdateConfigs are still processed for this
                            // change. shouldFetch is this config's own: true only when the change
                            // fed one of its URL variables.
                            if (!urlVariableValues.containsKey(it.key) || !shouldFetch) {
                                return@config
                            }
                        }
                        // The 500 ms timer has no observeOn, so fetchRemoteData runs on the
                        // timer's default RxJava scheduler rather than the main thread.
                        Observable.timer(500, TimeUnit.MILLISECONDS)
                                .subscribe({
                                    fetchRemoteData()
                                }, { error ->
                                    Util.reportError(error)
                                })
                    }
                }
            }

        }
    }

    /**
     * When the changed field's value is a key in objectKeyAndValue, the text is replaced by the
     * mapped string and revalidated. A value missing from the map leaves the text as it is.
     */
    private fun applyLookupValue(componentValueChangeModel: ComponentValueChangeModel) {
        valueDependencies?.forEach { dependency ->
            if (dependency != null &&
                    dependency.formPart.equals(section) &&
                    dependency.field.equals(field.name)) {
                dependency.lookups?.forEach { lookup ->
                    if (lookup != null &&
                            lookup.formPart.equals(componentValueChangeModel.section) &&
                            lookup.field.equals(componentValueChangeModel.field.name)) {
                        lookup.objectKeyAndValue?.let { map ->
                            if (map.containsKey(componentValueChangeModel.value)) {
                                value = lookup.objectKeyAndValue[componentValueChangeModel.value]
                                editText?.setText(value)
                                validate()
                            }
                        }


                    }
                }
            }
        }
    }


    /**
     * A lookup works in one of two modes. With no objectKeyAndValues, the value is tested against
     * expectedValues. Otherwise the value is read as a JSON object, and each listed key whose
     * string value is in its allowed list counts as a match.
     */
    private fun updateVisibility(componentValueChangeModel: ComponentValueChangeModel) {
        visibilityDependencies?.forEach inner@{ dependency ->
            if (dependency == null || !dependency.formPart.equals(section) || dependency.field == null || !dependency.field.equals(field.name))
                return@inner
            dependency.lookups?.forEach { lookup ->
                if (lookup != null && lookup.formPart.equals(componentValueChangeModel.section) &&
                        lookup.field.equals(componentValueChangeModel.field.name)) {

                    if (lookup.objectKeyAndValues == null) {
                        // A lookup without expectedValues records false for that source field.
                        visibilityByField[componentValueChangeModel.field.name] = lookup.expectedValues?.let { FormUtil.containsAny(lookup.expectedValues, componentValueChangeModel.value) }
                                ?: false
                        if (lookup.expectedValues?.let { FormUtil.containsAny(lookup.expectedValues, componentValueChangeModel.value) } == true) {
                            visibility = View.VISIBLE
                        } else {
                            visibility = View.GONE
                            // Hiding also clears any error shown on the field.
                            setError(null)
                        }
                    } else {
                        try {
                            val value = if (componentValueChangeModel.value is String)
                                componentValueChangeModel.value as String
                            else
                                componentValueChangeModel.value.toString()
                            // A value that is not a JSON object throws and votes hidden for
                            // this field in the combining step below.
                            val jsonObject = JsonParser().parse(value).asJsonObject
                            var successfullLookups = 0
                            lookup.objectKeyAndValues?.entries?.forEach { keyAndValues ->
                                val key = keyAndValues.key
                                val keyValues = keyAndValues.value
                                if (jsonObject.has(key) && keyValues.contains(jsonObject.get(key).asString)) {
                                    successfullLookups++
                                }
                            }
                            // For keys {state:[A], type:[X,Y]} and value {"state":"A","type":"Z"},
                            // one of two keys matches, so the field is visible only if
                            // anyObjectKeyValue is set.
                            visibilityByField[componentValueChangeModel.field.name] = successfullLookups != 0 && lookup.anyObjectKeyValue || successfullLookups == lookup.objectKeyAndValues?.size

                            if ((successfullLookups != 0 && lookup.anyObjectKeyValue) || successfullLookups == lookup.objectKeyAndValues?.size) {
                                visibility = View.VISIBLE
                            } else {
                                visibility = View.GONE
                                setError(null)
                            }
                        } catch (e: Exception) {
                            visibilityByField[componentValueChangeModel.field.name] = false
                        }
                    }
                    // Visible only while every tracked dependency allows it
                    var shouldMakeVisible = visibilityByField.size > 0 || (visibility == View.VISIBLE)
                    visibilityByField.forEach {
                        if (shouldMakeVisible && it.value) {
                            shouldMakeVisible = true
                        } else {
                            shouldMakeVisible = false
                        }
                    }
                    if (shouldMakeVisible) {
                        visibility = View.VISIBLE
                    } else {
                        visibility = View.GONE
                    }
                    // validate returns true for a hidden field without touching its error state.
                    validate()
                }
            }
        }
    }

    /**
     * A null or empty message falls back to the generic string resource; the text is shown as a
     * long toast.
     */
    private fun showError(message: String?) {
        val errorMessage = context.getString(R.string.something_went_wrong)
        val finalMsg = if (StringUtil.isEmpty(message)) {

            errorMessage
        } else {
            message.toString()
        }
        EWToast(context).showMessage(finalMsg, Toast.LENGTH_LONG)
    }

    private fun emitParsedValue(response: String) {
        try {
            val gsonBuilder = GsonBuilder()
            // UPPER_CAMEL_CASE maps Java fields to capitalised JSON keys, so a "Value" key in the
            // response fills the model's value field.
            gsonBuilder.setFieldNamingStrategy(FieldNamingPolicy.UPPER_CAMEL_CASE)
            val gson = gsonBuilder.create()
            lastChangeModel = gson.fromJson(response, ComponentValueChangeModel::class.java)
            valueChangeSubject.onNext(ComponentValueChangeModel(field,
                    lastChangeModel?.value.toString(),
                    initialValue, section, this))
        } catch (e: Exception) {
            // A response that Gson cannot map makes dependents receive an empty value, and
            // lastChangeModel keeps its previous content.
            valueChangeSubject.onNext(ComponentValueChangeModel(field,
                    "",
                    initialValue,
                    section,
                    this))
        }
    }

    /**
     * Used only when an initial value exists. After 500 ms on the main thread it emits the current
     * text, or "", and only then attaches the listeners; timer errors are discarded.
     */
    fun scheduleValueEmit() {
        io.reactivex.rxjava3.core.Observable.timer(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    valueChangeSubject.onNext(ComponentValueChangeModel(field,
                            value ?: "",
                            initialValue,
                            section,
                            this))
                    attachListeners()
                }, { error ->

                })
    }

    /**
     * setupComponent runs before the remote settings are copied, so the only fetch started during
     * construction is the one below.
     */
    init {
        setupComponent()
        remoteUrl = field.remoteUrl
        responseDataPath = field.responseDataPath
        loadImmediately = field.loadImmediately
        fetchRemoteData()
    }

    fun getTypedValue(): Any? {
        return convertTypedValue()
    }

    /**
     * Returns the subject itself, not an Observable view of it.
     */
    fun getinputSearchChange(): PublishSubject<ComponentValueChangeModel> {
        return valueChangeSubject
    }

    /**
     * The comparison ignores case.
     */
    fun matchesView(searchingView: String): Boolean {
        return field.name.equals(searchingView, true)
    }

    /**
     * Changes from a field with this component's own name are ignored. The order matters: required
     * state and lookup text are settled before visibility is recomputed and any fetch is
     * scheduled.
     */
    fun onDependencyChanged(componentValueChangeModel: ComponentValueChangeModel) {
        if (componentValueChangeModel.field.name == field.name) {
            return
        }
        updateRequiredState(componentValueChangeModel)
        applyLookupValue(componentValueChangeModel)
        updateVisibility(componentValueChangeModel)
        triggerRemoteUpdate(componentValueChangeModel)
    }

    /**
     * onTouch returns false, so touches are not consumed and normal handling continues; onClick
     * does nothing.
     */
    fun attachListeners() {
        setOnTouchListener(this)
        setOnClickListener(this)

    }

    /**
     * All "and" validations are scanned, so a later matching type overrides an earlier one.
     * "OnlyNumbersAllowed" must match exactly, while any type containing "PhoneNumber" selects
     * phone input.
     */
    fun applyInputType() {
        field.validations?.and?.forEach {
            if (it.type == "OnlyNumbersAllowed") {
                editText?.inputType = InputType.TYPE_CLASS_NUMBER
                inputType = FormUtil.TextInputType.NUMERIC
            } else if (it.type.contains("PhoneNumber")) {
                editText?.inputType = InputType.TYPE_CLASS_PHONE
                inputType = FormUtil.TextInputType.PHONE
            }
        }
    }

    /**
     * searchText is not used; the fetch sends the current value. loadImmediately stays true
     * afterwards, which also enables later fetches scheduled by triggerRemoteUpdate.
     */
    override fun onSearch(searchText: String) {
        loadImmediately = true
        fetchRemoteData()
    }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        return false
    }

    override fun onClick(view: View?) {

    }

    /**
     * A leading add-on is stripped: with add-on "+91", "+91123" becomes "123", and text without
     * the prefix is kept whole.
     */
    private fun applyInitialValue() {
        initialValue?.let {
            if (!TextUtils.isEmpty(field.addOn)) {
                if (it.startsWith(field.addOn)) {
                    value = it.substring(field.addOn.length)
                } else {
                    value = it
                }
            } else {
                value = it
            }


            editText?.setText(value)
            scheduleValueEmit()
        }
                ?: run {
                    attachListeners()
                    applyDefaultValue()
                }
    }

    /**
     * Returns at the first Required validation, or at the first validation seen while the text is
     * non-empty. An empty Required field fails with the validation's message or the default one.
     * Empty text with no Required validation returns true and leaves any existing error in place.
     */
    fun validateRequired(): Boolean {
        field.validations?.and?.forEach { validation ->
            if (validation.type == "Required") {
                val errorMessage = validation.errorMessage ?: context.getString(R.string.error_field_required)
                if (TextUtils.isEmpty(value)) {
                    setError(errorMessage)
                    return false
                }
            }
            if (validation.type == "Required" || !TextUtils.isEmpty(value)) {
                return validateAndConditions()
            }
        }
        return true
    }

    /**
     * required overrides only the empty case: true fails with the default message, and false
     * clears the error and passes. Non-empty text, or a null required, is decided by
     * validateRequired.
     */
    fun validate(): Boolean {
        var passedValidation = false
        if (visibility == View.GONE) {
            return true
        }
        required?.let {
            if (required == true) {
                if (!TextUtils.isEmpty(value)) {
                    passedValidation = true
                } else {
                    setError(context.getString(R.string.error_field_required))
                    return false
                }
            }
        }
        required?.let {
            if (required == false) {
                if (!TextUtils.isEmpty(value)) {
                    passedValidation = true
                } else {
                    setError(null)
                    return true
                }
            }
        }

        passedValidation = validateRequired()


        return passedValidation
    }

    /**
     * Kotlin's matches needs the whole text to match, so the regex "\d{6}" rejects "1234567". The
     * first failing validation's message is shown, and passing all of them clears the error.
     */
    private fun validateAndConditions(): Boolean {
        field.validations?.and?.forEach { validation ->
            if (!TextUtils.isEmpty(value)) {
                if (!TextUtils.isEmpty(validation.regex)) {
                    if (value?.matches(Regex(validation.regex)) == false) {
                        setError(validation.errorMessage)
                        return false
                    }
                }
            } else {
                setError(validation.errorMessage)
                return false
            }
        }
        setError(null)
        return true
    }

}
