/*
 * Assigns the slide fragment's image and caption views from the given source view by id. unbind
 * nulls both fields along with the stored target.
 */
package org.belneren.mobile99dots.ui.roles;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.rntcp.nikshay.R;

public class RolesFragment_ViewBinding implements Unbinder {
  private RolesFragment target;

  public RolesFragment_ViewBinding(RolesFragment target, View source) {
    this.target = target;

    // Required lookups fail on a missing or mistyped view instead of leaving null fields.
    target.imageViewCenter = Utils.findRequiredViewAsType(source, R.id.image_center, "field 'imageViewCenter'", ImageView.class);
    target.textViewBelowImage = Utils.findRequiredViewAsType(source, R.id.text_view_below_image, "field 'textViewBelowImage'", TextView.class);
  }

  @Override
  public void unbind() {
    RolesFragment target = this.target;
    // Calling unbind twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewCenter = null;
    target.textViewBelowImage = null;
  }
}
