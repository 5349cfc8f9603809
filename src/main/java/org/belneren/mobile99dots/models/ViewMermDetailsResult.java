/*
 * Holds the result of a MERM details lookup: success and message, whether a MERM is allocated, and
 * its details, which stay null unless set.
 */
package org.belneren.mobile99dots.models;

public class ViewMermDetailsResult {
    public boolean success;
    public String message;
    public boolean mermAllocated;
    public MermDetails mermDetails;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public boolean isMermAllocated() {
        return mermAllocated;
    }

    public MermDetails getMermDetails() {
        return mermDetails;
    }
}
