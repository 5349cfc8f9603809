/*
 * Binds the scroll view and four text fields of AddAddressFragment from a given root view, and
 * clears them on unbind. Each lookup fails if the id is absent or the view is not of the expected
 * type.
 */
package org.belneren.mobile99dots.ui.addpatient;

import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.rntcp.nikshay.R;

public class AddAddressFragment_ViewBinding implements Unbinder {
  private AddAddressFragment target;

  /**
   * Views are searched only under the source view passed in.
   */
  public AddAddressFragment_ViewBinding(AddAddressFragment target, View source) {
    this.target = target;

    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.textAddress = Utils.findRequiredViewAsType(source, R.id.address, "field 'textAddress'", EditText.class);
    target.textPincode = Utils.findRequiredViewAsType(source, R.id.pincode, "field 'textPincode'", EditText.class);
    target.textTaluka = Utils.findRequiredViewAsType(source, R.id.taluka, "field 'textTaluka'", EditText.class);
    target.textLandmark = Utils.findRequiredViewAsType(source, R.id.landmark, "field 'textLandmark'", EditText.class);
  }

  @Override
  public void unbind() {
    AddAddressFragment target = this.target;
    // Unbinding twice fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.textAddress = null;
    target.textPincode = null;
    target.textTaluka = null;
    target.textLandmark = null;
  }
}
