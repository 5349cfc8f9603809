/*
 * Holds the total item count and the current page number of a paged answer.
 */
package org.belneren.mobile99dots.models;

public class Pagination {
    public int totalCount;
    public int currentPage;

    public int getTotalCount() {
        return totalCount;
    }

    public int getCurrentPage() {
        return currentPage;
    }
}
