/*
 * ButterKnife binding for AddRefillActivity: seven views are looked up by id and stored in the
 * activity's fields, and unbind sets them all back to null. No click listeners are attached here;
 * the activity wires its buttons itself through RxView.
 */
package org.belneren.mobile99dots.ui.refills;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.belneren.mobile99dots.ui.addpatient.DottedProgressBar;
import org.rntcp.nikshay.R;

public class AddRefillActivity_ViewBinding implements Unbinder {
  private AddRefillActivity target;

  /**
   * The one-argument form searches the window's decor view, so the content view must already be
   * set, as onCreate does before ButterKnife.bind.
   */
  public AddRefillActivity_ViewBinding(AddRefillActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddRefillActivity_ViewBinding(AddRefillActivity target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name when its id is absent or, for typed lookups,
    // the view has another type.
    target.snackbarFrame = Utils.findRequiredViewAsType(source, R.id.snackbar_frame, "field 'snackbarFrame'", CoordinatorLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    // content is kept as a plain View, so no type check is made for it.
    target.content = Utils.findRequiredView(source, R.id.content, "field 'content'");
    target.pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'pager'", ViewPager.class);
    target.backButton = Utils.findRequiredViewAsType(source, R.id.back_button, "field 'backButton'", Button.class);
    target.nextButton = Utils.findRequiredViewAsType(source, R.id.next_button, "field 'nextButton'", Button.class);
    target.dottedProgressBar = Utils.findRequiredViewAsType(source, R.id.dotted_progress_bar, "field 'dottedProgressBar'", DottedProgressBar.class);
  }

  @Override
  public void unbind() {
    AddRefillActivity target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.snackbarFrame = null;
    target.progressBar = null;
    target.content = null;
    target.pager = null;
    target.backButton = null;
    target.nextButton = null;
    target.dottedProgressBar = null;
  }
}
