/*
 * Binds AddAdherenceDetailsFragment's view fields to views found by id under a given root.
 * ButterKnife's findRequiredViewAsType fails with the quoted field name if a view is missing or
 * has the wrong type. unbind nulls every field, and calling it a second time throws.
 */
package org.belneren.mobile99dots.ui.addpatient;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import org.rntcp.nikshay.R;

public class AddAdherenceDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null afterwards marks the bindings as cleared.
   */
  private AddAdherenceDetailsFragment target;

  /**
   * Every field is looked up in source, the view passed in, so that view must contain all thirteen
   * ids or construction fails on the first one missing.
   */
  public AddAdherenceDetailsFragment_ViewBinding(AddAdherenceDetailsFragment target, View source) {
    this.target = target;

    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.radioGroupAdherence = Utils.findRequiredViewAsType(source, R.id.radio_group_adherence, "field 'radioGroupAdherence'", RadioGroup.class);
    target.errorAdherence = Utils.findRequiredViewAsType(source, R.id.error_adherence, "field 'errorAdherence'", TextView.class);
    target.errorRefill = Utils.findRequiredViewAsType(source, R.id.error_refill, "field 'errorRefill'", TextView.class);
    target.spinnerSelectMermImei = Utils.findRequiredViewAsType(source, R.id.spinner_merm_imei, "field 'spinnerSelectMermImei'", SearchableSpinner.class);
    target.errorMermImei = Utils.findRequiredViewAsType(source, R.id.error_merm_imei, "field 'errorMermImei'", TextView.class);
    target.layoutImeiSpinner = Utils.findRequiredViewAsType(source, R.id.layout_imei_spinner, "field 'layoutImeiSpinner'", LinearLayout.class);
    target.textLastSeen = Utils.findRequiredViewAsType(source, R.id.text_last_seen, "field 'textLastSeen'", TextView.class);
    target.textBatteryLevel = Utils.findRequiredViewAsType(source, R.id.text_battery_level, "field 'textBatteryLevel'", TextView.class);
    target.rgAdherenceDispensation = Utils.findRequiredViewAsType(source, R.id.radio_group_adherence_dispensation, "field 'rgAdherenceDispensation'", RadioGroup.class);
    target.rbAdherenceDispensationYes = Utils.findRequiredViewAsType(source, R.id.radio_adherence_dispensation_yes, "field 'rbAdherenceDispensationYes'", RadioButton.class);
    target.rbAdherenceDispensationNo = Utils.findRequiredViewAsType(source, R.id.radio_adherence_dispensation_no, "field 'rbAdherenceDispensationNo'", RadioButton.class);
    target.layoutAdherenceDispensation = Utils.findRequiredViewAsType(source, R.id.layout_adherence_dispensation_relation, "field 'layoutAdherenceDispensation'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AddAdherenceDetailsFragment target = this.target;
    // A second unbind finds target already null and throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so this binding no longer references the fragment once
    // unbind returns.
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view tree; using them after
    // this fails.
    target.scrollView = null;
    target.radioGroupAdherence = null;
    target.errorAdherence = null;
    target.errorRefill = null;
    target.spinnerSelectMermImei = null;
    target.errorMermImei = null;
    target.layoutImeiSpinner = null;
    target.textLastSeen = null;
    target.textBatteryLevel = null;
    target.rgAdherenceDispensation = null;
    target.rbAdherenceDispensationYes = null;
    target.rbAdherenceDispensationNo = null;
    target.layoutAdherenceDispensation = null;
  }
}
