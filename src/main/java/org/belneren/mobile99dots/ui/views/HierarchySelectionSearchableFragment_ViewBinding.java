/*
 * Finds the fragment's root layout and progress bar in the given view and assigns them to its
 * fields, failing if either id is missing or has the wrong type. unbind sets both fields back to
 * null.
 */
package org.belneren.mobile99dots.ui.views;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.rntcp.nikshay.R;

public class HierarchySelectionSearchableFragment_ViewBinding implements Unbinder {
  private HierarchySelectionSearchableFragment target;

  public HierarchySelectionSearchableFragment_ViewBinding(
      HierarchySelectionSearchableFragment target, View source) {
    this.target = target;

    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    HierarchySelectionSearchableFragment target = this.target;
    // A second unbind throws, because the target reference was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.progressBar = null;
  }
}
