/*
 * Generic response wrapper with a success flag, a payload of type T and an error.
 */
package org.belneren.mobile99dots.models

data class RestResponse<T>(
    val success: Boolean,
    val data: T,
    val error: ErrorResponse
)
