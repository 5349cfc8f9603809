/*
 * Looks up each view that AddTrunatMTB uses in a given root view by resource id, assigns it to the
 * matching field of that object, and clears those fields again on unbind. The constructor binds
 * everything in one pass, so the target's fields are usable only after it returns, and unbind may
 * run just once. The fields form sample-size controls, two sample layouts, a first sample block,
 * and a B-suffixed second block of the same shape: a test success group, a lab serial, an error
 * code, a TB result group, a rearrange text and a success view.
 */
package org.belneren.mobile99dots.ui.testresults;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.rntcp.nikshay.R;

public class AddTrunatMTB_ViewBinding implements Unbinder {
  /**
   * Kept only so that unbind can reach the same object; it is set to null on unbind, which marks
   * this binding as spent.
   */
  private AddTrunatMTB target;

  /**
   * Each lookup throws an exception naming the field in the quoted string if the id is absent from
   * source, and the typed form also throws if the view has another class. A layout missing any of
   * these ids therefore stops construction partway, with the fields before it already set.
   */
  public AddTrunatMTB_ViewBinding(AddTrunatMTB target,
      View source) {
    this.target = target;

    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.radioGroupSampleSize = Utils.findRequiredViewAsType(source, R.id.radio_group_sample_size, "field 'radioGroupSampleSize'", RadioGroup.class);
    target.radioSampleSizeOne = Utils.findRequiredViewAsType(source, R.id.radio_sample_size_one, "field 'radioSampleSizeOne'", RadioButton.class);
    target.radioSampleSizeTwo = Utils.findRequiredViewAsType(source, R.id.radio_sample_size_two, "field 'radioSampleSizeTwo'", RadioButton.class);
    // Error indicators are bound as plain View with no cast, so any view type at that id is
    // accepted.
    target.errorRadioSampleSize = Utils.findRequiredView(source, R.id.error_radio_sample_size, "field 'errorRadioSampleSize'");
    target.textLabSerial = Utils.findRequiredViewAsType(source, R.id.text_lab_serial, "field 'textLabSerial'", EditText.class);
    target.radioGroupTestSuccess = Utils.findRequiredViewAsType(source, R.id.radio_group_test_success, "field 'radioGroupTestSuccess'", RadioGroup.class);
    target.radioSuccess = Utils.findRequiredViewAsType(source, R.id.radio_success, "field 'radioSuccess'", RadioButton.class);
    target.radioError = Utils.findRequiredViewAsType(source, R.id.radio_error, "field 'radioError'", RadioButton.class);
    target.radioInvalidResult = Utils.findRequiredViewAsType(source, R.id.radio_invalid_result, "field 'radioInvalidResult'", RadioButton.class);
    target.errorTestSuccess = Utils.findRequiredView(source, R.id.error_test_success, "field 'errorTestSuccess'");
    target.textErrorCode = Utils.findRequiredViewAsType(source, R.id.text_error_code, "field 'textErrorCode'", EditText.class);
    target.textViewRearrangeTest = Utils.findRequiredViewAsType(source, R.id.text_rearrange_test, "field 'textViewRearrangeTest'", TextView.class);
    target.viewSuccessfullTest = Utils.findRequiredView(source, R.id.view_test_success, "field 'viewSuccessfullTest'");
    target.radioGroupTbResult = Utils.findRequiredViewAsType(source, R.id.radio_group_tb_result, "field 'radioGroupTbResult'", RadioGroup.class);
    target.radioDetected = Utils.findRequiredViewAsType(source, R.id.radio_detected, "field 'radioDetected'", RadioButton.class);
    target.radioNotDetected = Utils.findRequiredViewAsType(source, R.id.radio_not_detected, "field 'radioNotDetected'", RadioButton.class);
    target.errorTbStatus = Utils.findRequiredView(source, R.id.error_tb_status, "field 'errorTbStatus'");
    // Both sample containers are bound whatever sample size is chosen. The B fields after them
    // mirror the first sample's controls one for one.
    target.layoutSampleA = Utils.findRequiredViewAsType(source, R.id.layout_sample_a, "field 'layoutSampleA'", LinearLayout.class);
    target.layoutSampleB = Utils.findRequiredViewAsType(source, R.id.layout_sample_b, "field 'layoutSampleB'", LinearLayout.class);
    target.radioGroupTestSuccessB = Utils.findRequiredViewAsType(source, R.id.radio_group_test_success_b, "field 'radioGroupTestSuccessB'", RadioGroup.class);
    target.radioSuccessB = Utils.findRequiredViewAsType(source, R.id.radio_success_b, "field 'radioSuccessB'", RadioButton.class);
    target.radioErrorB = Utils.findRequiredViewAsType(source, R.id.radio_error_b, "field 'radioErrorB'", RadioButton.class);
    target.radioInvalidResultB = Utils.findRequiredViewAsType(source, R.id.radio_invalid_result_b, "field 'radioInvalidResultB'", RadioButton.class);
    target.errorTestSuccessB = Utils.findRequiredView(source, R.id.error_test_success_b, "field 'errorTestSuccessB'");
    target.textLabSerialB = Utils.findRequiredViewAsType(source, R.id.text_lab_serial_b, "field 'textLabSerialB'", EditText.class);
    target.textErrorCodeB = Utils.findRequiredViewAsType(source, R.id.text_error_code_b, "field 'textErrorCodeB'", EditText.class);
    target.radioGroupTbResultB = Utils.findRequiredViewAsType(source, R.id.radio_group_tb_result_b, "field 'radioGroupTbResultB'", RadioGroup.class);
    target.radioDetectedB = Utils.findRequiredViewAsType(source, R.id.radio_detected_b, "field 'radioDetectedB'", RadioButton.class);
    target.radioNotDetectedB = Utils.findRequiredViewAsType(source, R.id.radio_not_detected_b, "field 'radioNotDetectedB'", RadioButton.class);
    target.errorTbStatusB = Utils.findRequiredView(source, R.id.error_tb_status_b, "field 'errorTbStatusB'");
    target.textViewRearrangeTestB = Utils.findRequiredViewAsType(source, R.id.text_rearrange_test_b, "field 'textViewRearrangeTestB'", TextView.class);
    target.viewSuccessfullTestB = Utils.findRequiredView(source, R.id.view_test_success_b, "field 'viewSuccessfullTestB'");
  }

  @Override
  public void unbind() {
    // Copied to a local before the null check so that the field can be cleared at once, while the
    // rest of the method works on the local.
    AddTrunatMTB target = this.target;
    // A second call finds target already null and throws, so unbind must be called at most once
    // per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the target's references to the views of this layout. Any of these
    // fields read after this point is null.
    target.scrollView = null;
    target.radioGroupSampleSize = null;
    target.radioSampleSizeOne = null;
    target.radioSampleSizeTwo = null;
    target.errorRadioSampleSize = null;
    target.textLabSerial = null;
    target.radioGroupTestSuccess = null;
    target.radioSuccess = null;
    target.radioError = null;
    target.radioInvalidResult = null;
    target.errorTestSuccess = null;
    target.textErrorCode = null;
    target.textViewRearrangeTest = null;
    target.viewSuccessfullTest = null;
    target.radioGroupTbResult = null;
    target.radioDetected = null;
    target.radioNotDetected = null;
    target.errorTbStatus = null;
    target.layoutSampleA = null;
    target.layoutSampleB = null;
    target.radioGroupTestSuccessB = null;
    target.radioSuccessB = null;
    target.radioErrorB = null;
    target.radioInvalidResultB = null;
    target.errorTestSuccessB = null;
    target.textLabSerialB = null;
    target.textErrorCodeB = null;
    target.radioGroupTbResultB = null;
    target.radioDetectedB = null;
    target.radioNotDetectedB = null;
    target.errorTbStatusB = null;
    target.textViewRearrangeTestB = null;
    target.viewSuccessfullTestB = null;
  }
}
