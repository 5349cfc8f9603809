// Stand-in for AutoImageSlider's page indicator styles (see SliderView): no indicator is drawn.
package com.smarteist.autoimageslider.IndicatorView.animation.type;

public enum IndicatorAnimationType {
    WORM
}
