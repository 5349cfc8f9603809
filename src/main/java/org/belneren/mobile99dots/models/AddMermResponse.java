/*
 * Holds the success flag and message text of a server answer.
 */
package org.belneren.mobile99dots.models;

public class AddMermResponse {
    public boolean success;
    public String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
