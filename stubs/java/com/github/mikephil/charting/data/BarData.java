// Stand-in for MPAndroidChart's bar data (see charts/Chart): the data set and its formatter.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.IValueFormatter;

public class BarData {
    private final BarDataSet dataSet;
    private IValueFormatter valueFormatter;

    public BarData(BarDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public void setValueFormatter(IValueFormatter formatter) {
        valueFormatter = formatter;
    }
}
