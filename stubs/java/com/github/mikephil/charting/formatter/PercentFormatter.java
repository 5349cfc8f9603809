// Stand-in for MPAndroidChart's percent formatter (see charts/Chart).
package com.github.mikephil.charting.formatter;

public class PercentFormatter implements IValueFormatter {
}
