/*
 * Holds results for up to two samples. The unsuffixed fields belong to one sample and the
 * B-suffixed fields to the other, each with a lab serial number, success value,
 * mTuberculosisResult, rifResistance and error code. Plain setters fill it, and toJSONString turns
 * it into a JSON string with Gson.
 */
package org.belneren.mobile99dots.models;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class CbnaatTest {
    /**
     * Boxed, so it can be null, and Gson then leaves it out of the JSON.
     */
    protected Integer noOfSamples;
    protected String labSerialNumber;
    protected String testSuccess;
    protected String mTuberculosisResult;
    protected String rifResistance;
    /**
     * Holds the char 0 until it is set. Gson writes a char as a one-character string.
     */
    protected char sample;
    protected String testSuccessB;
    protected String mTuberculosisResultB;
    protected String rifResistanceB;
    protected String errorCode;
    protected String labSerialNumberB;
    protected String errorCodeB;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorCodeB() {
        return errorCodeB;
    }

    public String getLabSerialNumber() {
        return labSerialNumber;
    }

    public String getLabSerialNumberB() {
        return labSerialNumberB;
    }

    public String getMTuberculosisResult() {
        return mTuberculosisResult;
    }

    public String getMTuberculosisResultB() {
        return mTuberculosisResultB;
    }

    public Integer getNoOfSamples() {
        return noOfSamples;
    }

    public String getRifResistance() {
        return rifResistance;
    }

    public String getRifResistanceB() {
        return rifResistanceB;
    }

    public char getSample() {
        return sample;
    }

    public String getTestSuccess() {
        return testSuccess;
    }

    public String getTestSuccessB() {
        return testSuccessB;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorCodeB(String errorCodeB) {
        this.errorCodeB = errorCodeB;
    }

    public void setLabSerialNumber(String labSerialNumber) {
        this.labSerialNumber = labSerialNumber;
    }

    public void setLabSerialNumberB(String labSerialNumberB) {
        this.labSerialNumberB = labSerialNumberB;
    }

    public void setMTuberculosisResult(String mTuberculosisResult) {
        this.mTuberculosisResult = mTuberculosisResult;
    }

    public void setMTuberculosisResultB(String mTuberculosisResultB) {
        this.mTuberculosisResultB = mTuberculosisResultB;
    }

    public void setNoOfSamples(Integer noOfSamples) {
        this.noOfSamples = noOfSamples;
    }

    public void setRifResistance(String rifResistance) {
        this.rifResistance = rifResistance;
    }

    public void setRifResistanceB(String rifResistanceB) {
        this.rifResistanceB = rifResistanceB;
    }

    public void setSample(char sample) {
        this.sample = sample;
    }

    public void setTestSuccess(String testSuccess) {
        this.testSuccess = testSuccess;
    }

    public void setTestSuccessB(String testSuccessB) {
        this.testSuccessB = testSuccessB;
    }

    /**
     * Builds a new default Gson on every call, so null fields are omitted as Gson does by default.
     * The declared type CbnaatTest is passed in, so fields added by a subclass are not written.
     */
    public String toJSONString() {
        Gson gson = new GsonBuilder().create();
        return gson.toJson(this, CbnaatTest.class);
    }
}
