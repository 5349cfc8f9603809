/*
 * Holds the mutable display settings for one named patient list. Every setting except the name has
 * a default, and the default sort field and both field sets stay null unless given.
 */
package org.belneren.mobile99dots.ui.patientlist

class Options (
    var name : String,
    var showSummary : Boolean = true,
    var defaultSortField : PatientListAdapter.Field? = null,
    var defaultSortOrder : Boolean = true,
    var hideAddPatients : Boolean = true,
    var extraFields : Set<PatientListAdapter.Field>? = null,
    var disabledFields : Set<PatientListAdapter.Field>? = null,
    var showCallButton : Boolean = false,
    var allowToggleSwitch : Boolean = true,
    var showBlankSummary : Boolean = false,
    var removePriorityColor : Boolean = false
)
