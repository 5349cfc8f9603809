package org.belneren.mobile99dots.models

/** A labelled value of the patient header overview. */
data class KeyValue(val key: String? = null, val value: String? = null)
