// Stand-in for MPAndroidChart's animation curves (see charts/Chart): the charts do not animate.
package com.github.mikephil.charting.animation;

public class Easing {
    public enum EasingOption { EaseInOutQuad }
}
