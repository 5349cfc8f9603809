package org.belneren.mobile99dots.models;

import org.parceler.Parcel;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Lombok adds getters, setters and toString. The no-arg constructor below is the one
 * HierarchySelectorOptions$$Parcelable.read uses; the all-args one is written out so Kotlin sees it.
 */
@Getter
@Setter
@ToString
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

    public HierarchySelectorOptions(Hierarchy.Type mandatoryLevel, int selectedHierarchyId, boolean disableSpinner,
                                    String testTypeForLab, String level5HierarchyType, boolean hierarchyViewOnly) {
        this.mandatoryLevel = mandatoryLevel;
        this.selectedHierarchyId = selectedHierarchyId;
        this.disableSpinner = disableSpinner;
        this.testTypeForLab = testTypeForLab;
        this.level5HierarchyType = level5HierarchyType;
        this.hierarchyViewOnly = hierarchyViewOnly;
    }
}
