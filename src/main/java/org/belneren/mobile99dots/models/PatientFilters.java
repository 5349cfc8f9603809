/*
 * Collects the filters of a patient list and turns them into the query map of the list call or
 * into Intent extras. fromIntent turns the extras back into filters. The Builder fills one
 * instance, where initiationId and directResidenceId exclude each other and set useInitiation to
 * match. A null filter is left out of both the query and the extras. Paging and order go into the
 * query but are not carried in extras.
 */
package org.belneren.mobile99dots.models;

import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The filters of a patient list: stage, place (residence or initiation hierarchy), dates, case,
 * patient and adherence types, paging and order. They travel between screens as Intent extras.
 */
public class PatientFilters {
    /**
     * Each key starts with the class name. fromIntent must read with exactly the keys that
     * addIntentExtras writes.
     */
    public static final String DATE_START = "PatientFilters.DATE_START";
    public static final String DATE_END = "PatientFilters.DATE_END";
    public static final String DATE_TYPE = "PatientFilters.DATE_TYPE";
    public static final String CASE_TYPES = "PatientFilters.CASE_TYPES";
    public static final String STAGE = "PatientFilters.STAGE";
    public static final String TYPES = "PatientFilters.TYPES";
    public static final String MONITORING_METHOD = "PatientFilters.MONITORING_METHOD";
    public static final String INITIATION_ID = "PatientFilters.INITIATION_ID";
    public static final String DIRECT_RESIDENCE_ID = "PatientFilters.DIRECT_RESIDENCE_ID";
    public static final String FOLLOW_UP_DONE = "PatientFilters.FOLLOW_UP_DONE";
    public static final String USE_INITIATION = "PatientFilters.USE_INITIATION";

    public Patient.Stage stage;
    private String dateStart;
    private String dateEnd;
    private String dateType;
    private String caseTypes;
    /**
     * Never null: the list starts empty, and fromIntent puts a new empty list in place of a
     * missing extra.
     */
    private ArrayList<String> types = new ArrayList<>();
    private String monitoringMethod;
    /**
     * Null in these wrappers means the filter is unset. Such a filter is left out of the query and
     * of the extras.
     */
    private Integer initiationId;
    private Integer directResidenceId;
    private Boolean followUpDone;
    private boolean useInitiation;
    /**
     * These primitives always go into the query. With nothing set they send "0", "false" and
     * "false".
     */
    public int currentPage;
    public boolean isTaskList;
    public boolean sortByDescending;
    public String orderBy;

    public Patient.Stage getStage() {
        return stage;
    }

    /** True when the list is of the patients who started treatment at a place (not who live there). */
    public boolean getUseInitiation() {
        return useInitiation;
    }

    public List<String> getTypes() {
        return types;
    }

    /** The query of the patient list call; unset filters are left out. */
    public Map<String, String> getQueryMap() {
        // Example: a new PatientFilters with only stage set gives stage as the enum's name,
        // currentPage "0", isTaskList "false" and sortByDescending "false", and nothing else.
        Map<String, String> queryMap = new HashMap<>();
        if (stage != null) queryMap.put("stage", stage.name());
        if (dateStart != null) queryMap.put("dateStart", dateStart);
        if (dateEnd != null) queryMap.put("dateEnd", dateEnd);
        if (dateType != null) queryMap.put("dateType", dateType);
        // An empty caseTypes or monitoringMethod counts as unset here. The date fields are checked
        // only for null, so an empty date string is still sent.
        if (caseTypes != null && !caseTypes.isEmpty()) queryMap.put("caseTypes", caseTypes);
        if (monitoringMethod != null && !monitoringMethod.isEmpty()) queryMap.put("monitoringMethod", monitoringMethod);
        if (initiationId != null) queryMap.put("initiationId", String.valueOf(initiationId));
        if (directResidenceId != null) queryMap.put("directResidenceId", String.valueOf(directResidenceId));
        if (followUpDone != null) queryMap.put("followUpDone", String.valueOf(followUpDone));
        queryMap.put("currentPage", String.valueOf(currentPage));
        queryMap.put("isTaskList", String.valueOf(isTaskList));
        queryMap.put("sortByDescending", String.valueOf(sortByDescending));
        if (orderBy != null) queryMap.put("orderBy", orderBy);
        return queryMap;
    }

    /**
     * Numbers and the flag are put only when set, because the (int) and (boolean) casts unbox and
     * would throw NullPointerException on null. fromIntent then uses hasExtra to restore null.
     * currentPage, isTaskList, sortByDescending and orderBy are not written.
     */
    public Intent addIntentExtras(Intent intent) {
        intent.putExtra(STAGE, stage);
        intent.putExtra(DATE_START, dateStart);
        intent.putExtra(DATE_END, dateEnd);
        intent.putExtra(DATE_TYPE, dateType);
        intent.putExtra(CASE_TYPES, caseTypes);
        intent.putStringArrayListExtra(TYPES, types);
        intent.putExtra(MONITORING_METHOD, monitoringMethod);
        if (initiationId != null) intent.putExtra(INITIATION_ID, (int) initiationId);
        if (directResidenceId != null) intent.putExtra(DIRECT_RESIDENCE_ID, (int) directResidenceId);
        if (followUpDone != null) intent.putExtra(FOLLOW_UP_DONE, (boolean) followUpDone);
        intent.putExtra(USE_INITIATION, useInitiation);
        return intent;
    }

    /**
     * Rebuilds filters saved by addIntentExtras. The values left out there come back as 0, false,
     * false and null.
     */
    public static PatientFilters fromIntent(Intent intent) {
        PatientFilters filters = new PatientFilters();
        filters.stage = (Patient.Stage) intent.getSerializableExtra(STAGE);
        filters.dateStart = intent.getStringExtra(DATE_START);
        filters.dateEnd = intent.getStringExtra(DATE_END);
        filters.dateType = intent.getStringExtra(DATE_TYPE);
        filters.caseTypes = intent.getStringExtra(CASE_TYPES);
        ArrayList<String> types = intent.getStringArrayListExtra(TYPES);
        filters.types = types != null ? types : new ArrayList<>();
        filters.monitoringMethod = intent.getStringExtra(MONITORING_METHOD);
        // hasExtra decides between null and a value, so the defaults 0 and false are never the
        // result: a missing extra gives null.
        filters.initiationId = intent.hasExtra(INITIATION_ID) ? intent.getIntExtra(INITIATION_ID, 0) : null;
        filters.directResidenceId = intent.hasExtra(DIRECT_RESIDENCE_ID) ? intent.getIntExtra(DIRECT_RESIDENCE_ID, 0) : null;
        filters.followUpDone = intent.hasExtra(FOLLOW_UP_DONE) ? intent.getBooleanExtra(FOLLOW_UP_DONE, false) : null;
        // A missing flag reads as false, the same value directResidenceId sets.
        filters.useInitiation = intent.getBooleanExtra(USE_INITIATION, false);
        return filters;
    }

    /**
     * build returns the very instance the builder keeps changing, so any call made after build
     * still alters the filters it returned.
     */
    public static class Builder {
        private final PatientFilters filters = new PatientFilters();

        public Builder() {
        }

        /** Starts from a copy of the given filters. */
        public Builder(PatientFilters from) {
            // currentPage is not copied, so the copy starts at page 0. types is copied into a new
            // list, so later changes through the builder do not reach the source filters.
            filters.stage = from.stage;
            filters.dateStart = from.dateStart;
            filters.dateEnd = from.dateEnd;
            filters.dateType = from.dateType;
            filters.caseTypes = from.caseTypes;
            filters.types = new ArrayList<>(from.types);
            filters.monitoringMethod = from.monitoringMethod;
            filters.initiationId = from.initiationId;
            filters.directResidenceId = from.directResidenceId;
            filters.followUpDone = from.followUpDone;
            filters.useInitiation = from.useInitiation;
            filters.isTaskList = from.isTaskList;
            filters.sortByDescending = from.sortByDescending;
            filters.orderBy = from.orderBy;
        }

        public Builder withStage(Patient.Stage stage) {
            filters.stage = stage;
            return this;
        }

        /**
         * Any call makes the filter active, even with false, since followUpDone is then non-null
         * and is sent as "false".
         */
        public Builder followUpDone(boolean followUpDone) {
            filters.followUpDone = followUpDone;
            return this;
        }

        /** The patients who started treatment at this hierarchy. */
        public Builder initiationId(int initiationId) {
            // The last of these two calls wins. Example: initiationId(5) then directResidenceId(7)
            // leaves directResidenceId 7, initiationId null and useInitiation false.
            filters.initiationId = initiationId;
            filters.directResidenceId = null;
            filters.useInitiation = true;
            return this;
        }

        /** The patients who live directly in this hierarchy. */
        public Builder directResidenceId(int directResidenceId) {
            filters.directResidenceId = directResidenceId;
            filters.initiationId = null;
            filters.useInitiation = false;
            return this;
        }

        public PatientFilters build() {
            return filters;
        }
    }
}
