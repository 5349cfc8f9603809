package org.belneren.mobile99dots.models;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * A chest X-ray result. Stored as JSON text in
 * AddEditTestResult.testData, like CbnaatTest.
 */
public class ChestXrayTest {
    protected String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String toJSONString() {
        Gson gson = new GsonBuilder().create();
        return gson.toJson(this, ChestXrayTest.class);
    }
}
