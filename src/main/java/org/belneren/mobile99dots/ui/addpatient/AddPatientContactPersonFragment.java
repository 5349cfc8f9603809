/*
 * One wizard step that holds the contact person's name, phone and address. populate copies
 * non-empty saved values into the fields, and saveInput writes the fields back, storing empty text
 * as null. Any text change rechecks the phone number. Each result goes into validitySubject, which
 * the host reads through getValidity to enable its next button.
 */
package org.belneren.mobile99dots.ui.addpatient;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;

import butterknife.BindView;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import javax.inject.Inject;

import org.belneren.mobile99dots.data.UserManager;
import org.belneren.mobile99dots.models.AddEditPatientInput;
import org.belneren.mobile99dots.models.ValidationResult;
import org.belneren.mobile99dots.utils.StringUtil;
import org.belneren.mobile99dots.utils.Util;
import org.belneren.mobile99dots.utils.ValidationHelper;
import org.rntcp.nikshay.R;

public class AddPatientContactPersonFragment extends AbstractAddPatientFragment {

  @BindView(R.id.scroll_view)
  ScrollView scrollView;

  @BindView(R.id.name)
  EditText name;

  @BindView(R.id.phone)
  EditText phone;

  @BindView(R.id.address)
  EditText address;

  /**
   * Replays the latest result to each new subscriber. It holds no value until the first edit, so a
   * subscriber receives nothing before then.
   */
  private BehaviorSubject<Boolean> validitySubject = BehaviorSubject.create();

  @Inject
  UserManager userManager;

  /**
   * Passed as the text-change callback, so an edit to any of the three fields rechecks the phone.
   */
  private void revalidatePhone() throws Throwable {

    validatePhone();
  }

  public static AddPatientContactPersonFragment newInstance() {

    return new AddPatientContactPersonFragment();
  }

  @Override
  protected int getContentLayoutId() {

    return R.layout.fragment_add_patient_contact_person;
  }

  @Override
  protected void populate(AddEditPatientInput patientInput) {

    if (patientInput == null)
      return;
    // An empty saved value leaves the field as it is instead of clearing it.
    if (!StringUtil.isEmpty(patientInput.getContactPersonName())) {
      name.setText(patientInput.getContactPersonName());
    }
    if (!StringUtil.isEmpty(patientInput.getContactPersonAddress())) {
      address.setText(patientInput.getContactPersonAddress());
    }
    if (!StringUtil.isEmpty(patientInput.getContactPersonPhone())) {
      phone.setText(patientInput.getContactPersonPhone());
    }
  }

  @Override
  public void saveInput(AddEditPatientInput patientInput) {

    if (patientInput == null)
      return;

    // Empty text is stored as null, so clearing a field removes the stored value.
    patientInput.setContactPersonName(
        name.getText().toString().isEmpty() ? null : name.getText().toString()
    );

    patientInput.setContactPersonAddress(
        address.getText().toString().isEmpty() ? null : address.getText().toString()
    );

    patientInput.setContactPersonPhone(
        phone.getText().toString().isEmpty() ? null : phone.getText().toString()
    );
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {

    super.onViewCreated(
        view,
        savedInstanceState
    );

    scrollOnFocus(
        scrollView,
        name,
        phone,
        address
    );

    // All three fields trigger the check, though only the phone is validated.
    Util.addEditTextListeners(
        this::revalidatePhone,
        phone,
        address,
        name
    );
  }

  /**
   * Validity depends only on the phone, checked against the user's deployment code with the third
   * argument false; the error text is cleared when the number passes. It needs userManager
   * injected and a logged-in user.
   */
  public void validatePhone() {

    validitySubject.onNext(
        ValidationHelper.validatePhone(
            phone,
            userManager.getUser().getDeploymentCode(),
            false
        ).isValid()
    );

    ValidationResult phoneValidationResult = ValidationHelper.validatePhone(
        phone,
        userManager.getUser().getDeploymentCode(),
        false
    );
    showError(
        phone,
        phoneValidationResult.isValid() ? null : phoneValidationResult.getError()
    );
  }

  @Override
  public Observable<Boolean> getValidity() {

    return validitySubject;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
    // Fills userManager, which validatePhone reads.
    getInjectionComponent().inject(this);
  }

}
