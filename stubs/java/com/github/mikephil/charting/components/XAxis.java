// Stand-in for MPAndroidChart's category axis (see charts/Chart): keeps its settings.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IValueFormatter;

public class XAxis {
    private boolean drawGridLines = true, granularityEnabled;
    private IValueFormatter valueFormatter;

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    /**
     * Takes IValueFormatter here, whereas MPAndroidChart's axes take IAxisValueFormatter.
     */
    public void setValueFormatter(IValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public void setGranularityEnabled(boolean enabled) {
        granularityEnabled = enabled;
    }
}
