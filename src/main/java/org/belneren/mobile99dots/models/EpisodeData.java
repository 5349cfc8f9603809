/*
 * Holds one patient episode as the registry sends it: identity, phone, stage, treatment dates,
 * ids, address, two hierarchies and tags. The fields are public and read back through plain
 * getters, and nothing is parsed here. The date strings must be parsed as UTC, or they shift by
 * the device's time zone.
 */
package org.belneren.mobile99dots.models;

/** A patient episode as the registry sends it. Dates are UTC text "yyyy-MM-dd HH:mm:ss". */
public class EpisodeData {
    /**
     * id and age are primitive ints, so a missing value reads 0, not null, and cannot be told
     * apart from a real zero.
     */
    public int id;
    public String firstName;
    public String lastName;
    public String gender;
    public int age;
    public String primaryPhoneNumber;
    public String stageKey;
    public String typeOfEpisode;
    public String treatmentOutcome;
    public String riskStatus;
    public String monitoringMethod;
    public String startDate;
    public String endDate;
    public String diagnosisDate;
    public String nikshayId;
    public String address;
    /**
     * Two separate Hierarchy objects, either of which is null when absent.
     */
    public Hierarchy currentHierarchy;
    public Hierarchy residenceHierarchy;
    /**
     * One string, not a list, so splitting it into tags is left to the reader.
     */
    public String currentTags;

    public int getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getGender() {
        return gender;
    }

    public int getAge() {
        return age;
    }

    public String getPrimaryPhoneNumber() {
        return primaryPhoneNumber;
    }

    public String getStageKey() {
        return stageKey;
    }

    public String getTypeOfEpisode() {
        return typeOfEpisode;
    }

    public String getTreatmentOutcome() {
        return treatmentOutcome;
    }

    public String getRiskStatus() {
        return riskStatus;
    }

    public String getMonitoringMethod() {
        return monitoringMethod;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getDiagnosisDate() {
        return diagnosisDate;
    }

    public String getNikshayId() {
        return nikshayId;
    }

    public String getAddress() {
        return address;
    }

    public Hierarchy getCurrentHierarchy() {
        return currentHierarchy;
    }

    public Hierarchy getResidenceHierarchy() {
        return residenceHierarchy;
    }

    public String getCurrentTags() {
        return currentTags;
    }
}
