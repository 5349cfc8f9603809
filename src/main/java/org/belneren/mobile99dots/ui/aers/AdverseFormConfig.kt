package org.belneren.mobile99dots.ui.aers

/**
 * One form of an adverse event. submission is null until the form has been filled in.
 */
class AdverseFormConfig {
    var id: Int = 0
    var name: String? = null
    var submission: Any? = null
}
