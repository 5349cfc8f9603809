/*
 * Drives a treatment-center screen. It loads a hierarchy record and child dropdown options through
 * DataManager, caches the options per spinner label, and submits facility updates. Each request is
 * an Rx subscription added to the composite disposable from ActivityPresenter. Its callbacks
 * report through getView()?, so nothing is shown while no view is attached. Failures show the
 * generic error and go to Util.reportError.
 */
package org.belneren.mobile99dots.ui.treatmentcenter

import com.google.gson.JsonObject

import javax.inject.Inject

import org.belneren.mobile99dots.api.DataManager
import org.belneren.mobile99dots.models.ApiResponse
import org.belneren.mobile99dots.models.Hierarchy
import org.belneren.mobile99dots.models.RestResponse
import org.belneren.mobile99dots.models.UpdateFacility
import org.belneren.mobile99dots.ui.base.ActivityPresenter
import org.belneren.mobile99dots.utils.Util

class TreatmentCenterPresenter
@Inject internal constructor(private val dataManager: DataManager)
    : ActivityPresenter<TreatmentCenterView>() {

    // Maps a spinner label to its name-to-id options. Only onOptionsLoaded writes it, and
    // getOptions reads it, so the view should call getOptions after showOptions for that label.
    private val mDropDownOptions = HashMap<String, Map<String, String>>()
    // Maps an option id string to its raw JSON item for all labels together. A repeated id
    // overwrites the earlier item, and nothing here removes entries.
    val mDropDownOptionObjects = HashMap<String, JsonObject>()

    // Keeps the record's own id and then the four level ids in that order, dropping zeros. For
    // example, id 7, level1Id 3 and the rest 0 give [7, 3].
    private fun collectNonZeroIds(hierarchy: Hierarchy): List<Int> {
        return listOf(
            hierarchy.id,
            hierarchy.level1Id,
            hierarchy.level2Id,
            hierarchy.level3Id,
            hierarchy.level4Id
        )
            .filter { it != 0 }
    }

    private fun onHierarchyLoaded(hierarchy: Hierarchy) {
        getView()?.showHierarchy(collectNonZeroIds(hierarchy))
    }

    private fun onHierarchyError(e: Throwable) {
        getView()?.showError()
        Util.reportError(e)
    }

    private fun onOptionsLoaded(spinnerLabel: String, response: RestResponse<List<JsonObject>>) {
        // Only a successful, non-empty response replaces the cache. Otherwise any earlier options
        // for this label stay, and the view learns only whether the call succeeded.
        if (response.success && response.data.isNotEmpty()) {
            mDropDownOptions[spinnerLabel] = toOptionMap(response.data)
            getView()?.showOptions(spinnerLabel)
        } else {
            getView()?.showOptionsResult(spinnerLabel, response.success)
        }
    }

    private fun onOptionsError(spinnerLabel: String, e: Throwable) {
        getView()?.showOptionsResult(spinnerLabel, false)
        Util.reportError(e)
    }

    // LinkedHashMap keeps the server's order for the spinner. If two items share a name, the later
    // id wins here, but both items stay in mDropDownOptionObjects.
    private fun toOptionMap(list: List<JsonObject>): Map<String, String> {
        val map = LinkedHashMap<String, String>()
        for (item: JsonObject in list) {
            val name = item["name"].asString
            // toString gives the element's JSON text, so a numeric Id 12 becomes 12, but a string
            // Id keeps its quotes. The same form keys mDropDownOptionObjects.
            val id = item["Id"].toString()
            map[name] = id
            mDropDownOptionObjects[id] = item
        }
        return map
    }

    private fun onFacilityUpdated(response: ApiResponse<*>) {
        if (response.success)
            getView()?.showUpdateSuccess()
        else
            getView()?.showError()
    }

    private fun onUpdateError(e: Throwable) {
        getView()?.showError()
        Util.reportError(e)
    }

    fun loadHierarchy(id: Int) {
        getCompositeDisposable().add(
            dataManager.getHierarchy(id)
            .subscribe({this.onHierarchyLoaded(it)}, {this.onHierarchyError(it)})
        )
    }

    fun loadOptions(
        parentId: Int, parentLevels: String?, changeHierarchy: Boolean, showVillage: Boolean, level: String
    ) {
        getCompositeDisposable().add(
            dataManager.getHierarchyChildrenKeyValue(
                parentId, parentLevels, changeHierarchy, showVillage
            ).subscribe({
                this.onOptionsLoaded(level, it)
            }, {
                this.onOptionsError(level, it)
            })
        )
    }

    fun getOptions(spinnerLabel: String?): Map<String, String> {
        // An unknown or null label yields a new empty map rather than null.
        return mDropDownOptions[spinnerLabel] ?: HashMap()
    }

    // A response with success false is shown as the same generic error as a failed request.
    fun updateFacility(
        userId: Int, facilityId: Int, type: String, hierarchyAll: List<Int>
    ) {
        getCompositeDisposable().add(
            dataManager.updateFacility(
                UpdateFacility(userId, facilityId, type, hierarchyAll)
            ).subscribe({
                onFacilityUpdated(it)
            }, {
                this.onUpdateError(it)
            })
        )
    }
}
