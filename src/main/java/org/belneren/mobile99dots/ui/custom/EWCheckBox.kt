/*
 * A form checkbox that keeps its state as the string "true" or "false", publishes changes through
 * a PublishSubject and reacts to changes that other fields publish. Construction sets the label
 * and visibility, derives the checked state from initialValue, then validates. The click listener
 * that publishes user changes is attached only after a one-second timer. Incoming changes go
 * through onComponentValueChanged, which applies required, value and visibility dependencies in
 * that order. Each step matches a dependency aimed at this box's section and name, then a lookup
 * aimed at the sender's section and field name.
 */
package org.belneren.mobile99dots.ui.custom

import android.content.Context
import android.text.TextUtils
import android.view.View
import com.google.gson.JsonParser
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import org.belneren.mobile99dots.models.custom.FormModel
import org.belneren.mobile99dots.ui.custom.component.EWCustomCheckBox
import org.belneren.mobile99dots.utils.FormUtil
import org.rntcp.nikshay.R

class EWCheckBox(
	context: Context, private val field: FormModel.Form.Field, requiredInputType: FormUtil.TextInputType,
	private val section: String,
	private val visibilityDependencies: List<FormModel.Form.FieldDependency>?,
	private val valueDependencies: List<FormModel.Form.FieldDependency>?,
	private val optionalDependencies: List<FormModel.Form.FieldDependency>?,
	private val requiredDependencies: List<FormModel.Form.FieldDependency>?,
	private val initialValue: String?
) : EWCustomCheckBox(context), View.OnClickListener {

	/**
	 * Stays null until a required dependency matches; while null, validate falls through to the
	 * field's own validations.
	 */
	private var required: Boolean? = null
	/**
	 * Set to "true" or "false" by initCheckedState and onClick, but a value dependency can store
	 * any mapped string here.
	 */
	private var value: String? = null
	private val changeSubject: PublishSubject<ComponentValueChangeModel> = PublishSubject.create()
	/**
	 * One entry per source field name, holding whether that field's latest value lets this box be
	 * shown.
	 */
	private var visibilityStates: HashMap<String, Boolean> = HashMap()
	val checkedChangeListener: PublishSubject<ComponentValueChangeModel>
		get() = changeSubject

	init {
		initLabelAndVisibility()
		initCheckedState()
		validate()
	}

	/**
	 * A hidden box reports "false" whatever its stored value is.
	 */
	fun getValue() = if (visibility == View.VISIBLE)
		value
	else
		"false"

	fun clearErrorMessage() {
		error = null
	}

	/**
	 * Hiding publishes "UNKNOWN" before the visibility changes, so dependents stop seeing this
	 * box's old value. Showing publishes nothing.
	 */
	fun setVisibilityAndNotify(visibility: Int) {
		if (visibility == View.GONE)
			changeSubject.onNext(
				ComponentValueChangeModel(
					field, "UNKNOWN", initialValue, section, this
				)
			)
		setVisibility(visibility)
	}

	/**
	 * Only visible boxes publish, and a null value is sent as an empty string.
	 */
	fun notifyValueChange() {
		if (visibility == View.VISIBLE)
			changeSubject.onNext(
				ComponentValueChangeModel(
					field, value ?: "", initialValue, section, this
				)
			)
	}

	// The click listener is attached one second after setup; timer errors are ignored.
	fun scheduleCheckedListener() {
		Observable.timer(1000L, TimeUnit.MILLISECONDS)
			.subscribe({
				enableClickListener()
			}, {

			})
	}

	fun initLabelAndVisibility() {
		text = field.label
		field.isVisible?.let {
			if (!it)
				visibility = View.GONE
		}
	}

	fun matchesView(searchingView: String): Boolean {
		return field.name.equals(searchingView, ignoreCase = true)
	}

	override fun onClick(view: View) {
		value = if (isChecked) {
			"true"
		} else {
			"false"
		}
		changeSubject.onNext(
			ComponentValueChangeModel(
				field, value ?: "", initialValue, section, this
			)
		)
	}

	fun onComponentValueChanged(componentValueChangeModel: ComponentValueChangeModel) {
		// Skips changes from a field with the same name, so this box's own events are not fed back
		// into its dependency handling.
		if (componentValueChangeModel.field.name == field.name)
			return
		applyRequiredDependencies(componentValueChangeModel)
		applyValueDependencies(componentValueChangeModel)
		applyVisibilityDependencies(componentValueChangeModel)
	}

	/**
	 * Matching ignores case, and any other string leaves the box as it was; for example a mapped
	 * "yes" changes value but not isChecked.
	 */
	private fun applyStoredValue() {
		if (value == null || value.equals("false", true)) {
			isChecked = false
		} else if (value.equals("true", true)) {
			isChecked = true
		}
	}

	fun initCheckedState() {
		setOnCheckedChangeListener(null)

		// Matching ignores case: "TRUE" checks the box, while null, "false" or any other string
		// leaves it unchecked with value "false".
		if (initialValue == null || initialValue.equals("false", true)) {
			isChecked = false
			value = "false"

		} else if (initialValue.equals("true", true)) {
			isChecked = true
			value = "true"

		} else {
			isChecked = false
			value = "false"
		}
		scheduleCheckedListener()
	}

	fun enableClickListener() {
		setOnClickListener(this)
	}

	fun setErrorMessage(message: String) {
		error = message
	}

	private fun applyRequiredDependencies(model: ComponentValueChangeModel) {
		if (requiredDependencies != null) {
			for (dependency in requiredDependencies) {
				if (dependency == null) continue

				if (dependency.formPart.equals(section) &&
					dependency.field.equals(field.name)) {
					if (dependency.lookups != null) {
						for (lookup in dependency.lookups) {
							if (lookup == null) continue

							if (lookup.formPart.equals(model.section) &&
								lookup.field.equals(model.field.name)) {
								if (lookup.expectedValues != null) {
									// True when the sender's value is among expectedValues, false
									// otherwise; when several lookups match, the last one wins.
									required = FormUtil.containsAny(
										lookup.expectedValues,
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

	}

	private fun applyValueDependencies(model: ComponentValueChangeModel) {
		if (valueDependencies != null) {
			for (dependency in valueDependencies) {
				if (dependency == null) continue

				if (dependency.formPart.equals(section) &&
					dependency.field.equals(field.name)) {
					if (dependency.lookups != null) {
						for (lookup in dependency.lookups) {
							if (lookup == null) continue

							if (lookup.formPart.equals(model.section) &&
								lookup.field.equals(model.field.name)) {
								if (lookup.objectKeyAndValue != null) {
									// The sender's value is used as a key; for example a mapping
									// {"Yes": "true"} checks this box when the source field
									// becomes "Yes". Unknown keys leave value unchanged.
									if (lookup.objectKeyAndValue.containsKey(model.value)) {
										value = lookup.objectKeyAndValue.get(
											model.value
										)
										applyStoredValue()
										validate()
									}
								}
							}
						}
					}
				}
			}
		}
	}

	private fun applyVisibilityDependencies(model: ComponentValueChangeModel) {
		if (visibilityDependencies != null) {
			for (dependency in visibilityDependencies) {
				if (dependency == null) continue

				if (dependency.formPart.equals(section) &&
					dependency.field != null &&
					dependency.field.equals(field.name)) {
					if (dependency.lookups != null) {
						for (lookup in dependency.lookups) {
							if (lookup == null) continue

							if (lookup.formPart.equals(model.section) &&
								lookup.field.equals(model.field.name)) {
								// Without key/value rules, the sender's value alone must appear in
								// expectedValues.
								if (lookup.objectKeyAndValues == null) {
									visibilityStates[model.field.name] =
										(lookup.expectedValues != null &&
												FormUtil.containsAny(
													lookup.expectedValues,
													model.value
												))
								} else {
									try {
										// The sender's value is turned into text and must parse as
										// a JSON object whose keys are checked against the allowed
										// values.
										val jsonValues = when (model.value) {
											is String -> {
												model.value
											}
											else -> {
												model.value.toString()
											}
										}

										var allValuesMatched = 0
										val jsonObject =
											JsonParser().parse(jsonValues).asJsonObject

										for ((key, value) in lookup.objectKeyAndValues) {
											if (jsonObject
													.has(key)
											) {
												if (value.contains(
														jsonObject.get(key)
															.asString
													)
												) {
													allValuesMatched++
												}
											}
										}

										// With two rule keys and one match, the result is true
										// only if anyObjectKeyValue is set. With both keys
										// matching, it is true either way.
										visibilityStates[model.field.name] =
											(allValuesMatched > 0
													&& lookup.anyObjectKeyValue
													|| allValuesMatched == lookup
												.objectKeyAndValues.size)
									} catch (e: Exception) {
										visibilityStates[model.field.name] = false
									}
								}

								// Visible only when every tracked dependency allows it
								var newVisibility = (visibilityStates.size > 0
										|| visibility == View.VISIBLE)

								// Each source field has its own entry, which its later changes
								// overwrite; a value that does not parse votes hidden. If no
								// entry exists yet, the current visibility is kept.
								for ((key, value) in visibilityStates) {
									newVisibility = newVisibility && value
								}

								// Each change from a matching source re-applies visibility, so a
								// box that is already hidden publishes "UNKNOWN" again.
								if (newVisibility) {
									setVisibilityAndNotify(View.VISIBLE)
								} else {
									setVisibilityAndNotify(View.GONE)
								}
								validate()
							}

						}
					}
				}
			}
		}
	}

	/**
	 * Hidden boxes always pass. A true required flag fails only on an empty value, and a false one
	 * clears the error and skips the field's own rules. The "Required" type check is
	 * case-sensitive.
	 */
	fun validate(): Boolean {
		if (visibility == View.GONE)
			return true

		required?.let {
			if (it && TextUtils.isEmpty(value)) {
				setErrorMessage(context.getString(R.string.error_field_required))
				return false
			}
		}

		required?.let {
			if (!it) {
				clearErrorMessage()
				return true
			}
		}

		field.validations?.and?.let { and ->
			for (andCondition in field.validations.and) {
				if (andCondition.type.equals("Required") && TextUtils.isEmpty(value)) {
					setErrorMessage(andCondition.errorMessage)
					return false
				}
			}
		}

		clearErrorMessage()
		return true
	}
}
