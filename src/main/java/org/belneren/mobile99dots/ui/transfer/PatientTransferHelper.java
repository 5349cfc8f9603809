/*
 * Layer between the transfer screens and PatientTransferRepository. Each method passes its
 * arguments through unchanged and returns the repository's Observable as it is, leaving threading,
 * error handling and subscription to the caller. Dagger builds it through the @Inject constructor
 * with whatever repository the component provides.
 */
package org.belneren.mobile99dots.ui.transfer;

import io.reactivex.rxjava3.core.Observable;

import javax.inject.Inject;

import org.belneren.mobile99dots.models.ApiResponse;
import org.belneren.mobile99dots.models.PaginationData;
import org.belneren.mobile99dots.models.PatientTransferFilter;
import org.belneren.mobile99dots.models.RestResponse;
import org.belneren.mobile99dots.models.TransferInOutObject;

public class PatientTransferHelper {
    private PatientTransferRepository repository;

    @Inject
    public PatientTransferHelper(PatientTransferRepository repository) {
        this.repository = repository;
    }

    public Observable<ApiResponse<TransferInOutObject>> getTransferInOut(String patientId, String mobileNumber) {
        return repository.getTransferInOut(patientId, mobileNumber);
    }

    public Observable<ApiResponse<PaginationData<TransferInOutObject>>> getPagedTransfers(PatientTransferFilter filter) {
        return repository.getPagedTransfers(filter);
    }

    /**
     * updateTransfer and updateTransferStatus take the same request type but reach different
     * repository methods, so choose by the operation wanted, not by the argument type.
     */
    public Observable<RestResponse> updateTransfer(TransferInOutObject.UpdateTransferPatient updateTransferObject) {
        return repository.updateTransfer(updateTransferObject);
    }

    public Observable<RestResponse> updateTransferStatus(TransferInOutObject.UpdateTransferPatient updateTransferObject) {
        return repository.updateTransferStatus(updateTransferObject);
    }

    /**
     * The result is a raw ApiResponse, unlike the typed list calls above, so callers must cast
     * getData to the type they expect.
     */
    public Observable<ApiResponse> performTransferAction(TransferInOutObject.PerformActionObject actionObject) {
        return repository.performTransferAction(actionObject);
    }

}
