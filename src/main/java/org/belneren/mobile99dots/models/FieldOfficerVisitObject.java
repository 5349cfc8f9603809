/*
 * Holds one field officer's visit record: who made it, for which provider, where (latitude and
 * longitude), when, two Hierarchy links, and free-text notes and summary. The data sits in public
 * fields with plain getters and setters. The nested VisitTypes enum maps the integer stored in
 * visitType to a display label. FieldOfficerVisitObject$$Parcelable reads and writes these public
 * fields directly, so renaming or retyping one means changing that class in both write and read.
 */
package org.belneren.mobile99dots.models;

import com.annimon.stream.Stream;

import java.util.Date;

public class FieldOfficerVisitObject {
    public String area, notes, fieldOfficerName, visitSummary;
    public int fieldOfficerId, providerId, id;
    public Hierarchy underHierarchy, providerHierarchy;
    /**
     * Boxed so it can be null when no visit type is set. The parcel wrapper writes a presence
     * marker ahead of it for that reason.
     */
    public Integer visitType;
    public double latitude, longitude;
    public Date dateOfVisitAndTimeOfMeeting;

    public String getArea() {
        return area;
    }

    public Date getDateOfVisitAndTimeOfMeeting() {
        return dateOfVisitAndTimeOfMeeting;
    }

    public int getFieldOfficerId() {
        return fieldOfficerId;
    }

    public String getFieldOfficerName() {
        return fieldOfficerName;
    }

    public int getId() {
        return id;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getNotes() {
        return notes;
    }

    public Hierarchy getProviderHierarchy() {
        return providerHierarchy;
    }

    public int getProviderId() {
        return providerId;
    }

    public Hierarchy getUnderHierarchy() {
        return underHierarchy;
    }

    public String getVisitSummary() {
        return visitSummary;
    }

    public Integer getVisitType() {
        return visitType;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setDateOfVisitAndTimeOfMeeting(Date dateOfVisitAndTimeOfMeeting) {
        this.dateOfVisitAndTimeOfMeeting = dateOfVisitAndTimeOfMeeting;
    }

    public void setFieldOfficerId(int fieldOfficerId) {
        this.fieldOfficerId = fieldOfficerId;
    }

    public void setFieldOfficerName(String fieldOfficerName) {
        this.fieldOfficerName = fieldOfficerName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setProviderHierarchy(Hierarchy providerHierarchy) {
        this.providerHierarchy = providerHierarchy;
    }

    public void setProviderId(int providerId) {
        this.providerId = providerId;
    }

    public void setUnderHierarchy(Hierarchy underHierarchy) {
        this.underHierarchy = underHierarchy;
    }

    public void setVisitSummary(String visitSummary) {
        this.visitSummary = visitSummary;
    }

    public void setVisitType(Integer visitType) {
        this.visitType = visitType;
    }

    /**
     * Each constant pairs the integer code stored in visitType with its label. The codes in use
     * are 0, 1 and 2.
     */
    public enum VisitTypes {
        DOCTOR_MEETING(0, "Doctor Meeting"), MEETING_REVIEW(1, "Meeting Review"),
        TRAINING(2, "Training");

        int type;
        String displayName;

        VisitTypes(int type, String displayName) {
            this.type = type;
            this.displayName = displayName;
        }

        /**
         * Any code above 2 returns "-" before the scan starts. Otherwise the method scans all
         * constants for a matching code and takes the label of the first match; for example, 1
         * yields "Meeting Review". A constant added with code 3 or higher would never have its
         * label returned unless this bound changes too.
         */
        public static String getDisplayNameFromType(int type) {
            if (type > 2)
                return "-";

            return Stream.of(VisitTypes.values())
                    .filter(visitTypes -> type == visitTypes.type)
                    .map(visitTypes -> visitTypes.displayName)
                    .toList()
                    .get(0);
        }

        public String getDisplayName() {
            return displayName;
        }

        public int getType() {
            return type;
        }
    }
}
