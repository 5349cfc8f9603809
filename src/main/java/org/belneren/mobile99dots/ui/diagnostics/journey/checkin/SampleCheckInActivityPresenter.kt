/*
 * Holds the state of a sample check-in and drives the view through its callbacks: the sample id,
 * the candidate facilities and which one is selected. On creation it reads the searched sample
 * from the saved-state bundle and then takes one of two paths. One path picks the user's own
 * hierarchy as the facility and jumps straight to confirmation. The other shows the picker and
 * loads testing facilities on the IO scheduler, delivering results on the main thread.
 * submitCheckIn sends the selected facility key with the sample id, and both network calls are
 * tracked in compositeDisposable.
 */
package org.belneren.mobile99dots.ui.diagnostics.journey.checkin

import android.os.Bundle

import com.google.android.gms.common.util.CollectionUtils
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.LongSerializationPolicy
import com.google.gson.reflect.TypeToken

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

import javax.inject.Inject

import org.belneren.mobile99dots.api.DataManager
import org.belneren.mobile99dots.data.UserManager
import org.belneren.mobile99dots.models.DiagnosticsSampleUpdateBody
import org.belneren.mobile99dots.ui.base.ActivityPresenter
import org.belneren.mobile99dots.ui.diagnostics.journey.detail.SampleDetailActivity

class SampleCheckInActivityPresenter @Inject constructor(
    private val dataManager: DataManager,
    private val userManager: UserManager
): ActivityPresenter<SampleCheckInActivityView>() {

    private var searchedSample: JsonObject? = null
    /**
     * Index into facilities; null until a spinner selection or addCurrentHierarchy sets it, and
     * both selected-facility getters throw while it is null.
     */
    private var selectedIndex: Int? = null
    var sampleId = 0
        private set
    /**
     * Each entry maps "Key" to the facility id as text and "Value" to its display name.
     */
    private var facilities: ArrayList<Map<String, String>> = arrayListOf()
    val facilityNames = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without the bundle or its key, sampleId stays 0; when the key is present, the parsed
        // JSON must have a SampleId field, which is read as an int.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(SampleDetailActivity.getExtraKey())) {
                val gson = Gson()
                searchedSample = gson.fromJson(
                    savedInstanceState.getString(SampleDetailActivity.getExtraKey()), JsonObject::class.java
                )
                sampleId = searchedSample?.get("SampleId")!!.asInt
            }
        }
        initFacilitySelection()
    }

    fun fetchTestingFacilities() {
        compositeDisposable.add(dataManager.getDiagnosticsTestingFacilities(false)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (response.success && response.data != null) {
                    // Parses the response data as a list of string maps, replacing any facilities
                    // held before.
                    val gson = GsonBuilder().apply {
                        setLongSerializationPolicy(LongSerializationPolicy.STRING)
                    }.create()

                    val listType = object : TypeToken<MutableList<Map<String, String>>>() {}.type
                    facilities = gson.fromJson(response.data, listType)
                    populateFacilityNames()
                    view?.onFacilitiesLoaded()
                } else {
                    view?.showError()
                }
            }, {
                view?.showError()
            })
        )
    }

    /**
     * Treats the user's own hierarchy as the facility; while facilities is still empty, as it is
     * after construction, the appended entry sits at index 0, which is then selected.
     */
    fun addCurrentHierarchy() {
        val currentHierarchy = mapOf(
            "Key" to userManager.user.hierarchy.id.toString(),
            "Value" to userManager.user.hierarchy.name
        )
        facilities.add(currentHierarchy)
        selectedIndex = 0
        view?.showConfirmation()
    }

    fun selectFacility(index: Int) {
        selectedIndex = index
    }

    /**
     * Sends a check_in update with the selected key converted to an int (Key "15" becomes 15),
     * plus sampleId and "Manual"; a response whose success is not true counts as an error, the
     * same as a failed call.
     */
    fun submitCheckIn() {
        compositeDisposable.add(dataManager.updateDiagnosticSampleStatus(DiagnosticsSampleUpdateBody(
            "check_in",
            selectedFacilityKey.toInt(),
            sampleId,
            "Manual",
            null, null
            ))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (response.success == true) {
                    view?.onCheckInSuccess()
                } else {
                    view?.onCheckInError()
                }
            }, {
                view?.onCheckInError()
            })
        )
    }

    val selectedFacilityValue: String
        get() = facilities[selectedIndex!!]["Value"]!!

    val selectedFacilityKey: String
        get() = facilities[selectedIndex!!]["Key"]!!

    /**
     * Names are taken in list order and entries without a Value are skipped, so spinner positions
     * match facilities indices only when every entry has one.
     */
    fun populateFacilityNames() {
        facilityNames.clear()
        if (!CollectionUtils.isEmpty(facilities)) {
            for (facility in facilities) {
                facility["Value"]?.let { facilityNames.add(it) }
            }
        }
    }

    fun initFacilitySelection() {
        if (isFacilityLevelUser()) {
            addCurrentHierarchy()
        } else {
            view?.showCheckInPrompt()
            fetchTestingFacilities()
        }
    }

    // Users above hierarchy level 4 check samples in at their own hierarchy
    fun isFacilityLevelUser(): Boolean {
        return userManager.user.hierarchy.level > 4
    }
}
