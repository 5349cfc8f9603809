/*
 * Builds the body of a MERM search. Each constructor sets the search type and hierarchy plus the
 * one criterion that search uses, and leaves the other criteria at their defaults: null, or false
 * for available.
 */
package org.belneren.mobile99dots.models;

/** A registry MERM search: by patient id, IMEI or availability within a hierarchy. */
public class SearchImeiRequest {
    public String searchType;
    public long hierarchyId;
    /**
     * Boxed, so the constructors that skip it leave it null rather than 0.
     */
    public Long patientId;
    public boolean available;
    public String imei;
    public String videoId;

    public String getSearchType() {
        return searchType;
    }

    public long getHierarchyId() {
        return hierarchyId;
    }

    public Long getPatientId() {
        return patientId;
    }

    public boolean isAvailable() {
        return available;
    }

    public String getImei() {
        return imei;
    }

    public String getVideoId() {
        return videoId;
    }

    public SearchImeiRequest(String searchType, long hierarchyId, Long patientId) {
        this.searchType = searchType;
        this.hierarchyId = hierarchyId;
        this.patientId = patientId;
    }

    /**
     * Here available is the only criterion set; patientId, imei and videoId stay null.
     */
    public SearchImeiRequest(String searchType, long hierarchyId, boolean available) {
        this.searchType = searchType;
        this.hierarchyId = hierarchyId;
        this.available = available;
    }

    /**
     * Pass a typed String here; a bare null literal for the third argument matches both this and
     * the Long constructor, so the call does not compile.
     */
    public SearchImeiRequest(String searchType, long hierarchyId, String imei) {
        this.searchType = searchType;
        this.hierarchyId = hierarchyId;
        this.imei = imei;
    }

    public SearchImeiRequest(String searchType, long hierarchyId, String imei, String videoId) {
        // Chains to the IMEI constructor so type, hierarchy and IMEI are set the same way, then
        // adds the video id.
        this(searchType, hierarchyId, imei);
        this.videoId = videoId;
    }
}
