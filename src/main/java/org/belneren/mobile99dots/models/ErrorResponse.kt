/*
 * Error message and code, both defaulting to empty strings rather than null.
 */
package org.belneren.mobile99dots.models

class ErrorResponse(val message: String = "", val code: String = "")
