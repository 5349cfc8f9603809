/*
 * Binds the contact-person fragment's scroll view and three text fields from the inflated view by
 * id, and clears them again in unbind.
 */
package org.belneren.mobile99dots.ui.addpatient;

import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.rntcp.nikshay.R;

public class AddPatientContactPersonFragment_ViewBinding implements Unbinder {
  private AddPatientContactPersonFragment target;

  public AddPatientContactPersonFragment_ViewBinding(AddPatientContactPersonFragment target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", EditText.class);
  }

  @Override
  public void unbind() {
    AddPatientContactPersonFragment target = this.target;
    // Only one unbind is allowed per binding. Afterwards the fragment's fields are null, so
    // populate and saveInput would fail on them.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.name = null;
    target.phone = null;
    target.address = null;
  }
}
