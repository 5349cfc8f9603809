// Stand-in for MPAndroidChart's legend entry (see charts/Chart): the fields the app fills in.
package com.github.mikephil.charting.components;

public class LegendEntry {
    public String label;
    public int formColor;
    public Legend.LegendForm form;
    public float formSize;
    public float formLineWidth;
}
