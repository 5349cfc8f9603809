/*
 * Holds the three lists of filter options, and each getter returns the very list passed in rather
 * than a copy, so a caller's changes show up here.
 */
package org.belneren.mobile99dots.ui.adherencesummary

import java.io.Serializable

class FilterData(
     private val patientFilterValue: ArrayList<String>,
     private val diseaseFilterValue: ArrayList<String>,
     private val adherenceFilterValue: ArrayList<String>
) : Serializable{

     fun getPatientFilters(): ArrayList<String> {
          return patientFilterValue
     }

     fun getDiseaseFilters(): ArrayList<String> {
          return diseaseFilterValue
     }

     fun getAdherenceFilters(): ArrayList<String> {
          return adherenceFilterValue
     }
}
