/*
 * Holds a patient count, a message and a url, each filled from the same-named JSON key through
 * Gson.
 */
package org.belneren.mobile99dots.models

import com.google.gson.annotations.SerializedName

data class PatientData(
    @SerializedName("patientCount") val patientCount:Int,
    @SerializedName("message") val message:String,
    @SerializedName("url") val url:String
)
