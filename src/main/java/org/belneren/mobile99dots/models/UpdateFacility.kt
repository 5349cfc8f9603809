/*
 * Holds a patient id, a hierarchy id, a type and a list of hierarchy ids, all mutable.
 */
package org.belneren.mobile99dots.models

data class UpdateFacility(
    var patientId: Int,
    var hierarchyId: Int,
    var type: String,
    var hierarchyAll: List<Int>
)
