/*
 * Holds a map from string keys to lists of strings. The map is passed in once at construction and
 * returned as the same map by getAndFilters; there is no setter.
 */
package org.belneren.mobile99dots.models;

import java.util.List;
import java.util.Map;

public class Filters {
    Map<String, List<String>> andFilters;

    public Filters(Map<String, List<String>> andFilters) {
        this.andFilters = andFilters;
    }

    public Map<String, List<String>> getAndFilters() {
        return andFilters;
    }
}
