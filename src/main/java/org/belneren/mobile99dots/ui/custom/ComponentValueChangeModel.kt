/*
 * Bundles one field's changed value with its section, view, edit-mode patient values and optional
 * extra data.
 */
package org.belneren.mobile99dots.ui.custom

import android.view.View
import org.belneren.mobile99dots.models.custom.FormModel

data class ComponentValueChangeModel(
    val field: FormModel.Form.Field,
    val value: Any,
    val patientValuesForEditMode: String?,
    val section: String,
    val view: View,
    val extraData : Map<String, String>? = null
)
