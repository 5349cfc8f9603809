// Stand-in for MPAndroidChart's pie data (see charts/Chart): the data set and value settings.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.IValueFormatter;

public class PieData {
    private final PieDataSet dataSet;
    private IValueFormatter valueFormatter;
    private boolean drawValues = true;
    private int valueTextColor;
    private float valueTextSize;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public void setValueFormatter(IValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    /**
     * Only stored, whereas MPAndroidChart passes the size on to each data set, which converts it
     * from dp.
     */
    public void setValueTextSize(float size) {
        valueTextSize = size;
    }
}
