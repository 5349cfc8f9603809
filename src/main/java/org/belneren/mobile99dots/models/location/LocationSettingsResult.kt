package org.belneren.mobile99dots.models.location

import com.google.android.gms.common.api.ApiException

/**
 * The outcome of checking the device's location settings: a LocationSettingsStatusCodes status,
 * and the exception to resolve when the settings need a change.
 */
class LocationSettingsResult(val apiException: ApiException?, val status: Int)
