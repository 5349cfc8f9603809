/*
 * Bundles a hierarchy with its field staff list and one staff summary per child hierarchy. Public
 * fields are returned unchanged by getters with no checks, so lists stay null and flags stay false
 * when unset.
 */
package org.belneren.mobile99dots.models;

import java.util.List;

/** A hierarchy with its field staff and, when it has children, their staff summaries. */
public class HierarchyWithFieldStaffDetails {
    public Hierarchy hierarchy;
    public List<FieldStaffEntry> fieldStaffList;
    /**
     * Filled separately from canHaveChildren; nothing here keeps the two consistent.
     */
    public List<HierarchyWithFieldStaffSummary> childrenWithFieldStaffSummary;
    /**
     * Label for the child level as it is received, used as given.
     */
    public String childDisplayType;
    public boolean canStaffChoosePatients;
    public boolean canHaveFieldStaff;
    public boolean canHaveChildren;

    public Hierarchy getHierarchy() {
        return hierarchy;
    }

    public List<FieldStaffEntry> getFieldStaffList() {
        return fieldStaffList;
    }

    public List<HierarchyWithFieldStaffSummary> getChildrenWithFieldStaffSummary() {
        return childrenWithFieldStaffSummary;
    }

    public String getChildDisplayType() {
        return childDisplayType;
    }

    public boolean isCanStaffChoosePatients() {
        return canStaffChoosePatients;
    }

    public boolean isCanHaveFieldStaff() {
        return canHaveFieldStaff;
    }

    public boolean isCanHaveChildren() {
        return canHaveChildren;
    }
}
