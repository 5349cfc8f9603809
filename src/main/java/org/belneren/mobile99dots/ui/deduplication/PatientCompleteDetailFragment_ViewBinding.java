/*
 * Binds PatientCompleteDetailFragment's tablePatientDetail field to the table_patient_detail view
 * inside the given source and clears it on unbind. A missing or differently typed view makes
 * binding fail, and a second unbind throws because target is already null.
 */
package org.belneren.mobile99dots.ui.deduplication;

import android.view.View;
import android.widget.TableLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.rntcp.nikshay.R;

public class PatientCompleteDetailFragment_ViewBinding implements Unbinder {
  private PatientCompleteDetailFragment target;

  public PatientCompleteDetailFragment_ViewBinding(PatientCompleteDetailFragment target,
      View source) {
    this.target = target;

    target.tablePatientDetail = Utils.findRequiredViewAsType(source, R.id.table_patient_detail, "field 'tablePatientDetail'", TableLayout.class);
  }

  @Override
  public void unbind() {
    PatientCompleteDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tablePatientDetail = null;
  }
}
