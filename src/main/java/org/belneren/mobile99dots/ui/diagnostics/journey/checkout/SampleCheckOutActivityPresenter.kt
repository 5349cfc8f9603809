/*
 * Holds the state behind the sample check-out screen and calls the DataManager for it. On create
 * it reads the sample id from the saved bundle. It then either picks the user's own facility
 * (hierarchy level above 4) or loads the testing facility list from the network. Loaded facilities
 * are key/value maps whose Value strings feed the spinner through facilityNames, and the spinner
 * reports the chosen position back through selectFacility. submitCheckOut sends the selected
 * entry's Key with the sample id, and the result reaches the view's success or failure callback on
 * the main thread.
 */
package org.belneren.mobile99dots.ui.diagnostics.journey.checkout

import android.os.Bundle
import com.google.android.gms.common.util.CollectionUtils
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.LongSerializationPolicy
import com.google.gson.reflect.TypeToken
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import java.lang.reflect.Type
import javax.inject.Inject
import org.belneren.mobile99dots.api.DataManager
import org.belneren.mobile99dots.data.UserManager
import org.belneren.mobile99dots.models.BasicRestResponse
import org.belneren.mobile99dots.models.DiagnosticsSampleUpdateBody
import org.belneren.mobile99dots.models.RestResponse
import org.belneren.mobile99dots.ui.base.ActivityPresenter
import org.belneren.mobile99dots.ui.diagnostics.journey.detail.SampleDetailActivity

class SampleCheckOutActivityPresenter @Inject constructor(
        private val dataManager: DataManager,
        private val userManager: UserManager
) : ActivityPresenter<SampleCheckOutActivityView>() {

    private var searchedSampleDetails: JsonObject? = null

    /**
     * Stays 0 unless the bundle carries the sample details.
     */
    private var sampleId: Int = 0
    /**
     * Each entry has a "Key" holding the facility id as a string and a "Value" holding the display
     * name.
     */
    private var facilities = arrayListOf<Map<String, String>>()
    private var facilityNames = arrayListOf<String>()
    /**
     * Null until a facility is chosen: index 0 for the default facility, or a spinner position.
     */
    private var selectedFacilityIndex: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        savedInstanceState?.let {
            // The bundle holds the details as a JSON string, and a missing "SampleId" makes the !!
            // throw.
            if (it.containsKey(SampleDetailActivity.getExtraKey())) {
                searchedSampleDetails = Gson().fromJson(
                        it.getString(SampleDetailActivity.getExtraKey()), JsonObject::class.java)
                sampleId = searchedSampleDetails?.get("SampleId")!!.asInt
            }
        }

        initFacilities()
    }

    // Load Facilities from getDiagnosticsTestingFaclities()
    fun loadFacilities() {
        // The request runs on the io scheduler and results are observed on the main thread, so the
        // view callbacks run on the UI thread; the subscription is kept in compositeDisposable.
        compositeDisposable.add(dataManager.getDiagnosticsTestingFacilities(false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    onFacilitiesLoaded(this, it)
                }, {
                    onFacilitiesError(this, it)
                }))
    }

    // Add default facility
    fun addDefaultFacility() {
        // Only this one entry is added and facilityNames is left unfilled, because the spinner is
        // hidden on this path.
        facilities.add(
                mapOf(
                        "Key" to userManager.user.hierarchy.id.toString(),
                        "Value" to userManager.user.hierarchy.name
                )
        )
        // Selecting index 0 lets getSelectedFacilityId work without any spinner event.
        selectedFacilityIndex = 0
        view?.showDefaultFacility()
    }

    // Get Sample ID
    fun getSampleId(): Int {
        return this.sampleId
    }

    // Get Selected Facility ID
    fun getSelectedFacilityId(): String {
        // Throws if no facility has been selected yet or if the entry has no "Key".
        return facilities[selectedFacilityIndex!!]["Key"]!!
    }

    // Get Facilities list
    fun getFacilityNames(): ArrayList<String> {
        return facilityNames
    }

    // Populate Facilities to facilityNames
    fun populateFacilityNames() {
        // Clearing first stops names from piling up if this runs again. Entries without a "Value"
        // are skipped, so a name's position matches its facility's index only when every entry has
        // a name.
        facilityNames.clear()
        if (!CollectionUtils.isEmpty(facilities)) {
            for (item in facilities) {
                val name = item["Value"]
                if (name != null) {
                    // Adds to the same list that the activity's spinner adapter wraps.
                    getFacilityNames().add(name)
                }
            }
        }
    }

    // If user hierarchy level > 4 then directly add default facility else load all facilities
    fun initFacilities() {
        // For example, level 5 takes the default-facility path, while level 4 or below fetches the
        // list.
        if (userManager.user.hierarchy.level > 4) {
            addDefaultFacility()
        } else {
            loadFacilities()
        }
    }

    // Set selected facility index
    fun selectFacility(i: Int) {
        this.selectedFacilityIndex = i
    }

    // Submit Checkout API
    fun submitCheckOut() {
        // getSelectedFacilityId is read when confirm is pressed, and a non-numeric Key makes toInt
        // throw NumberFormatException before any request is sent.
        compositeDisposable.add(
                dataManager.updateDiagnosticSampleStatus(
                        DiagnosticsSampleUpdateBody(
                                "check_out",
                                getSelectedFacilityId().toInt(),
                                sampleId,
                                "Manual",
                                null,
                                null
                        )
                )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                { onCheckOutResponse(this, it) },
                                { onCheckOutError(this, it) }
                        )
        )
    }

    private fun onFacilitiesLoaded(
            presenter: SampleCheckOutActivityPresenter,
            response: RestResponse<JsonArray>
    ) {
        // A response with success false or with no data is reported as a load error, the same as a
        // thrown error.
        if (response.success && response.data != null) {

            // Build Gson
            val gsonBuilder = GsonBuilder()
            gsonBuilder.setLongSerializationPolicy(LongSerializationPolicy.STRING)
            val gson = gsonBuilder.create()
            // The type token asks Gson for a list of string-to-string maps, one per facility.
            val type: Type = object : TypeToken<MutableList<Map<String, String>>>() {}.type

            // The cast relies on Gson building an ArrayList for a List type, and the result
            // replaces any earlier facilities.
            presenter.facilities = gson.fromJson<Any>(response.data as JsonElement, type) as ArrayList<Map<String, String>>
            presenter.populateFacilityNames()
            // Names are filled before showFacilities so that the spinner adapter gets a populated
            // list.
            presenter.view?.showFacilities()

        } else {
            presenter.view?.showLoadError()
        }
    }

    private fun onFacilitiesError(presenter: SampleCheckOutActivityPresenter, e: Throwable) {
        presenter.view?.showLoadError()
    }

    private fun onCheckOutResponse(p: SampleCheckOutActivityPresenter, res: BasicRestResponse) {
        // A null success counts as failure, the same as false.
        if (res.success != null && res.success == true) { // Success
            view?.showCheckOutSuccess()
        } else { // success false
            view?.showCheckOutFailure()
        }
    }

    // Error callback for failed requests
    private fun onCheckOutError(p: SampleCheckOutActivityPresenter, err: Throwable) {
        // Network and other errors take the same failure path, which hides the progress bar.
        view?.showCheckOutFailure()
    }
}
