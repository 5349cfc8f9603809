/*
 * Looks up the four views of RolesActivity by id, assigns them to its fields, and clears them
 * again on unbind. The one-argument constructor searches from the activity window's decor view, so
 * a view anywhere in the window is found.
 */
package org.belneren.mobile99dots.ui.roles;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.belneren.mobile99dots.ui.addpatient.DottedProgressBar;
import org.rntcp.nikshay.R;

import pl.pzienowicz.autoscrollviewpager.AutoScrollViewPager;

public class RolesActivity_ViewBinding implements Unbinder {
  private RolesActivity target;

  public RolesActivity_ViewBinding(RolesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RolesActivity_ViewBinding(RolesActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id, or a view of another class, fails here instead of
    // leaving a null field.
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager_roles, "field 'pager'", AutoScrollViewPager.class);
    target.dottedProgressBar = Utils.findRequiredViewAsType(source, R.id.dotted_progress_bar, "field 'dottedProgressBar'", DottedProgressBar.class);
    target.checkBoxDontShow = Utils.findRequiredViewAsType(source, R.id.checkbox_dont_show_again, "field 'checkBoxDontShow'", CheckBox.class);
    target.buttonOk = Utils.findRequiredViewAsType(source, R.id.button_ok, "field 'buttonOk'", Button.class);
  }

  @Override
  public void unbind() {
    RolesActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
    target.dottedProgressBar = null;
    target.checkBoxDontShow = null;
    target.buttonOk = null;
  }
}
