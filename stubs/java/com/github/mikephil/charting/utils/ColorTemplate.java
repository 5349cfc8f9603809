// Stand-in for MPAndroidChart's colour helpers (see charts/Chart).
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {
    /** A few bright, distinct colours for values that have none of their own. */
    public static final int[] JOYFUL_COLORS = {
            Color.rgb(230, 80, 60), Color.rgb(245, 170, 40), Color.rgb(70, 170, 90),
            Color.rgb(60, 130, 210), Color.rgb(150, 90, 190)
    };

    /** "#rrggbb" as an opaque colour int. */
    public static int rgb(String hex) {
        return Color.parseColor(hex);
    }
}
