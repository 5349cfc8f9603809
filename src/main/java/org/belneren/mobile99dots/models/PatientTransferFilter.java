/*
 * Holds the filter for one page of the patient transfers list and turns it into string query
 * parameters; callers set the fields through the setters, then read getQueryMap when building the
 * request.
 */
package org.belneren.mobile99dots.models;

import java.util.HashMap;
import java.util.Map;

/** The transfers list query: its type, pending state and page. */
public class PatientTransferFilter {
    public String transferType;
    public String pendingType;
    public int currentPage;

    public String getTransferType() {
        return transferType;
    }

    public void setTransferType(String transferType) {
        this.transferType = transferType;
    }

    public String getPendingType() {
        return pendingType;
    }

    public void setPendingType(String pendingType) {
        this.pendingType = pendingType;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public Map<String, String> getQueryMap() {
        Map<String, String> queryMap = new HashMap<>();
        // Null type or pending filters are left out of the map rather than sent as empty values,
        // so only the filters that are set reach the query.
        if (transferType != null) queryMap.put("transferType", transferType);
        if (pendingType != null) queryMap.put("pendingType", pendingType);
        // The page is always sent; an unset page is 0 and goes out as "0".
        queryMap.put("currentPage", String.valueOf(currentPage));
        return queryMap;
    }
}
