package org.belneren.mobile99dots.models;

/** A failed call as shown to the user: a status code text and a message. */
public class NetworkError {
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
