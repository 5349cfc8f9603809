/*
 * Callbacks for an upload's outcome, flagging whether it was a re-upload.
 */
package org.belneren.mobile99dots.ui.patientreports

import org.belneren.mobile99dots.ui.base.BaseView

interface PatientReportsView: BaseView {
    fun showUploadResult(isReUpload: Boolean)
    fun showUploadError()
}
