/*
 * Holds the answer to saving a test result: a success flag, an error text, and the result record
 * in the same AddEditTestResult type.
 */
package org.belneren.mobile99dots.models;

public class AddTestResultResponse {
    public boolean success;
    public String errorMessage;
    public AddEditTestResult testResult;

    public boolean isSuccess() {
        return success;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public AddEditTestResult getTestResult() {
        return testResult;
    }
}
