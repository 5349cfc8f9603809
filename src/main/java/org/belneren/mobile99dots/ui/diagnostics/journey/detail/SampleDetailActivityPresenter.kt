/*
 * Holds one sample as a Gson JsonObject and exposes its fields as strings for the detail screen.
 * The JSON comes either from the saved-state bundle in restoreState or from a fetch by sample id
 * in fetchSample. Both paths end in populateFields, which copies six fields, tells the view to
 * redraw and then checks the Edit and View flags to choose which controls the view shows. The
 * getters only return the values stored by the last populateFields.
 */
package org.belneren.mobile99dots.ui.diagnostics.journey.detail

import android.os.Bundle
import com.google.gson.Gson
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject
import org.belneren.mobile99dots.api.DataManager
import org.belneren.mobile99dots.ui.base.ActivityPresenter

class SampleDetailActivityPresenter @Inject constructor(private val dataManager: DataManager)
    : ActivityPresenter<SampleDetailActivityView>() {

    /**
     * Null until restoreState finds the extra or a fetch succeeds, and the activity's buttons need
     * it to be set.
     */
    private var sampleDetails: JsonObject? = null

    private var patientName: String? = null
    private var specimenType: String? = null
    private var collectionDate: String? = null
    private var collectionSite: String? = null
    private var status: String? = null
    private var sampleId: String? = null

    /**
     * Passed as the first argument of getDiagnosticsSample, together with the numeric id.
     */
    private val sampleIdKey = "sampleId"

    /**
     * populateFields runs even when the key is absent, so a missing extra ends in showError.
     */
    override fun restoreState(savedInstanceState: Bundle?) {
        super.restoreState(savedInstanceState)
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(SampleDetailActivity.getExtraKey())) {
                sampleDetails = Gson().fromJson(savedInstanceState.getString(SampleDetailActivity.getExtraKey()), JsonObject::class.java)
            }
        }
        populateFields()
    }

    fun fetchSample() {
        // Needs sampleId to hold digit text set by populateFields, because a null id throws at !!
        // and an empty one throws in toLong before any request is made. Work runs on the io
        // scheduler, results come back on the main thread, and the subscription is kept in
        // compositeDisposable.
        compositeDisposable.add(dataManager.getDiagnosticsSample(sampleIdKey, sampleId!!.toLong(), null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response ->
                            if (response.success && response.data != null && response.data != null) {
                                // Replaces the whole cached object, and populateFields then
                                // overwrites every field, including sampleId.
                                sampleDetails = response.data as JsonObject
                                populateFields()
                            }
                            else {
                                getView()?.showError()
                            }
                        },
                        { throwable -> getView()?.showError() }
                        ))
    }

    /**
     * Flags are compared as strings, ignoring case, so "true", "TRUE" or a JSON true all count,
     * while any other value or a missing key leaves the view unchanged. Both checks run, so a
     * sample with both flags true gets showEditControls and then showViewControls.
     */
    fun updateActionVisibility() {
        if (hasValue("Edit")) {
            if ((sampleDetails!!.get("Edit").asString).equals("true", true)) {
                getView()?.showEditControls()
            }
        }

        if (hasValue("View")) {
            if ((sampleDetails!!.get("View").asString).equals("true", true)) {
                getView()?.showViewControls()
            }
        }
    }

    /**
     * True only when the key exists with a non-null JSON value, because Gson returns null for an
     * absent key and JsonNull for an explicit null, and both give false.
     */
    fun hasValue(key: String): Boolean{
        if (sampleDetails != null && sampleDetails!!.has(key)
                && sampleDetails!!.get(key) != null && sampleDetails!!.get(key) !is JsonNull) {
            return true
        }
        return false
    }

    fun populateFields() {
        if (sampleDetails != null) {
            // Each missing or null field becomes an empty string rather than null. For example,
            // {"SampleId":"42","PatientName":null} gives sampleId "42" and patientName "".
            specimenType    = if (hasValue("SampleSpecimenType"))   sampleDetails?.get("SampleSpecimenType")?.asString     else ""
            collectionDate  = if (hasValue("SampleCollectionDate")) sampleDetails?.get("SampleCollectionDate")?.asString   else ""
            collectionSite  = if (hasValue("SampleCollectionSite")) sampleDetails?.get("SampleCollectionSite")?.asString   else ""
            status          = if (hasValue("SampleStatus"))         sampleDetails?.get("SampleStatus")?.asString           else ""
            sampleId        = if (hasValue("SampleId"))             sampleDetails?.get("SampleId")?.asString               else ""
            patientName     = if (hasValue("PatientName"))          sampleDetails?.get("PatientName")?.asString            else ""
            // Every time a sample loads, the fields are set before the view redraws, and action
            // visibility is decided after that.
            getView()?.showSampleDetails()
            updateActionVisibility()
        }
        else {
            getView()?.showError()
        }
    }

    fun getPatientName(): String? {
        return patientName
    }

    fun getSpecimenType(): String? {
        return specimenType
    }

    fun getCollectionDate(): String? {
        return collectionDate
    }

    fun getCollectionSite(): String? {
        return collectionSite
    }

    fun getStatus(): String? {
        return status
    }

    fun getSampleId(): String? {
        return sampleId
    }

    /**
     * The raw object the activity hands to the child screens, which stays null until a sample has
     * loaded.
     */
    fun getSampleDetails(): JsonObject?{
        return sampleDetails
    }
}
