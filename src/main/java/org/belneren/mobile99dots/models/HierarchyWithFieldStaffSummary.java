/*
 * Carries one child hierarchy's staff figures as public fields, returned unchanged by getters.
 * Nothing is computed or checked here.
 */
package org.belneren.mobile99dots.models;

/** A child hierarchy with how much of it has field staff. */
public class HierarchyWithFieldStaffSummary {
    public int hierarchyId;
    public String hierarchyName;
    public String childDisplayType;
    public boolean canHaveFieldStaff;
    /**
     * Kept apart from canHaveFieldStaff: one flag applies to this hierarchy and the other to its
     * children.
     */
    public boolean canChildHaveFieldStaff;
    public int numberOfFieldStaff;
    /**
     * A whole-number percentage as received; this class neither derives it from numberOfFieldStaff
     * nor bounds it.
     */
    public int percentOfChildrenWithFieldStaff;

    public int getHierarchyId() {
        return hierarchyId;
    }

    public String getHierarchyName() {
        return hierarchyName;
    }

    public String getChildDisplayType() {
        return childDisplayType;
    }

    public boolean isCanHaveFieldStaff() {
        return canHaveFieldStaff;
    }

    public boolean isCanChildHaveFieldStaff() {
        return canChildHaveFieldStaff;
    }

    public int getNumberOfFieldStaff() {
        return numberOfFieldStaff;
    }

    public int getPercentOfChildrenWithFieldStaff() {
        return percentOfChildrenWithFieldStaff;
    }
}
