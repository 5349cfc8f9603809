/*
 * Holds the signed-in user's profile and turns its raw fields into permission checks. The
 * hierarchy's type and level drive the private-type, roles and staff checks. The sidebarItems list
 * decides which extra screens show, through hasSidebarItem, and the access type string drives the
 * field officer and ART checks. Sidebar items, patient types and the deployment code fall back to
 * defaults when missing.
 */
package org.belneren.mobile99dots.models;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.belneren.mobile99dots.utils.TabAccessUtility;

/**
 * The signed-in user as the login call returns it. UserManager stores it as JSON with the app's
 * Gson, so the field names are the JSON names (upper camel case).
 */
public class User {
    public int id;
    public String username;
    /**
     * May be null; each hierarchy-based check below tests it first and gives false when it is
     * missing.
     */
    public Hierarchy hierarchy;
    public String accessType;
    public boolean viewOnly;
    public boolean selectivePatientMapping;
    public boolean defaultViewByInitiation;
    public boolean hasVotAccess;
    public boolean staff;
    public boolean userReviewToggle;
    public boolean IsDOBFieldEnabled;
    public boolean LTBIToggle;
    public String androidCookie;
    public DeploymentCode deploymentCode;
    public DeploymentConfig deploymentConfig;
    public Map<String, Boolean> moduleAccess;
    /**
     * May be null; getSidebarItems and hasSidebarItem both treat null as an empty list.
     */
    public ArrayList<String> sidebarItems;
    public List<String> typesOfPatient;

    public int getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public Hierarchy getHierarchy() {
        return hierarchy;
    }

    public String getAccessType() {
        return accessType;
    }

    /**
     * The code of the deployment config when there is one, else the code sent with the user.
     */
    public DeploymentCode getDeploymentCode() {
        // Example: a config holding code X wins over a user code Y; a config whose code is null
        // falls back to Y; with neither present the result is IND. A DeploymentConfig built with
        // its defaults already holds IND, so it wins over the user's own code.
        if (deploymentConfig != null && deploymentConfig.deploymentCode != null) {
            return deploymentConfig.deploymentCode;
        }
        return deploymentCode != null ? deploymentCode : DeploymentCode.IND;
    }

    public DeploymentConfig getDeploymentConfig() {
        return deploymentConfig;
    }

    public void setDeploymentConfig(DeploymentConfig deploymentConfig) {
        this.deploymentConfig = deploymentConfig;
    }

    public Map<String, Boolean> getModuleAccess() {
        return moduleAccess;
    }

    public ArrayList<String> getSidebarItems() {
        // When the field is null a new empty list is returned on each call, so adding to it does
        // not change the user.
        return sidebarItems != null ? sidebarItems : new ArrayList<>();
    }

    public boolean isViewOnly() {
        return viewOnly;
    }

    public boolean isSelectivePatientMapping() {
        return selectivePatientMapping;
    }

    public boolean isDefaultViewByInitiation() {
        return defaultViewByInitiation;
    }

    public boolean isHasVotAccess() {
        return hasVotAccess;
    }

    public boolean isStaff() {
        return staff;
    }

    public boolean isAccessTypeFieldOfficer() {
        // Calling equals on the constant means a null accessType gives false, not an exception.
        return AccessTypesConstants.FIELD_OFFICER.equals(accessType);
    }

    public boolean isAccessTypeHIV() {
        return AccessTypesConstants.ART.equals(accessType);
    }

    public boolean isPrivateType() {
        // Compares the hierarchy's type string with three private types in turn; a null type gives
        // false for each.
        return hierarchy != null && (Hierarchy.Type.PVTHUB.type.equals(hierarchy.type)
                || Hierarchy.Type.PRIVATE_HF.type.equals(hierarchy.type)
                || Hierarchy.Type.PRIVATE_HF_HUB.type.equals(hierarchy.type));
    }

    /** View-only users and staff add no patients. */
    public boolean canAddPatients() {
        // Example: a staff user who is not view-only still gets false.
        return !viewOnly && !staff;
    }

    public boolean canHaveStaff() {
        // Any hierarchy whose level number is at least the TU level qualifies, but a view-only
        // user gets false whatever the level.
        return !viewOnly && hierarchy != null && hierarchy.level >= Hierarchy.Type.TU.level;
    }

    /** The roles slides exist for these hierarchy types only (see RolesActivity). */
    public boolean hasRoles() {
        // Any other type, or a null type, gives false.
        return hierarchy != null && (Hierarchy.Type.ART.type.equals(hierarchy.type)
                || Hierarchy.Type.PHI.type.equals(hierarchy.type)
                || Hierarchy.Type.TU.type.equals(hierarchy.type)
                || Hierarchy.Type.DISTRICT.type.equals(hierarchy.type));
    }

    public boolean seesTrainingMaterial() {
        return hasSidebarItem(TabAccessUtility.TRAINING_MATERIAL);
    }

    public boolean seesTaskLists() {
        return hasSidebarItem(TabAccessUtility.TASK_LISTS);
    }

    public boolean seesTaskListStats() {
        return hasSidebarItem(TabAccessUtility.TASKS_SUMMARY);
    }

    public boolean seesTBMuktPanchayatForms() {
        return hasSidebarItem(TabAccessUtility.TB_MUKT_PANCHAYAT_FORMS);
    }

    public boolean seesEvrimedMetrics() {
        return hasSidebarItem(TabAccessUtility.EVRIMED_METRICS);
    }

    public boolean inventoryManagementEnabled() {
        return hasSidebarItem(TabAccessUtility.INVENTORY_MANAGEMENT);
    }

    private boolean hasSidebarItem(String item) {
        // contains uses equals, so an item matches only on the exact, case-sensitive string.
        return sidebarItems != null && sidebarItems.contains(item);
    }

    /** The patient types this user may add. */
    public Iterable<String> typesOfPatientAdded() {
        // Falls back to a fresh empty list when null, so callers can loop over the result without
        // a null check.
        return typesOfPatient != null ? typesOfPatient : new ArrayList<>();
    }

    /**
     * The access type strings that the checks above compare against; a match must be exact, case
     * included.
     */
    public static class AccessTypesConstants {
        public static final String ART = "ART";
        public static final String DRTB = "DRTB";
        public static final String FIELD_OFFICER = "FIELD_OFFICER";
    }

    /**
     * Per-deployment settings sent with the user. A new one holds the India defaults, which
     * UserManager gives an IND user stored without one.
     */
    public static class DeploymentConfig {
        /**
         * When Gson fills this class from JSON it builds it through the constructor first, so
         * these defaults stay wherever the JSON leaves a key out.
         */
        public DeploymentCode deploymentCode = DeploymentCode.IND;
        public String countryCallingPrefix = "+91";
        public String timeZoneDetails = "Asia/Kolkata";
        public String timeZoneAbbrev = "IST";

        public DeploymentCode getDeploymentCode() {
            return deploymentCode;
        }

        public String getCountryCallingPrefix() {
            return countryCallingPrefix;
        }

        public String getTimeZoneDetails() {
            return timeZoneDetails;
        }

        public String getTimeZoneAbbrev() {
            return timeZoneAbbrev;
        }
    }
}
