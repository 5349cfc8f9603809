package org.belneren.mobile99dots.models;

import java.util.List;

public class OverviewStats {
    public List<KeyValuePair> data;

    public List<KeyValuePair> getData() {
        return data;
    }

    /** A named count of the overview (the same shape as models.KeyValuePair). */
    public static class KeyValuePair extends org.belneren.mobile99dots.models.KeyValuePair {
    }
}
