/*
 * Binds the close-case screen's views to fields of a PatientCloseCaseActivity, wires their click
 * handlers, and undoes both in unbind. The constructor looks up each view by resource id under a
 * root view and stores typed references in the activity's fields. It attaches debounced click
 * listeners that call back into the activity: selectTreatmentEndDate for the end-date field,
 * checkCloseCase for the close button, and selectTreatmentOutcome for every outcome radio button
 * in the on-treatment, not-on-treatment, presumptive-open and TPT sets. Each view that gets a
 * listener is also kept in a private field so that unbind can detach it. unbind may run only once;
 * a second call throws.
 */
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

public class PatientCloseCaseActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  private PatientCloseCaseActivity target;

  /**
   * The View fields from here down are held only so unbind can remove their click listeners. Each
   * one is assigned once in the constructor, at the same moment its listener is attached.
   */
  private View viewEditEndDate;

  private View viewRbDuplicateRecord;

  private View viewRbDuplicateRecordPresumptiveOpen;

  private View viewRadioMarkAsDuplicate;

  /**
   * The close button has no field on the activity, so this reference is the only one kept for it.
   */
  private View viewButtonClose;

  private View viewRadioCured;

  private View viewRadioTreatmentComplete;

  private View viewRadioDied;

  private View viewRadioLostToFollowUp;

  private View viewRbWronglyDiagnosed;

  private View viewRadioTreatmentFailure;

  private View viewRbPatientRefused;

  private View viewRbUntraceableIncomplete;

  private View viewRbUntraceableMigrated;

  private View viewRadioCaseNotDiagnosed;

  private View viewRadioTreatmentRegimenChanged;

  private View viewRbDiedPresumptiveOpen;

  private View viewRbPatientRefusedPresumptiveOpen;

  private View viewRbWronglyDiagnosedPresumptiveOpen;

  private View viewRbUntraceableIncompletePresumptiveOpen;

  private View viewRbUntraceableMigratedPresumptiveOpen;

  private View viewRadioTreatmentCompleteTpt;

  private View viewRadioTreatmentFailureTpt;

  private View viewRadioDiedTpt;

  private View viewRadioLostToFollowUpTpt;

  private View viewRadioNotEvaluatedTpt;

  private View viewRadioTptDiscontinuationDueToToxicity;

  /**
   * Uses the activity window's decor view as the lookup root, so every bound id must already be in
   * the window's content. The layout has to be set before this runs, or the required lookups fail.
   */
  public PatientCloseCaseActivity_ViewBinding(PatientCloseCaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView, findRequiredViewAsType and castView throw IllegalStateException if an id is
   * absent or the view is the wrong type. The message uses the quoted description, so a layout
   * edit that drops one of these ids fails here at bind time rather than later as a null field.
   */
  public PatientCloseCaseActivity_ViewBinding(final PatientCloseCaseActivity target, View source) {
    this.target = target;

    // Scratch reference reused for every view that needs both a lookup and a listener, so each of
    // those views is looked up only once.
    View view;
    // The end-date field is both stored on the activity and clickable; a tap calls
    // selectTreatmentEndDate.
    view = Utils.findRequiredView(source, R.id.edit_end_date, "field 'editEndDate' and method 'selectTreatmentEndDate'");
    target.editEndDate = Utils.castView(view, R.id.edit_end_date, "field 'editEndDate'", TextInputEditText.class);
    viewEditEndDate = view;
    // The anonymous listener captures the final target parameter, not this.target. It keeps
    // calling the activity until unbind removes it from the view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTreatmentEndDate();
      }
    });
    // Views that are only read or shown get a single typed lookup, with no listener and no private
    // reference.
    target.editNote = Utils.findRequiredViewAsType(source, R.id.edit_note, "field 'editNote'", TextInputEditText.class);
    target.inputLayoutEndDate = Utils.findRequiredViewAsType(source, R.id.input_layout_end_date, "field 'inputLayoutEndDate'", TextInputLayout.class);
    target.inputRadioTreatmentOutcome = Utils.findRequiredViewAsType(source, R.id.input_radio_treatment_outcome, "field 'inputRadioTreatmentOutcome'", TextInputLayout.class);
    // The four radio groups are stored as fields only. Click listeners go on their individual
    // buttons below, not on the groups.
    target.radioGroupOnTreatmentTpt = Utils.findRequiredViewAsType(source, R.id.radio_group_tpt, "field 'radioGroupOnTreatmentTpt'", RadioGroup.class);
    target.radioGroupTreatmentOutcome = Utils.findRequiredViewAsType(source, R.id.radio_group_treatment_outcome, "field 'radioGroupTreatmentOutcome'", RadioGroup.class);
    target.radioGroupPresumptiveOpen = Utils.findRequiredViewAsType(source, R.id.radio_group_presumptive_open, "field 'radioGroupPresumptiveOpen'", RadioGroup.class);
    target.radioGroupNotOnTreatment = Utils.findRequiredViewAsType(source, R.id.radio_group_not_on_treatment, "field 'radioGroupNotOnTreatment'", RadioGroup.class);
    target.textViewPatientId = Utils.findRequiredViewAsType(source, R.id.textViewPatientId, "field 'textViewPatientId'", TextView.class);
    target.textViewPatientName = Utils.findRequiredViewAsType(source, R.id.textViewPatientName, "field 'textViewPatientName'", TextView.class);
    target.layoutVerifyDuplicate = Utils.findRequiredViewAsType(source, R.id.layout_verify_duplicate, "field 'layoutVerifyDuplicate'", LinearLayout.class);
    target.layoutIdentifiedAs = Utils.findRequiredViewAsType(source, R.id.layout_identified_as, "field 'layoutIdentifiedAs'", LinearLayout.class);
    target.pbVerifyPatient = Utils.findRequiredViewAsType(source, R.id.pb_verify_patient, "field 'pbVerifyPatient'", ProgressBar.class);
    target.etSearchedId = Utils.findRequiredViewAsType(source, R.id.et_searched_id, "field 'etSearchedId'", EditText.class);
    target.etIdentifiedAs = Utils.findRequiredViewAsType(source, R.id.et_identified_as, "field 'etIdentifiedAs'", EditText.class);
    // These three duplicate-related buttons are stored as activity fields and also wired to
    // selectTreatmentOutcome. Every other outcome button further down is wired but not stored.
    view = Utils.findRequiredView(source, R.id.rb_duplicate_record, "field 'rbDuplicateRecord' and method 'selectTreatmentOutcome'");
    target.rbDuplicateRecord = Utils.castView(view, R.id.rb_duplicate_record, "field 'rbDuplicateRecord'", RadioButton.class);
    viewRbDuplicateRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTreatmentOutcome();
      }
    });
    // The field name keeps the activity's underscore spelling. Renaming it on the activity needs
    // the same change here and in unbind.
    view = Utils.findRequiredView(source, R.id.rb_duplicate_record_presumptive_open, "field 'rbDuplicateRecord_presumptive_open' and method 'selectTreatmentOutcome'");
    target.rbDuplicateRecord_presumptive_open = Utils.castView(view, R.id.rb_duplicate_record_presumptive_open, "field 'rbDuplicateRecord_presumptive_open'", RadioButton.class);
    viewRbDuplicateRecordPresumptiveOpen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTreatmentOutcome();
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_mark_as_duplicate, "field 'rbMarkDuplicate' and method 'selectTreatmentOutcome'");
    target.rbMarkDuplicate = Utils.castView(view, R.id.radio_mark_as_duplicate, "field 'rbMarkDuplicate'", RadioButton.class);
    viewRadioMarkAsDuplicate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTreatmentOutcome();
      }
    });
    // Explanation text, its heading and the status image are display-only targets with no
    // listeners.
    target.textOutcomeExplanation = Utils.findRequiredViewAsType(source, R.id.text_outcome_explanation, "field 'textOutcomeExplanation'", TextView.class);
    target.textOutcomeExplanationHeading = Utils.findRequiredViewAsType(source, R.id.text_outcome_explanation_heading, "field 'textOutcomeExplanationHeading'", TextView.class);
    target.imgStatus = Utils.findRequiredViewAsType(source, R.id.img_status, "field 'imgStatus'", ImageView.class);
    // snackBarFrame is looked up as a plain View with no cast, so any view carrying the
    // coordinatorLayout id satisfies it.
    target.snackBarFrame = Utils.findRequiredView(source, R.id.coordinatorLayout, "field 'snackBarFrame'");
    // The close button only gets a listener that calls checkCloseCase; no activity field is set
    // for it.
    view = Utils.findRequiredView(source, R.id.button_close, "method 'checkCloseCase'");
    viewButtonClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkCloseCase();
      }
    });
    // From here on, each outcome button calls the same no-argument selectTreatmentOutcome. The
    // handler is therefore not told which button fired the click.
    view = Utils.findRequiredView(source, R.id.radio_cured, "method 'selectTreatmentOutcome'");
    viewRadioCured = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTreatmentOutcome();
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_treatment_complete, "method 'selectTreatmentOutcome'");
    viewRadioTreatmentComplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTreatmentOutcome();
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_died, "method 'selectTreatmentOutcome'");
    viewRadioDied = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTreatmentOutcome();
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_lost_to_follow_up, "method 'selectTreatmentOutcome'");
    viewRadioLostToFollowUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTreatmentOutcome();
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_wrongly_diagnosed, "method 'selectTreatmentOutcome'");
    viewRbWronglyDiagnosed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTreatmentOutcome();
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_treatment_failure, "method 'selectTreatmentOutcome'");
    viewRadioTreatmentFailure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTreatmentOutcome();
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_patient_refused, "method 'selectTreatmentOutcome'");
    viewRbPatientRefused = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTreatmentOutcome();
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_untraceable_incomplete, "method 'selectTreatmentOutcome'");
    viewRbUntraceableIncomplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTreatmentOutcome();
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_untraceable_migrated, "method 'selectTreatmentOutcome'");
    viewRbUntraceableMigrated = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTreatmentOutcome();
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_case_not_diagnosed, "method 'selectTreatmentOutcome'");
    viewRadioCaseNotDiagnosed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTreatmentOutcome();
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_treatment_regimen_changed, "method 'selectTreatmentOutcome'");
    viewRadioTreatmentRegimenChanged = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTreatmentOutcome();
      }
    });
    // Presumptive-open counterparts of the died, refused, wrongly-diagnosed and untraceable
    // outcomes. They have their own ids, distinct from the on-treatment buttons above, but share
    // the same handler.
    view = Utils.findRequiredView(source, R.id.rb_died_presumptive_open, "method 'selectTreatmentOutcome'");
    viewRbDiedPresumptiveOpen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTreatmentOutcome();
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_patient_refused_presumptive_open, "method 'selectTreatmentOutcome'");
    viewRbPatientRefusedPresumptiveOpen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTreatmentOutcome();
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_wrongly_diagnosed_presumptive_open, "method 'selectTreatmentOutcome'");
    viewRbWronglyDiagnosedPresumptiveOpen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTreatmentOutcome();
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_untraceable_incomplete_presumptive_open, "method 'selectTreatmentOutcome'");
    viewRbUntraceableIncompletePresumptiveOpen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTreatmentOutcome();
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_untraceable_migrated_presumptive_open, "method 'selectTreatmentOutcome'");
    viewRbUntraceableMigratedPresumptiveOpen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTreatmentOutcome();
      }
    });
    // TPT outcome buttons, again with separate ids and the same shared handler.
    view = Utils.findRequiredView(source, R.id.radio_treatment_complete_tpt, "method 'selectTreatmentOutcome'");
    viewRadioTreatmentCompleteTpt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTreatmentOutcome();
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_treatment_failure_tpt, "method 'selectTreatmentOutcome'");
    viewRadioTreatmentFailureTpt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTreatmentOutcome();
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_died_tpt, "method 'selectTreatmentOutcome'");
    viewRadioDiedTpt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTreatmentOutcome();
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_lost_to_follow_up_tpt, "method 'selectTreatmentOutcome'");
    viewRadioLostToFollowUpTpt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTreatmentOutcome();
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_not_evaluated_tpt, "method 'selectTreatmentOutcome'");
    viewRadioNotEvaluatedTpt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTreatmentOutcome();
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_tpt_discontinuation_due_to_toxicity, "method 'selectTreatmentOutcome'");
    viewRadioTptDiscontinuationDueToToxicity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTreatmentOutcome();
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target into a local before clearing the field, so the nulling below still reaches the
    // activity.
    PatientCloseCaseActivity target = this.target;
    // If target is already null, unbind has run before, so it throws instead of touching cleared
    // state. Callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every view field set in the constructor. After this, any code on the activity that
    // reads these fields sees null.
    target.editEndDate = null;
    target.editNote = null;
    target.inputLayoutEndDate = null;
    target.inputRadioTreatmentOutcome = null;
    target.radioGroupOnTreatmentTpt = null;
    target.radioGroupTreatmentOutcome = null;
    target.radioGroupPresumptiveOpen = null;
    target.radioGroupNotOnTreatment = null;
    target.textViewPatientId = null;
    target.textViewPatientName = null;
    target.layoutVerifyDuplicate = null;
    target.layoutIdentifiedAs = null;
    target.pbVerifyPatient = null;
    target.etSearchedId = null;
    target.etIdentifiedAs = null;
    target.rbDuplicateRecord = null;
    target.rbDuplicateRecord_presumptive_open = null;
    target.rbMarkDuplicate = null;
    target.textOutcomeExplanation = null;
    target.textOutcomeExplanationHeading = null;
    target.imgStatus = null;
    target.snackBarFrame = null;

    // Each listener is detached before its reference is dropped. The listeners hold the activity,
    // so leaving them on the views would keep the activity reachable from the view tree.
    viewEditEndDate.setOnClickListener(null);
    viewEditEndDate = null;
    viewRbDuplicateRecord.setOnClickListener(null);
    viewRbDuplicateRecord = null;
    viewRbDuplicateRecordPresumptiveOpen.setOnClickListener(null);
    viewRbDuplicateRecordPresumptiveOpen = null;
    viewRadioMarkAsDuplicate.setOnClickListener(null);
    viewRadioMarkAsDuplicate = null;
    // The close button's listener is removed like the others, even though no activity field was
    // set for it.
    viewButtonClose.setOnClickListener(null);
    viewButtonClose = null;
    viewRadioCured.setOnClickListener(null);
    viewRadioCured = null;
    viewRadioTreatmentComplete.setOnClickListener(null);
    viewRadioTreatmentComplete = null;
    viewRadioDied.setOnClickListener(null);
    viewRadioDied = null;
    viewRadioLostToFollowUp.setOnClickListener(null);
    viewRadioLostToFollowUp = null;
    viewRbWronglyDiagnosed.setOnClickListener(null);
    viewRbWronglyDiagnosed = null;
    viewRadioTreatmentFailure.setOnClickListener(null);
    viewRadioTreatmentFailure = null;
    viewRbPatientRefused.setOnClickListener(null);
    viewRbPatientRefused = null;
    viewRbUntraceableIncomplete.setOnClickListener(null);
    viewRbUntraceableIncomplete = null;
    viewRbUntraceableMigrated.setOnClickListener(null);
    viewRbUntraceableMigrated = null;
    viewRadioCaseNotDiagnosed.setOnClickListener(null);
    viewRadioCaseNotDiagnosed = null;
    viewRadioTreatmentRegimenChanged.setOnClickListener(null);
    viewRadioTreatmentRegimenChanged = null;
    viewRbDiedPresumptiveOpen.setOnClickListener(null);
    viewRbDiedPresumptiveOpen = null;
    viewRbPatientRefusedPresumptiveOpen.setOnClickListener(null);
    viewRbPatientRefusedPresumptiveOpen = null;
    viewRbWronglyDiagnosedPresumptiveOpen.setOnClickListener(null);
    viewRbWronglyDiagnosedPresumptiveOpen = null;
    viewRbUntraceableIncompletePresumptiveOpen.setOnClickListener(null);
    viewRbUntraceableIncompletePresumptiveOpen = null;
    viewRbUntraceableMigratedPresumptiveOpen.setOnClickListener(null);
    viewRbUntraceableMigratedPresumptiveOpen = null;
    viewRadioTreatmentCompleteTpt.setOnClickListener(null);
    viewRadioTreatmentCompleteTpt = null;
    viewRadioTreatmentFailureTpt.setOnClickListener(null);
    viewRadioTreatmentFailureTpt = null;
    viewRadioDiedTpt.setOnClickListener(null);
    viewRadioDiedTpt = null;
    viewRadioLostToFollowUpTpt.setOnClickListener(null);
    viewRadioLostToFollowUpTpt = null;
    viewRadioNotEvaluatedTpt.setOnClickListener(null);
    viewRadioNotEvaluatedTpt = null;
    viewRadioTptDiscontinuationDueToToxicity.setOnClickListener(null);
    viewRadioTptDiscontinuationDueToToxicity = null;
  }
}

