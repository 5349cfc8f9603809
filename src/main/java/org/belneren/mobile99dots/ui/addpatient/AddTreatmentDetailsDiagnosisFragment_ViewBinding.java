/*
 * Binds AddTreatmentDetailsDiagnosisFragment to its layout. The constructor looks up each required
 * view by id, casts it to the field's type and assigns it to the fragment. For the three date
 * fields, both the text box and its button route clicks to the same picker method. unbind later
 * clears those fields and detaches the click listeners. The constructor must run before the
 * fragment touches any bound view, and unbind may be called only once per binding.
 */
package org.belneren.mobile99dots.ui.addpatient;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fr.ganfra.materialspinner.MaterialSpinner;

import org.rntcp.nikshay.R;

public class AddTreatmentDetailsDiagnosisFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; set to null by unbind, which also marks the binding as cleared.
   */
  private AddTreatmentDetailsDiagnosisFragment target;

  /**
   * The six clickable views are kept only so unbind can remove their listeners.
   */
  private View viewTextDateDiagnosis;

  private View viewTextDateTreatmentInitiation;

  private View viewButtonDateTreatmentInitiation;

  private View viewButtonDateDiagnosis;

  private View viewTextEndOfIp;

  private View viewButtonEndOfIp;

  public AddTreatmentDetailsDiagnosisFragment_ViewBinding(
      final AddTreatmentDetailsDiagnosisFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted field description when the id is missing or the
    // view has the wrong type, so a layout mismatch surfaces here.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    // Click targets are found first and cast separately, so the same View can be kept for unbind
    // and given a listener.
    view = Utils.findRequiredView(source, R.id.text_date_diagnosis, "field 'textDiagnosisDate' and method 'selectDateDiagnosis'");
    target.textDiagnosisDate = Utils.castView(view, R.id.text_date_diagnosis, "field 'textDiagnosisDate'", EditText.class);
    viewTextDateDiagnosis = view;
    // ButterKnife's debouncing listener calls doClick, so a quick double tap does not open two
    // date pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectDateDiagnosis();
      }
    });
    target.radioGroupSiteOfDisease = Utils.findRequiredViewAsType(source, R.id.radio_group_site_of_disease, "field 'radioGroupSiteOfDisease'", RadioGroup.class);
    target.errorTypeOfTb = Utils.findRequiredViewAsType(source, R.id.error_type_of_tb, "field 'errorTypeOfTb'", TextView.class);
    // Tapping the treatment start text or its button opens the same picker through
    // selectTreatmentInitiationDate.
    view = Utils.findRequiredView(source, R.id.text_date_treatment_initiation, "field 'textTreatmentInitiationDate' and method 'selectTreatmentInitiationDate'");
    target.textTreatmentInitiationDate = Utils.castView(view, R.id.text_date_treatment_initiation, "field 'textTreatmentInitiationDate'", EditText.class);
    viewTextDateTreatmentInitiation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTreatmentInitiationDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_date_treatment_initiation, "field 'buttonDateTreatmentInitiation' and method 'selectTreatmentInitiationDate'");
    target.buttonDateTreatmentInitiation = Utils.castView(view, R.id.button_date_treatment_initiation, "field 'buttonDateTreatmentInitiation'", Button.class);
    viewButtonDateTreatmentInitiation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTreatmentInitiationDate();
      }
    });
    target.height = Utils.findRequiredViewAsType(source, R.id.text_height, "field 'height'", EditText.class);
    target.weight = Utils.findRequiredViewAsType(source, R.id.text_weight, "field 'weight'", EditText.class);
    view = Utils.findRequiredView(source, R.id.button_date_diagnosis, "field 'btnDateDiagnosis' and method 'selectDateDiagnosis'");
    target.btnDateDiagnosis = Utils.castView(view, R.id.button_date_diagnosis, "field 'btnDateDiagnosis'", Button.class);
    viewButtonDateDiagnosis = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectDateDiagnosis();
      }
    });
    target.spinnerExtraPulmonarySite = Utils.findRequiredViewAsType(source, R.id.spinner_extra_pulmonary_site, "field 'spinnerExtraPulmonarySite'", MaterialSpinner.class);
    target.spinnerBasisOfDiagnosis = Utils.findRequiredViewAsType(source, R.id.spinner_basis_of_diagnosis, "field 'spinnerBasisOfDiagnosis'", MaterialSpinner.class);
    target.radioGroupTreatmentPhase = Utils.findRequiredViewAsType(source, R.id.radio_group_treatment_phase, "field 'radioGroupTreatmentPhase'", RadioGroup.class);
    // The end-of-IP text and button both open the picker through selectDateEndOfIp.
    view = Utils.findRequiredView(source, R.id.text_end_of_ip, "field 'textEndOfIpDate' and method 'selectDateEndOfIp'");
    target.textEndOfIpDate = Utils.castView(view, R.id.text_end_of_ip, "field 'textEndOfIpDate'", EditText.class);
    viewTextEndOfIp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectDateEndOfIp();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_end_of_ip, "field 'btnEndOfIpDate' and method 'selectDateEndOfIp'");
    target.btnEndOfIpDate = Utils.castView(view, R.id.button_end_of_ip, "field 'btnEndOfIpDate'", Button.class);
    viewButtonEndOfIp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectDateEndOfIp();
      }
    });
    target.linearLayoutEndOfIpDate = Utils.findRequiredViewAsType(source, R.id.ll_end_of_ip, "field 'linearLayoutEndOfIpDate'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AddTreatmentDetailsDiagnosisFragment target = this.target;
    // A second call throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields drops its references to the destroyed view hierarchy.
    target.scrollView = null;
    target.textDiagnosisDate = null;
    target.radioGroupSiteOfDisease = null;
    target.errorTypeOfTb = null;
    target.textTreatmentInitiationDate = null;
    target.buttonDateTreatmentInitiation = null;
    target.height = null;
    target.weight = null;
    target.btnDateDiagnosis = null;
    target.spinnerExtraPulmonarySite = null;
    target.spinnerBasisOfDiagnosis = null;
    target.radioGroupTreatmentPhase = null;
    target.textEndOfIpDate = null;
    target.btnEndOfIpDate = null;
    target.linearLayoutEndOfIpDate = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the fragment.
    viewTextDateDiagnosis.setOnClickListener(null);
    viewTextDateDiagnosis = null;
    viewTextDateTreatmentInitiation.setOnClickListener(null);
    viewTextDateTreatmentInitiation = null;
    viewButtonDateTreatmentInitiation.setOnClickListener(null);
    viewButtonDateTreatmentInitiation = null;
    viewButtonDateDiagnosis.setOnClickListener(null);
    viewButtonDateDiagnosis = null;
    viewTextEndOfIp.setOnClickListener(null);
    viewTextEndOfIp = null;
    viewButtonEndOfIp.setOnClickListener(null);
    viewButtonEndOfIp = null;
  }
}
