/*
 * Builds the JSON body for a new patient report and uploads it, with file parts, through
 * DataManager. buildRequestJson turns a dd-MM-yyyy date into the start of that day in the device
 * zone, written as a UTC timestamp. It also adds the chosen document type, the device zone id, the
 * episode id and the KPI ids. uploadDocument sends a given JsonObject and tells the view whether
 * the upload was a re-upload.
 */
package org.belneren.mobile99dots.ui.patientreports

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.TimeZone
import javax.inject.Inject
import okhttp3.MultipartBody
import org.belneren.mobile99dots.api.DataManager
import org.belneren.mobile99dots.ui.base.ActivityPresenter
import org.belneren.mobile99dots.utils.Util
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat

class PatientReportsPresenter @Inject constructor(private val dataManager: DataManager) :
        ActivityPresenter<PatientReportsView>() {

    /**
     * Field names of the request body.
     */
    private val typeKey = "type"
    private val dateOfRecordKey = "dateOfRecord"
    private val timeZoneKey = "timeZone"
    private val episodeIdKey = "episodeId"
    private val addedByTypeKey = "addedByType"
    private val kpiIdsKey = "kpiIds"

    /**
     * Example: a date D entered in a device zone of +05:30 becomes midnight local time, then
     * 18:30:00 on the day before D in UTC, giving the "yyyy-MM-dd HH:mm:ss" string stored in
     * dateOfRecord.
     */
    fun buildRequestJson(
        episodeId: Long,
        selectedItem: String,
        prescriptionDate: String,
        payloadKpiList: List<String>?
    ): JsonObject {
        // A date that doesn't match dd-MM-yyyy makes Joda's parse throw IllegalArgumentException,
        // which isn't caught here.
        val patientDateFormat = DateTimeFormat.forPattern("dd-MM-yyyy")
        val stringDob = DateTime.parse(prescriptionDate, patientDateFormat)
        val dtFormat = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")
        val dt = stringDob.withZone(DateTimeZone.forID(TimeZone.getDefault().id.toString()))
                .withTimeAtStartOfDay().toDateTime(DateTimeZone.UTC)
        val formattedRecordDate = dt.toString(dtFormat)
        val requestJson = JsonObject()
        val contractDocNamesArray = JsonArray()
        val recordDateArray = JsonArray()
        val kpiIdsArray = JsonArray()
        // A null list still sends kpiIds, as an empty array.
        if (payloadKpiList != null)
            for (s in payloadKpiList)
                kpiIdsArray.add(s)
        // type and dateOfRecord are sent as one-element arrays, while timeZone and episodeId are
        // plain values.
        contractDocNamesArray.add(selectedItem)
        recordDateArray.add(formattedRecordDate)
        requestJson.add(typeKey, contractDocNamesArray)
        requestJson.addProperty(timeZoneKey, TimeZone.getDefault().id.toString())
        requestJson.add(dateOfRecordKey, recordDateArray)
        requestJson.addProperty(episodeIdKey, episodeId)
        // Reports built here are always marked as added by staff.
        requestJson.addProperty(addedByTypeKey, "STAFF")
        requestJson.add(kpiIdsKey, kpiIdsArray)
        return requestJson
    }

    /**
     * The response body is unused; only success or failure reaches the view, together with the
     * isReUpload flag.
     */
    fun uploadDocument(jsonObject: JsonObject, file: List<MultipartBody.Part>, isReUpload: Boolean) {
        getDisposables().add(dataManager.saveReports(jsonObject, file)
                .subscribe({ response ->
                    getView()?.showUploadResult(isReUpload)
                }, { error ->
                    getView()?.showUploadError()
                    Util.reportError(error)
                })
        )
    }
}
