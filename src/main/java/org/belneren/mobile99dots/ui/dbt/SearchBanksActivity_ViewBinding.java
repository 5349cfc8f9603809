/*
 * Binds SearchBanksActivity's dbtToolbar field to the dbt_toolbar view and clears it again on
 * unbind. The one-argument constructor searches the whole window through the decor view.
 */
package org.belneren.mobile99dots.ui.dbt;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.rntcp.nikshay.R;

public class SearchBanksActivity_ViewBinding implements Unbinder {
  private SearchBanksActivity target;

  public SearchBanksActivity_ViewBinding(SearchBanksActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchBanksActivity_ViewBinding(SearchBanksActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the view is missing or is not a Toolbar.
    target.dbtToolbar = Utils.findRequiredViewAsType(source, R.id.dbt_toolbar, "field 'dbtToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    SearchBanksActivity target = this.target;
    // Unbinding works once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dbtToolbar = null;
  }
}
