// Stand-in for MPAndroidChart's bar value (see charts/Chart).
package com.github.mikephil.charting.data;

public class BarEntry {
    private final float x;
    private final float y;

    public BarEntry(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
