// Stand-in for Spotlight (com.takusemba:spotlight), which no registry here serves. A plain
// walkthrough: a full-screen layer in the background colour over the activity, showing one
// target's overlay view at a time. It cuts no shape out of the layer and does not animate.
package com.takusemba.spotlight;

import android.animation.TimeInterpolator;
import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class Spotlight {
    private final Activity activity;
    private final List<Target> targets;
    private final int backgroundColor;
    private final OnSpotlightListener listener;
    private FrameLayout layer;
    private int current = -1;

    private Spotlight(Builder builder) {
        activity = builder.activity;
        targets = builder.targets;
        backgroundColor = builder.backgroundColor;
        listener = builder.listener;
    }

    /** Shows the layer and the first target. */
    public void start() {
        if (layer != null) {
            return;
        }
        layer = new FrameLayout(activity);
        layer.setBackgroundColor(backgroundColor);
        layer.setClickable(true);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(layer,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (listener != null) {
            listener.onStarted();
        }
        show(0);
    }

    /** Shows the next target; after the last one the walkthrough ends. */
    public void next() {
        show(current + 1);
    }

    /** Shows the target before; on the first one it stays. */
    public void previous() {
        if (current > 0) {
            show(current - 1);
        }
    }

    public void finish() {
        if (layer == null) {
            return;
        }
        leaveCurrent();
        ((ViewGroup) layer.getParent()).removeView(layer);
        layer = null;
        if (listener != null) {
            listener.onEnded();
        }
    }

    private void show(int index) {
        if (layer == null) {
            return;
        }
        if (index >= targets.size()) {
            finish();
            return;
        }
        leaveCurrent();
        current = index;
        Target target = targets.get(index);
        if (target.getOverlay() != null) {
            if (target.getOverlay().getParent() != null) {
                ((ViewGroup) target.getOverlay().getParent()).removeView(target.getOverlay());
            }
            layer.addView(target.getOverlay());
        }
        if (target.listener != null) {
            target.listener.onStarted();
        }
    }

    private void leaveCurrent() {
        if (current >= 0 && current < targets.size()) {
            layer.removeAllViews();
            Target target = targets.get(current);
            if (target.listener != null) {
                target.listener.onEnded();
            }
        }
        current = -1;
    }

    public static class Builder {
        private final Activity activity;
        private List<Target> targets = new ArrayList<>();
        /**
         * Kept but never read, like the interpolator below: nothing fades or animates in this
         * stub, while the library uses both for its transitions.
         */
        private long duration;
        private int backgroundColor;
        private TimeInterpolator animation;
        private OnSpotlightListener listener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTargets(List<Target> targets) {
            this.targets = new ArrayList<>(targets);
            return this;
        }

        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        /**
         * Resolved at once through the activity, so the resource must exist when the builder is
         * set up.
         */
        public Builder setBackgroundColorRes(int colorRes) {
            backgroundColor = ContextCompat.getColor(activity, colorRes);
            return this;
        }

        public Builder setAnimation(TimeInterpolator animation) {
            this.animation = animation;
            return this;
        }

        public Builder setOnSpotlightListener(OnSpotlightListener listener) {
            this.listener = listener;
            return this;
        }

        public Spotlight build() {
            return new Spotlight(this);
        }
    }
}
