package org.belneren.mobile99dots.models

/** How a patient is reminded of doses. */
enum class EngagementType {
    SMS, IVR
}
