/*
 * Binds AddTestLabFragment's labType field to the RadioGroup radio_group_lab_type in the given
 * view. Utils.findRequiredViewAsType fails if that view is absent or of another type.
 */
package org.belneren.mobile99dots.ui.testresults;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.rntcp.nikshay.R;

public class AddTestLabFragment_ViewBinding implements Unbinder {
  private AddTestLabFragment target;

  public AddTestLabFragment_ViewBinding(AddTestLabFragment target, View source) {
    this.target = target;

    target.labType = Utils.findRequiredViewAsType(source, R.id.radio_group_lab_type, "field 'labType'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    AddTestLabFragment target = this.target;
    // unbind may run only once: the target is cleared below, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.labType = null;
  }
}
