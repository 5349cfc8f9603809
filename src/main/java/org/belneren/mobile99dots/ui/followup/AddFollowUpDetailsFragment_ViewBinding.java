/*
 * Finds the fragment's three view fields by id in the given root view and assigns them; unbind
 * sets them and the stored target back to null.
 */
package org.belneren.mobile99dots.ui.followup;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import fr.ganfra.materialspinner.MaterialSpinner;

import org.rntcp.nikshay.R;

public class AddFollowUpDetailsFragment_ViewBinding implements Unbinder {
  private AddFollowUpDetailsFragment target;

  /**
   * findRequiredViewAsType fails when an id is missing from the root view or names a view of
   * another type.
   */
  public AddFollowUpDetailsFragment_ViewBinding(AddFollowUpDetailsFragment target, View source) {
    this.target = target;

    target.spinnerMissedDosageReason = Utils.findRequiredViewAsType(source, R.id.spinner_missed_dosage_reason, "field 'spinnerMissedDosageReason'", MaterialSpinner.class);
    target.missedDosageReason = Utils.findRequiredViewAsType(source, R.id.missed_dosage_desc, "field 'missedDosageReason'", TextView.class);
    target.textDaysOfMedicineLeft = Utils.findRequiredViewAsType(source, R.id.til_days_of_medicine_left, "field 'textDaysOfMedicineLeft'", TextInputLayout.class);
  }

  @Override
  public void unbind() {
    AddFollowUpDetailsFragment target = this.target;
    // Unbinding works once; a second call finds target already null and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinnerMissedDosageReason = null;
    target.missedDosageReason = null;
    target.textDaysOfMedicineLeft = null;
  }
}
