package org.belneren.mobile99dots.models.custom;

import android.view.View;
import android.view.ViewGroup;

/** A form view together with the layout params it is added with. */
public class LinearLayoutParamsCustom {
    public View view;
    public ViewGroup.LayoutParams layoutParams;

    public LinearLayoutParamsCustom(View view, ViewGroup.LayoutParams layoutParams) {
        this.view = view;
        this.layoutParams = layoutParams;
    }

    public View getView() {
        return view;
    }

    public ViewGroup.LayoutParams getLayoutParams() {
        return layoutParams;
    }
}
