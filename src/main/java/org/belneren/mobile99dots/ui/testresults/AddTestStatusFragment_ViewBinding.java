/*
 * Connects radio_group_test_status in the layout to AddTestStatusFragment.radioGroupTestStatus,
 * and sets the field back to null on unbind.
 */
package org.belneren.mobile99dots.ui.testresults;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ab.radiogroupes.RadioGroupErrorSupport;

import org.rntcp.nikshay.R;

public class AddTestStatusFragment_ViewBinding implements Unbinder {
  private AddTestStatusFragment target;

  public AddTestStatusFragment_ViewBinding(AddTestStatusFragment target, View source) {
    this.target = target;

    target.radioGroupTestStatus = Utils.findRequiredViewAsType(source, R.id.radio_group_test_status, "field 'radioGroupTestStatus'", RadioGroupErrorSupport.class);
  }

  @Override
  public void unbind() {
    AddTestStatusFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioGroupTestStatus = null;
  }
}
