/*
 * Holds a compact summary of one field staff member, exposed through getters and setters. It
 * covers name, id, designation, primary number, linked patient count, hierarchy mapping, and
 * whether some patients are linked. FieldStaffEntry$$Parcelable reads and writes the
 * package-private fields directly, so any field change must be mirrored there.
 */
package org.belneren.mobile99dots.models;

public class FieldStaffEntry {
    String name;
    int id;
    String designation;
    String primaryNumber;
    /**
     * A plain int with no bounds check. Any value, including a negative one, is stored and
     * parcelled as is.
     */
    int numberOfPatientsLinked;
    int hierarchyMapping;
    boolean linkSomePatients;

    public String getDesignation() {
        return designation;
    }

    public int getHierarchyMapping() {
        return hierarchyMapping;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getNumberOfPatientsLinked() {
        return numberOfPatientsLinked;
    }

    public String getPrimaryNumber() {
        return primaryNumber;
    }

    public boolean isLinkSomePatients() {
        return linkSomePatients;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public void setHierarchyMapping(int hierarchyMapping) {
        this.hierarchyMapping = hierarchyMapping;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLinkSomePatients(boolean linkSomePatients) {
        this.linkSomePatients = linkSomePatients;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumberOfPatientsLinked(int numberOfPatientsLinked) {
        this.numberOfPatientsLinked = numberOfPatientsLinked;
    }

    public void setPrimaryNumber(String primaryNumber) {
        this.primaryNumber = primaryNumber;
    }
}
