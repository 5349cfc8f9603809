/*
 * Holds a lookup's data, message and success flag. Its package-private fields and constructor let
 * the Parcelable wrapper fill it, and it offers getters only.
 */
package org.belneren.mobile99dots.models;

public class LookUpNikshayIdResponse {
    NikshayIdValidationResponse data;
    String message;
    boolean success;

    LookUpNikshayIdResponse(){}

    public NikshayIdValidationResponse getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }
}
