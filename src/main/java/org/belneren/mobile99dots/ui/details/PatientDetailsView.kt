/*
 * Callbacks the patient details presenter uses to report each load, save, export, edit, deletion,
 * not-found and failure outcome to the screen.
 */
package org.belneren.mobile99dots.ui.details

import okhttp3.ResponseBody

import org.belneren.mobile99dots.ui.base.BaseView

import retrofit2.Response

interface PatientDetailsView : BaseView {
    fun showPatientHeader()
    fun showResponse(result: Response<ResponseBody>)
    fun showPdfSaved()
    fun showPdfError()
    fun showPatientSaved()
    fun showPatientUpdated()
    fun showPatientDeleted()
    fun showError()
    fun showFetchError()
    fun showPatientsLoaded()
    fun showNotFound()
    fun showPatientHeaderUpdated()
}
