/*
 * Attaches the view fields of an AddBasicDetailsFragment to the views in a layout root, and
 * detaches them again. The constructor assigns each field by resource id, and unbind() clears
 * them, throwing if it has already run.
 */
package org.belneren.mobile99dots.ui.addpatient;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.rntcp.nikshay.R;

public class AddBasicDetailsFragment_ViewBinding implements Unbinder {
  private AddBasicDetailsFragment target;

  public AddBasicDetailsFragment_ViewBinding(AddBasicDetailsFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, when its id is missing from source or the view
    // has another type.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.firstName = Utils.findRequiredViewAsType(source, R.id.first_name, "field 'firstName'", EditText.class);
    target.surname = Utils.findRequiredViewAsType(source, R.id.surname, "field 'surname'", EditText.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", EditText.class);
    target.age = Utils.findRequiredViewAsType(source, R.id.age, "field 'age'", EditText.class);
    // The fragment later groups these four buttons into one MultiRadioGroup in its onViewCreated.
    target.genderUnknown = Utils.findRequiredViewAsType(source, R.id.gender_unknown, "field 'genderUnknown'", RadioButton.class);
    target.genderMale = Utils.findRequiredViewAsType(source, R.id.gender_male, "field 'genderMale'", RadioButton.class);
    target.genderFemale = Utils.findRequiredViewAsType(source, R.id.gender_female, "field 'genderFemale'", RadioButton.class);
    target.genderTransgender = Utils.findRequiredViewAsType(source, R.id.gender_transgender, "field 'genderTransgender'", RadioButton.class);
  }

  @Override
  public void unbind() {
    AddBasicDetailsFragment target = this.target;
    // target doubles as the bound flag: null means unbind() has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's view fields read null until a new binding is made.
    target.scrollView = null;
    target.firstName = null;
    target.surname = null;
    target.address = null;
    target.age = null;
    target.genderUnknown = null;
    target.genderMale = null;
    target.genderFemale = null;
    target.genderTransgender = null;
  }
}
