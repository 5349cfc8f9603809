/*
 * Pairs a valid flag with an error text; the empty constructor gives false and null, so an unset
 * result reads as invalid.
 */
package org.belneren.mobile99dots.models;

public class ValidationResult {
    public boolean valid;
    public String error;

    public ValidationResult() {
    }

    public ValidationResult(boolean valid, String error) {
        this.valid = valid;
        this.error = error;
    }

    public boolean isValid() {
        return valid;
    }

    public String getError() {
        return error;
    }
}
