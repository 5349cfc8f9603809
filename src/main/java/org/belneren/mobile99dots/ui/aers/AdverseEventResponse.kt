package org.belneren.mobile99dots.ui.aers

/**
 * A patient's adverse events, the data of DataManager.getPatientAdverseEvents. Read by Gson.
 */
class AdverseEventResponse {
    var adverseEvents: MutableList<AdverseEventConfigResponse> = mutableListOf()
}
