// Stand-in for MPAndroidChart's axis label formatter (see charts/Chart): keeps one label per index.
package com.github.mikephil.charting.formatter;

import java.util.ArrayList;
import java.util.List;

public class IndexAxisValueFormatter implements IValueFormatter {
    private final List<String> labels;

    public IndexAxisValueFormatter(List<String> labels) {
        this.labels = new ArrayList<>(labels);
    }
}
