/*
 * Holds a filter's name, its value and an optional numeric id as public fields, with no behavior.
 */
package org.belneren.mobile99dots.models;

public class FilterDetails {
    /**
     * Boxed Long, so the id may be null.
     */
    public Long filterValueId;
    public String filterName, value;
}
