/*
 * Holds eight count inputs and checks them as a funnel. Each count from household contacts through
 * screened, with symptoms, evaluated, diagnosed and put on treatment must not exceed the one
 * before it. TPT eligibility is capped by contacts not put on treatment, and TPT provided is
 * capped by eligibility. validate publishes one combined validity value to the caller's subject
 * and shows or clears an error on each field.
 */
package org.belneren.mobile99dots.ui.contacttracing;

import android.widget.EditText;

import butterknife.BindView;

import io.reactivex.rxjava3.subjects.BehaviorSubject;

import org.belneren.mobile99dots.ui.ValidatorFragment;
import org.belneren.mobile99dots.utils.StringUtil;
import org.rntcp.nikshay.R;

public class ContactTracingCommonAgeFragment extends ValidatorFragment {

  @BindView(R.id.text_no_of_household_contacts)
  EditText noOfHouseholdContacts;

  @BindView(R.id.text_no_of_screened)
  EditText noOfScreened;

  @BindView(R.id.text_no_with_symptoms)
  EditText noWithSymptom;

  @BindView(R.id.text_no_evaluated)
  EditText noEvaluated;

  @BindView(R.id.text_no_diagnosed)
  EditText noDiagnosed;

  @BindView(R.id.text_no_put_on_treatment)
  EditText noPutOnTreatment;

  @BindView(R.id.text_no_eligible_for_tpt)
  EditText noEligibleForTPT;

  @BindView(R.id.text_no_provided_tpt)
  EditText noProvidedTPT;


  public static ContactTracingCommonAgeFragment newInstance() {
    return new ContactTracingCommonAgeFragment();
  }

  @Override
  protected int getContentLayoutId() {
    return R.layout.fragment_contact_tracing_common_age;
  }

  public EditText getNoOfHouseholdContacts() {
    return noOfHouseholdContacts;
  }

  public EditText getNoOfScreened() {
    return noOfScreened;
  }

  public EditText getNoWithSymptom() {
    return noWithSymptom;
  }

  public EditText getNoEvaluated() {
    return noEvaluated;
  }

  public EditText getNoDiagnosed() {
    return noDiagnosed;
  }

  public EditText getNoPutOnTreatment() {
    return noPutOnTreatment;
  }

  public EditText getNoEligibleForTPT() {
    return noEligibleForTPT;
  }

  public EditText getNoProvidedTPT() {
    return noProvidedTPT;
  }

  public void validate(BehaviorSubject<Boolean> cumulativeSubject) {
    // Blank fields parse as 0, so an empty form is valid, because all zeros satisfy every rule.
    int noOfHouseholdContacts = parseCount(getNoOfHouseholdContacts());
    int noOfScreened = parseCount(getNoOfScreened());
    int noWithSymptom = parseCount(getNoWithSymptom());
    int noEvaluated = parseCount(getNoEvaluated());
    int noDiagnosed = parseCount(getNoDiagnosed());
    int noPutOnTreatment = parseCount(getNoPutOnTreatment());
    int noEligibleForTPT = parseCount(getNoEligibleForTPT());
    int noProvidedTPT = parseCount(getNoProvidedTPT());

    // Only this field has an explicit range; -1 from parseCount fails the < 0 test here, while the
    // later fields check == -1 explicitly.
    boolean error1 = noOfHouseholdContacts < 0 || noOfHouseholdContacts > 99;
    boolean error2 = noOfScreened > noOfHouseholdContacts || noOfScreened == -1;
    boolean error3 = noWithSymptom > noOfScreened || noWithSymptom == -1;
    boolean error4 = noEvaluated > noWithSymptom || noEvaluated == -1;
    boolean error5 = noDiagnosed > noEvaluated || noDiagnosed == -1;
    boolean error6 = noPutOnTreatment > noDiagnosed || noPutOnTreatment == -1;
    // With 10 contacts and 3 put on treatment, at most 7 may be eligible, so 8 sets error7.
    boolean error7 = noEligibleForTPT > (noOfHouseholdContacts - noPutOnTreatment) || noEligibleForTPT == -1;
    boolean error8 = noProvidedTPT > noEligibleForTPT || noProvidedTPT == -1;

    // The subject gets exactly one value per call: true only when none of the eight rules fails.
    cumulativeSubject.onNext(
        ! (error1 || error2 || error3 || error4 || error5 || error6 || error7 || error8));

    // Every field gets a showError call on each validation, with null when its rule passes.
    showError(getNoOfHouseholdContacts(), error1 ? "Value should be between 0 and 99" : null);
    showError(getNoOfScreened(),
        error2 ? "Value should be less than or equal to No. of household contacts" : null);
    showError(getNoWithSymptom(),
        error3 ? "Value should be less than or equal to No. of screened" : null);
    showError(getNoEvaluated(),
        error4 ? "Value should be less than or equal to No. with symptoms" : null);
    showError(getNoDiagnosed(),
        error5 ? "Value should be less than or equal to No. evaluated" : null);
    showError(getNoPutOnTreatment(),
        error6 ? "Value should be less than or equal to No. diagnosed" : null);
    showError(getNoEligibleForTPT(), error7
        ? "Value should be less than or equal to the difference between No. of household contacts and No. put on treatment"
        : null);
    showError(getNoProvidedTPT(),
        error8 ? "Value should be less than or equal to No. eligible for TPT" : null);
  }

  // Blank input counts as 0; unparsable input yields -1
  public int parseCount(EditText editText) {
    String text = editText.getText().toString();
    if (StringUtil.isBlank(text)) {
      return 0;
    }
    try {
      // Integer.parseInt accepts a leading minus sign, so a typed "-1" looks the same as
      // unparsable text. Values too large for int throw and also yield -1.
      return Integer.parseInt(text);
    } catch (NumberFormatException ignored) {
    }
    return -1;
  }

}
