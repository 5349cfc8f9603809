/*
 * Carries the results of a patient search: a success flag and a list of short patient entries,
 * each with an id, name parts, stage, a closed flag, age, location and phone number.
 */
package org.belneren.mobile99dots.models;

import java.util.List;

public class EnhancedSearchResponse {
    public boolean success;
    /**
     * Null when the reply has no list; the getter returns this list itself.
     */
    public List<EnhancedSearchResults> results;

    public boolean isSuccess() {
        return success;
    }

    public List<EnhancedSearchResults> getResults() {
        return results;
    }

    public static class EnhancedSearchResults {
        public int id;
        public String firstName;
        public String lastName;
        public String stage;
        public boolean presumptiveClosed;
        /**
         * Text here, unlike the int EpisodeData.age, so it needs parsing before any numeric
         * comparison.
         */
        public String age;
        public String location;
        public String phoneNumber;

        public int getId() {
            return id;
        }

        public String getFirstName() {
            return firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public String getStage() {
            return stage;
        }

        public boolean isPresumptiveClosed() {
            return presumptiveClosed;
        }

        public String getAge() {
            return age;
        }

        public String getLocation() {
            return location;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }
    }
}
