/*
 * Turns the sample JSON passed in the screen's arguments into the values the journey screen shows.
 * onArgumentsReceived parses the string extra into sampleDetails. loadSampleDetails then extracts
 * the status, the id and the journey array, and derives the facility name from the journey.
 * Finally it tells the view to render the details or show the empty state. The getters only expose
 * these fields, so they hold parsed values only after loadSampleDetails has run.
 */
package org.belneren.mobile99dots.ui.diagnostics.journey.journey

import android.os.Bundle
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import javax.inject.Inject
import org.belneren.mobile99dots.api.DataManager
import org.belneren.mobile99dots.ui.base.ActivityPresenter
import org.belneren.mobile99dots.ui.diagnostics.journey.detail.SampleDetailActivity

class SampleJourneyActivityPresenter @Inject constructor(dataManager: DataManager) : ActivityPresenter<SampleJourneyActivityView>() {


    /**
     * Null until a parsed argument arrives; while it is null, loadSampleDetails reports the empty
     * state.
     */
    private var sampleDetails: JsonObject? = null
    private var sampleId: Int? = null
    private var sampleStatus: String? = null
    private var journeyList: JsonArray? = null
    private var facilityName: String = ""

    override fun onArgumentsReceived(args: Bundle?) {

        super.onArgumentsReceived(args)

        if (args != null) {
            // Without this key sampleDetails is never set, so on a first call the empty state
            // follows.
            if (args.containsKey(SampleDetailActivity.getExtraKey())) {
                sampleDetails = Gson().fromJson(args.getString(SampleDetailActivity.getExtraKey()), JsonObject::class.java)
            }
        }

        loadSampleDetails()
    }

    fun getSampleId() = sampleId

    fun getJourneyList() = journeyList

    fun getFacilityName() = facilityName

    fun getSampleStatus() = sampleStatus

    /**
     * Example: with entries at facility X and then facility Y, a last state of "Reject" gives X,
     * and any other last state gives Y. A rejected single entry gives "".
     */
    fun resolveFacilityName() {
        var sampleState: String? = null
        var tempFacilityName: String = ""

        journeyList?.let {
            // Indexing the last entry assumes a non-empty list, which loadSampleDetails ensures
            // before calling. A missing sampleState leaves this null, and the null-safe equals
            // below then takes the else branch.
            sampleState = it.get(it.size() - 1)?.asJsonObject?.get("sampleState")?.asString
        }

        // The match ignores case, so "Reject" and "REJECT" both count.
        if (sampleState.equals("reject", ignoreCase = true)) {
            journeyList?.let {
                val facilityNamePrev = if (it.size() > 1) it.get(it.size() - 2)?.asJsonObject?.get("facilityName") else null

                if (it.size() > 1) {
                    facilityNamePrev?.let { facilityName ->
                        tempFacilityName = facilityName.asString
                    }
                }

            }
            facilityName = tempFacilityName
        } else {

            journeyList?.let {
                val facilityNameNext = it.get(it.size() - 1)?.asJsonObject?.get("facilityName")
                facilityNameNext?.let { facilityName ->
                    tempFacilityName = facilityName.asString
                }
            }
            facilityName = tempFacilityName
        }
    }

    fun loadSampleDetails() {

        sampleDetails?.let { sampleDetails ->

            sampleStatus = sampleDetails.get("SampleStatus")?.takeIf { !it.isJsonNull }?.asString
            // JSON nulls are filtered out so that asString and asInt are never called on JsonNull;
            // a missing or null field leaves the value null.
            sampleId = sampleDetails.get("SampleId")?.takeIf { !it.isJsonNull }?.asInt

            if (sampleDetails.has("SampleJourneyResponseList")) {
                val element = sampleDetails.get("SampleJourneyResponseList")

                // An empty or non-array value leaves journeyList and facilityName unchanged.
                if (element != null && element is JsonArray) {
                    if (element.size() > 0) {
                        journeyList = element
                        resolveFacilityName()
                    }
                }
            }

            // The view is nullable, so this callback is dropped when no view is attached.
            getView()?.showSampleDetails()

        } ?: run {
            getView()?.showEmptyState()
        }
    }
}
