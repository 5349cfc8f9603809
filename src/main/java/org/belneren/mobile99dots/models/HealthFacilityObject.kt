/*
 * Carries, for each kind of center, a nullable display label and a nullable numeric id, together
 * with transfer flags, a transfer id and an optional list of residence center ids.
 */
package org.belneren.mobile99dots.models

/**
 * Every property is a mutable var, and only the two Boolean flags are non-null, so they must
 * always be supplied; the ids are declared in a different order from the labels, so positional
 * construction must follow this declaration.
 */
data class HealthFacilityObject(
    var enrollmentCenterLabel: String?,
    var diagnosedCenterLabel:String?,
    var initiationCenterLabel:String?,
    var currentCenterLabel:String?,
    var residenceCenterLabel:String?,
    var artCenterLabel:String?,
    var drtbCenterLabel:String?,
    var privateHealthFacilityCenterLabel:String?,
    var enrollmentCenterId:Int?,
    var diagnosedCenterId:Int?,
    var PrivateHealthFacilityCenterId:Int?,
    var initiationCenterId:Int?,
    var currentCenterId:Int?,
    var residenceCenterId:Int?,
    var artCenterId:Int?,
    var drtbCenterId:Int?,
    var IsTransferInProcess:Boolean,
    var IsCancelPermission:Boolean,
    var transferId:Int?,
    var residenceCenterAll:List<Int>?,
)
