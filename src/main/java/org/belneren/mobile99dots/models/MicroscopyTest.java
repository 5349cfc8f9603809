/*
 * Holds one microscopy result as seven fields, each with a getter and a setter, and turns itself
 * into JSON with Gson. The setters change the object in place. toJSONString writes whatever the
 * fields hold at the moment of the call.
 */
package org.belneren.mobile99dots.models;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * A sputum microscopy result of one or two samples (A and B). Stored as JSON text in
 * AddEditTestResult.testData, like CbnaatTest.
 */
public class MicroscopyTest {
    /**
     * Holds 0 until it is set, and Gson still writes that 0 because the field is a primitive.
     */
    protected int noOfSamples;
    protected String labSerialNumberA;
    protected String labSerialNumberB;
    protected String resultSampleA;
    protected String resultSampleB;
    protected String countBacilliA;
    protected String countBacilliB;

    public int getNoOfSamples() {
        return noOfSamples;
    }

    public void setNoOfSamples(int noOfSamples) {
        this.noOfSamples = noOfSamples;
    }

    public String getLabSerialNumberA() {
        return labSerialNumberA;
    }

    public void setLabSerialNumberA(String labSerialNumberA) {
        this.labSerialNumberA = labSerialNumberA;
    }

    public String getLabSerialNumberB() {
        return labSerialNumberB;
    }

    public void setLabSerialNumberB(String labSerialNumberB) {
        this.labSerialNumberB = labSerialNumberB;
    }

    public String getResultSampleA() {
        return resultSampleA;
    }

    public void setResultSampleA(String resultSampleA) {
        this.resultSampleA = resultSampleA;
    }

    public String getResultSampleB() {
        return resultSampleB;
    }

    public void setResultSampleB(String resultSampleB) {
        this.resultSampleB = resultSampleB;
    }

    public String getCountBacilliA() {
        return countBacilliA;
    }

    public void setCountBacilliA(String countBacilliA) {
        this.countBacilliA = countBacilliA;
    }

    public String getCountBacilliB() {
        return countBacilliB;
    }

    public void setCountBacilliB(String countBacilliB) {
        this.countBacilliB = countBacilliB;
    }

    /**
     * Gson reads the protected fields by reflection, so the JSON keys are the field names, such as
     * noOfSamples and labSerialNumberA. Renaming a field changes the stored text. With
     * GsonBuilder's defaults, null String fields are left out of the output. A new Gson is built
     * on every call.
     */
    public String toJSONString() {
        Gson gson = new GsonBuilder().create();
        return gson.toJson(this, MicroscopyTest.class);
    }
}
