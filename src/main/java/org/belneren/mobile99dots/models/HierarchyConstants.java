/*
 * Defines seven hierarchy type names as string constants in HierarchyType and gathers all of them
 * into VALID_HIERARCHY_TYPES for membership checks.
 */
package org.belneren.mobile99dots.models;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class HierarchyConstants {

    /**
     * Lookups are case-sensitive: contains("TU") is true while contains("tu") is false.
     */
    public static final Set<String> VALID_HIERARCHY_TYPES = new HashSet<>(Arrays.asList(
            HierarchyType.TU
            , HierarchyType.PVTCHEM
            , HierarchyType.PVTLAB
            , HierarchyType.PHI
            , HierarchyType.HUB
            , HierarchyType.DISTRICT
            , HierarchyType.STATE
    ));

    /**
     * Each constant's value is spelled exactly as its name.
     */
    public static class HierarchyType {
        public static final String TU = "TU";
        public static final String PVTCHEM = "PVTCHEM";
        public static final String PVTLAB = "PVTLAB";
        public static final String PHI = "PHI";
        public static final String HUB = "HUB";
        public static final String DISTRICT = "DISTRICT";
        public static final String STATE = "STATE";
    }
}
