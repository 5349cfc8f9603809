/*
 * Collects a patient's name, age, gender, father's name, date of birth and up to four phone
 * numbers. populate fills the views from an AddEditPatientInput, and saveInput copies them back.
 * Each text or gender change runs updateValidity, which checks the required fields and validates
 * the phones against the current user's deployment code. It publishes the result through the
 * BehaviorSubject returned by getValidity and shows the error text for each field.
 */
package org.belneren.mobile99dots.ui.addpatient;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import javax.inject.Inject;

import org.belneren.mobile99dots.data.UserManager;
import org.belneren.mobile99dots.models.AddEditPatientInput;
import org.belneren.mobile99dots.models.ValidationResult;
import org.belneren.mobile99dots.ui.custom.component.EWWrapEditText;
import org.belneren.mobile99dots.utils.StringUtil;
import org.belneren.mobile99dots.utils.Util;
import org.belneren.mobile99dots.utils.ValidationHelper;
import org.rntcp.nikshay.R;

public class AddBasicDetailFragment extends AbstractAddPatientFragment {

  @BindView(R.id.first_name) EditText firstName;
  @BindView(R.id.surname) EditText surname;
  @BindView(R.id.age) EditText age;
  @BindView(R.id.fathers_name) EditText fathersName;
  @BindView(R.id.dob) EWWrapEditText dob;
  @BindView(R.id.gender_male) RadioButton genderMale;
  @BindView(R.id.gender_female) RadioButton genderFemale;
  @BindView(R.id.gender_transgender) RadioButton genderTransgender;
  @BindView(R.id.error_gender) TextView errorGender;
  @BindView(R.id.radio_group_gender) RadioGroup radioGroupGender;
  @BindView(R.id.scroll_view) ScrollView scrollView;
  @BindView(R.id.phone_primary) EditText primaryPhone;
  @BindView(R.id.phone_secondary) EditText secondaryPhone;
  @BindView(R.id.phone_secondary2) EditText secondaryPhone2;
  @BindView(R.id.phone_secondary3) EditText secondaryPhone3;


  @Inject UserManager userManager;

  /**
   * Keeps the latest validity so that late subscribers receive the current state at once.
   */
  private BehaviorSubject<Boolean> validitySubject = BehaviorSubject.create();

  public static AddBasicDetailFragment newInstance() {
    return new AddBasicDetailFragment();
  }

  /**
   * The combined check stops at the first failure, so each field is then validated again on its
   * own to show or clear its error. This is why some validators run twice per call. The user is
   * read from userManager on every call.
   */
  private void updateValidity() {
    Boolean isChecked = !StringUtil.isBlank(firstName.getText().toString())
        && !StringUtil.isBlank(surname.getText().toString())
        && ValidationHelper.validateAge(age, true).isValid()
        && radioGroupGender.getCheckedRadioButtonId() != -1
        && ValidationHelper.validatePhone(primaryPhone, userManager.getUser().getDeploymentCode(), true).isValid()
        && ValidationHelper.validatePhone(secondaryPhone, userManager.getUser().getDeploymentCode(), false).isValid()
        && ValidationHelper.validatePhone(secondaryPhone2, userManager.getUser().getDeploymentCode(), false).isValid()
        && ValidationHelper.validatePhone(secondaryPhone3, userManager.getUser().getDeploymentCode(), false).isValid();

    validitySubject.onNext(isChecked);

    EditText fName = firstName;
    // A null message clears the field's error.
    showError(fName,
        StringUtil.isBlank(fName.getText().toString()) ? "First Name is required" : null);

    EditText surN = surname;
    showError(surN,
        StringUtil.isBlank(surN.getText().toString()) ? "Surname is required" : null);

    errorGender.setVisibility(
        radioGroupGender.getCheckedRadioButtonId() == -1 ? View.VISIBLE : View.GONE);

    ValidationResult result = ValidationHelper.validateAge(age, true);
    showError(age, result.isValid() ? null : result.getError());

    ValidationResult primaryPhoneResult = ValidationHelper.validatePhone(primaryPhone, userManager.getUser().getDeploymentCode(), true);
    showError(primaryPhone, primaryPhoneResult.isValid()?null:primaryPhoneResult.getError());
    ValidationResult secondaryPhoneResult = ValidationHelper.validatePhone(secondaryPhone, userManager.getUser().getDeploymentCode(), false);
    showError(secondaryPhone, secondaryPhoneResult.isValid()?null:secondaryPhoneResult.getError());
    ValidationResult secondaryPhoneResult2 = ValidationHelper.validatePhone(secondaryPhone2, userManager.getUser().getDeploymentCode(), false);
    showError(secondaryPhone2, secondaryPhoneResult2.isValid()?null:secondaryPhoneResult2.getError());
    ValidationResult secondaryPhoneResult3 = ValidationHelper.validatePhone(secondaryPhone3, userManager.getUser().getDeploymentCode(), false);
    showError(secondaryPhone3, secondaryPhoneResult3.isValid()?null:secondaryPhoneResult3.getError());
  }

  @Override
  protected int getContentLayoutId() {
    return R.layout.fragment_add_pvt_basic_details;
  }

  @Override public void populate(AddEditPatientInput patient) {
    if (patient == null) {
      return;
    }
    firstName.setText(patient.getFirstName());
    surname.setText(patient.getLastName());

    // An age of 0 is treated as unset, and the field keeps its current text.
    if(patient.getAge() != 0) {
      age.setText(Integer.toString(patient.getAge()));
    }

    if(patient.getGender() != null) {
      // Clears the group and disables every gender button, then checks and re-enables only the one
      // matching the saved value, so the saved gender can't be changed here. Matching is
      // case-insensitive: "Male" checks the male button. An unmatched value leaves every button
      // disabled and none checked, which keeps the form invalid.
      radioGroupGender.clearCheck();
      for(int i=0; i < radioGroupGender.getChildCount(); i++) {
        radioGroupGender.getChildAt(i).setEnabled(false);
      }

      switch (patient.getGender().toLowerCase()) {
        case "male":
          radioGroupGender.check(R.id.gender_male);
          genderMale.setEnabled(true);
          break;
        case "female":
          radioGroupGender.check(R.id.gender_female);
          genderFemale.setEnabled(true);
          break;
        case "transgender":
          radioGroupGender.check(R.id.gender_transgender);
          genderTransgender.setEnabled(true);
          break;
      }
    }

    primaryPhone.setText(patient.getPrimaryPhone());
    fathersName.setText(patient.getFathersName());
    secondaryPhone.setText(patient.getSecondaryPhone1());
    secondaryPhone2.setText(patient.getSecondaryPhone2());
    secondaryPhone3.setText(patient.getSecondaryPhone3());
    dob.setValue(patient.getDateOfBirth());

    updateValidity();
  }

  @Override public void saveInput(AddEditPatientInput patient) {
    if (patient == null) {
      return;
    }

    patient.setFirstName(firstName.getText().toString());
    patient.setLastName(surname.getText().toString());
    // Empty text leaves the patient's age untouched instead of parsing it.
    if(age.getText().length() >0 )
      patient.setAge(Integer.parseInt(age.getText().toString()));
    // Gender is saved as the checked button's text.
    patient.setGender(Util.getCheckedText(radioGroupGender));
    patient.setFathersName(fathersName.getText().toString());
    patient.setPrimaryPhone(primaryPhone.getText().toString());
    patient.setSecondaryPhone1(secondaryPhone.getText().toString());
    patient.setSecondaryPhone2(secondaryPhone2.getText().toString());
    patient.setSecondaryPhone3(secondaryPhone3.getText().toString());
    patient.setDateOfBirth(dob.getValue());
  }

  private void onGenderChanged(RadioGroup group, int checkedId) {
    updateValidity();
  }

  private void onFieldChanged() throws Throwable {
    updateValidity();
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    radioGroupGender.setOnCheckedChangeListener(
        (group, checkedId) -> onGenderChanged(group, checkedId));

    scrollOnFocus(scrollView, firstName, surname, age, fathersName, primaryPhone, secondaryPhone, secondaryPhone2, secondaryPhone3);
    // Only the fields that updateValidity checks are wired; father's name and date of birth don't
    // affect validity.
    Util.addEditTextListeners(this::onFieldChanged, firstName, surname, age, primaryPhone, secondaryPhone, secondaryPhone2, secondaryPhone3);
    // The primary phone can't take focus, so it can't be typed into here.
    primaryPhone.setFocusable(false);

    // The date of birth is hidden when the user's flag is off, but saveInput still writes
    // dob.getValue().
    if(!userManager.getUser().IsDOBFieldEnabled) {
      dob.setVisibility(View.GONE);
    }
  }

  @Override public Observable<Boolean> getValidity() {
    return validitySubject;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Injection here follows super.onCreate, so userManager is null during the base creation work;
    // it is only read later, by updateValidity and onViewCreated.
    getInjectionComponent().inject(this);
  }
}
