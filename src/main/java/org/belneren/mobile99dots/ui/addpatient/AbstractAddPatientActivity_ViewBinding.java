/*
 * Binds the activity's seven layout views into its public fields, and clears them again on unbind.
 * The constructor looks up each id under a root view and checks its type. unbind nulls every field
 * and the target, so the binding can be released only once.
 */
package org.belneren.mobile99dots.ui.addpatient;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.rntcp.nikshay.R;

public class AbstractAddPatientActivity_ViewBinding implements Unbinder {
  private AbstractAddPatientActivity target;

  public AbstractAddPatientActivity_ViewBinding(AbstractAddPatientActivity target) {
    // Uses the window's decor view as the root, so each id may be found anywhere in the activity's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public AbstractAddPatientActivity_ViewBinding(AbstractAddPatientActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // field in the message.
    target.snackbarFrame = Utils.findRequiredViewAsType(source, R.id.snackbar_frame, "field 'snackbarFrame'", CoordinatorLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.content = Utils.findRequiredView(source, R.id.content, "field 'content'");
    target.pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'pager'", ViewPager.class);
    target.backButton = Utils.findRequiredViewAsType(source, R.id.back_button, "field 'backButton'", Button.class);
    target.nextButton = Utils.findRequiredViewAsType(source, R.id.next_button, "field 'nextButton'", Button.class);
    target.dottedProgressBar = Utils.findRequiredViewAsType(source, R.id.dotted_progress_bar, "field 'dottedProgressBar'", DottedProgressBar.class);
  }

  @Override
  public void unbind() {
    AbstractAddPatientActivity target = this.target;
    // A second unbind call fails here because the first cleared target.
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
