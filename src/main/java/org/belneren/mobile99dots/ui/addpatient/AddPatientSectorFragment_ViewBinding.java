/*
 * Finds the fragment's two heading texts, its case-finding radio group and its passive radio
 * button in the inflated view and assigns them to the fragment's fields; unbind nulls those fields
 * again.
 */
package org.belneren.mobile99dots.ui.addpatient;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.rntcp.nikshay.R;

public class AddPatientSectorFragment_ViewBinding implements Unbinder {
  private AddPatientSectorFragment target;

  public AddPatientSectorFragment_ViewBinding(AddPatientSectorFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the quoted field in its message, if the id is missing
    // or the view has the wrong type.
    target.textHeading = Utils.findRequiredViewAsType(source, R.id.text_heading, "field 'textHeading'", TextView.class);
    target.rgTypeOfCaseFinding = Utils.findRequiredViewAsType(source, R.id.rg_type_of_case_finding, "field 'rgTypeOfCaseFinding'", RadioGroup.class);
    target.rbPassive = Utils.findRequiredViewAsType(source, R.id.rb_passive, "field 'rbPassive'", RadioButton.class);
    target.tvHeadingCaseFinding = Utils.findRequiredViewAsType(source, R.id.tv_heading_case_finding, "field 'tvHeadingCaseFinding'", TextView.class);
  }

  @Override
  public void unbind() {
    AddPatientSectorFragment target = this.target;
    // A second unbind is rejected because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textHeading = null;
    target.rgTypeOfCaseFinding = null;
    target.rbPassive = null;
    target.tvHeadingCaseFinding = null;
  }
}
