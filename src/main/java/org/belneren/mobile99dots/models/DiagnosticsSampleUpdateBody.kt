/*
 * Sample update body with event type, facility and sample ids, check-in type and rejection
 * details, all optional.
 */
package org.belneren.mobile99dots.models

data class DiagnosticsSampleUpdateBody(
	val eventType: String? = null,
	val facilityId: Int? = null,
	val sampleId: Int? = null,
	val checkedInType: String?=null,
	val rejectionReason: String?=null,
	val rejectionReasonText: String?=null
)
