/*
 * Binds the no-results layout and the no-results text of DiagnosticsSearchExistingTestFragment
 * with ButterKnife. The constructor finds both in source and stores them on the fragment, and
 * unbind sets both back to null. The results RecyclerView is found by the fragment itself, not
 * here.
 */
package org.belneren.mobile99dots.ui.diagnostics.search;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.rntcp.nikshay.R;

public class DiagnosticsSearchExistingTestFragment_ViewBinding implements Unbinder {
  private DiagnosticsSearchExistingTestFragment target;

  public DiagnosticsSearchExistingTestFragment_ViewBinding(
      DiagnosticsSearchExistingTestFragment target, View source) {
    this.target = target;

    // Fails when the id is missing or the view is not a RelativeLayout; the quoted field name is
    // used in that error.
    target.relativeLayoutNoResultsFound = Utils.findRequiredViewAsType(source, R.id.diagnostics_no_results_found, "field 'relativeLayoutNoResultsFound'", RelativeLayout.class);
    target.textResultsNotFound = Utils.findRequiredViewAsType(source, R.id.diagnostics_search_text_no_results, "field 'textResultsNotFound'", TextView.class);
  }

  @Override
  public void unbind() {
    DiagnosticsSearchExistingTestFragment target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relativeLayoutNoResultsFound = null;
    target.textResultsNotFound = null;
  }
}
