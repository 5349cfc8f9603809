/*
 * Models a node of a hierarchy that keeps flat copies of the ids, names and types of up to five
 * ancestor levels. The private level accessors and setLevel switch over the numbers 1 to 5, so
 * constructAncestors can walk those flat fields by index and rebuild ancestor nodes. Display
 * helpers turn a level into a type label, with per-deployment defaults, and list the facility tabs
 * of a PHI. The set and order of public fields are mirrored by Hierarchy$$Parcelable, which reads
 * and writes each field explicitly.
 */
package org.belneren.mobile99dots.models;

import androidx.annotation.NonNull;

import org.parceler.Parcel;

import java.util.ArrayList;
import java.util.List;

/**
 * One node of the health-system hierarchy (country down to facility). A node carries the ids,
 * names and display types of all its ancestors as level1..level5, so the chain above it can be
 * rebuilt without asking the server.
 */
@Parcel
public class Hierarchy implements Comparable<Hierarchy> {
    /**
     * An id of 0 in a levelNId field means that level is absent, and constructAncestors skips it.
     */
    public int id;
    public int parentId;
    public String name;
    public String code;
    public String type;
    /**
     * Position of this node; constructAncestors builds levels 1 to level - 1, capped at 5.
     */
    public int level;
    public int level1Id;
    public int level2Id;
    public int level3Id;
    public int level4Id;
    public int level5Id;
    public String level1Name;
    public String level2Name;
    public String level3Name;
    public String level4Name;
    public String level5Name;
    public String level1Type;
    public String level2Type;
    public String level3Type;
    public String level4Type;
    public String level5Type;
    public boolean hasChildren;
    public boolean hasMERM;
    public boolean hasVOT;
    public String extraData;
    public GeoLocation geoLocation;
    /** The facility types (SplitFacilityType names) this PHI also serves as. */
    public List<String> facilityTypes;

    public int getId() {
        return id;
    }

    public int getParentId() {
        return parentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getType() {
        return type;
    }

    public int getLevel() {
        return level;
    }

    /**
     * Compares the enum's server name with this node's type string, so a null type gives false.
     * The argument itself must not be null.
     */
    public boolean isType(Type type) {
        return type.type.equals(this.type);
    }

    public boolean isHasMERM() {
        return hasMERM;
    }

    public String getExtraData() {
        return extraData;
    }

    public GeoLocation getGeoLocation() {
        return geoLocation;
    }

    public void setGeoLocation(GeoLocation geoLocation) {
        this.geoLocation = geoLocation;
    }

    public int getLevel1Id() {
        return level1Id;
    }

    public int getLevel2Id() {
        return level2Id;
    }

    public int getLevel3Id() {
        return level3Id;
    }

    public int getLevel4Id() {
        return level4Id;
    }

    public int getLevel5Id() {
        return level5Id;
    }

    public String getLevel1Name() {
        return level1Name;
    }

    public String getLevel2Name() {
        return level2Name;
    }

    public String getLevel3Name() {
        return level3Name;
    }

    public String getLevel4Name() {
        return level4Name;
    }

    public String getLevel5Name() {
        return level5Name;
    }

    /**
     * Any level outside 1 to 5 gives 0, which callers read as "no ancestor here".
     */
    private int getLevelId(int level) {
        switch (level) {
            case 1: return level1Id;
            case 2: return level2Id;
            case 3: return level3Id;
            case 4: return level4Id;
            case 5: return level5Id;
            default: return 0;
        }
    }

    /**
     * Any level outside 1 to 5 gives null.
     */
    public String getLevelName(int level) {
        switch (level) {
            case 1: return level1Name;
            case 2: return level2Name;
            case 3: return level3Name;
            case 4: return level4Name;
            case 5: return level5Name;
            default: return null;
        }
    }

    private String getLevelType(int level) {
        switch (level) {
            case 1: return level1Type;
            case 2: return level2Type;
            case 3: return level3Type;
            case 4: return level4Type;
            case 5: return level5Type;
            default: return null;
        }
    }

    /** The type shown for a level; India's names when the node does not carry one. */
    public String getLevelDisplayType(int level) {
        String levelType = getLevelType(level);
        // The India labels are the fallback whatever the deployment; for example, level 4 with no
        // level4Type gives "TU".
        return levelType != null ? levelType : getDefaultDisplayTypeAtLevel(DeploymentCode.IND, level);
    }

    /**
     * A null deployment code gets the India labels. A level outside 1 to 5 gives "" rather than
     * null; for example, level 5 gives "Facility" for a non-India code and "PHI" for a null one.
     */
    public static String getDefaultDisplayTypeAtLevel(DeploymentCode deploymentCode, int level) {
        String[] names = deploymentCode == null || deploymentCode == DeploymentCode.IND || deploymentCode == DeploymentCode.HIVIND
                ? new String[]{"Country", "State", "District", "TU", "PHI"}
                : new String[]{"Country", "Region", "District", "Sub-district", "Facility"};
        return level >= 1 && level <= names.length ? names[level - 1] : "";
    }

    /** Display labels of the facility tabs of a PHI: PHI first, then the other types it serves. */
    public List<String> getPHIFacilityTypes() {
        List<String> labels = new ArrayList<>();
        // With no facility types, even the PHI tab is left out and an empty list is returned.
        if (facilityTypes == null || facilityTypes.isEmpty()) {
            return labels;
        }
        labels.add(SplitFacilityType.PHI.displayLabel);
        // Tabs follow this fixed order whatever the order of facilityTypes. Only exact,
        // case-sensitive matches count, so ["DRTB", "x"] gives ["PHI", "DR-TB Centre"].
        for (SplitFacilityType splitType : new SplitFacilityType[]{SplitFacilityType.ART, SplitFacilityType.DRTB}) {
            if (facilityTypes.contains(splitType.type)) {
                labels.add(splitType.displayLabel);
            }
        }
        return labels;
    }

    /** The "view by" choices of a private HF hub. */
    public String[] getPrivateHFHubFacilitiesTypes() {
        // Independent of this node's fields; a new array is returned on each call.
        return new String[]{SplitFacilityType.PRIVATE_HF_HUB.displayLabel, SplitFacilityType.PRIVATE_HF_HUB_CURRENT.displayLabel};
    }

    /**
     * The ancestors of this node, top level first, rebuilt from its level fields. Each knows its
     * own ancestors and has the one above as parent.
     */
    public Iterable<Hierarchy> constructAncestors() {
        List<Hierarchy> ancestors = new ArrayList<>();
        // A level-1 node gets no ancestors, and a level-6 node gets levels 1 to 5. For example, a
        // level-4 node with level ids 1, 0, 7 yields ancestors at levels 1 and 3 only.
        for (int i = 1; i < level && i <= 5; i++) {
            if (getLevelId(i) == 0) {
                continue;
            }
            Hierarchy ancestor = new Hierarchy();
            ancestor.id = getLevelId(i);
            // Taken straight from the level above, so in the example above the level-3 ancestor
            // gets parentId 0 because level 2 is empty.
            ancestor.parentId = i > 1 ? getLevelId(i - 1) : 0;
            ancestor.name = getLevelName(i);
            ancestor.type = getLevelType(i);
            ancestor.level = i;
            // Always true, since this node lies below it. code, geoLocation and facilityTypes are
            // left unset.
            ancestor.hasChildren = true;
            // Copies the chain above the ancestor, then fills its own level, so it can rebuild its
            // own ancestors in turn.
            for (int j = 1; j < i; j++) {
                ancestor.setLevel(j, getLevelId(j), getLevelName(j), getLevelType(j));
            }
            ancestor.setLevel(i, ancestor.id, ancestor.name, ancestor.type);
            ancestors.add(ancestor);
        }
        return ancestors;
    }

    /**
     * Any level outside 1 to 5 is ignored.
     */
    private void setLevel(int level, int id, String name, String type) {
        switch (level) {
            case 1: level1Id = id; level1Name = name; level1Type = type; break;
            case 2: level2Id = id; level2Name = name; level2Type = type; break;
            case 3: level3Id = id; level3Name = name; level3Type = type; break;
            case 4: level4Id = id; level4Name = name; level4Type = type; break;
            case 5: level5Id = id; level5Name = name; level5Type = type; break;
            default: break;
        }
    }

    /** Same id compares equal; others sort by name, then id. */
    @Override
    public int compareTo(@NonNull Hierarchy other) {
        // Equal ids compare as 0 even when the names differ, so a TreeSet keeps one node per id.
        // Otherwise names are compared ignoring case, and null names count as "". For example,
        // "abc" with id 2 sorts after "ABC" with id 1.
        if (id == other.id) {
            return 0;
        }
        String a = name == null ? "" : name;
        String b = other.name == null ? "" : other.name;
        int byName = a.compareToIgnoreCase(b);
        return byName != 0 ? byName : Integer.compare(id, other.id);
    }

    @Override
    public String toString() {
        // May return null when the name is unset.
        return name;
    }

    /**
     * Hierarchy types with their server name and level; declared in level order, so sorting
     * follows the hierarchy from the top.
     */
    public enum Type {
        /**
         * TU and UGA_FACILITY share level 4. VILLAGE sits at level 6, beyond the five levelN
         * fields.
         */
        COUNTRY("COUNTRY", 1),
        STATE("STATE", 2),
        DISTRICT("DISTRICT", 3),
        TU("TU", 4),
        UGA_FACILITY("UGA_FACILITY", 4),
        LAB("LAB", 5),
        HUB("HUB", 5),
        PHI("PHI", 5),
        ART("ART", 5),
        DRTB("DRTB", 5),
        PVTHUB("PVTHUB", 5),
        PRIVATE_HF("PRIVATE_HF", 5),
        PRIVATE_HF_HUB("PRIVATE_HF_HUB", 5),
        HEALTH_FACILITY("HEALTH_FACILITY", 5),
        VILLAGE("VILLAGE", 6);

        /**
         * Matched against Hierarchy.type by isType.
         */
        public final String type;
        public final int level;

        Type(String type, int level) {
            this.type = type;
            this.level = level;
        }

        public String getType() {
            return type;
        }

        public int getLevel() {
            return level;
        }
    }

    /** The facility tabs of a split facility, with the label shown and the type sent. */
    public enum SplitFacilityType {
        /**
         * displayLabel is what getPHIFacilityTypes returns, and type is matched against
         * facilityTypes.
         */
        PHI("PHI", "PHI"),
        ART("ART Centre", "ART"),
        DRTB("DR-TB Centre", "DRTB"),
        PRIVATE_HF_HUB("Private HF Hub", "PRIVATE_HF_HUB"),
        PRIVATE_HF_HUB_CURRENT("Private HF Hub (Current)", "PRIVATE_HF_HUB_CURRENT");

        public final String displayLabel;
        public final String type;

        SplitFacilityType(String displayLabel, String type) {
            this.displayLabel = displayLabel;
            this.type = type;
        }
    }

    @Parcel
    public static class GeoLocation {
        /**
         * null means the coordinate is unknown; the parcel wrapper sends it as a -1 flag with no
         * double.
         */
        public Double latitude;
        public Double longitude;
    }
}
