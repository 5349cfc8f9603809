/*
 * Same shape as RestResponse, but with explicit Gson key names and a SerializedErrorResponse as
 * the error.
 */
package org.belneren.mobile99dots.models

import com.google.gson.annotations.SerializedName

data class SerializedRestResponse<T>(
    @SerializedName("success") val success: Boolean,
    @SerializedName("data") val data: T,
    @SerializedName("error") val error: SerializedErrorResponse
)
