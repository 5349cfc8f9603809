/*
 * Draws a row of step dots and marks one as current. setDotCount rebuilds the dots from the
 * progress_dot layout and selects the first without animation. setSelectedIndex then scales the
 * chosen dot to full size and tints it the selected colour, while every other dot shrinks to half
 * size in the unselected colour. setDotCount must come before setSelectedIndex, because the
 * animation indexes children up to dotCount.
 */
package org.belneren.mobile99dots.ui.addpatient;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import org.rntcp.nikshay.R;

public class DottedProgressBar extends LinearLayout {

  private int selectedIndex;
  private int dotCount;

  private int selectedColor;
  private int unselectedColor;

  public DottedProgressBar(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public DottedProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    selectedColor = ContextCompat.getColor(context, R.color.material_blue);
    unselectedColor = ContextCompat.getColor(context, R.color.material_grey);
  }

  /**
   * SRC_IN keeps the dot drawable's shape and replaces its colour with the filter colour.
   */
  private void tintDot(int i, boolean selected) {
    getChildAt(i).getBackground()
        .setColorFilter(selected ? selectedColor : unselectedColor, PorterDuff.Mode.SRC_IN);
  }

  /**
   * A duration of 0 applies the new scale at once; otherwise dots animate over 300 ms.
   */
  private void animateDots(boolean isAnimation) {
    for (int i = 0; i < dotCount; i++ ) {
      AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
      if (i == selectedIndex) {
        getChildAt(i).animate()
            .scaleX(1f)
            .scaleY(1f)
            .setDuration(isAnimation ? 300 : 0)
            .setInterpolator(interpolator)
            .start();
        tintDot(i, true);
      }
      else {
        getChildAt(i).animate()
            .scaleX(0.5f)
            .scaleY(0.5f)
            .setDuration(isAnimation ? 300 : 0)
            .setInterpolator(interpolator)
            .start();
        tintDot(i, false);
      }
    }
  }

  public void setSelectedIndex(int selectedIndex, boolean isAnimation) {
    this.selectedIndex = selectedIndex;

    animateDots(isAnimation);
  }

  public void setDotCount(int count) {
    this.dotCount = count;

    removeAllViews();

    for (int i = 0 ; i < dotCount ; i++) {
      View progressDot = LayoutInflater.from(getContext())
          .inflate(R.layout.progress_dot, this, false);
      addView(progressDot);
    }

    // The first dot is selected without animation, so a rebuilt bar appears in its final state.
    setSelectedIndex(0, false);
  }

  /**
   * Colour setters do not repaint; the new colours apply on the next setSelectedIndex or
   * setDotCount.
   */
  public void setSelectedColor(int selectedColor) {
    this.selectedColor = selectedColor;
  }

  public void setUnselectedColor(int unselectedColor) {
    this.unselectedColor = unselectedColor;
  }
}
