/*
 * Patient header data; every field is mutable, nullable and defaults to null.
 */
package org.belneren.mobile99dots.models

data class PatientHeaderResponse(
    var title: String? = null,
    var patient: Patient? = null,
    var episodes: List<Int>? = null,
    var overview: List<KeyValue>? = null,
)
