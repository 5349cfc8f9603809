/*
 * Connects AppUpdateActivity's three view fields to views in its layout, and clears them again.
 * The one-argument constructor searches under the window's decor view, so the content view must
 * already be set. unbind nulls the fields and the stored target, so a second unbind throws
 * IllegalStateException.
 */
package org.belneren.mobile99dots.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.rntcp.nikshay.R;

public class AppUpdateActivity_ViewBinding implements Unbinder {
  private AppUpdateActivity target;

  public AppUpdateActivity_ViewBinding(AppUpdateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AppUpdateActivity_ViewBinding(AppUpdateActivity target, View source) {
    this.target = target;

    // Each lookup requires a view with this id and type. The quoted field description is used in
    // the error raised when the view is missing or has another type.
    target.tvCancelUpdate = Utils.findRequiredViewAsType(source, R.id.tv_cancel_update, "field 'tvCancelUpdate'", TextView.class);
    target.tvUpdateDesc = Utils.findRequiredViewAsType(source, R.id.tv_update_desc, "field 'tvUpdateDesc'", TextView.class);
    target.btnGoToStore = Utils.findRequiredViewAsType(source, R.id.btn_go_to_dtore, "field 'btnGoToStore'", Button.class);
  }

  @Override
  public void unbind() {
    AppUpdateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancelUpdate = null;
    target.tvUpdateDesc = null;
    target.btnGoToStore = null;
  }
}
