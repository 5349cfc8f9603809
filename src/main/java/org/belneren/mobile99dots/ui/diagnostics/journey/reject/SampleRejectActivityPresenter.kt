/*
 * Holds the state of the reject screen: the reason list, the chosen index, the free-text reason
 * and the sample's id and details. restoreState reads a JSON string stored under
 * SampleDetailActivity's extra key and parses it. It then takes the integer "SampleId" from it.
 * selectReason and submitReject both treat a reason as "other" by comparing it with that word,
 * ignoring case. submitReject sends the update on the io scheduler and reports back on the main
 * thread. Its subscription is kept in compositeDisposable.
 */
package org.belneren.mobile99dots.ui.diagnostics.journey.reject

import android.os.Bundle
import com.google.gson.Gson
import com.google.gson.JsonObject
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject
import org.belneren.mobile99dots.api.DataManager
import org.belneren.mobile99dots.models.BasicRestResponse
import org.belneren.mobile99dots.models.DiagnosticsSampleUpdateBody
import org.belneren.mobile99dots.ui.base.ActivityPresenter
import org.belneren.mobile99dots.ui.diagnostics.journey.detail.SampleDetailActivity

class SampleRejectActivityPresenter @Inject constructor(private val dataManager: DataManager) :
    ActivityPresenter<SampleRejectActivityView>() {

    private var reasons = ArrayList<String>()


    private var selectedReasonIndex: Int? = null
    private var otherReason: String? = null
    /**
     * Stays 0 when the bundle lacks the key, and that 0 is then shown in the header and sent on
     * submit.
     */
    private var sampleId: Int = 0
    private var sampleDetails: JsonObject? = null


    override fun restoreState(savedInstanceState: Bundle?) {
        super.restoreState(savedInstanceState)
        savedInstanceState?.let { bundle ->
            if (bundle.containsKey(SampleDetailActivity.getExtraKey())) {
                sampleDetails = Gson().fromJson(
                    bundle.getString(SampleDetailActivity.getExtraKey()),
                    JsonObject::class.java
                )
                // Throws if the JSON has no "SampleId" member. asInt also throws if the member is
                // not numeric.
                sampleId = sampleDetails?.get("SampleId")!!.asInt
            }
        }
    }


    fun getReasons() = reasons

    fun getSampleId() = sampleId


    fun setReasons(reasons: ArrayList<String>) {
        this.reasons = reasons
    }

    fun setOtherReason(reason: String?) {
        this.otherReason = reason
    }

    fun selectReason(index: Int) {
        this.selectedReasonIndex = index
        // Indexing throws if index is outside the list, so setReasons must run before any
        // selection arrives.
        getAttachedView()?.setOtherReasonVisible(
            this.reasons[index].equals(other = "other", ignoreCase = true)
        )
    }

    fun submitReject() {
        // Copying the field into a local lets the null check smart-cast it to Int.
        val selectedReasonIndex = selectedReasonIndex
        if (selectedReasonIndex == null) {
            getAttachedView()?.showError()
            return
        }
        val otherReasonSelected =
            this.reasons[selectedReasonIndex].equals(other = "other", ignoreCase = true)
        // isNullOrEmpty lets whitespace-only text through; only null or "" triggers the error.
        if (otherReasonSelected && otherReason.isNullOrEmpty()) {
            getAttachedView()?.showOtherReasonError()
            return
        }

        // The reason is sent as its display string, not its index. otherReason goes along
        // unchanged, and it is null whenever the view has hidden the field.
        compositeDisposable.add(
            dataManager.updateDiagnosticSampleStatus(
                DiagnosticsSampleUpdateBody(
                    "reject",
                    null,
                    sampleId,
                    "Manual",
                    reasons[selectedReasonIndex],
                    otherReason
                )
            ).subscribeOn(
                Schedulers.io()
            ).observeOn(
                AndroidSchedulers.mainThread()
            ).subscribe(
                {
                    onRejectResponse(it)
                },
                {
                    onRejectError(it)
                }
            )
        )
    }

    private fun onRejectResponse(response: BasicRestResponse) {
        // success is compared with true, so a null flag is treated like a failure.
        if (response.success == true) {
            getAttachedView()?.onRejectSuccess()
        } else {
            getAttachedView()?.showError()
        }
    }


    private fun onRejectError(it: Throwable) {
        getAttachedView()?.showError()
    }


}
