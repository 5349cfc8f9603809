/*
 * Maps each transfer operation onto exactly one DataManager call and hands back that call's
 * Observable; it adds no caching, retries or threading of its own. The method names here differ
 * from the DataManager names they call, so follow each call to see which request is actually made.
 */
package org.belneren.mobile99dots.ui.transfer;

import io.reactivex.rxjava3.core.Observable;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.models.ApiResponse;
import org.belneren.mobile99dots.models.PaginationData;
import org.belneren.mobile99dots.models.PatientTransferFilter;
import org.belneren.mobile99dots.models.RestResponse;
import org.belneren.mobile99dots.models.TransferInOutObject;

public class PatientTransferRepository {
    /**
     * Public and not final, so it can be swapped after construction; each method reads it at the
     * moment it is called.
     */
    public DataManager dataManager;

    public PatientTransferRepository(DataManager dataManager) {
        this.dataManager = dataManager;
    }

    public Observable<ApiResponse<TransferInOutObject>> getTransferInOut(String patientId, String mobileNumber) {
        return dataManager.getRequestTransferList(patientId, mobileNumber);
    }

    public Observable<ApiResponse<PaginationData<TransferInOutObject>>> getPagedTransfers(PatientTransferFilter filter) {
        return dataManager.getTransferList(filter);
    }

    /**
     * Saving a transfer goes to saveTransferInOut, while updateTransferStatus below goes to
     * updateTransferFacility; both take the same UpdateTransferPatient object.
     */
    public Observable<RestResponse> updateTransfer(TransferInOutObject.UpdateTransferPatient updateTransferObject) {
        return dataManager.saveTransferInOut(updateTransferObject);
    }

    public Observable<RestResponse> updateTransferStatus(TransferInOutObject.UpdateTransferPatient updateTransferObject) {
        return dataManager.updateTransferFacility(updateTransferObject);
    }

    public Observable<ApiResponse> performTransferAction(TransferInOutObject.PerformActionObject actionObject) {
        return dataManager.updateTransferPatient(actionObject);
    }

}
