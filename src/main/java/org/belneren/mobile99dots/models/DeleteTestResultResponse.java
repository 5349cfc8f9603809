/*
 * Holds the message and success flag returned for a delete-test-result request, readable through
 * getters only.
 */
package org.belneren.mobile99dots.models;

public class DeleteTestResultResponse {
    String message;
    boolean success;

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }
}
