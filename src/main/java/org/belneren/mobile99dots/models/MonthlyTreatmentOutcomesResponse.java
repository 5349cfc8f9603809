/*
 * Carries a success flag and a map of string keys to integer values for monthly treatment
 * outcomes.
 */
package org.belneren.mobile99dots.models;

import java.util.Map;

public class MonthlyTreatmentOutcomesResponse {
    public boolean success;
    public Map<String, Integer> data;

    public boolean isSuccess() {
        return success;
    }

    public Map<String, Integer> getData() {
        return data;
    }
}
