/*
 * Binds SearchActivity's toolbar and search text field by id, searching the window decor view when
 * built from the activity alone, and nulls both fields on unbind. A missing or mistyped view fails
 * at lookup. A second unbind throws IllegalStateException, because target was already cleared.
 */
package org.belneren.mobile99dots.ui.search;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.rntcp.nikshay.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    target.searchToolbar = Utils.findRequiredViewAsType(source, R.id.homepage_toolbar, "field 'searchToolbar'", Toolbar.class);
    target.editSearchText = Utils.findRequiredViewAsType(source, R.id.edit_search_text, "field 'editSearchText'", EditText.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchToolbar = null;
    target.editSearchText = null;
  }
}
