package org.belneren.mobile99dots.models;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * A result of any other test, with the test's name. Stored as JSON text in
 * AddEditTestResult.testData, like CbnaatTest.
 */
public class OtherTest {
    protected String result;
    protected String testType;
    protected String finalDecision;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getTestType() {
        return testType;
    }

    public void setTestType(String testType) {
        this.testType = testType;
    }

    public String getFinalDecision() {
        return finalDecision;
    }

    public String toJSONString() {
        Gson gson = new GsonBuilder().create();
        return gson.toJson(this, OtherTest.class);
    }
}
