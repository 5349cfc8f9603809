// Stand-in for Spotlight's target (see Spotlight): where to point, the shape, and the overlay view
// shown while it is the current target.
package com.takusemba.spotlight;

import android.view.View;

import com.takusemba.spotlight.shape.Shape;

public class Target {
    /**
     * Anchor and shape are kept but never read; the library cuts the shape out of the layer at the
     * anchor, which this stub does not do.
     */
    private final float anchorX, anchorY;
    private final Shape shape;
    private final View overlay;
    final OnTargetListener listener;

    private Target(Builder builder) {
        anchorX = builder.anchorX;
        anchorY = builder.anchorY;
        shape = builder.shape;
        overlay = builder.overlay;
        listener = builder.listener;
    }

    public View getOverlay() {
        return overlay;
    }

    public static class Builder {
        private float anchorX, anchorY;
        private Shape shape;
        private View overlay;
        private OnTargetListener listener;

        public Builder setAnchor(float x, float y) {
            anchorX = x;
            anchorY = y;
            return this;
        }

        public Builder setShape(Shape shape) {
            this.shape = shape;
            return this;
        }

        public Builder setOverlay(View overlay) {
            this.overlay = overlay;
            return this;
        }

        public Builder setOnTargetListener(OnTargetListener listener) {
            this.listener = listener;
            return this;
        }

        public Target build() {
            return new Target(this);
        }
    }
}
