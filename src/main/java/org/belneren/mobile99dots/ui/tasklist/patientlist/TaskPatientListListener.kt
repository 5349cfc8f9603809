/*
 * Row and options-icon taps, reported by the adapter with the row's position.
 */
package org.belneren.mobile99dots.ui.tasklist.patientlist

interface TaskPatientListListener {
    fun onPatientClick(position: Int)
    fun onPatientOptionsClick(position: Int)
}
