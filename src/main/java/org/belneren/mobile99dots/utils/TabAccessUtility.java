package org.belneren.mobile99dots.utils;

import org.belneren.mobile99dots.models.Patient;

/**
 * String keys for entries in a patient's module-access map; each names a tab or module.
 */
public class TabAccessUtility {

    public static String nikshayDashboard = "NikshayDashboard";
    public static String latestUpdates = "LatestUpdates";
    public static String adherenceSummary = "AdherenceSummary";
    public static String searchSample = "SearchSample";
    public static String evrimedMetrics = "EVRIMED_METRICS";
    public static String taskListStats = "TaskListStats";
    public static String taskListsKey = "_task_lists";
    public static String homeFragmentVot = "home_fragment_vot";
    public static String addPatientKey = "_add_patient";
    public static String resetPasswordKey = "_reset_password";
    public static String inventoryManagement = "INVENTORY_MANAGEMENT";
    public static String patientReports = "PATIENT_REPORTS";
    public static String tbMuktPanchayat = "TB_MUKT_PANCHAYAT";
    public static String overview = "Overview";
    public static String others = "Others";
    public static String newEnrollment = "NewEnrollment";
    public static String addTestGlobal = "AddTestGlobal";
    public static String patientManagement = "PatientManagement";
    public static String taskLists = "TaskLists";

    /**
     * Same value as dbtTab, so both keys look up the same module-access entry.
     */
    public static String dbt = "DBT";

    public static String enrollment = "ENROLLMENT";
    public static String testResults = "TEST_RESULTS";
    public static String treatmentDetails = "TREATMENT_DETAILS";
    public static String adherence = "ADHERENCE";
    public static String dbtTab = "DBT";
    public static String closeCase = "CLOSE_CASE";
    public static String notes = "NOTES";
    public static String comorbidity = "COMORBIDITY";
    public static String contactTracing = "CONTACT_TRACING";
    public static String centerMapping = "CENTER_MAPPING";
    public static String prescriptions = "PRESCRIPTIONS";
    public static String engagement = "ENGAGEMENT";
    public static String staff = "STAFF";
    public static String patientFollowUp = "PATIENT_FOLLOW_UP";
    public static String merm = "MERM";
    public static String dispensation = "DISPENSATION";
    public static String adverseReaction = "TAB_ADVERSE_REACTION";
    public static String userManagement = "UserManagement";
    public static String transferInOut = "TransferInOut";

    /**
     * Returns true when the patient has no access entry for tabKey; otherwise returns that entry's
     * add permission.
     */
    public static Boolean canAdd(Patient patient, String tabKey) {

        Boolean isAddMissing = true;
        if (!isAccessMissing(patient, tabKey)) {

            // Unlike canEdit and canView, this does not check hasPermissions first, so the entry
            // must carry a permissions object.
            isAddMissing = patient.getModuleAccess().get(tabKey).getPermissions().getAdd();
        }
        return isAddMissing;
    }

    public static Boolean canDelete(Patient patient, String tabKey) {

        Boolean isDeleteMissing = true;
        if (!isAccessMissing(patient, tabKey)) {

            isDeleteMissing = patient.getModuleAccess().get(tabKey).getPermissions().getDelete();
        }
        return isDeleteMissing;
    }

    /**
     * True when the patient, its module-access map, or the entry for tabKey is null.
     */
    public static Boolean isAccessMissing(Patient patient, String tabKey) {

        return patient == null ||
                patient.getModuleAccess() == null ||
                patient.getModuleAccess().get(tabKey) == null;
    }

    /**
     * Returns true when the access entry or its permissions object is absent; otherwise returns
     * the stored edit flag.
     */
    public static Boolean canEdit(Patient patient, String tabKey) {

        Boolean isEditMissing = true;
        // Short-circuit order matters: hasPermissions dereferences the entry, so it runs only
        // after the entry is known to exist.
        if (!isAccessMissing(patient, tabKey) && hasPermissions(patient, tabKey)) {

            isEditMissing = patient.getModuleAccess().get(tabKey).getPermissions().getEdit();
        }
        return isEditMissing;
    }

    public static Boolean canView(Patient patient, String tabKey) {

        Boolean isViewMissing = true;
        if (!isAccessMissing(patient, tabKey) && hasPermissions(patient, tabKey)) {

            isViewMissing = patient.getModuleAccess().get(tabKey).getPermissions().getView();
        }
        return isViewMissing;
    }

    /**
     * Precondition: the access entry for tabKey must exist (isAccessMissing false), or this throws
     * a NullPointerException.
     */
    public static Boolean hasPermissions(Patient patient, String tabKey) {

        return (patient.getModuleAccess().get(tabKey).getPermissions() != null);
    }
}
