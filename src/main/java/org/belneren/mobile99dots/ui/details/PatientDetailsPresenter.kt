/*
 * Presenter for a patient details screen. It requests patient data from DataManager, keeps the
 * current patient, header response and episode list in fields, and reports each outcome to the
 * attached view through its show callbacks. Every subscription is added to the base presenter's
 * disposables collection. The two validate methods chain an id validity check into a header fetch.
 * The observe methods listen to shared subjects and the RxBus and filter against currentPatient,
 * so they only act once a patient has been loaded.
 */
package org.belneren.mobile99dots.ui.details

import android.content.Context
import android.widget.Toast

import com.annimon.stream.Stream
import com.google.gson.Gson

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject

import java.util.Collections

import javax.inject.Inject
import javax.inject.Named

import okhttp3.ResponseBody

import org.belneren.mobile99dots.api.DataManager
import org.belneren.mobile99dots.data.PatientRepository
import org.belneren.mobile99dots.data.UserManager
import org.belneren.mobile99dots.models.Patient
import org.belneren.mobile99dots.models.PatientHeaderResponse
import org.belneren.mobile99dots.rxbus.RxBus
import org.belneren.mobile99dots.rxevents.RxEvent
import org.belneren.mobile99dots.ui.base.ActivityPresenter
import org.belneren.mobile99dots.ui.custom.EWToast
import org.belneren.mobile99dots.ui.main.MatomoHelper
import org.belneren.mobile99dots.utils.PDFUtil
import org.belneren.mobile99dots.utils.Util

import retrofit2.Response

/**
 * Edits arrive as whole Patient objects and deletions as bare ids, which is why the two observer
 * filters compare differently.
 */
class PatientDetailsPresenter @Inject constructor(
    val userManager: UserManager,
    private val dataManager: DataManager,
    val patientRepository: PatientRepository,
    val matomoHelper: MatomoHelper,
    @Named("editPatientSubject") private val editPatientSubject: PublishSubject<Patient>,
    @Named("deletePatientSubject") private val deletePatientSubject: PublishSubject<Int>,
    gson: Gson
) : ActivityPresenter<PatientDetailsView>() {

    /**
     * Replaced by a successful header load, by updatePatient or by a matching edit event; it stays
     * null until one of these succeeds.
     */
    var currentPatient: Patient? = null
        private set

    /**
     * Derived from patients in loadPatients, and both are replaced together on each successful
     * load.
     */
    var patientIds: List<Int>? = null
        private set

    var patients: MutableList<Patient>? = null
        private set
    var headerResponse: PatientHeaderResponse? = null
        private set

    /**
     * Downloads the treatment card for the id and passes the raw response to the view; any error
     * ends in showFetchError without being reported.
     */
    fun fetchPatient(patientId: Int) {
        getDisposables().add(dataManager.downloadTreatmentCard(patientId)
            .subscribe({ result: Response<ResponseBody> ->
                getView()?.showResponse(result)
            }, { error: Throwable ->
                getView()?.showFetchError()
            })
        )
    }

    fun loadPatients(episodeId: Int) {
        val disposable = dataManager.getEpisodesForPatient(episodeId)
            .subscribe({
                // Ids keep the server's list order, so patients with ids 7 and 3 give [7, 3].
                this.patientIds = Stream.of(it).map { p -> p.id }.toList()
                this.patients = it
                getView()?.showPatientsLoaded()
            }, {
                getView()?.showError()
                Util.reportError(it)
            })
        getDisposables().add(disposable)
    }

    /**
     * Returns the smallest loaded id, so [7, 3, 9] gives 3; null or empty ids give null, which
     * keeps Collections.min away from an empty list, where it would throw.
     */
    fun getMinPatientId(): Int? =
        if (patientIds != null && patientIds!!.isNotEmpty()) Collections.min(patientIds!!) else null


    /**
     * The header request starts only after the validity response reports valid as true, and its
     * subscription joins the same disposables. An invalid id or a failed check only shows a toast
     * and never calls the view.
     */
    fun validatePatientId(patientId: Int, language: String, context: Context) {


        val disposable = dataManager.isPatientIdValid(patientId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (response.get("valid").asBoolean) {

                    // load patient info
                    getDisposables().add(dataManager
                        .getPatientHeader(patientId, language)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ response ->

                            if (response.success && response.data?.patient != null) {
                                // The header is stored before the view is notified, so
                                // showPatientHeader can read both headerResponse and
                                // currentPatient.
                                headerResponse = response.data
                                currentPatient = response.data!!.patient
                                getView()?.showPatientHeader()
                            } else getView()?.showNotFound()
                        }, {
                            getView()?.showError()
                            Util.reportError(it)
                        }))
                } else {
                    EWToast(context).showMessage("Please enter a valid patient ID!", Toast.LENGTH_SHORT)

                }
            }, {
                EWToast(context).showMessage("Error checking patient ID validity", Toast.LENGTH_SHORT)

            })
        getDisposables().add(disposable)
    }

    /**
     * The filter reads currentPatient at the moment each id is emitted, so deletions that arrive
     * while no patient is loaded never match.
     */
    fun observePatientDeletion() {
        val disposable = deletePatientSubject?.filter { it == currentPatient?.id }?.subscribe({
            getView()?.showPatientDeleted()
        }, {
            Util.reportError(it)
        })
        disposable?.let { getDisposables().add(it) }
    }

    fun observePatientEdits() {
        // A matching edit replaces the held patient with the emitted object rather than merging
        // fields.
        val disposable = editPatientSubject?.filter { it.id == currentPatient?.id }?.subscribe({
            currentPatient = it
            getView()?.showPatientUpdated()
        }, {
            Util.reportError(it)
        })
        disposable?.let { getDisposables().add(it) }
    }

    /**
     * Same flow as validatePatientId, but a successful load calls showPatientHeaderUpdated instead
     * of showPatientHeader.
     */
    fun validateAndLoadPatient(patientId: Int, language: String, context: Context) {


        val disposable = dataManager.isPatientIdValid(patientId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (response.get("valid").asBoolean) {

                    // load patient info
                    getDisposables().add(dataManager
                        .getPatientHeader(patientId, language)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ response ->

                            if (response.success && response.data?.patient != null) {
                                headerResponse = response.data
                                currentPatient = response.data!!.patient
                                getView()?.showPatientHeaderUpdated()
                            } else getView()?.showNotFound()
                        }, {
                            getView()?.showError()
                            Util.reportError(it)
                        }))
                } else {
                    EWToast(context).showMessage("Please enter a valid patient ID!", Toast.LENGTH_SHORT)

                }
            }, {
                EWToast(context).showMessage("Error checking patient ID validity", Toast.LENGTH_SHORT)

            })
        getDisposables().add(disposable)
    }

    /**
     * forceRemote is passed straight to DataManager; a null patient is treated as not found rather
     * than as an error.
     */
    fun updatePatient(patientId: Int, forceRemote: Boolean) {
        val disposable = dataManager.fetchPatient(patientId, forceRemote)
            .subscribe({
                if (it != null) {
                    currentPatient = it
                    getView()?.showPatientSaved()
                } else {
                    getView()?.showNotFound()
                }
            }, {
                getView()?.showError()
                Util.reportError(it)
            })
        getDisposables().add(disposable)
    }

    /**
     * The PDF is built on the io scheduler and the result is delivered on the main thread, so the
     * view callbacks run on the UI thread.
     */
    fun exportPdf(response: Response<ResponseBody>, pdfFileName: String) {
        getDisposables().add(PDFUtil.createPdfObservable(response, pdfFileName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { result -> getView()?.showPdfSaved() }
                ) { error -> getView()?.showPdfError() })
    }

    fun observeEndDateUpdates() {
        getDisposables().add(RxBus.listen(RxEvent.UpdateEndDate::class.java).subscribe({
            // Requires a loaded patient; the new end date is written into the held Patient object
            // in place.
            currentPatient!!.endDate = it.date
        }, {
            Util.reportError(it)
        }))
    }
}
