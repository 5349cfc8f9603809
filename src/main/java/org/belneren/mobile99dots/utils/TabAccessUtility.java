/*
 * Decides per-tab permissions for a patient and holds the string keys that name the tabs. Each
 * can* method first asks isAccessMissing whether the patient, its module access map or the entry
 * for tabKey is absent. Only then does it ask hasPermissions whether that entry carries a
 * permissions object. If either check fails the answer defaults to true; otherwise the matching
 * flag from the entry's permissions is returned. hasAccess and isPatientTabEditable both delegate
 * to canEdit.
 */
package org.belneren.mobile99dots.utils;

import org.belneren.mobile99dots.models.Patient;

public class TabAccessUtility {

    /**
     * Public and non-final, so these keys can be reassigned at run time; several share a value
     * (dbt and dbtTab are both "DBT").
     */
    public static String nikshayDashboard = "NikshayDashboard";
    public static String latestUpdates = "LatestUpdates";
    public static String adherenceSummary = "AdherenceSummary";
    public static String searchSample = "SearchSample";
    public static String evrimedMetrics = "EVRIMED_METRICS";
    public static String taskListStats = "TaskListStats";
    /**
     * Lower-case with a leading underscore, unlike taskLists below, so the two fields hold
     * different keys.
     */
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

    /*
     * The same keys under the names the screens use; the ones with no lower-case counterpart
     * above are new.
     */
    public static final String ADD_PATIENT = addPatientKey;
    /**
     * These finals copy the lower-case fields once, when the class is initialized; reassigning a
     * lower-case field later does not change them. ADD_PATIENT_TEST and ADD_TEST hold the same
     * key.
     */
    public static final String ADD_PATIENT_TEST = addTestGlobal;
    public static final String ADD_TEST = addTestGlobal;
    public static final String ADHERENCE = adherence;
    public static final String ADHERENCE_SUMMARY = adherenceSummary;
    public static final String ADMIN = userManagement;
    public static final String ADVERSE_REACTION = adverseReaction;
    public static final String BASIC_DETAILS = "BASIC_DETAILS";
    public static final String CENTER_MAPPING = centerMapping;
    public static final String COMORBIDITY = comorbidity;
    public static final String CONTACT_TRACING = contactTracing;
    /**
     * DASHBOARD and NIKSHAY_DASHBOARD are the same key.
     */
    public static final String DASHBOARD = nikshayDashboard;
    public static final String DBT = dbt;
    public static final String DBT_TAB = dbtTab;
    public static final String DISPENSATION = dispensation;
    public static final String ENGAGEMENT = engagement;
    public static final String ENROLLMENT = enrollment;
    public static final String EVRIMED_METRICS = evrimedMetrics;
    public static final String INVENTORY_MANAGEMENT = inventoryManagement;
    public static final String LATEST_UPDATES = latestUpdates;
    public static final String MERM = merm;
    public static final String NEW_ENROLLMENT = newEnrollment;
    public static final String NIKSHAY_DASHBOARD = nikshayDashboard;
    public static final String NOTES = notes;
    public static final String PATIENT_FOLLOW_UP = patientFollowUp;
    /**
     * PATIENT_LISTS maps to "Overview" and PATIENT_OUTCOME to "CLOSE_CASE"; names and values
     * differ, so search by value when tracing a key.
     */
    public static final String PATIENT_LISTS = overview;
    public static final String PATIENT_MANAGEMENT = patientManagement;
    public static final String PATIENT_OUTCOME = closeCase;
    public static final String PATIENT_REPORTS = patientReports;
    public static final String PATIENT_SUMMARY = "PatientSummary";
    public static final String PATIENT_TRANSFER = transferInOut;
    public static final String RESET_PASSWORD = resetPasswordKey;
    public static final String SEARCH_SAMPLE = searchSample;
    public static final String STAFF = staff;
    public static final String TASKS_SUMMARY = taskListStats;
    public static final String TASK_LIST = taskLists;
    /**
     * TASK_LISTS is "_task_lists" while TASK_LIST is "TaskLists"; the two are not interchangeable.
     */
    public static final String TASK_LISTS = taskListsKey;
    public static final String TB_MUKT_PANCHAYAT_FORMS = tbMuktPanchayat;
    public static final String TEST_RESULTS = testResults;
    public static final String TRAINING_MATERIAL = "TrainingMaterial";
    /**
     * An alias of TRAINING_MATERIAL with the same value.
     */
    public static final String TRAINING_MATERIALS = TRAINING_MATERIAL;
    public static final String TREATMENT_DETAILS = treatmentDetails;
    public static final String VOT = homeFragmentVot;

    /** True when the patient's tab may be changed (as canEdit). */
    public static boolean hasAccess(Patient patient, String tabKey) {
        return canEdit(patient, tabKey);
    }

    /**
     * Same result as hasAccess; both are canEdit under another name.
     */
    public static boolean isPatientTabEditable(Patient patient, String tabKey) {
        return canEdit(patient, tabKey);
    }

    /**
     * Returns true when the patient has no access entry for tabKey or the entry has no permissions
     * object; otherwise returns that entry's add permission.
     */
    public static Boolean canAdd(Patient patient, String tabKey) {

        Boolean isAddMissing = true;
        if (!isAccessMissing(patient, tabKey) && hasPermissions(patient, tabKey)) {

            // As in canEdit and canView, hasPermissions runs only after the entry is known to
            // exist.
            isAddMissing = patient.getModuleAccess().get(tabKey).getPermissions().getAdd();
        }
        return isAddMissing;
    }

    /**
     * Works like canAdd but reads the delete flag: a missing entry or missing permissions object
     * means true.
     */
    public static Boolean canDelete(Patient patient, String tabKey) {

        Boolean isDeleteMissing = true;
        if (!isAccessMissing(patient, tabKey) && hasPermissions(patient, tabKey)) {

            isDeleteMissing = patient.getModuleAccess().get(tabKey).getPermissions().getDelete();
        }
        return isDeleteMissing;
    }

    /**
     * The checks short-circuit left to right, so each getter runs only once the earlier value is
     * non-null; a null patient gives true without touching the map. An entry that exists counts as
     * present even if its permissions are null.
     */
    public static Boolean isAccessMissing(Patient patient, String tabKey) {

        return patient == null ||
                patient.getModuleAccess() == null ||
                patient.getModuleAccess().get(tabKey) == null;
    }

    /**
     * Example: with an entry for "NOTES" whose permissions are null, canEdit(patient, "NOTES")
     * returns true; with no module access map at all it also returns true.
     */
    public static Boolean canEdit(Patient patient, String tabKey) {

        Boolean isEditMissing = true;
        if (!isAccessMissing(patient, tabKey) && hasPermissions(patient, tabKey)) {

            isEditMissing = patient.getModuleAccess().get(tabKey).getPermissions().getEdit();
        }
        return isEditMissing;
    }

    /**
     * Same pattern for the view flag; a missing entry is treated as viewable.
     */
    public static Boolean canView(Patient patient, String tabKey) {

        Boolean isViewMissing = true;
        if (!isAccessMissing(patient, tabKey) && hasPermissions(patient, tabKey)) {

            isViewMissing = patient.getModuleAccess().get(tabKey).getPermissions().getView();
        }
        return isViewMissing;
    }

    /**
     * Precondition: the patient, its module access map and the entry for tabKey must all be
     * non-null, or this throws NullPointerException; the can* methods guard with isAccessMissing
     * first.
     */
    public static Boolean hasPermissions(Patient patient, String tabKey) {

        return (patient.getModuleAccess().get(tabKey).getPermissions() != null);
    }
}
