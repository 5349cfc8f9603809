/*
 * Forwards facility updates to DataManager. The art and drtb calls keep their names, while
 * updatePrivateFacility calls updatePrivatePublicHealthFacility. The constructor is not marked for
 * injection, so whoever builds this class must pass the DataManager in.
 */
package org.belneren.mobile99dots.ui.healthfacility

import io.reactivex.rxjava3.core.Observable
import org.belneren.mobile99dots.api.DataManager
import org.belneren.mobile99dots.models.ApiResponse

class HealthFacilityRepository(private var dataManager: DataManager) {

    fun updateArtFacility(patientId: Int, hierarchyId: Int): Observable<ApiResponse<*>> =
        dataManager.updateArtFacility(patientId, hierarchyId)

    fun updateDrtbFacility(patientId: Int, hierarchyId: Int): Observable<ApiResponse<*>> =
        dataManager.updateDrtbFacility(patientId, hierarchyId)

    fun updatePrivateFacility(patientId: Int, hierarchyId: Int): Observable<ApiResponse<*>> =
        dataManager.updatePrivatePublicHealthFacility(patientId, hierarchyId)

}
