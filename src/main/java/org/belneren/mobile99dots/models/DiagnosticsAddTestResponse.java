/*
 * Carries the reply to adding a diagnostics test: a success flag, a message, and a request id
 * boxed as Long so it can be null.
 */
package org.belneren.mobile99dots.models;

public class DiagnosticsAddTestResponse {
    public boolean success;
    public String message;
    public Long requestId;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public Long getRequestId() {
        return requestId;
    }
}
