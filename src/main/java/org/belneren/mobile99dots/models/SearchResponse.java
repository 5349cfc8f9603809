/*
 * Holds a patient search result: a success flag and a list of matches, each with an id, first and
 * last name and a further id string.
 */
package org.belneren.mobile99dots.models;

import java.util.List;

public class SearchResponse {
    public boolean success;
    public List<SearchResults> results;

    public boolean isSuccess() {
        return success;
    }

    /**
     * Returned as held, with no empty-list fallback, so it can be null.
     */
    public List<SearchResults> getResults() {
        return results;
    }

    /**
     * Static, so each match can be built without a SearchResponse instance.
     */
    public static class SearchResults {
        public int id;
        public String firstName;
        public String lastName;
        public String nikshayId;

        public int getId() {
            return id;
        }

        public String getFirstName() {
            return firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public String getNikshayId() {
            return nikshayId;
        }
    }
}
