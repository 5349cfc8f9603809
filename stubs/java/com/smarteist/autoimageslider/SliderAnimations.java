// Stand-in for AutoImageSlider's page transitions (see SliderView): pages simply slide.
package com.smarteist.autoimageslider;

public enum SliderAnimations {
    SIMPLETRANSFORMATION
}
