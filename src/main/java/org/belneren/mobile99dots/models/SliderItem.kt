/*
 * Response wrapper whose payload is an optional list of strings and whose error is a plain
 * nullable string.
 */
package org.belneren.mobile99dots.models

import com.google.gson.annotations.SerializedName

data class SliderItem(
    @SerializedName("success") val success: Boolean,
    @SerializedName("data") val data: List<String>? = null,
    @SerializedName("error") val error: String?
)
