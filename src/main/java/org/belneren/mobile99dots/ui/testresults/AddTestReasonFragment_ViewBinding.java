/*
 * Connects the views of AddTestReasonFragment's layout to the fragment's fields, and later clears
 * them. The constructor looks up each view by id in the given source view and stores it, cast to
 * the field's type, straight into the fragment. unbind nulls the same fields, so the fragment
 * stops holding its views. The constructor must run before any of these fields are read. unbind
 * works only once; a second call throws.
 */
package org.belneren.mobile99dots.ui.testresults;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ab.radiogroupes.RadioGroupErrorSupport;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import fr.ganfra.materialspinner.MaterialSpinner;

import io.apptik.widget.multiselectspinner.MultiSelectSpinner;

import org.rntcp.nikshay.R;

public class AddTestReasonFragment_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the fragment; setting it to null also marks the bindings as
   * cleared.
   */
  private AddTestReasonFragment target;

  public AddTestReasonFragment_ViewBinding(AddTestReasonFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception when the id is missing from source or the
    // view is not of the given class; the quoted text names the field in that message.
    target.spinnerTestReason = Utils.findRequiredViewAsType(source, R.id.spinner_test_reason, "field 'spinnerTestReason'", MaterialSpinner.class);
    target.spinnerPredominantSymptom = Utils.findRequiredViewAsType(source, R.id.spinner_predominant_symptom, "field 'spinnerPredominantSymptom'", MaterialSpinner.class);
    target.layoutCommonDstbDrtb = Utils.findRequiredViewAsType(source, R.id.layout_common_dstb_drtb, "field 'layoutCommonDstbDrtb'", LinearLayout.class);
    target.layoutDrtb = Utils.findRequiredViewAsType(source, R.id.layout_drtb, "field 'layoutDrtb'", LinearLayout.class);
    target.layoutDstb = Utils.findRequiredViewAsType(source, R.id.layout_dstb, "field 'layoutDstb'", LinearLayout.class);
    target.spinnerFollowUpDrtb = Utils.findRequiredViewAsType(source, R.id.spinner_follow_up_drtb, "field 'spinnerFollowUpDrtb'", MaterialSpinner.class);
    // This pair uses two separate ids bound to two types: the TextInputLayout here and the
    // TextInputEditText on the next line.
    target.textFollowUpDrtbDesign = Utils.findRequiredViewAsType(source, R.id.text_follow_up_drtb_test_reason_design, "field 'textFollowUpDrtbDesign'", TextInputLayout.class);
    target.textFollowUpDRTB = Utils.findRequiredViewAsType(source, R.id.text_follow_up_drtb_test_reason, "field 'textFollowUpDRTB'", TextInputEditText.class);
    target.spinnerFollowUpDstb = Utils.findRequiredViewAsType(source, R.id.spinner_follow_up_dstb, "field 'spinnerFollowUpDstb'", MaterialSpinner.class);
    target.layoutParent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'layoutParent'", LinearLayout.class);
    // Duration and HCP visits are bound as TextInputLayout, not as edit texts, so code that reads
    // them goes through the layout.
    target.testReasonDuration = Utils.findRequiredViewAsType(source, R.id.test_reason_duration, "field 'testReasonDuration'", TextInputLayout.class);
    target.testReasonHcpVisits = Utils.findRequiredViewAsType(source, R.id.test_reason_hcp_visits, "field 'testReasonHcpVisits'", TextInputLayout.class);
    target.multiselectSpinnerDrtb = Utils.findRequiredViewAsType(source, R.id.multiselect_spinner_drtb, "field 'multiselectSpinnerDrtb'", MultiSelectSpinner.class);
    target.multiselectSpinnerDstb = Utils.findRequiredViewAsType(source, R.id.multiselect_spinner_dstb, "field 'multiselectSpinnerDstb'", MultiSelectSpinner.class);
    target.radioGroupHistory = Utils.findRequiredViewAsType(source, R.id.radio_group_history, "field 'radioGroupHistory'", RadioGroupErrorSupport.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local first so this.target can be cleared before the fields are
    // nulled.
    AddTestReasonFragment target = this.target;
    // A repeated unbind lands here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is nulled here, and the two lists must stay in step. A
    // field bound but not cleared would keep its view alive after unbinding.
    target.spinnerTestReason = null;
    target.spinnerPredominantSymptom = null;
    target.layoutCommonDstbDrtb = null;
    target.layoutDrtb = null;
    target.layoutDstb = null;
    target.spinnerFollowUpDrtb = null;
    target.textFollowUpDrtbDesign = null;
    target.textFollowUpDRTB = null;
    target.spinnerFollowUpDstb = null;
    target.layoutParent = null;
    target.testReasonDuration = null;
    target.testReasonHcpVisits = null;
    target.multiselectSpinnerDrtb = null;
    target.multiselectSpinnerDstb = null;
    target.radioGroupHistory = null;
  }
}
