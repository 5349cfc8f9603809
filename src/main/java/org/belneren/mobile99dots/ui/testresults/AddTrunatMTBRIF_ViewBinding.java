/*
 * ButterKnife binding for the test-result form: the constructor looks up each view by id in the
 * given root view and assigns it to the matching field of the fragment, and unbind clears those
 * fields again. The constructor must run before the fragment touches any bound view field, and
 * unbind may be called only once. Every lookup is required, so a missing id fails at bind time
 * with a message naming the field rather than leaving a null field.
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

public class AddTrunatMTBRIF_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. It is null after unbind, which is how a second unbind is
   * detected.
   */
  private AddTrunatMTBRIF target;

  /**
   * source is the root of the inflated layout, and all lookups search within it.
   */
  public AddTrunatMTBRIF_ViewBinding(AddTrunatMTBRIF target, View source) {
    this.target = target;

    // findRequiredViewAsType also casts the found view to the given class, so a layout element of
    // another type fails here rather than later inside the fragment.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.radioGroupSampleSize = Utils.findRequiredViewAsType(source, R.id.radio_group_sample_size, "field 'radioGroupSampleSize'", RadioGroup.class);
    target.radioSampleSizeOne = Utils.findRequiredViewAsType(source, R.id.radio_sample_size_one, "field 'radioSampleSizeOne'", RadioButton.class);
    target.radioSampleSizeTwo = Utils.findRequiredViewAsType(source, R.id.radio_sample_size_two, "field 'radioSampleSizeTwo'", RadioButton.class);
    // Hint views are bound as plain View because the fragment only changes their visibility.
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
    target.viewTbDetected = Utils.findRequiredView(source, R.id.view_tb_detected, "field 'viewTbDetected'");
    target.radioGroupRif = Utils.findRequiredViewAsType(source, R.id.radio_group_rif, "field 'radioGroupRif'", RadioGroup.class);
    target.radioRifResistant = Utils.findRequiredViewAsType(source, R.id.radio_rif_resistant, "field 'radioRifResistant'", RadioButton.class);
    target.radioRifSensitive = Utils.findRequiredViewAsType(source, R.id.radio_rif_sensitive, "field 'radioRifSensitive'", RadioButton.class);
    target.radioRifIndeterminate = Utils.findRequiredViewAsType(source, R.id.radio_rif_indeterminate, "field 'radioRifIndeterminate'", RadioButton.class);
    target.errorRif = Utils.findRequiredView(source, R.id.error_rif, "field 'errorRif'");
    // Both sample containers are looked up regardless of their visibility, since hidden views stay
    // in the layout.
    target.layoutSampleA = Utils.findRequiredViewAsType(source, R.id.layout_sample_a, "field 'layoutSampleA'", LinearLayout.class);
    target.layoutSampleB = Utils.findRequiredViewAsType(source, R.id.layout_sample_b, "field 'layoutSampleB'", LinearLayout.class);
    // Sample B's views are bound together with sample A's, so they exist before the fragment
    // attaches B's listeners on switching to two samples.
    target.radioGroupTestSuccessB = Utils.findRequiredViewAsType(source, R.id.radio_group_test_success_b, "field 'radioGroupTestSuccessB'", RadioGroup.class);
    target.radioSuccessB = Utils.findRequiredViewAsType(source, R.id.radio_success_b, "field 'radioSuccessB'", RadioButton.class);
    target.radioErrorB = Utils.findRequiredViewAsType(source, R.id.radio_error_b, "field 'radioErrorB'", RadioButton.class);
    target.radioInvalidResultB = Utils.findRequiredViewAsType(source, R.id.radio_invalid_result_b, "field 'radioInvalidResultB'", RadioButton.class);
    target.errorTestSuccessB = Utils.findRequiredView(source, R.id.error_test_success_b, "field 'errorTestSuccessB'");
    target.radioGroupRifB = Utils.findRequiredViewAsType(source, R.id.radio_group_rif_b, "field 'radioGroupRifB'", RadioGroup.class);
    target.radioRifResistantB = Utils.findRequiredViewAsType(source, R.id.radio_rif_resistant_b, "field 'radioRifResistantB'", RadioButton.class);
    target.radioRifSensitiveB = Utils.findRequiredViewAsType(source, R.id.radio_rif_sensitive_b, "field 'radioRifSensitiveB'", RadioButton.class);
    target.radioRifIndeterminateB = Utils.findRequiredViewAsType(source, R.id.radio_rif_indeterminate_b, "field 'radioRifIndeterminateB'", RadioButton.class);
    target.errorRifB = Utils.findRequiredView(source, R.id.error_rif_b, "field 'errorRifB'");
    target.textLabSerialB = Utils.findRequiredViewAsType(source, R.id.text_lab_serial_b, "field 'textLabSerialB'", EditText.class);
    target.textErrorCodeB = Utils.findRequiredViewAsType(source, R.id.text_error_code_b, "field 'textErrorCodeB'", EditText.class);
    target.textViewRearrangeTestB = Utils.findRequiredViewAsType(source, R.id.text_rearrange_test_b, "field 'textViewRearrangeTestB'", TextView.class);
    target.viewSuccessfullTestB = Utils.findRequiredView(source, R.id.view_test_success_b, "field 'viewSuccessfullTestB'");
    target.viewTbDetectedB = Utils.findRequiredView(source, R.id.view_tb_detected_b, "field 'viewTbDetectedB'");
  }

  /**
   * Drops the view references so the fragment no longer holds the views once its view is
   * destroyed.
   */
  @Override
  public void unbind() {
    AddTrunatMTBRIF target = this.target;
    // A second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is forgotten before its fields are cleared, so any later call sees the binding as
    // already cleared.
    this.target = null;

    // Each field assigned in the constructor is reset here in the same order; a newly bound view
    // needs a line in both places.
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
    target.viewTbDetected = null;
    target.radioGroupRif = null;
    target.radioRifResistant = null;
    target.radioRifSensitive = null;
    target.radioRifIndeterminate = null;
    target.errorRif = null;
    target.layoutSampleA = null;
    target.layoutSampleB = null;
    target.radioGroupTestSuccessB = null;
    target.radioSuccessB = null;
    target.radioErrorB = null;
    target.radioInvalidResultB = null;
    target.errorTestSuccessB = null;
    target.radioGroupRifB = null;
    target.radioRifResistantB = null;
    target.radioRifSensitiveB = null;
    target.radioRifIndeterminateB = null;
    target.errorRifB = null;
    target.textLabSerialB = null;
    target.textErrorCodeB = null;
    target.textViewRearrangeTestB = null;
    target.viewSuccessfullTestB = null;
    target.viewTbDetectedB = null;
  }
}
