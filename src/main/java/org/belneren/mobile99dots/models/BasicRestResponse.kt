/*
 * REST reply envelope holding a success flag, an untyped payload and nested error details.
 */
package org.belneren.mobile99dots.models

data class BasicRestResponse(val success: Boolean? = null, val data: Any? = null, val error: ErrorResponse? = null) {
    data class ErrorResponse(val message: String? = null, val code: String? = null)
}
