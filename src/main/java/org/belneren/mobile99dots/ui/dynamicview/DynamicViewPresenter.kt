/*
 * Loads a named form for a patient through DataManager and turns each Part and its PartDetail into
 * a TableContent of label-to-value rows for DynamicView. The loaded map supplies the parts and the
 * field order, while each value is read from the repository's stored form data. checkTabAccess
 * hides the view's edit button when TabAccessUtility refuses editing of the tab.
 */
package org.belneren.mobile99dots.ui.dynamicview

import android.content.Context
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import org.belneren.mobile99dots.api.DataManager
import org.belneren.mobile99dots.data.FormConfigRepository
import org.belneren.mobile99dots.data.PatientRepository
import org.belneren.mobile99dots.data.UserManager
import org.belneren.mobile99dots.models.custom.DynamicViewResponse.TableContent
import org.belneren.mobile99dots.models.custom.FormModel.Form.Field
import org.belneren.mobile99dots.models.custom.FormModel.Form.Part
import org.belneren.mobile99dots.models.custom.PartDetail
import org.belneren.mobile99dots.ui.base.ActivityPresenter
import org.belneren.mobile99dots.utils.FormUtil
import org.belneren.mobile99dots.utils.TabAccessUtility
import org.belneren.mobile99dots.utils.Util

class DynamicViewPresenter @Inject constructor(
    private val userManager: UserManager,
    private val dataManager: DataManager,
    private val patientRepository: PatientRepository
) : ActivityPresenter<DynamicView>() {
    /**
     * Field-injected, so it must be set before buildTableContents runs.
     */
    @Inject
    lateinit var formConfigRepository: FormConfigRepository
    /**
     * Makes one table per map entry, in the map's iteration order, even when no rows survive. A
     * field is kept when isVisible is null or true, or when it has a remoteUrl. Its value must
     * also be non-null and non-empty. Rows are keyed by label in a LinkedHashMap, so a later field
     * with the same label overwrites the value but keeps the first position. For example, a field
     * with isVisible false and no remoteUrl is skipped.
     */
    fun buildTableContents(response: Map<Part, PartDetail>): List<TableContent> {
        val tableContents: MutableList<TableContent> = java.util.ArrayList()
        var tableContent: TableContent? = TableContent()
        for (part in response.entries) {
            tableContent = TableContent()
            val key = part.key
            val value = part.value
            tableContent.heading = key!!.title
            tableContent.rows = LinkedHashMap()
            for (field in value!!.fieldOrder) {
                val visible = field.isVisible
                // Fields explicitly hidden are skipped unless they have a remote URL
                if (visible == null || visible == true || field.remoteUrl != null) {
                    // The form data is fetched again for every field.
                    var existingValue = FormUtil.getStringValue(
                        key,
                        formConfigRepository.getFormData(userManager.user),
                        field.name
                    )
                    if (existingValue != null && existingValue != "") {
                        // For this field, "True" is shown as "Yes" and any other stored value as
                        // "No".
                        if (field.name == "AdherenceDispensationCorrelation") {
                            existingValue = formatBooleanValue(field, existingValue)
                            tableContent.rows[field.label] = existingValue
                        } else {
                            tableContent.rows[field.label] = existingValue
                        }
                    }
                }
            }
            tableContents.add(tableContent)
        }
        return tableContents
    }

    fun loadForm(
        formName: String?,
        refreshable: Boolean,
        patientLabel: String?,
        patientId: Int,
        language: String?,
        context: Context
    ) {
        val formObservable =
            dataManager.getNamedForm(formName, refreshable, patientLabel, patientId, language, null, context)
        getDisposables().add(
            formObservable
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        val tableContents = buildTableContents(response)
                        // If no view is attached, the result is dropped.
                        val view: DynamicView? = getView()
                        view?.showTableContents(tableContents)
                    }
                ) { t ->
                    val view: DynamicView? = getView()
                    // The progress dialog is not dismissed on this path.
                    view?.showError()
                    Util.reportError(t)
                }
        )
    }

    /**
     * Runs synchronously and only ever hides the button, never shows it.
     */
    fun checkTabAccess(patientId: Int, tabName: String?) {
        val patient = patientRepository.getPatient(patientId)
        val canEdit = TabAccessUtility.canEdit(patient, tabName)
        if (!canEdit) {
            val view: DynamicView? = getView()
            view?.hideActionButton()
        }
    }

    fun formatBooleanValue(field: Field, existingValue: String): String {
        // The match is exact and case-sensitive, so "true" becomes "No".
        return if (existingValue == "True") "Yes" else "No"
    }
}
