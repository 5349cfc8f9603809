/*
 * Looks up the treatment-details fragment's views by id, stores them in the fragment's fields and
 * wires the start-treatment button to startTreatment. unbind undoes this. Every lookup is
 * required, so a view missing from source makes the constructor fail.
 */
package org.belneren.mobile99dots.ui.details;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TableLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.rntcp.nikshay.R;

public class PatientTreatmentDetailsFragment_ViewBinding implements Unbinder {
  private PatientTreatmentDetailsFragment target;

  /**
   * This keeps the clicked view so that unbind can detach the listener after the fragment's own
   * field references are cleared.
   */
  private View startTreatmentView;

  public PatientTreatmentDetailsFragment_ViewBinding(
      final PatientTreatmentDetailsFragment target, View source) {
    this.target = target;

    View view;
    target.layoutPresumptive = Utils.findRequiredView(source, R.id.layout_presumptive,
        "field 'layoutPresumptive'");
    target.layoutConfirmed = Utils.findRequiredView(source, R.id.layout_confirmed, "field 'layoutConfirmed'");
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'",
        ProgressBar.class);
    target.table = Utils.findRequiredViewAsType(source, R.id.table, "field 'table'", TableLayout.class);
    view = Utils.findRequiredView(source, R.id.button_start_treatment, "method 'startTreatment'");
    startTreatmentView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous click's reset has
    // run. A quick double tap therefore calls startTreatment only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startTreatment();
      }
    });
  }

  @Override
  public void unbind() {
    PatientTreatmentDetailsFragment target = this.target;
    // A second call to unbind throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutPresumptive = null;
    target.layoutConfirmed = null;
    target.progressBar = null;
    target.table = null;

    // The listener is removed before the reference is dropped, so the view no longer calls back
    // into a fragment whose bindings are gone.
    startTreatmentView.setOnClickListener(null);
    startTreatmentView = null;
  }
}
