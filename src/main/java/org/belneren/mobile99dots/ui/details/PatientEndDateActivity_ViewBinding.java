/*
 * Butter Knife binding that looks up each view of the end-date screen by id and stores it in the
 * activity's package-visible fields; unbind clears those fields again. It must be constructed
 * after the layout is set, because every lookup is required.
 */
package org.belneren.mobile99dots.ui.details;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import fr.ganfra.materialspinner.MaterialSpinner;

import org.rntcp.nikshay.R;

public class PatientEndDateActivity_ViewBinding implements Unbinder {
  private PatientEndDateActivity target;

  public PatientEndDateActivity_ViewBinding(PatientEndDateActivity target) {
    // With no explicit root, views are searched under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public PatientEndDateActivity_ViewBinding(PatientEndDateActivity target, View source) {
    this.target = target;

    // Each required lookup fails with an error naming the field when the id is absent or the view
    // has a different type.
    target.etEndDate = Utils.findRequiredViewAsType(source, R.id.end_date_edit_text, "field 'etEndDate'", EditText.class);
    target.endDateInput = Utils.findRequiredViewAsType(source, R.id.end_date_input, "field 'endDateInput'", TextInputLayout.class);
    target.etReason = Utils.findRequiredViewAsType(source, R.id.reason_edit_text, "field 'etReason'", EditText.class);
    target.reasonInput = Utils.findRequiredViewAsType(source, R.id.reason_input, "field 'reasonInput'", TextInputLayout.class);
    target.etByName = Utils.findRequiredViewAsType(source, R.id.by_name_edit_text, "field 'etByName'", EditText.class);
    target.byNameInput = Utils.findRequiredViewAsType(source, R.id.by_name_input, "field 'byNameInput'", TextInputLayout.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.comment_edit_text, "field 'etComment'", EditText.class);
    target.commentInput = Utils.findRequiredViewAsType(source, R.id.comment_input, "field 'commentInput'", TextInputLayout.class);
    target.byDesignationSpinner = Utils.findRequiredViewAsType(source, R.id.by_designation_spinner, "field 'byDesignationSpinner'", MaterialSpinner.class);
    target.btnUpdateEndDate = Utils.findRequiredViewAsType(source, R.id.btn_update_end_date, "field 'btnUpdateEndDate'", Button.class);
  }

  @Override
  public void unbind() {
    PatientEndDateActivity target = this.target;
    // A second unbind call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the activity's references to its views.
    target.etEndDate = null;
    target.endDateInput = null;
    target.etReason = null;
    target.reasonInput = null;
    target.etByName = null;
    target.byNameInput = null;
    target.etComment = null;
    target.commentInput = null;
    target.byDesignationSpinner = null;
    target.btnUpdateEndDate = null;
  }
}
