/*
 * Finds the two floating action buttons in the activity's window and assigns them to its fields,
 * and unbind clears both again.
 */
package org.belneren.mobile99dots.ui.contacttracing;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.rntcp.nikshay.R;

public class ContactTracingViewEditActivity_ViewBinding implements Unbinder {
  private ContactTracingViewEditActivity target;

  @UiThread
  public ContactTracingViewEditActivity_ViewBinding(ContactTracingViewEditActivity target) {
    // Uses the window's decor view as the search root, so the lookup covers the whole window,
    // including views added by fragments.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactTracingViewEditActivity_ViewBinding(ContactTracingViewEditActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a FloatingActionButton, and the
    // error message names the field.
    target.fabEdit = Utils.findRequiredViewAsType(source, R.id.fab_edit_details, "field 'fabEdit'", FloatingActionButton.class);
    target.fabAddContact = Utils.findRequiredViewAsType(source, R.id.fab_add_contact, "field 'fabAddContact'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactTracingViewEditActivity target = this.target;
    // The target is nulled on the first call, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fabEdit = null;
    target.fabAddContact = null;
  }
}
