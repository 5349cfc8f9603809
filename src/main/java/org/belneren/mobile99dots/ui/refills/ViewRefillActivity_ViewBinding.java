/*
 * Binds ViewRefillActivity's views. The snackbar frame and the edit button are found by id, either
 * in the window's decor view or in a given root view. Clicks on the edit button go to editRefill
 * through a debouncing listener. unbind clears the fields and the listener, and throws if it is
 * called twice.
 */
package org.belneren.mobile99dots.ui.refills;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.rntcp.nikshay.R;

public class ViewRefillActivity_ViewBinding implements Unbinder {
  private ViewRefillActivity target;

  private View fabView;

  public ViewRefillActivity_ViewBinding(ViewRefillActivity target) {
    // Searches the whole window's view tree, so it only finds views after setContentView, which
    // ViewRefillActivity.onCreate calls before binding.
    this(target, target.getWindow().getDecorView());
  }

  public ViewRefillActivity_ViewBinding(final ViewRefillActivity target, View source) {
    this.target = target;

    target.snackBarFrame = Utils.findRequiredView(source, R.id.snackbar_frame, "field 'snackBarFrame'");
    View view;
    view = Utils.findRequiredView(source, R.id.fab_edit_refill, "field 'fabEditRefill' and method 'editRefill'");
    target.fabEditRefill = Utils.castView(view, R.id.fab_edit_refill, "field 'fabEditRefill'", FloatingActionButton.class);
    fabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editRefill();
      }
    });
  }

  @Override
  public void unbind() {
    ViewRefillActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.snackBarFrame = null;
    target.fabEditRefill = null;

    // Removing the listener stops the button from holding a reference to the activity.
    fabView.setOnClickListener(null);
    fabView = null;
  }
}
