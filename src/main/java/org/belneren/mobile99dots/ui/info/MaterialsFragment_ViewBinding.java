/*
 * Binds and clears the two views of MaterialsFragment. The constructor looks up the heading and
 * the list by id and fails if either is missing or of the wrong type; unbind sets both back to
 * null.
 */
package org.belneren.mobile99dots.ui.info;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.rntcp.nikshay.R;

public class MaterialsFragment_ViewBinding implements Unbinder {
  private MaterialsFragment target;

  public MaterialsFragment_ViewBinding(MaterialsFragment target, View source) {
    this.target = target;

    target.materialsHeading = Utils.findRequiredViewAsType(source, R.id.materials_heading, "field 'materialsHeading'", TextView.class);
    target.materialsList = Utils.findRequiredViewAsType(source, R.id.materials_list, "field 'materialsList'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MaterialsFragment target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.materialsHeading = null;
    target.materialsList = null;
  }
}
