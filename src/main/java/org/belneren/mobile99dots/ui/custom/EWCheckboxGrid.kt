/*
 * A form section shown as one checkbox, with the part's other fields laid out beneath it in a
 * nested layout that LayoutManagerForCheckboxGrid builds, collects and validates. The checkbox
 * label is read from the edit-mode values. Checking the box shows the nested fields and publishes
 * "true" on the grid's own subject, and unchecking hides them and publishes "false". The nested
 * fields start hidden, and only while they are shown do they add data in appendViewData and count
 * in validate. Changes from elsewhere in the form are passed to the layout manager through
 * onValueChanged.
 */
package org.belneren.mobile99dots.ui.custom

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import io.reactivex.rxjava3.subjects.PublishSubject
import org.belneren.mobile99dots.api.DataManager
import org.belneren.mobile99dots.data.UserManager
import org.belneren.mobile99dots.models.custom.FormModel
import org.belneren.mobile99dots.models.custom.PartDetail
import org.belneren.mobile99dots.ui.custom.component.EWCustomCheckBox
import org.rntcp.nikshay.R

class EWCheckboxGrid(
	context: Context, private val field: FormModel.Form.Field, private val sectionName: String,
	private val partDetails: PartDetail, private val part: FormModel.Form.Part,
	private val userManager: UserManager, private val dataManager: DataManager,
	private val fieldDependencies: List<FormModel.Form.FieldDependency>?,
	private val enableDependencies: List<FormModel.Form.FieldDependency>?,
	private val valueDependencies: List<FormModel.Form.FieldDependency>?,
	private val requiredDependencies: List<FormModel.Form.FieldDependency>?,
	private val remoteUpdateConfigs: List<FormModel.Form.RemoteUpdateConfigs>?,
	private val hiddenDependencies: List<FormModel.Form.FieldDependency>?,
	private val clearDependencies: List<FormModel.Form.FieldDependency>?,
	private val editModeValues: JsonObject?
) : LinearLayout(context) {

	lateinit var otherFieldsLinearLayout: LinearLayout
	lateinit var layoutManagerForCheckboxGrid: LayoutManagerForCheckboxGrid
	private val changeSubject: PublishSubject<ComponentValueChangeModel> = PublishSubject.create()

	init {
		otherFieldsLinearLayout = LinearLayout(context)
		layoutManagerForCheckboxGrid = LayoutManagerForCheckboxGrid(context)
		// The manager must be initialized and given the edit-mode values before
		// populateOtherFields builds fields with it.
		layoutManagerForCheckboxGrid.init(context, userManager, dataManager)
		layoutManagerForCheckboxGrid.formData = editModeValues

		var params = LayoutParams(
			LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT
		)
		params.setMargins(0, 20, 0, 0)
		this.setPadding(0, 20, 0, 20)
		this.layoutParams = params
		this.orientation = LinearLayout.VERTICAL
		this.setBackgroundResource(R.drawable.round_background)
		val checkBox = EWCustomCheckBox(context)

		params = LayoutParams(
			LayoutParams.MATCH_PARENT,
			LayoutParams.WRAP_CONTENT
		)
		params.setMargins(20, 0, 20, 0)
		// The label is the edit-mode value stored under this field's name, or empty if there is
		// none.
		checkBox.text = getEditModeValue(field.name)
		this.addView(checkBox, params)
		// The branch reads the checked state after the click, so the published value matches what
		// the user now sees.
		checkBox.setOnClickListener { view ->
			if (checkBox.isChecked) {
				otherFieldsLinearLayout.visibility = View.VISIBLE
				changeSubject.onNext(
					ComponentValueChangeModel(
						field, "true", null, sectionName, this, null
					)
				)
			} else {
				otherFieldsLinearLayout.visibility = View.GONE
				changeSubject.onNext(
					ComponentValueChangeModel(
						field, "false",
						null, sectionName, this, null
					)
				)
			}
		}

		params = LayoutParams(
			LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT
		)
		params.setMargins(20, 20, 20, 0)
		otherFieldsLinearLayout.layoutParams = this.layoutParams
		otherFieldsLinearLayout.orientation = LinearLayout.VERTICAL

		this.addView(otherFieldsLinearLayout, params)
		populateOtherFields()
	}

	fun populateOtherFields() {
		// Copies every field except the checkbox's own, so that field is not drawn a second time
		// inside the nested layout.
		val otherFieldsPartDetail = PartDetail()

		for (fieldDetails in partDetails.fieldOrder) {
			if (!fieldDetails.name.equals(field.name)) {
				otherFieldsPartDetail.addField(fieldDetails)
			}
		}

		layoutManagerForCheckboxGrid.addFieldsToLayout(
			sectionName,
			otherFieldsLinearLayout,
			otherFieldsPartDetail,
			part,
			fieldDependencies,
			enableDependencies,
			valueDependencies,
			requiredDependencies,
			remoteUpdateConfigs,
			null,
			hiddenDependencies,
			clearDependencies,
			false
		)
		otherFieldsLinearLayout.invalidate()
		this.invalidate()

		// The nested fields stay hidden until the checkbox is clicked checked.
		otherFieldsLinearLayout.visibility = View.GONE
	}

	/**
	 * Each visible grid adds one object to the shared "checkboxgrid" array, creating the array on
	 * first use. The object holds ExistingData (the edit-mode values, possibly null) and ViewData
	 * (the nested values). For example, two checked grids give an array of two objects.
	 */
	fun appendViewData(jsonObject: JsonObject) {
		if (otherFieldsLinearLayout.visibility != View.VISIBLE)
			return

		val viewDataObject = JsonObject()

		viewDataObject.add("ExistingData", editModeValues)
		viewDataObject.add("ViewData", layoutManagerForCheckboxGrid.collectFormValues())

		val checkBoxGridArray =
			if (jsonObject.has("checkboxgrid")) {
				jsonObject.getAsJsonArray("checkboxgrid")
			} else {
				val newCheckboxGridArray = JsonArray()
				jsonObject.add("checkboxgrid", newCheckboxGridArray)
				newCheckboxGridArray
			}
		checkBoxGridArray?.add(viewDataObject)
	}

	/**
	 * Returns an empty string when there are no edit-mode values, the key is missing or its value
	 * is empty.
	 */
	fun getEditModeValue(name: String): String {
		return if (editModeValues != null) {
			if (editModeValues.get(name) == null || TextUtils.isEmpty(editModeValues.get(name).asString)) {
				""
			} else {
				editModeValues.get(name).asString
			}
		} else {
			""
		}
	}

	fun matchesView(searchingView: String): Boolean {
		return field.name.equals(searchingView, ignoreCase = true)
	}

	/**
	 * Incoming changes go only to the nested fields' manager; the grid's own checkbox does not
	 * react to other fields.
	 */
	fun onValueChanged(componentValueChangeModel: ComponentValueChangeModel) {
		layoutManagerForCheckboxGrid.notifyValueChanged(componentValueChangeModel)
	}

	fun getCheckboxGridChangeSubject(): PublishSubject<ComponentValueChangeModel> {
		return changeSubject
	}

	/**
	 * Hidden nested fields always pass. When they are shown, the manager checks them against the
	 * full partDetails, including the checkbox's own field.
	 */
	fun validate() = if (otherFieldsLinearLayout.visibility == View.GONE)
		true
	else
		layoutManagerForCheckboxGrid.areFieldsValid(sectionName, partDetails)
}
