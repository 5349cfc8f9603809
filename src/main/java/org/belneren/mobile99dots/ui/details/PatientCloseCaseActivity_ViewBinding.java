package org.belneren.mobile99dots.ui.details;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import org.rntcp.nikshay.R;

/**
 * Connects the close-case screen's views to PatientCloseCaseActivity fields and routes their
 * clicks to its methods. unbind() undoes both. The clickable views are kept in fields so unbind()
 * can detach their listeners later.
 */
public class PatientCloseCaseActivity_ViewBinding implements Unbinder {
  private PatientCloseCaseActivity target;

  private View viewEditTreatmentEndDate;

  private View viewButtonClose;

  private View viewRadioCured;

  private View viewRadioTreatmentComplete;

  private View viewRadioTreatmentFailure;

  private View viewRadioDied;

  private View viewRadioLostToFollowUp;

  private View viewRadioTreatmentRegimenChanged;

  public PatientCloseCaseActivity_ViewBinding(PatientCloseCaseActivity target) {
    // The lookup root is the window's decor view, so this must run after the activity has set its
    // content view. Otherwise the required views are absent and binding throws.
    this(target, target.getWindow().getDecorView());
  }

  public PatientCloseCaseActivity_ViewBinding(final PatientCloseCaseActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the id is missing under source or the view has a different
    // type. The quoted text names the field or method in that error.
    target.textViewPatientName = Utils.findRequiredViewAsType(source, R.id.text_view_patient_name, "field 'textViewPatientName'", TextView.class);
    target.textViewPatientId = Utils.findRequiredViewAsType(source, R.id.text_view_patient_id, "field 'textViewPatientId'", TextView.class);
    // The end-date field is both a bound field and a click target. One lookup serves both, and the
    // view is then cast to the field's type separately.
    view = Utils.findRequiredView(source, R.id.edit_treatment_end_date, "field 'editEndDate' and method 'selectTreatmentEndDate'");
    target.editEndDate = Utils.castView(view, R.id.edit_treatment_end_date, "field 'editEndDate'", TextInputEditText.class);
    viewEditTreatmentEndDate = view;
    // This listener drops a repeat tap that arrives before the previous one has been handled, so
    // selectTreatmentEndDate is not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectTreatmentEndDate();
      }
    });
    target.inputLayoutEndDate = Utils.findRequiredViewAsType(source, R.id.input_end_date, "field 'inputLayoutEndDate'", TextInputLayout.class);
    target.editNote = Utils.findRequiredViewAsType(source, R.id.edit_note, "field 'editNote'", TextInputEditText.class);
    target.snackBarFrame = Utils.findRequiredView(source, R.id.snackbar_frame, "field 'snackBarFrame'");
    target.radioGroupTreatmentOutcome = Utils.findRequiredViewAsType(source, R.id.radio_group_treatment_outcome, "field 'radioGroupTreatmentOutcome'", RadioGroup.class);
    target.radioGroupPresumptiveOpen = Utils.findRequiredViewAsType(source, R.id.radio_group_presumptive_open, "field 'radioGroupPresumptiveOpen'", RadioGroup.class);
    target.radioGroupNotOnTreatment = Utils.findRequiredViewAsType(source, R.id.radio_group_not_on_treatment, "field 'radioGroupNotOnTreatment'", RadioGroup.class);
    target.radioGroupOnTreatmentTpt = Utils.findRequiredViewAsType(source, R.id.radio_group_treatment_outcome_tpt, "field 'radioGroupOnTreatmentTpt'", RadioGroup.class);
    target.inputRadioTreatmentOutcome = Utils.findRequiredViewAsType(source, R.id.input_radio_treatment_outcome, "field 'inputRadioTreatmentOutcome'", TextInputLayout.class);
    target.textOutcomeExplanation = Utils.findRequiredViewAsType(source, R.id.outcome_explanation, "field 'textOutcomeExplanation'", TextView.class);
    target.textOutcomeExplanationHeading = Utils.findRequiredViewAsType(source, R.id.outcome_explanation_heading, "field 'textOutcomeExplanationHeading'", TextView.class);
    target.imgStatus = Utils.findRequiredViewAsType(source, R.id.img_status, "field 'imgStatus'", ImageView.class);
    target.etSearchedId = Utils.findRequiredViewAsType(source, R.id.et_searched_id, "field 'etSearchedId'", EditText.class);
    target.pbVerifyPatient = Utils.findRequiredViewAsType(source, R.id.pb_verify_patient, "field 'pbVerifyPatient'", ProgressBar.class);
    target.rbMarkDuplicate = Utils.findRequiredViewAsType(source, R.id.radio_mark_as_duplicate, "field 'rbMarkDuplicate'", RadioButton.class);
    target.rbDuplicateRecord = Utils.findRequiredViewAsType(source, R.id.rb_duplicate_record, "field 'rbDuplicateRecord'", RadioButton.class);
    target.rbDuplicateRecord_presumptive_open = Utils.findRequiredViewAsType(source, R.id.rb_duplicate_record_presumptive_open, "field 'rbDuplicateRecord_presumptive_open'", RadioButton.class);
    target.layoutVerifyDuplicate = Utils.findRequiredViewAsType(source, R.id.layout_verify_duplicate, "field 'layoutVerifyDuplicate'", LinearLayout.class);
    target.layoutIdentifiedAs = Utils.findRequiredViewAsType(source, R.id.layout_identified_as, "field 'layoutIdentifiedAs'", LinearLayout.class);
    target.etIdentifiedAs = Utils.findRequiredViewAsType(source, R.id.et_identified_as, "field 'etIdentifiedAs'", EditText.class);
    // The close button has no field on the activity. Only its click handler is bound, so the view
    // is kept here just to clear the listener.
    view = Utils.findRequiredView(source, R.id.button_close, "method 'checkCloseCase'");
    viewButtonClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.checkCloseCase();
      }
    });
    // All six outcome radios call the same selectTreatmentOutcome with no argument. Which radio
    // was clicked is not passed on.
    view = Utils.findRequiredView(source, R.id.radio_cured, "method 'selectTreatmentOutcome'");
    viewRadioCured = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectTreatmentOutcome();
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_treatment_complete, "method 'selectTreatmentOutcome'");
    viewRadioTreatmentComplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectTreatmentOutcome();
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_treatment_failure, "method 'selectTreatmentOutcome'");
    viewRadioTreatmentFailure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectTreatmentOutcome();
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_died, "method 'selectTreatmentOutcome'");
    viewRadioDied = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectTreatmentOutcome();
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_lost_to_follow_up, "method 'selectTreatmentOutcome'");
    viewRadioLostToFollowUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectTreatmentOutcome();
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_treatment_regimen_changed, "method 'selectTreatmentOutcome'");
    viewRadioTreatmentRegimenChanged = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectTreatmentOutcome();
      }
    });
  }

  @Override
  public void unbind() {
    PatientCloseCaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewPatientName = null;
    target.textViewPatientId = null;
    target.editEndDate = null;
    target.inputLayoutEndDate = null;
    target.editNote = null;
    target.snackBarFrame = null;
    target.radioGroupTreatmentOutcome = null;
    target.radioGroupPresumptiveOpen = null;
    target.radioGroupNotOnTreatment = null;
    target.radioGroupOnTreatmentTpt = null;
    target.inputRadioTreatmentOutcome = null;
    target.textOutcomeExplanation = null;
    target.textOutcomeExplanationHeading = null;
    target.imgStatus = null;
    target.etSearchedId = null;
    target.pbVerifyPatient = null;
    target.rbMarkDuplicate = null;
    target.rbDuplicateRecord = null;
    target.rbDuplicateRecord_presumptive_open = null;
    target.layoutVerifyDuplicate = null;
    target.layoutIdentifiedAs = null;
    target.etIdentifiedAs = null;

    // The kept views are the only handle on these listeners here, so each listener is cleared
    // before its view reference is dropped.
    viewEditTreatmentEndDate.setOnClickListener(null);
    viewEditTreatmentEndDate = null;
    viewButtonClose.setOnClickListener(null);
    viewButtonClose = null;
    viewRadioCured.setOnClickListener(null);
    viewRadioCured = null;
    viewRadioTreatmentComplete.setOnClickListener(null);
    viewRadioTreatmentComplete = null;
    viewRadioTreatmentFailure.setOnClickListener(null);
    viewRadioTreatmentFailure = null;
    viewRadioDied.setOnClickListener(null);
    viewRadioDied = null;
    viewRadioLostToFollowUp.setOnClickListener(null);
    viewRadioLostToFollowUp = null;
    viewRadioTreatmentRegimenChanged.setOnClickListener(null);
    viewRadioTreatmentRegimenChanged = null;
  }
}
