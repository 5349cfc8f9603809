/*
 * Binds the search text field and wires the search button to SearchCaseActivity.searchPatient. The
 * button view is kept in a field so unbind can remove its click listener. unbind also nulls the
 * text field and the target, and a second unbind throws.
 */
package org.belneren.mobile99dots.ui.search;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.rntcp.nikshay.R;

public class SearchCaseActivity_ViewBinding implements Unbinder {
  private SearchCaseActivity target;

  private View searchButton;

  public SearchCaseActivity_ViewBinding(SearchCaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchCaseActivity_ViewBinding(final SearchCaseActivity target, View source) {
    this.target = target;

    View view;
    target.editTextSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'editTextSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.button_search, "method 'searchPatient'");
    searchButton = view;
    // The debouncing listener ignores clicks that follow quickly after the first, so a fast double
    // tap starts one search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchPatient();
      }
    });
  }

  @Override
  public void unbind() {
    SearchCaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTextSearch = null;

    searchButton.setOnClickListener(null);
    searchButton = null;
  }
}
