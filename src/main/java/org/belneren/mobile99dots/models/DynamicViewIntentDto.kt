package org.belneren.mobile99dots.models

/** What DynamicViewActivity shows: a patient's tab, with the forms to view and to edit it. */
data class DynamicViewIntentDto(
    val patientId: Int,
    val tab: String,
    val viewForm: String,
    val editForm: String,
    val activityTitle: String
)
