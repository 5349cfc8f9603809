/*
 * Binds the four view fields of UpdateFacilityLocationActivity to views looked up by id, and
 * clears them again on unbind.
 */
package org.belneren.mobile99dots.ui.location;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.skyfishjy.library.RippleBackground;

import org.rntcp.nikshay.R;

public class UpdateFacilityLocationActivity_ViewBinding implements Unbinder {
  private UpdateFacilityLocationActivity target;

  public UpdateFacilityLocationActivity_ViewBinding(
      UpdateFacilityLocationActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have run, as
    // onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  public UpdateFacilityLocationActivity_ViewBinding(UpdateFacilityLocationActivity target,
      View source) {
    this.target = target;

    // Each lookup is required: a missing view or one of the wrong type fails here rather than
    // later as a null field.
    target.btnUpdateLocation = Utils.findRequiredViewAsType(source, R.id.btn_update_location, "field 'btnUpdateLocation'",
        Button.class);
    target.tvLongitude = Utils.findRequiredViewAsType(source, R.id.tv_longitude, "field 'tvLongitude'", TextView.class);
    target.tvLatitude = Utils.findRequiredViewAsType(source, R.id.tv_latitude, "field 'tvLatitude'", TextView.class);
    target.rippleBackground =
        Utils.findRequiredViewAsType(source, R.id.rb_effect, "field 'rippleBackground'", RippleBackground.class);
  }

  @Override public void unbind() {
    UpdateFacilityLocationActivity target = this.target;
    // A second unbind throws, since target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnUpdateLocation = null;
    target.tvLongitude = null;
    target.tvLatitude = null;
    target.rippleBackground = null;
  }
}
