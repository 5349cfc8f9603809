/*
 * Holds per-hierarchy patient counts set through setters, and derives percentages and a not-called
 * figure from them on each call. Nothing is cached: each percentage getter divides a stored count
 * by patientCount when it is read, so the setters can be called in any order. The not-called
 * figure subtracts from patientCount99Dots rather than patientCount, so the two totals feed
 * different derived values.
 */
package org.belneren.mobile99dots.models;

import java.util.Map;

public class HierarchyWithSummary {
    private int calledTodayCount;
    private Hierarchy hierarchy;
    private int highPriorityCount;
    private int lowPriorityCount;
    private int mediumPriorityCount;
    private int patientCount;
    private int patientCount99Dots;
    private Map<String, Integer> treatmentOutcomeCounts;

    public int getCalledTodayCount() {
        return calledTodayCount;
    }

    /**
     * Multiplying by 100.0 first makes the arithmetic double, so 3 called out of 8 patients gives
     * 37.5 rather than a truncated 37. With patientCount at 0 the result is NaN for a zero count
     * and Infinity otherwise, and nothing is thrown.
     */
    public double getCalledTodayPct() {
        return (getCalledTodayCount() * 100.0) / getPatientCount();
    }

    public Hierarchy getHierarchy() {
        return hierarchy;
    }

    public int getHighPriorityCount() {
        return highPriorityCount;
    }

    public double getHighPriorityPct() {
        return (getHighPriorityCount() * 100.0) / getPatientCount();
    }

    public int getLowPriorityCount() {
        return lowPriorityCount;
    }

    public double getLowPriorityPct() {
        return (getLowPriorityCount() * 100.0) / getPatientCount();
    }

    public int getMediumPriorityCount() {
        return mediumPriorityCount;
    }

    public double getMediumPriorityPct() {
        return (getMediumPriorityCount() * 100.0) / getPatientCount();
    }

    /**
     * No check ties calledTodayCount to patientCount99Dots, so the result can go negative: 10 and
     * 12 give -2.
     */
    public int getNotCalledTodayCount() {
        return getPatientCount99Dots() - getCalledTodayCount();
    }

    public int getPatientCount() {
        return patientCount;
    }

    public int getPatientCount99Dots() {
        return patientCount99Dots;
    }

    /**
     * Returns the same map reference the setter stored, so a caller's later changes to that map
     * show here.
     */
    public Map<String, Integer> getTreatmentOutcomeCounts() {
        return treatmentOutcomeCounts;
    }

    public void setCalledTodayCount(int calledTodayCount) {
        this.calledTodayCount = calledTodayCount;
    }

    public void setHierarchy(Hierarchy hierarchy) {
        this.hierarchy = hierarchy;
    }

    public void setHighPriorityCount(int highPriorityCount) {
        this.highPriorityCount = highPriorityCount;
    }

    public void setLowPriorityCount(int lowPriorityCount) {
        this.lowPriorityCount = lowPriorityCount;
    }

    public void setMediumPriorityCount(int mediumPriorityCount) {
        this.mediumPriorityCount = mediumPriorityCount;
    }

    public void setPatientCount(int patientCount) {
        this.patientCount = patientCount;
    }

    public void setPatientCount99Dots(int patientCount99Dots) {
        this.patientCount99Dots = patientCount99Dots;
    }

    public void setTreatmentOutcomeCounts(Map<String, Integer> treatmentOutcomeCounts) {
        this.treatmentOutcomeCounts = treatmentOutcomeCounts;
    }
}
