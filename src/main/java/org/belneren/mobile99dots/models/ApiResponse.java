package org.belneren.mobile99dots.models;

/**
 * The common envelope of the server's answers: a success flag, the payload and a message.
 */
public class ApiResponse<T> {
    public boolean success;
    public T data;
    public String message;

    public boolean isSuccess() {
        return success;
    }

    public T getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
