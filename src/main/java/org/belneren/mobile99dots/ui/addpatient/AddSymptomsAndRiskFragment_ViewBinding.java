/*
 * Binds each view field of AddSymptomsAndRiskFragment to the view with the matching id under the
 * given root, and clears those fields on unbind. The constructor fills all seven fields in one
 * pass; unbind nulls the same seven fields and can succeed only once per binding.
 */
package org.belneren.mobile99dots.ui.addpatient;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.apptik.widget.multiselectspinner.MultiSelectSpinner;

import org.belneren.mobile99dots.ui.custom.component.EWWrapEditText;
import org.rntcp.nikshay.R;

public class AddSymptomsAndRiskFragment_ViewBinding implements Unbinder {
  private AddSymptomsAndRiskFragment target;

  /**
   * The required lookups fail if an id is missing from the layout or, for the typed variant, if
   * the view has another type; the quoted field name labels that error.
   */
  public AddSymptomsAndRiskFragment_ViewBinding(AddSymptomsAndRiskFragment target, View source) {
    this.target = target;

    target.radioGroupHiv = Utils.findRequiredViewAsType(source, R.id.radio_group_hiv, "field 'radioGroupHiv'", RadioGroup.class);
    target.hivStatusText = Utils.findRequiredViewAsType(source, R.id.hiv_status_text, "field 'hivStatusText'", TextView.class);
    target.spinnerKeyPopulation = Utils.findRequiredViewAsType(source, R.id.spinner_key_population, "field 'spinnerKeyPopulation'", MultiSelectSpinner.class);
    target.spinnerSymptom = Utils.findRequiredViewAsType(source, R.id.spinner_symptom, "field 'spinnerSymptom'", MultiSelectSpinner.class);
    target.tvLabelSymptom = Utils.findRequiredViewAsType(source, R.id.tv_label_symptom, "field 'tvLabelSymptom'", TextView.class);
    // Only its visibility is changed, so it is looked up without a specific type.
    target.viewSymptom = Utils.findRequiredView(source, R.id.view_symptom, "field 'viewSymptom'");
    target.dpVaccinationDate = Utils.findRequiredViewAsType(source, R.id.dp_vaccination_date, "field 'dpVaccinationDate'", EWWrapEditText.class);
  }

  @Override
  public void unbind() {
    AddSymptomsAndRiskFragment target = this.target;
    // Because target is nulled just below, a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references means the fragment must not touch these fields after unbind.
    target.radioGroupHiv = null;
    target.hivStatusText = null;
    target.spinnerKeyPopulation = null;
    target.spinnerSymptom = null;
    target.tvLabelSymptom = null;
    target.viewSymptom = null;
    target.dpVaccinationDate=null;
  }
}
