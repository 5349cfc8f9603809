/*
 * Loads location hierarchy options from DataManager for one spinner at a time and caches them for
 * TBMPEditActivity. loadOptions puts the spinner into a busy state and tracks the subscription in
 * disposables. A result is parsed into a name-to-id map stored under the spinner's label, and each
 * item is also kept by id in itemsById. In every outcome the spinner is re-enabled before the view
 * is told through onOptionsLoaded or onOptionsError.
 */
package org.belneren.mobile99dots.ui.tbmp

import com.google.gson.JsonObject
import javax.inject.Inject
import org.belneren.mobile99dots.api.DataManager
import org.belneren.mobile99dots.models.RestResponse
import org.belneren.mobile99dots.ui.base.ActivityPresenter
import org.belneren.mobile99dots.ui.custom.component.multiselectspinner.EWCustomMultiSelectSpinner
import org.belneren.mobile99dots.utils.Util

class TBMPEditPresenter @Inject internal constructor(
        private val dataManager: DataManager
) : ActivityPresenter<TBMPEditView>() {

    // In-memory cache for spinner options: label -> (name -> id)
    private val optionsByLabel = HashMap<String, Map<String, String>>()
    // Stores all fetched items by their ID, accessible publicly
    val itemsById = HashMap<String, JsonObject>()


    /**
     * The spinner stays disabled with progress shown until one of the handlers runs.
     */
    fun loadOptions(parentId: Int,type:String?,include_vlab:Boolean,include_pvt:Boolean, view: EWCustomMultiSelectSpinner) {
        view.setProgressVisible(true)
        view.setEnabled(false)

        disposables.add(
            dataManager.getHierarchyChildrenKeyValue(parentId,type,include_vlab,include_pvt)
                .subscribe(
                    { response -> handleOptionsResponse(view, response) },
                    { error -> handleOptionsError(view, error) }
                )
        )
    }

    private fun handleOptionsResponse(view: EWCustomMultiSelectSpinner, response: RestResponse<List<JsonObject>>) {
        // An empty list is handled as a failure, so a level with no children shows the error text.
        if (response.success && response.data.isNotEmpty()) {
            val label = view.label.text.toString()
            val optionsMap = parseOptions(response.data)
            // Replaces earlier options for this label, so reloading after a parent change forgets
            // the old names.
            optionsByLabel[label] = optionsMap
            // Re-enabled first: a disabled spinner ignores setError(null), which clears an old error.
            view.setProgressVisible(false)
            view.setEnabled(true)
            this.view?.onOptionsLoaded(view)
        } else {
            // Re-enabled first: a disabled spinner ignores the error text.
            view.setProgressVisible(false)
            view.setEnabled(true)
            this.view?.onOptionsError(view)
        }
    }

    private fun handleOptionsError(view: EWCustomMultiSelectSpinner, error: Throwable) {
        view.setProgressVisible(false)
        view.setEnabled(true)
        this.view?.onOptionsError(view)
        Util.reportError(error)
    }

    /**
     * Duplicate names keep the last id seen. Ids are the JSON text of the Id element, so a numeric
     * 12 becomes "12" and a string id keeps its quotes. itemsById is never cleared and gathers
     * items from every level.
     */
    private fun parseOptions(jsonList: List<JsonObject>): Map<String, String> {
        val optionsMap = mutableMapOf<String, String>()
        for (item in jsonList) {
            val name = item["name"].asString
            val id = item["Id"].toString()
            optionsMap[name] = id
            itemsById[item["Id"].toString()] = item
        }
        return optionsMap
    }

    /**
     * A null or not-yet-loaded label gives an empty map, so callers see no options instead of
     * null.
     */
    fun getOptions(label: String?): Map<String, String> {
        return optionsByLabel[label] ?: hashMapOf()
    }
}
