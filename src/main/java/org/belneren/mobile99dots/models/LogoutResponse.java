/*
 * Carries the result of a logout call: a success flag and a message.
 */
package org.belneren.mobile99dots.models;

public class LogoutResponse {
    public boolean success;
    public String message;

    public boolean isSuccess() {
        return success;
    }
}
