/*
 * Wires the views of the microscopy result layout into the fields of an
 * AddMicroscopyResultFragment and later detaches them. The constructor looks up each view by id
 * inside the given root view and stores it in the matching fragment field, casting where a
 * specific widget type is needed. unbind clears the same fields again. A binding is one-shot:
 * after unbind the instance holds no target and refuses a second call.
 */
package org.belneren.mobile99dots.ui.testresults;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.rntcp.nikshay.R;

public class AddMicroscopyResultFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in; it is kept only so unbind can clear them, and it is set
   * to null once unbind runs.
   */
  private AddMicroscopyResultFragment target;

  /**
   * Each lookup uses Butterknife's required-view helpers, which throw an exception naming the
   * quoted field when the id is absent from source or the view has another type, so a layout
   * missing any of these ids cannot be bound at all.
   */
  public AddMicroscopyResultFragment_ViewBinding(AddMicroscopyResultFragment target, View source) {
    this.target = target;

    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.radioGroupNoOfSamples = Utils.findRequiredViewAsType(source, R.id.radio_group_no_of_samples, "field 'radioGroupNoOfSamples'", RadioGroup.class);
    target.radioSamples1 = Utils.findRequiredViewAsType(source, R.id.radio_samples_1, "field 'radioSamples1'", RadioButton.class);
    target.radioSamples2 = Utils.findRequiredViewAsType(source, R.id.radio_samples_2, "field 'radioSamples2'", RadioButton.class);
    // The error markers are bound as plain View, so any widget type may carry these ids; the
    // sample A and sample B groups each bind the same five-step result scale from negative to 3+.
    target.errorNoOfSample = Utils.findRequiredView(source, R.id.error_no_of_sample, "field 'errorNoOfSample'");
    target.textLabSerialA = Utils.findRequiredViewAsType(source, R.id.text_lab_serial_sample_a, "field 'textLabSerialA'", EditText.class);
    target.radioGroupSampleA = Utils.findRequiredViewAsType(source, R.id.radio_group_sample_a, "field 'radioGroupSampleA'", RadioGroup.class);
    target.radioANegative = Utils.findRequiredViewAsType(source, R.id.radio_a_negative, "field 'radioANegative'", RadioButton.class);
    target.radioAScanty = Utils.findRequiredViewAsType(source, R.id.radio_a_scanty, "field 'radioAScanty'", RadioButton.class);
    target.radioA1Plus = Utils.findRequiredViewAsType(source, R.id.radio_a_1_plus, "field 'radioA1Plus'", RadioButton.class);
    target.radioA2Plus = Utils.findRequiredViewAsType(source, R.id.radio_a_2_plus, "field 'radioA2Plus'", RadioButton.class);
    target.radioA3Plus = Utils.findRequiredViewAsType(source, R.id.radio_a_3_plus, "field 'radioA3Plus'", RadioButton.class);
    target.errorSampleAResult = Utils.findRequiredView(source, R.id.error_sample_a_result, "field 'errorSampleAResult'");
    target.textBacilliCountA = Utils.findRequiredViewAsType(source, R.id.text_bacilli_count_a, "field 'textBacilliCountA'", EditText.class);
    // viewSampleB is also bound as a plain View, unlike the typed sample B inputs that follow it.
    target.viewSampleB = Utils.findRequiredView(source, R.id.view_sample_b, "field 'viewSampleB'");
    target.textLabSerialB = Utils.findRequiredViewAsType(source, R.id.text_lab_serial_sample_b, "field 'textLabSerialB'", EditText.class);
    target.radioGroupSampleB = Utils.findRequiredViewAsType(source, R.id.radio_group_sample_b, "field 'radioGroupSampleB'", RadioGroup.class);
    target.radioBNegative = Utils.findRequiredViewAsType(source, R.id.radio_b_negative, "field 'radioBNegative'", RadioButton.class);
    target.radioBScanty = Utils.findRequiredViewAsType(source, R.id.radio_b_scanty, "field 'radioBScanty'", RadioButton.class);
    target.radioB1Plus = Utils.findRequiredViewAsType(source, R.id.radio_b_1_plus, "field 'radioB1Plus'", RadioButton.class);
    target.radioB2Plus = Utils.findRequiredViewAsType(source, R.id.radio_b_2_plus, "field 'radioB2Plus'", RadioButton.class);
    target.radioB3Plus = Utils.findRequiredViewAsType(source, R.id.radio_b_3_plus, "field 'radioB3Plus'", RadioButton.class);
    target.errorSampleBResult = Utils.findRequiredView(source, R.id.error_sample_b_result, "field 'errorSampleBResult'");
    target.textBacilliCountB = Utils.findRequiredViewAsType(source, R.id.text_bacilli_count_b, "field 'textBacilliCountB'", EditText.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is cleared before the view fields are nulled,
    // so a repeat call hits the null check and throws instead of clearing twice.
    AddMicroscopyResultFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the fragment's references to the old view tree; fragment code that
    // reads these fields afterwards gets null until a new binding is made.
    target.scrollView = null;
    target.radioGroupNoOfSamples = null;
    target.radioSamples1 = null;
    target.radioSamples2 = null;
    target.errorNoOfSample = null;
    target.textLabSerialA = null;
    target.radioGroupSampleA = null;
    target.radioANegative = null;
    target.radioAScanty = null;
    target.radioA1Plus = null;
    target.radioA2Plus = null;
    target.radioA3Plus = null;
    target.errorSampleAResult = null;
    target.textBacilliCountA = null;
    target.viewSampleB = null;
    target.textLabSerialB = null;
    target.radioGroupSampleB = null;
    target.radioBNegative = null;
    target.radioBScanty = null;
    target.radioB1Plus = null;
    target.radioB2Plus = null;
    target.radioB3Plus = null;
    target.errorSampleBResult = null;
    target.textBacilliCountB = null;
  }
}
