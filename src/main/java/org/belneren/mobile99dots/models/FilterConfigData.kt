/*
 * One filter option that pairs a value with text, both read from JSON keys of the same name.
 */
package org.belneren.mobile99dots.models

import com.google.gson.annotations.SerializedName

data class FilterConfigData(
        @SerializedName("value")
        val value: String,
        @SerializedName("text")
        val text: String
)
