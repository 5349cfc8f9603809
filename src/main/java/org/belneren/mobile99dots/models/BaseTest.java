/*
 * Holds one test record: facility, specimen, appearance, tested and reported dates, result and
 * validity flags, type and reporter. The @Parcel annotation lets Parceler pass it through
 * BaseTest$$Parcelable, which reads and writes these protected fields directly from the same
 * package. Getters and setters are plain field access with no checks.
 */
package org.belneren.mobile99dots.models;

import java.util.Date;

import org.parceler.Parcel;

@Parcel
public class BaseTest {
    protected String testingFacilityName;
    protected String specimen;
    protected String visualAppearance;
    /**
     * Stored by reference: setDateTested keeps the caller's Date object itself, so later changes
     * to that object show here, and the same holds for dateReported.
     */
    protected Date dateTested;
    protected Date dateReported;
    /**
     * id and testingFacilityHierarchyId are 0 on an object built with the no-argument constructor.
     */
    protected int id;
    protected int testingFacilityHierarchyId;
    /**
     * positive and valid both start as false until they are set or read from a parcel.
     */
    protected boolean positive;
    protected String type;
    protected boolean valid;
    protected String reportedBy;

    public Date getDateReported() {
        return dateReported;
    }

    public Date getDateTested() {
        return dateTested;
    }

    public int getId() {
        return id;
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

    public String getTestingFacilityName() {
        return testingFacilityName;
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

    public boolean isValid() {
        return valid;
    }


    public void setDateReported(Date dateReported) {
        this.dateReported = dateReported;
    }

    public void setDateTested(Date dateTested) {
        this.dateTested = dateTested;
    }

    public void setId(int id) {
        this.id = id;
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

    public void setTestingFacilityName(String testingFacilityName) {
        this.testingFacilityName = testingFacilityName;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public void setVisualAppearance(String visualAppearance) {
        this.visualAppearance = visualAppearance;
    }
}
