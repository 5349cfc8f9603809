package org.belneren.mobile99dots.models;

import java.util.List;

public class OverviewStats {
    public List<KeyValuePair> data;

    public List<KeyValuePair> getData() {
        return data;
    }
}
