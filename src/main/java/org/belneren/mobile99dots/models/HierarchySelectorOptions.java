package org.belneren.mobile99dots.models;

import org.parceler.Parcel;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Lombok adds getters, setters, toString and an all-args constructor. The no-arg constructor below
 * is the one HierarchySelectorOptions$$Parcelable.read uses.
 */
@Getter
@Setter
@ToString
@AllArgsConstructor
@Parcel
public class HierarchySelectorOptions {

    public Hierarchy.Type mandatoryLevel;
    /**
     * Set this Option To Show A Hierarchy As Selected By Default
     */
    public int selectedHierarchyId;
    /**
     * Flag to disable the spinner
     */
    public boolean disableSpinner;
    public String testTypeForLab;
    public String level5HierarchyType;
    public boolean hierarchyViewOnly;

    HierarchySelectorOptions() {

    }
}
