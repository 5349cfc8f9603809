/*
 * Keeps the latest typed sample id and scanned QR code, and searches through
 * dataManager.getDiagnosticsSample, naming the criterion with the type string "sampleId" or
 * "qrCode". A missing value for the chosen criterion is reported before any request goes out. The
 * request runs on the io scheduler and its result comes back on the main thread. A successful
 * response with data is stored, and the view is asked to navigate. An empty response and a network
 * error both go through updateResultView.
 */
package org.belneren.mobile99dots.ui.diagnostics.journey.search

import com.google.gson.JsonObject
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject
import org.belneren.mobile99dots.api.DataManager
import org.belneren.mobile99dots.models.RestResponse
import org.belneren.mobile99dots.ui.base.ActivityPresenter

class SearchSampleActivityPresenter @Inject constructor(private val dataManager: DataManager) :
    ActivityPresenter<SearchSampleActivityView>() {

    private var sampleId: Long? = null
    private var qrCode: String? = null

    private var sampleDetails: JsonObject? = null

    private val sampleIdKey = "sampleId"
    private val qrCodeKey = "qrCode"

    fun getQrCode() = qrCode

    fun getSampleDetails() = sampleDetails

    private fun searchBy(type: String) {
        // Precondition for each type: its own value must be set. Otherwise the view shows the
        // matching invalid-input message and nothing is sent.
        if (type == sampleIdKey && sampleId == null) {
            getAttachedView()?.showInvalidSampleId()
            return
        }
        if (type == qrCodeKey && qrCode == null) {
            getAttachedView()?.showInvalidQrCode()
            return
        }

        // For a QR search the id is sent as null. For an id search qrCode is null, because
        // searchBySampleId clears it first.
        compositeDisposable.add(
            dataManager.getDiagnosticsSample(
                type,
                if (type == qrCodeKey) null else sampleId,
                qrCode
            ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    onSearchResponse(it)
                }, {
                    onSearchError(it)
                })
        )
    }

    private fun onSearchResponse(it: RestResponse<JsonObject>) {
        if (it.success && it.data != null && it.data != null) {
            sampleDetails = (it.data as JsonObject)
            getAttachedView()?.navigateToDetail()
        } else {
            updateResultView()
        }

    }

    /**
     * A failed request is reported the same way as a search that found nothing.
     */
    private fun onSearchError(it: Throwable) {
        updateResultView()
    }


    /**
     * Which message appears depends on which search ran last, because a search by id clears the QR
     * code. If neither is set, nothing is shown.
     */
    fun updateResultView() {
        if (qrCode != null) {
            getAttachedView()?.showSearchHint()
        } else if (sampleId != null) {
            getAttachedView()?.showSampleNotFound()
        }
    }

    fun setQrCode(code: String?) {
        qrCode = code
    }

    fun setSampleId(id: Long?) {
        sampleId = id
    }

    fun searchByQrCode() {
        // The id stays as typed; searchBy leaves it out of the request so it carries a single
        // criterion, and updateResultView shows the QR hint.
        searchBy(qrCodeKey)
    }

    fun searchBySampleId() {
        qrCode = null
        searchBy(sampleIdKey)
    }


}
