/*
 * Butter Knife binding for SearchResultFragment: the constructor finds the no-results layout and
 * its text view in the given view and writes them into the fragment's fields, and unbind sets both
 * fields back to null.
 */
package org.belneren.mobile99dots.ui.search;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.rntcp.nikshay.R;

public class SearchResultFragment_ViewBinding implements Unbinder {
  private SearchResultFragment target;

  public SearchResultFragment_ViewBinding(SearchResultFragment target, View source) {
    this.target = target;

    // The quoted text names the field in the exception thrown when the id is absent or the view
    // has another class.
    target.relativeLayoutNoResultsFound = Utils.findRequiredViewAsType(source, R.id.no_results_found_layout, "field 'relativeLayoutNoResultsFound'", RelativeLayout.class);
    target.textResultsNotFound = Utils.findRequiredViewAsType(source, R.id.results_not_found, "field 'textResultsNotFound'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchResultFragment target = this.target;
    // The first unbind sets target to null, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relativeLayoutNoResultsFound = null;
    target.textResultsNotFound = null;
  }
}
