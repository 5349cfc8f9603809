// Stand-in for MPAndroidChart's value formatters (see charts/Chart): the type the charts keep.
package com.github.mikephil.charting.formatter;

public interface IValueFormatter {
}
