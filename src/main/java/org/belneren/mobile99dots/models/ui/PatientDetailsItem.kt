package org.belneren.mobile99dots.models.ui

/** A row of the patient details grid: an icon (Iconify text), its label and the row type. */
data class PatientDetailsItem(val iconText: String, val mainText: String, val type: Int)
