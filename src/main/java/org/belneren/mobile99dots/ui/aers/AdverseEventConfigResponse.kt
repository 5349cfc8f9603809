package org.belneren.mobile99dots.ui.aers

/**
 * One adverse event of a patient as the server sends it, with its forms (reported, causality and
 * management, outcome). Read by Gson.
 */
class AdverseEventConfigResponse {
    var id: Int = 0
    var onsetDate: String? = null
    var outcomeDate: String? = null
    var forms: MutableList<AdverseFormConfig> = mutableListOf()
}
