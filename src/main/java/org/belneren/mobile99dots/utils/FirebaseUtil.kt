/*
 * Sends a Firebase Analytics event that carries one ITEM_NAME parameter, and holds the event-name
 * strings for PIN or pattern authentication failures.
 */
package org.belneren.mobile99dots.utils

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase

object FirebaseUtil {
    val pinAuthFailureEvent = "PIN_PATTERN_AUTH_FAILURE_EVENT"
    val pinAuthFailure = "PIN_PATTERN_AUTH_FAILURE"
    fun logEvent(eventName: String, message: String) {
        Firebase.analytics.logEvent(eventName) {
            param(FirebaseAnalytics.Param.ITEM_NAME, message)
        }
    }


}
