package org.belneren.mobile99dots.models;

/** A named count, as the overview and MERM statistics send them. */
public class KeyValuePair {
    public String key;
    public int value;

    public String getKey() {
        return key;
    }

    public int getValue() {
        return value;
    }
}
