// Stand-in for MPAndroidChart's decimal formatter (see charts/Chart): keeps its digit count.
package com.github.mikephil.charting.formatter;

public class DefaultValueFormatter implements IValueFormatter {
    private final int digits;

    public DefaultValueFormatter(int digits) {
        this.digits = digits;
    }
}
