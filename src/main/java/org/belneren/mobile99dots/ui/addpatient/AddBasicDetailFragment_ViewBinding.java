/*
 * Connects an AddBasicDetailFragment to the views inside a given layout root, and later
 * disconnects it. The constructor looks up each view by resource id and writes it straight into
 * the matching field of the fragment, so those fields must be visible to this class in the same
 * package. unbind() reverses this and may run only once per binding.
 */
package org.belneren.mobile99dots.ui.addpatient;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.belneren.mobile99dots.ui.custom.component.EWWrapEditText;
import org.rntcp.nikshay.R;

public class AddBasicDetailFragment_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind(). A null value marks the binding as already cleared.
   */
  private AddBasicDetailFragment target;

  public AddBasicDetailFragment_ViewBinding(AddBasicDetailFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the quoted field if the id is missing from
    // source or the view is not of the given class. A layout change therefore fails here at bind
    // time rather than as a later null.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.firstName = Utils.findRequiredViewAsType(source, R.id.first_name, "field 'firstName'", EditText.class);
    target.surname = Utils.findRequiredViewAsType(source, R.id.surname, "field 'surname'", EditText.class);
    target.age = Utils.findRequiredViewAsType(source, R.id.age, "field 'age'", EditText.class);
    target.fathersName = Utils.findRequiredViewAsType(source, R.id.fathers_name, "field 'fathersName'", EditText.class);
    target.primaryPhone = Utils.findRequiredViewAsType(source, R.id.phone_primary, "field 'primaryPhone'", EditText.class);
    target.secondaryPhone = Utils.findRequiredViewAsType(source, R.id.phone_secondary, "field 'secondaryPhone'", EditText.class);
    target.secondaryPhone2 = Utils.findRequiredViewAsType(source, R.id.phone_secondary2, "field 'secondaryPhone2'", EditText.class);
    target.secondaryPhone3 = Utils.findRequiredViewAsType(source, R.id.phone_secondary3, "field 'secondaryPhone3'", EditText.class);
    target.radioGroupGender = Utils.findRequiredViewAsType(source, R.id.radio_group_gender, "field 'radioGroupGender'", RadioGroup.class);
    target.genderMale = Utils.findRequiredViewAsType(source, R.id.gender_male, "field 'genderMale'", RadioButton.class);
    target.genderFemale = Utils.findRequiredViewAsType(source, R.id.gender_female, "field 'genderFemale'", RadioButton.class);
    target.genderTransgender = Utils.findRequiredViewAsType(source, R.id.gender_transgender, "field 'genderTransgender'", RadioButton.class);
    target.errorGender = Utils.findRequiredViewAsType(source, R.id.error_gender, "field 'errorGender'", TextView.class);
    target.dob = Utils.findRequiredViewAsType(source, R.id.dob, "field 'dob'", EWWrapEditText.class);
  }

  @Override
  public void unbind() {
    AddBasicDetailFragment target = this.target;
    // A second call finds target null and throws, so each binding must be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the check above sees null on any
    // later call.
    this.target = null;

    // Nulling every view field lets the fragment outlive its view hierarchy without holding on to
    // it. Fragment code that reads these fields after unbind() gets null.
    target.scrollView = null;
    target.firstName = null;
    target.surname = null;
    target.age = null;
    target.fathersName = null;
    target.primaryPhone = null;
    target.secondaryPhone = null;
    target.secondaryPhone2 = null;
    target.secondaryPhone3 = null;
    target.radioGroupGender = null;
    target.genderMale = null;
    target.genderFemale = null;
    target.genderTransgender = null;
    target.errorGender = null;
    target.dob = null;
  }
}
