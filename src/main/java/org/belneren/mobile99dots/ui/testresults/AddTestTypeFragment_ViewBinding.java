/*
 * Connects radio_group_test_type in the layout to AddTestTypeFragment.radioGroupTestType, and sets
 * the field back to null on unbind.
 */
package org.belneren.mobile99dots.ui.testresults;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ab.radiogroupes.RadioGroupErrorSupport;

import org.rntcp.nikshay.R;

public class AddTestTypeFragment_ViewBinding implements Unbinder {
  private AddTestTypeFragment target;

  public AddTestTypeFragment_ViewBinding(AddTestTypeFragment target, View source) {
    this.target = target;

    target.radioGroupTestType = Utils.findRequiredViewAsType(source, R.id.radio_group_test_type, "field 'radioGroupTestType'", RadioGroupErrorSupport.class);
  }

  @Override
  public void unbind() {
    AddTestTypeFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioGroupTestType = null;
  }
}
