// Stand-in for MPAndroidChart's pie data set (see charts/Chart): keeps the entries, the colours
// and the value settings.
package com.github.mikephil.charting.data;

import android.content.Context;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet {
    public enum ValuePosition { OUTSIDE_SLICE }

    private final List<PieEntry> entries;
    private final String label;
    private final List<Integer> colors = new ArrayList<>();
    /**
     * Both positions start as null in this stub, whereas MPAndroidChart's PieDataSet starts them
     * at INSIDE_SLICE, a constant this enum does not have.
     */
    private ValuePosition xValuePosition, yValuePosition;
    private float valueLinePart1OffsetPercentage;
    /**
     * Starts at 0 (transparent) here; the library's value line colour starts as opaque black.
     */
    private int valueLineColor;

    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public void setColors(List<Integer> colors) {
        this.colors.clear();
        this.colors.addAll(colors);
    }

    public void setColors(int... colors) {
        this.colors.clear();
        for (int color : colors) {
            this.colors.add(color);
        }
    }

    /** Each int is a colour resource id, resolved through the context. */
    public void setColors(int[] colorIds, Context context) {
        this.colors.clear();
        for (int id : colorIds) {
            this.colors.add(ContextCompat.getColor(context, id));
        }
    }

    public ValuePosition getXValuePosition() {
        return xValuePosition;
    }

    public void setXValuePosition(ValuePosition position) {
        xValuePosition = position;
    }

    public ValuePosition getYValuePosition() {
        return yValuePosition;
    }

    public void setYValuePosition(ValuePosition position) {
        yValuePosition = position;
    }

    public void setValueLinePart1OffsetPercentage(float percent) {
        valueLinePart1OffsetPercentage = percent;
    }

    public int getValueLineColor() {
        return valueLineColor;
    }

    public void setValueLineColor(int color) {
        valueLineColor = color;
    }
}
