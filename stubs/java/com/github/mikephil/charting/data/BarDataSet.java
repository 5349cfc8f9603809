// Stand-in for MPAndroidChart's bar data set (see charts/Chart): keeps the entries and colours.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet {
    private final List<BarEntry> entries;
    private final String label;
    private int[] colors = new int[0];
    private boolean drawValues = true;

    public BarDataSet(List<BarEntry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public void setColors(int... colors) {
        this.colors = colors.clone();
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }
}
