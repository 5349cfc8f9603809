/*
 * Holds the short summary of one diagnostics request that lists show.
 * DiagnosticsTest.convertToEntityTest fills it by copying ten fields of a full test and leaving
 * out the samples and result fields.
 */
package org.belneren.mobile99dots.models;

/** A diagnostics test request as listed for a patient or a facility. */
public class DiagnosticsEntityTest {
    /**
     * Boxed Long, like patientId's Integer, so an absent id stays null; unboxing it into a
     * primitive long would throw NullPointerException.
     */
    public Long requestId;
    public String status;
    public String testType;
    public String requestFacility;
    public String sampleType;
    public String finalInterpretation;
    public String patientName;
    public Integer patientId;
    /**
     * Kept as the received text; nothing here parses the date.
     */
    public String requestDate;
    public String testingFacility;

    public Long getRequestId() {
        return requestId;
    }

    public String getStatus() {
        return status;
    }

    public String getTestType() {
        return testType;
    }

    public String getRequestFacility() {
        return requestFacility;
    }

    public String getSampleType() {
        return sampleType;
    }

    public String getFinalInterpretation() {
        return finalInterpretation;
    }

    public String getPatientName() {
        return patientName;
    }

    public Integer getPatientId() {
        return patientId;
    }

    public String getRequestDate() {
        return requestDate;
    }

    public String getTestingFacility() {
        return testingFacility;
    }
}
