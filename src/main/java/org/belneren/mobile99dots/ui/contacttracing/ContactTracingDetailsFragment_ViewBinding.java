/*
 * Connects the fragment's table field to the TableLayout with id table inside a given view, and
 * unbind clears that field again.
 */
package org.belneren.mobile99dots.ui.contacttracing;

import android.view.View;
import android.widget.TableLayout;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.rntcp.nikshay.R;

public class ContactTracingDetailsFragment_ViewBinding implements Unbinder {
  private ContactTracingDetailsFragment target;

  public ContactTracingDetailsFragment_ViewBinding(ContactTracingDetailsFragment target,
      View source) {
    this.target = target;

    // Throws if the view has no child with this id or if that child is not a TableLayout.
    target.table = Utils.findRequiredViewAsType(source, R.id.table, "field 'table'", TableLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactTracingDetailsFragment target = this.target;
    // The target is nulled on the first call, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.table = null;
  }
}
