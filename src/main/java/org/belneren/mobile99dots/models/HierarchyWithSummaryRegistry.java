/*
 * Keeps the same summary counts and derived values as the plain hierarchy summary, but pairs them
 * with a HierarchyResponseRegistry as its hierarchy. Counts are stored as set. Percentages and the
 * not-called figure are recomputed from the current fields on each getter call, so they follow any
 * later setter call.
 */
package org.belneren.mobile99dots.models;

import java.util.Map;

public class HierarchyWithSummaryRegistry {
    private int calledTodayCount;
    private HierarchyResponseRegistry hierarchy;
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
     * patientCount is the denominator for all four percentage getters: a highPriorityCount of 5
     * with a patientCount of 20 gives 25.0. The 100.0 literal forces double division, so a zero
     * patientCount yields NaN or Infinity instead of throwing.
     */
    public double getCalledTodayPct() {
        return (getCalledTodayCount() * 100.0) / getPatientCount();
    }

    public HierarchyResponseRegistry getHierarchy() {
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
     * Subtracts calledTodayCount from patientCount99Dots, not from patientCount. With 40 and 15 it
     * returns 25, and it is negative whenever calledTodayCount is larger.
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

    public Map<String, Integer> getTreatmentOutcomeCounts() {
        return treatmentOutcomeCounts;
    }

    public void setCalledTodayCount(int calledTodayCount) {
        this.calledTodayCount = calledTodayCount;
    }

    /**
     * Stores the reference as given. A null hierarchy is accepted and is later returned by
     * getHierarchy.
     */
    public void setHierarchy(HierarchyResponseRegistry hierarchy) {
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
