/*
 * Finds the activity's required views by id and stores them in its fields, throwing at once if an
 * id is missing or holds a view of the wrong class. unbind() nulls those fields and may run only
 * once.
 */
package org.belneren.mobile99dots.ui.testresults;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.belneren.mobile99dots.ui.addpatient.DottedProgressBar;
import org.rntcp.nikshay.R;

public class AddTestActivity_ViewBinding implements Unbinder {
  private AddTestActivity target;

  public AddTestActivity_ViewBinding(AddTestActivity target) {
    // With no root given, the window's decor view is searched, so the content view must be set
    // first. The activity calls setContentView before ButterKnife.bind in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  public AddTestActivity_ViewBinding(AddTestActivity target, View source) {
    this.target = target;

    target.snackbarFrame = Utils.findRequiredViewAsType(source, R.id.snackbar_frame, "field 'snackbarFrame'", CoordinatorLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    // content is bound as a plain View, so any view class in the layout is accepted for it.
    target.content = Utils.findRequiredView(source, R.id.content, "field 'content'");
    target.pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'pager'", ViewPager.class);
    target.backButton = Utils.findRequiredViewAsType(source, R.id.back_button, "field 'backButton'", Button.class);
    target.nextButton = Utils.findRequiredViewAsType(source, R.id.next_button, "field 'nextButton'", Button.class);
    target.dottedProgressBar = Utils.findRequiredViewAsType(source, R.id.dotted_progress_bar, "field 'dottedProgressBar'", DottedProgressBar.class);
  }

  @Override
  public void unbind() {
    AddTestActivity target = this.target;
    // The first call clears target, so a second unbind throws instead of repeating the work.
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
