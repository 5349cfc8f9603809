/*
 * Pairs a search key with a search value; the no-arg constructor leaves both null, and there are
 * no setters.
 */
package org.belneren.mobile99dots.models;

public class HeaderSearchRequest {

    String searchKey;
    String searchValue;

    public HeaderSearchRequest(String searchKey, String searchValue) {
        this.searchKey = searchKey;
        this.searchValue = searchValue;
    }

    public HeaderSearchRequest() {
    }
}
