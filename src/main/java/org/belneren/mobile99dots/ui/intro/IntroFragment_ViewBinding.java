/*
 * Assigns IntroFragment's three view fields from the fragment's inflated view and nulls them on
 * unbind. Only a two-argument constructor exists, so the caller must pass the root view to search.
 */
package org.belneren.mobile99dots.ui.intro;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.rntcp.nikshay.R;

public class IntroFragment_ViewBinding implements Unbinder {
  private IntroFragment target;

  public IntroFragment_ViewBinding(IntroFragment target, View source) {
    this.target = target;

    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.text_view_title, "field 'textViewTitle'", TextView.class);
    target.imageViewCenter = Utils.findRequiredViewAsType(source, R.id.image_center, "field 'imageViewCenter'", ImageView.class);
    target.textViewBelowImage = Utils.findRequiredViewAsType(source, R.id.text_view_below_image, "field 'textViewBelowImage'", TextView.class);
  }

  @Override
  public void unbind() {
    IntroFragment target = this.target;
    // Clearing target before the fields makes unbind one-shot, so a repeated call throws instead
    // of touching the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewTitle = null;
    target.imageViewCenter = null;
    target.textViewBelowImage = null;
  }
}
