/*
 * Holds one test result record as public fields with plain getters and setters; no accessor
 * checks, converts or derives anything, so every value stays exactly as last set. The @Parcel mark
 * lets Parceler wrap the object for passing between Android components, and in that library's
 * default field mode the fields are copied directly, so the accessors take no part in that. The
 * same type comes back inside AddTestResultResponse after a save.
 */
package org.belneren.mobile99dots.models;

import java.util.Date;
import org.parceler.Parcel;

/** A test result of a patient. The test's own answers are JSON text in testData (see CbnaatTest and the other tests). */
@Parcel
public class AddEditTestResult {
    /**
     * Primitive int, so a record whose id was never set reads 0, while the boxed fields below read
     * null when unset.
     */
    public int id;
    public int patientId;
    public String type;
    public String status;
    public String reason;
    public String subReason;
    public String predominantSymptom;
    public String predominantSymptomDuration;
    public String hCPVisited;
    /**
     * Boxed Boolean with three states: true, false, or null when the answer was not given.
     */
    public Boolean previousATT;
    /**
     * The id and the Hierarchy object below are stored separately; setting one never updates the
     * other, so callers must keep them in step themselves.
     */
    public Integer testingFacilityHierarchyId;
    public Hierarchy testingFacilityHierarchyObject;
    /**
     * Kept as a plain String; this class neither parses nor checks the JSON, so malformed text is
     * stored as given.
     */
    public String testData;
    public String specimen;
    public String visualAppearanceSputum;
    public String reportedBy;
    /**
     * java.util.Date is mutable and the getters hand out the stored reference, so changing a
     * returned Date changes this record too.
     */
    public Date dateTested;
    public Date dateReported;
    public Date dateSpecimenCollected;
    public String stage;
    /**
     * Null here means validity is unknown, as opposed to an explicit false.
     */
    public Boolean valid;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPatientId() {
        return patientId;
    }

    public void setPatientId(int patientId) {
        this.patientId = patientId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getSubReason() {
        return subReason;
    }

    public void setSubReason(String subReason) {
        this.subReason = subReason;
    }

    public String getPredominantSymptom() {
        return predominantSymptom;
    }

    public void setPredominantSymptom(String predominantSymptom) {
        this.predominantSymptom = predominantSymptom;
    }

    public String getPredominantSymptomDuration() {
        return predominantSymptomDuration;
    }

    public void setPredominantSymptomDuration(String predominantSymptomDuration) {
        this.predominantSymptomDuration = predominantSymptomDuration;
    }

    public String getHCPVisited() {
        return hCPVisited;
    }

    public void setHCPVisited(String hCPVisited) {
        this.hCPVisited = hCPVisited;
    }

    public Boolean getPreviousATT() {
        return previousATT;
    }

    public void setPreviousATT(Boolean previousATT) {
        this.previousATT = previousATT;
    }

    public Integer getTestingFacilityHierarchyId() {
        return testingFacilityHierarchyId;
    }

    public void setTestingFacilityHierarchyId(Integer testingFacilityHierarchyId) {
        this.testingFacilityHierarchyId = testingFacilityHierarchyId;
    }

    public Hierarchy getTestingFacilityHierarchyObject() {
        return testingFacilityHierarchyObject;
    }

    /**
     * Replaces only the object; testingFacilityHierarchyId keeps its old value.
     */
    public void setTestingFacilityHierarchyObject(Hierarchy testingFacilityHierarchyObject) {
        this.testingFacilityHierarchyObject = testingFacilityHierarchyObject;
    }

    public String getTestData() {
        return testData;
    }

    public void setTestData(String testData) {
        this.testData = testData;
    }

    public String getSpecimen() {
        return specimen;
    }

    public void setSpecimen(String specimen) {
        this.specimen = specimen;
    }

    public String getVisualAppearanceSputum() {
        return visualAppearanceSputum;
    }

    public void setVisualAppearanceSputum(String visualAppearanceSputum) {
        this.visualAppearanceSputum = visualAppearanceSputum;
    }

    public String getReportedBy() {
        return reportedBy;
    }

    public void setReportedBy(String reportedBy) {
        this.reportedBy = reportedBy;
    }

    public Date getDateTested() {
        return dateTested;
    }

    public void setDateTested(Date dateTested) {
        this.dateTested = dateTested;
    }

    public Date getDateReported() {
        return dateReported;
    }

    public void setDateReported(Date dateReported) {
        this.dateReported = dateReported;
    }

    public Date getDateSpecimenCollected() {
        return dateSpecimenCollected;
    }

    public void setDateSpecimenCollected(Date dateSpecimenCollected) {
        this.dateSpecimenCollected = dateSpecimenCollected;
    }

    public String getStage() {
        return stage;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public Boolean getValid() {
        return valid;
    }

    public void setValid(Boolean valid) {
        this.valid = valid;
    }
}
