/*
 * Binds three views of DiagnosticsSearchAddTestFragment with ButterKnife. The constructor looks up
 * the no-results layout, the no-results text and the new-enrollment button in source and stores
 * them on the fragment. unbind clears them again. resultsList is not bound here; the fragment
 * finds it itself.
 */
package org.belneren.mobile99dots.ui.diagnostics.search;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.rntcp.nikshay.R;

public class DiagnosticsSearchAddTestFragment_ViewBinding implements Unbinder {
  private DiagnosticsSearchAddTestFragment target;

  public DiagnosticsSearchAddTestFragment_ViewBinding(DiagnosticsSearchAddTestFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails when a view with the id is missing or has another type; the
    // quoted field name appears in that error.
    target.relativeLayoutNoResultsFound = Utils.findRequiredViewAsType(source, R.id.diagnostics_no_results_found, "field 'relativeLayoutNoResultsFound'", ConstraintLayout.class);
    target.textResultsNotFound = Utils.findRequiredViewAsType(source, R.id.diagnostics_search_text_no_results, "field 'textResultsNotFound'", TextView.class);
    target.diagnosticsNewEnrollment = Utils.findRequiredViewAsType(source, R.id.diagnostics_new_enrollment_btn, "field 'diagnosticsNewEnrollment'", TextView.class);
  }

  @Override
  public void unbind() {
    DiagnosticsSearchAddTestFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relativeLayoutNoResultsFound = null;
    target.textResultsNotFound = null;
    target.diagnosticsNewEnrollment = null;
  }
}
