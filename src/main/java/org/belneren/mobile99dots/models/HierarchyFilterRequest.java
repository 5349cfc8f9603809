/*
 * Wraps one Filters object, exposed both as a public field and through getFilters.
 */
package org.belneren.mobile99dots.models;

public class HierarchyFilterRequest {
    public Filters filters;

    public HierarchyFilterRequest(Filters filters) {
        this.filters = filters;
    }

    public Filters getFilters() {
        return filters;
    }
}
