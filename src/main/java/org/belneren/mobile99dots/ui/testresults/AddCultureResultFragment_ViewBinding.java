/*
 * Wires an AddCultureResultFragment to its layout. The constructor finds each bound id under the
 * source view, casts it to the field's type and assigns it, including the MaterialSpinner for the
 * smear choice. unbind sets every one of those fields back to null. The required lookups throw
 * when an id is missing or has another type, so the layout must contain all fourteen views.
 */
package org.belneren.mobile99dots.ui.testresults;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.ganfra.materialspinner.MaterialSpinner;

import org.rntcp.nikshay.R;

public class AddCultureResultFragment_ViewBinding implements Unbinder {
  private AddCultureResultFragment target;

  public AddCultureResultFragment_ViewBinding(AddCultureResultFragment target, View source) {
    this.target = target;

    // Each lookup happens once per binding; the fragment fields hold these references until unbind
    // runs.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.radioGroupSample = Utils.findRequiredViewAsType(source, R.id.radio_group_sample, "field 'radioGroupSample'", RadioGroup.class);
    target.radioSampleA = Utils.findRequiredViewAsType(source, R.id.radio_sample_a, "field 'radioSampleA'", RadioButton.class);
    target.radioSampleB = Utils.findRequiredViewAsType(source, R.id.radio_sample_b, "field 'radioSampleB'", RadioButton.class);
    // The error views are bound as plain View through findRequiredView, because the fragment only
    // changes their visibility.
    target.errorRadioSample = Utils.findRequiredView(source, R.id.error_radio_sample, "field 'errorRadioSample'");
    target.textLabSerial = Utils.findRequiredViewAsType(source, R.id.text_lab_serial, "field 'textLabSerial'", EditText.class);
    target.spinnerSmear = Utils.findRequiredViewAsType(source, R.id.spinner_smear, "field 'spinnerSmear'", MaterialSpinner.class);
    target.radioGroupCultureResult = Utils.findRequiredViewAsType(source, R.id.radio_group_culture_result, "field 'radioGroupCultureResult'", RadioGroup.class);
    target.radioPositive = Utils.findRequiredViewAsType(source, R.id.radio_positive, "field 'radioPositive'", RadioButton.class);
    target.radioNegative = Utils.findRequiredViewAsType(source, R.id.radio_negative, "field 'radioNegative'", RadioButton.class);
    target.radioContaminated = Utils.findRequiredViewAsType(source, R.id.radio_contaminated, "field 'radioContaminated'", RadioButton.class);
    target.radioNtm = Utils.findRequiredViewAsType(source, R.id.radio_ntm, "field 'radioNtm'", RadioButton.class);
    target.radioOther = Utils.findRequiredViewAsType(source, R.id.radio_other, "field 'radioOther'", RadioButton.class);
    target.errorCultureResult = Utils.findRequiredView(source, R.id.error_culture_result, "field 'errorCultureResult'");
  }

  @Override
  public void unbind() {
    AddCultureResultFragment target = this.target;
    // target is cleared before the fields, so a repeated unbind throws here instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment no longer holds the view tree; any fragment code that reads these
    // fields afterwards sees null.
    target.scrollView = null;
    target.radioGroupSample = null;
    target.radioSampleA = null;
    target.radioSampleB = null;
    target.errorRadioSample = null;
    target.textLabSerial = null;
    target.spinnerSmear = null;
    target.radioGroupCultureResult = null;
    target.radioPositive = null;
    target.radioNegative = null;
    target.radioContaminated = null;
    target.radioNtm = null;
    target.radioOther = null;
    target.errorCultureResult = null;
  }
}
