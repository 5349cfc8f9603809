package org.belneren.mobile99dots.models;

/** A hierarchy of a given type under a parent, as hierarchy pickers list them. */
public class HierarchyByType {
    public int id;
    public String name;
    public String code;
    public boolean hasChildren;
    public boolean hasMERM;
    public boolean hasVOT;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public boolean isHasChildren() {
        return hasChildren;
    }

    public boolean isHasMERM() {
        return hasMERM;
    }

    public boolean isHasVOT() {
        return hasVOT;
    }

    @Override
    public String toString() {
        return name;
    }
}
