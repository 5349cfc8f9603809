/*
 * Binds each view field of the activity to the view with the matching id and throws, naming the
 * field, if a required view is missing or has the wrong type. unbind clears every field.
 */
package org.belneren.mobile99dots.ui.contacttracing;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.belneren.mobile99dots.ui.addpatient.DottedProgressBar;
import org.rntcp.nikshay.R;

public class AddContactTracingDetailsActivity_ViewBinding implements Unbinder {
  private AddContactTracingDetailsActivity target;

  public AddContactTracingDetailsActivity_ViewBinding(AddContactTracingDetailsActivity target) {
    // This form searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AddContactTracingDetailsActivity_ViewBinding(AddContactTracingDetailsActivity target,
      View source) {
    this.target = target;

    target.snackbarFrame = Utils.findRequiredViewAsType(source, R.id.snackbar_frame, "field 'snackbarFrame'", CoordinatorLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    // content is bound as a plain View, with no type check.
    target.content = Utils.findRequiredView(source, R.id.content, "field 'content'");
    target.pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'pager'", ViewPager.class);
    target.backButton = Utils.findRequiredViewAsType(source, R.id.back_button, "field 'backButton'", Button.class);
    target.nextButton = Utils.findRequiredViewAsType(source, R.id.next_button, "field 'nextButton'", Button.class);
    target.dottedProgressBar = Utils.findRequiredViewAsType(source, R.id.dotted_progress_bar, "field 'dottedProgressBar'", DottedProgressBar.class);
  }

  @Override
  public void unbind() {
    AddContactTracingDetailsActivity target = this.target;
    // The target is nulled first, so a second unbind throws instead of clearing again.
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
