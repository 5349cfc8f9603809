/*
 * Links the confirm button in an AddTestForAnyPatientActivity layout to its openAddTestActivity
 * handler, and undoes that link on unbind. The one-argument constructor searches the activity's
 * whole window decor view; the two-argument one searches a given root view.
 */
package org.belneren.mobile99dots.ui.addtest;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.rntcp.nikshay.R;

public class AddTestForAnyPatientActivity_ViewBinding implements Unbinder {
  private AddTestForAnyPatientActivity target;

  private View confirmAddTestButton;

  public AddTestForAnyPatientActivity_ViewBinding(AddTestForAnyPatientActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddTestForAnyPatientActivity_ViewBinding(final AddTestForAnyPatientActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the layout has no button_confirm_add_test; the description string names the
    // handler in that error.
    view = Utils.findRequiredView(source, R.id.button_confirm_add_test, "method 'openAddTestActivity'");
    confirmAddTestButton = view;
    // ButterKnife's debouncing listener guards against rapid repeated clicks starting the next
    // screen more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openAddTestActivity();
      }
    });
  }

  @Override
  public void unbind() {
    AddTestForAnyPatientActivity target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    confirmAddTestButton.setOnClickListener(null);
    confirmAddTestButton = null;
  }
}
