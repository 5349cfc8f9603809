package org.belneren.mobile99dots.extensions

import com.google.android.material.textfield.TextInputLayout

/** Null, empty, only whitespace, or the text "null" (what toString() gives for a missing text). */
fun isEmptyString(text: String?): Boolean = text == null || text.isBlank() || text == "null"

/** Like the standard one, and the text "null" counts as empty too. */
fun String?.isNullOrEmpty(): Boolean = isEmptyString(this)

/** An error is shown while the layout has its error enabled. */
fun TextInputLayout.shouldShowError(): Boolean = isErrorEnabled
