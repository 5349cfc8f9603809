/*
 * Passes each facility update straight to HealthFacilityRepository and returns its Observable
 * unchanged. The constructor is marked for injection, so callers obtain the helper, and through it
 * the repository, from the injector.
 */
package org.belneren.mobile99dots.ui.healthfacility

import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject
import org.belneren.mobile99dots.models.ApiResponse

class HealthFacilityHelper @Inject constructor(private val healthFacilityRepository: HealthFacilityRepository) {

    fun updateArtFacility(patientId: Int, hierarchyId: Int): Observable<ApiResponse<*>> =
        healthFacilityRepository.updateArtFacility(patientId, hierarchyId)

    fun updateDrtbFacility(patientId: Int, hierarchyId: Int): Observable<ApiResponse<*>> =
        healthFacilityRepository.updateDrtbFacility(patientId, hierarchyId)

    fun updatePrivateFacility(patientId: Int, hierarchyId: Int): Observable<ApiResponse<*>> =
        healthFacilityRepository.updatePrivateFacility(patientId, hierarchyId)

}
