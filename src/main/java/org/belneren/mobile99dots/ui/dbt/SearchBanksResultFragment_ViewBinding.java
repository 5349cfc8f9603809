/*
 * Binds the fragment's no-results layout and its text view from the given source view and clears
 * both on unbind. Both views must exist in the fragment's layout.
 */
package org.belneren.mobile99dots.ui.dbt;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.rntcp.nikshay.R;

public class SearchBanksResultFragment_ViewBinding implements Unbinder {
  private SearchBanksResultFragment target;

  public SearchBanksResultFragment_ViewBinding(SearchBanksResultFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent from the source or the view has another
    // type.
    target.relativeLayoutNoResultsFound = Utils.findRequiredViewAsType(source, R.id.no_results_found, "field 'relativeLayoutNoResultsFound'", RelativeLayout.class);
    target.textResultsNotFound = Utils.findRequiredViewAsType(source, R.id.text_no_results, "field 'textResultsNotFound'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchBanksResultFragment target = this.target;
    // Unbinding works once; the second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relativeLayoutNoResultsFound = null;
    target.textResultsNotFound = null;
  }
}
