package org.belneren.mobile99dots.ui.refills;

import android.view.View;
import android.widget.TableLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.rntcp.nikshay.R;

public class RefillDetailsFragment_ViewBinding implements Unbinder {
  private RefillDetailsFragment target;

  public RefillDetailsFragment_ViewBinding(RefillDetailsFragment target, View source) {
    this.target = target;

    target.table = Utils.findRequiredViewAsType(source, R.id.table, "field 'table'", TableLayout.class);
  }

  @Override
  public void unbind() {
    RefillDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.table = null;
  }
}
