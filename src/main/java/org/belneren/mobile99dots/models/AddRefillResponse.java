/*
 * Holds a refill answer: whether it succeeded, a message, and the AddEditRefill record the server
 * returned.
 */
package org.belneren.mobile99dots.models;

public class AddRefillResponse {
    public boolean success;
    public String message;
    public AddEditRefill refill;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public AddEditRefill getRefill() {
        return refill;
    }
}
