/*
 * Holds the details of one test result: type, specimen, visual appearance, lab name, who reported
 * it, the tested and reported dates, a testing facility hierarchy id and a positive flag. Each
 * field has a plain getter and setter.
 */
package org.belneren.mobile99dots.models;

import java.util.Date;

public class MedicalDetails {

    /**
     * The fields are protected, which in Java also grants package access, so
     * MedicalDetails$$Parcelable reads and assigns them directly. That class must be kept in step
     * whenever a field is added.
     */
    protected String type;

    protected String visualAppearance;

    /**
     * The setters and getters store and return the Date references themselves, so a caller that
     * changes a passed Date changes this object too.
     */
    protected Date dateTested;
    protected Date dateReported;
    protected String labName;
    protected int testingFacilityHierarchyId;
    protected boolean positive;
    protected String specimen;
    protected String reportedBy;

    public Date getDateReported() {
        return dateReported;
    }

    public Date getDateTested() {
        return dateTested;
    }

    public String getLabName() {
        return labName;
    }

    public String getReportedBy() {
        return reportedBy;
    }

    public String getSpecimen() {
        return specimen;
    }

    public int getTestingFacilityHierarchyId() {
        return testingFacilityHierarchyId;
    }

    public String getType() {
        return type;
    }

    public String getVisualAppearance() {
        return visualAppearance;
    }

    public boolean isPositive() {
        return positive;
    }

    public void setDateReported(Date dateReported) {
        this.dateReported = dateReported;
    }

    public void setDateTested(Date dateTested) {
        this.dateTested = dateTested;
    }

    public void setLabName(String labName) {
        this.labName = labName;
    }

    public void setPositive(boolean positive) {
        this.positive = positive;
    }

    public void setReportedBy(String reportedBy) {
        this.reportedBy = reportedBy;
    }

    public void setSpecimen(String specimen) {
        this.specimen = specimen;
    }

    public void setTestingFacilityHierarchyId(int testingFacilityHierarchyId) {
        this.testingFacilityHierarchyId = testingFacilityHierarchyId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVisualAppearance(String visualAppearance) {
        this.visualAppearance = visualAppearance;
    }
}
