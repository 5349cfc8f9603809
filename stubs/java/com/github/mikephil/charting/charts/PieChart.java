// Stand-in for MPAndroidChart's PieChart (see Chart): keeps its settings and data, draws nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;

public class PieChart extends Chart<PieData> {
    private boolean drawHole = true, drawEntryLabels = true, usePercentValues, rotationEnabled = true;
    private float holeRadius, transparentCircleRadius, centerTextSize, centerTextOffsetX,
            centerTextOffsetY, maxAngle = 360f, rotationAngle;
    private int holeColor;
    private CharSequence centerText = "";

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    /** The older name of setDrawEntryLabels. */
    public void setDrawSliceText(boolean enabled) {
        setDrawEntryLabels(enabled);
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public float getHoleRadius() {
        return holeRadius;
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public float getTransparentCircleRadius() {
        return transparentCircleRadius;
    }

    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    public boolean isRotationEnabled() {
        return rotationEnabled;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public CharSequence getCenterText() {
        return centerText;
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
    }

    public void setCenterTextSize(float size) {
        centerTextSize = size;
    }

    public void setCenterTextOffset(float x, float y) {
        centerTextOffsetX = x;
        centerTextOffsetY = y;
    }

    public float getMaxAngle() {
        return maxAngle;
    }

    /**
     * Stored as given, whereas MPAndroidChart's PieChart clamps the angle to between 90 and 360
     * degrees.
     */
    public void setMaxAngle(float angle) {
        maxAngle = angle;
    }

    public float getRotationAngle() {
        return rotationAngle;
    }

    /**
     * Kept as given, whereas MPAndroidChart normalises the angle into 0 to 360 degrees, so 450
     * reads back as 90 there.
     */
    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }
}
