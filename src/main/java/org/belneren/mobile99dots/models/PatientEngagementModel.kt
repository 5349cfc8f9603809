package org.belneren.mobile99dots.models

/**
 *  This data class holds metadata of the patient's engagement
 */
data class PatientEngagementModel(
    val patientId: Int,
    val type: EngagementType = EngagementType.SMS,
    val active: String = "No",
    val timeOfDay: String = "07:00 AM",
    val language: String?,
    val time: String,
)
