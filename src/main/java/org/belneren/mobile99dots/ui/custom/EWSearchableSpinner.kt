/*
 * Adapter position 0 is a blank entry, so position p stands for option p-1, and position 0 means
 * no value. selectedKey is worked out from that on every read. User selections and
 * scheduleValueEmit publish through valueChange. onComponentValueChanged lets required
 * dependencies decide whether an empty selection is an error. Visibility is read from the wrapper
 * layout rather than the spinner.
 */
package org.belneren.mobile99dots.ui.custom

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatSpinner
import com.google.gson.JsonObject
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import org.belneren.mobile99dots.models.custom.FormModel
import org.belneren.mobile99dots.models.custom.LinearLayoutParamsCustom
import org.belneren.mobile99dots.utils.FormUtil
import org.belneren.mobile99dots.utils.Util
import org.rntcp.nikshay.R

/**
 * Single-choice spinner over a field's key-value options, shown under its label inside
 * parentLinearLayout. It publishes the selected key through valueChange.
 */
@SuppressLint("ViewConstructor")
class EWSearchableSpinner(
    context: Context,
    private val field: FormModel.Form.Field,
    private val section: String,
    private val requiredDependencies: List<FormModel.Form.FieldDependency>?,
    private val initialValue: String?
) : AppCompatSpinner(context), AdapterView.OnItemSelectedListener {

    val valueChange: PublishSubject<ComponentValueChangeModel> = PublishSubject.create()
    val parentLinearLayout: LinearLayoutParamsCustom
    /**
     * Read once from the field; the options never change afterwards.
     */
    private val options: List<Map<String, String>> = field.optionsWithKeyValue ?: listOf()
    /**
     * Null until a required dependency decides; validation then falls back to field.isRequired.
     */
    private var required: Boolean? = null

    init {
        // The leading blank lets the user go back to no value.
        val labels = listOf("") + options.map { it["Value"] ?: "" }
        adapter = ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, labels)
        // E.g. an initial key matching option 2 selects position 3; a missing or unknown key
        // leaves the blank selected.
        val index = options.indexOfFirst { it["Key"] == initialValue }
        if (index >= 0) setSelection(index + 1)
        onItemSelectedListener = this
        val wrapper = LinearLayout(context)
        wrapper.orientation = LinearLayout.VERTICAL
        val label = FormUtil.createHintTextView(context, field.label)
        wrapper.addView(label.view, label.layoutParams)
        wrapper.addView(this)
        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        // Callers add this wrapper, holding the label above the spinner, to the form, and hiding
        // it is what counts as hidden.
        parentLinearLayout = LinearLayoutParamsCustom(wrapper, params)
    }

    private val selectedKey: String?
        get() = if (selectedItemPosition > 0) options[selectedItemPosition - 1]["Key"] else null

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // No selection publishes "".
        validateRequired()
        valueChange.onNext(ComponentValueChangeModel(field, selectedKey ?: "", initialValue, section, this))
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }

    /**
     * Emits the current key after 500 ms, once the other fields of the part exist.
     */
    fun scheduleValueEmit() {
        // The key is read when the timer fires, on the main thread.
        Observable.timer(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                valueChange.onNext(ComponentValueChangeModel(field, selectedKey ?: "", initialValue, section, this))
            }, Util::reportError)
    }

    fun onComponentValueChanged(model: ComponentValueChangeModel) {
        if (model.field.name == field.name) return
        // Each matching lookup overwrites required, so the last matching one decides.
        requiredDependencies?.forEach { dependency ->
            if (dependency != null && dependency.formPart == section && dependency.field == field.name) {
                dependency.lookups?.forEach { lookup ->
                    if (lookup != null && lookup.formPart == model.section && lookup.field == model.field.name) {
                        lookup.expectedValues?.let {
                            required = FormUtil.containsAny(it, model.value)
                            validateRequired()
                        }
                    }
                }
            }
        }
    }

    fun validateRequired(): Boolean {
        // A dependency's verdict overrides the field's own flag.
        val mustHaveValue = required ?: (field.isRequired == true)
        // Valid when the wrapper is GONE, no value is needed, or a key is selected; the error
        // shows only when the selected view is a TextView.
        val valid = parentLinearLayout.view.visibility == View.GONE || !mustHaveValue || selectedKey != null
        (selectedView as? android.widget.TextView)?.error =
            if (valid) null else context.getString(R.string.error_field_required)
        return valid
    }

    fun addValueToJson(key: String, jsonObject: JsonObject) {
        // Only a VISIBLE wrapper writes, and no selection writes nothing.
        if (parentLinearLayout.view.visibility == View.VISIBLE && selectedKey != null) {
            jsonObject.addProperty(key, selectedKey)
        }
    }

    fun matchesView(searchingView: String): Boolean = field.name.equals(searchingView, ignoreCase = true)
}
