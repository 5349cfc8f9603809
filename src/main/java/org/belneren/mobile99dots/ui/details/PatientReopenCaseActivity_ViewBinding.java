/*
 * Connects the reopen activity's layout views to its fields and click methods. The constructor
 * looks up each required view by id, casting where a specific type is needed, and attaches click
 * listeners that call selectTreatmentEndDate and reopenCase. unbind reverses this: it nulls the
 * fields and removes both listeners, and because it clears target first, a second call throws.
 */
package org.belneren.mobile99dots.ui.details;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import org.rntcp.nikshay.R;

public class PatientReopenCaseActivity_ViewBinding implements Unbinder {
  private PatientReopenCaseActivity target;

  /**
   * These views are kept so that unbind can remove their click listeners.
   */
  private View viewEditEndDate;

  private View viewButtonReopen;

  public PatientReopenCaseActivity_ViewBinding(PatientReopenCaseActivity target) {
    // Given only an activity, lookups start from its window's decor view, which contains the whole
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  public PatientReopenCaseActivity_ViewBinding(final PatientReopenCaseActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, and names
    // the field in the message.
    target.textViewPatientName = Utils.findRequiredViewAsType(source, R.id.text_view_patient_name, "field 'textViewPatientName'", TextView.class);
    target.textViewPatientId = Utils.findRequiredViewAsType(source, R.id.text_view_patient_id, "field 'textViewPatientId'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edit_treatment_end_date, "field 'editEndDate' and method 'selectTreatmentEndDate'");
    target.editEndDate = Utils.castView(view, R.id.edit_treatment_end_date, "field 'editEndDate'", TextInputEditText.class);
    viewEditEndDate = view;
    // The debouncing listener ignores a second click that arrives almost at once, so a quick
    // double tap opens one picker or sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.selectTreatmentEndDate();
      }
    });
    target.inputLayoutEndDate = Utils.findRequiredViewAsType(source, R.id.input_end_date, "field 'inputLayoutEndDate'", TextInputLayout.class);
    target.editNote = Utils.findRequiredViewAsType(source, R.id.edit_note, "field 'editNote'", TextInputEditText.class);
    target.snackBarFrame = Utils.findRequiredView(source, R.id.snackbar_frame, "field 'snackBarFrame'");

    view = Utils.findRequiredView(source, R.id.button_reopen, "method 'reopenCase'");
    viewButtonReopen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.reopenCase();
      }
    });
  }

  @Override public void unbind() {
    PatientReopenCaseActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewPatientName = null;
    target.textViewPatientId = null;
    target.editEndDate = null;
    target.inputLayoutEndDate = null;
    target.editNote = null;
    target.snackBarFrame = null;

    viewEditEndDate.setOnClickListener(null);
    viewEditEndDate = null;
    viewButtonReopen.setOnClickListener(null);
    viewButtonReopen = null;
  }
}
