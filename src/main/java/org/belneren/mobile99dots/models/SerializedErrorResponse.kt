package org.belneren.mobile99dots.models

import com.google.gson.annotations.SerializedName

/** The error part of a SerializedRestResponse; the annotations pin the JSON keys. */
data class SerializedErrorResponse(
    @SerializedName("message") val message: String? = null,
    @SerializedName("code") val code: String? = null
)
