// Stand-in for MPAndroidChart's value axis (see charts/Chart): keeps its settings.
package com.github.mikephil.charting.components;

public class YAxis {
    private boolean drawGridLines = true, drawLabels = true;
    private Float axisMaximum;

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    public void setAxisMaximum(float max) {
        axisMaximum = max;
    }
}
