/*
 * Binds PatientDeleteActivity's six view fields and its click handlers, and removes both in
 * unbind. The delete button calls deletePatient, and each of the four reason radio buttons calls
 * selectReasonForDeletion, all through debounced listeners. Views that carry listeners are kept in
 * private fields only so unbind can detach them. A second unbind throws.
 */
package org.belneren.mobile99dots.ui.details;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import org.rntcp.nikshay.R;

public class PatientDeleteActivity_ViewBinding implements Unbinder {
  private PatientDeleteActivity target;

  /**
   * The button and radio references below exist only so unbind can remove their listeners; none of
   * them is read anywhere else.
   */
  private View viewButtonDelete;

  private View viewRadioDuplicate;

  private View viewRadioDemoPatient;

  private View viewRadioIncorrectEntry;

  private View viewRadioOther;

  /**
   * Uses the activity window's decor view as the lookup root, so setContentView must already have
   * run or the required lookups throw.
   */
  public PatientDeleteActivity_ViewBinding(PatientDeleteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws IllegalStateException naming the field or method if its id is
   * missing or the view has the wrong type. Layout mismatches therefore surface here at bind time.
   */
  public PatientDeleteActivity_ViewBinding(final PatientDeleteActivity target, View source) {
    this.target = target;

    View view;
    target.textViewPatientName = Utils.findRequiredViewAsType(source, R.id.text_view_patient_name, "field 'textViewPatientName'", TextView.class);
    target.textViewPatientId = Utils.findRequiredViewAsType(source, R.id.text_view_patient_id, "field 'textViewPatientId'", TextView.class);
    target.editNote = Utils.findRequiredViewAsType(source, R.id.edit_note, "field 'editNote'", TextInputEditText.class);
    // snackBarFrame is bound as a plain View with no cast, because it is only used as a snackbar
    // anchor.
    target.snackBarFrame = Utils.findRequiredView(source, R.id.snackbar_frame, "field 'snackBarFrame'");
    target.radioGroupDeletionReason = Utils.findRequiredViewAsType(source, R.id.radio_group_deletion_reason, "field 'radioGroupDeletionReason'", RadioGroup.class);
    target.inputRadioDeletionReason = Utils.findRequiredViewAsType(source, R.id.input_radio_reason_for_deletion, "field 'inputRadioDeletionReason'", TextInputLayout.class);
    // The delete button has no field on the activity; it only gets a listener that calls
    // deletePatient.
    view = Utils.findRequiredView(source, R.id.button_delete, "method 'deletePatient'");
    viewButtonDelete = view;
    // The listener captures the final target parameter and keeps calling it until unbind detaches
    // the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deletePatient();
      }
    });
    // All four reason buttons call the same no-argument handler, so the handler reads the group's
    // checked id instead of being told which button was tapped.
    view = Utils.findRequiredView(source, R.id.radio_duplicate, "method 'selectReasonForDeletion'");
    viewRadioDuplicate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectReasonForDeletion();
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_demo_patient, "method 'selectReasonForDeletion'");
    viewRadioDemoPatient = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectReasonForDeletion();
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_incorrect_entry, "method 'selectReasonForDeletion'");
    viewRadioIncorrectEntry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectReasonForDeletion();
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_other, "method 'selectReasonForDeletion'");
    viewRadioOther = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectReasonForDeletion();
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target into a local before clearing the field, so the field resets below can still
    // reach the activity.
    PatientDeleteActivity target = this.target;
    // A null target means unbind already ran, so calling it twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's view fields read as null, so any later handler code that touches
    // them would fail.
    target.textViewPatientName = null;
    target.textViewPatientId = null;
    target.editNote = null;
    target.snackBarFrame = null;
    target.radioGroupDeletionReason = null;
    target.inputRadioDeletionReason = null;

    // Removes each listener before dropping the view reference, because the listeners hold the
    // activity and would keep it reachable from the views.
    viewButtonDelete.setOnClickListener(null);
    viewButtonDelete = null;
    viewRadioDuplicate.setOnClickListener(null);
    viewRadioDuplicate = null;
    viewRadioDemoPatient.setOnClickListener(null);
    viewRadioDemoPatient = null;
    viewRadioIncorrectEntry.setOnClickListener(null);
    viewRadioIncorrectEntry = null;
    viewRadioOther.setOnClickListener(null);
    viewRadioOther = null;
  }
}
