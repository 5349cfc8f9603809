/*
 * Collects the "other details" step of a first-visit follow-up: five yes/no radio groups, the type
 * of the next follow-up, notes, and the next follow-up and next doctor's visit dates.
 * applyInputOnResume copies an AddEditFollowUpInput into the widgets, matching radio buttons by
 * their text. applyInputOnStart writes the widgets back into the same input, so answers carry
 * between steps. Validity is published through a BehaviorSubject and requires a next follow-up
 * date and a checked next-visit type. updateValidation recomputes it and refreshes the
 * required-field errors whenever either value changes. The chosen dates live in LocalDate fields,
 * and the text boxes only display them.
 */
package org.belneren.mobile99dots.ui.followup;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.ab.radiogroupes.RadioGroupErrorSupport;
import com.google.android.material.textfield.TextInputLayout;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.belneren.mobile99dots.models.AddEditFollowUpInput;
import org.belneren.mobile99dots.utils.StringUtil;
import org.belneren.mobile99dots.utils.Util;
import org.joda.time.LocalDate;
import org.rntcp.nikshay.R;

public class AddFollowUpOtherDetailsFragment extends AbstractAddFollowUpFirstVisitFragment {

  /**
   * Used both to pick the button when restoring and to read an answer back, where any checked text
   * that does not equal it ignoring case counts as false.
   */
  private String yesLabel = "Yes";
  /**
   * Formats as day without leading zero, abbreviated month name in the default locale, and
   * four-digit year; shared by display and restore.
   */
  private final SimpleDateFormat dateFormat = new SimpleDateFormat("d MMM yyyy");

  @BindView(R.id.radio_group_migrant)
  RadioGroupErrorSupport radioGroupMigrant;
  @BindView(R.id.radio_group_support)
  RadioGroupErrorSupport radioGroupSupport;
  @BindView(R.id.radio_group_financial)
  RadioGroupErrorSupport radioGroupFinancial;
  @BindView(R.id.radio_group_issue)
  RadioGroupErrorSupport radioGroupIssue;
  @BindView(R.id.radio_group_get_better)
  RadioGroupErrorSupport radioGroupGetBetter;
  @BindView(R.id.radio_group_next_follow_up_type)
  RadioGroupErrorSupport radioGroupNextFollowUpVisitType;

  @BindView(R.id.til_notes)
  TextInputLayout textNotes;
  @BindView(R.id.til_date_next_follow_up)
  TextInputLayout textDateNextFollowUp;
  @BindView(R.id.til_date_next_follow_up_doc)
  TextInputLayout textDateNextFollowUpDoc;

  /**
   * Null until the user picks a date or one is restored; null keeps the step invalid.
   */
  private LocalDate selectedNextDate;
  /**
   * Optional; it never takes part in validation.
   */
  private LocalDate selectedNextDoctorsDate;

  /**
   * Replays the latest validity to each new subscriber, so one that subscribes after onViewCreated
   * still gets the current state; it holds no value before the first updateValidation.
   */
  private BehaviorSubject<Boolean> validitySubject = BehaviorSubject.create();

  /**
   * Arguments are ignored; any change of the checked type simply re-runs validation.
   */
  private void onNextVisitTypeChanged(RadioGroup radioGroup, int checkedId) {
    updateValidation();
  }

  /**
   * DatePicker months are zero-based while Joda months run 1 to 12, so the picker's month 0
   * becomes LocalDate month 1 (January).
   */
  private void onNextDateSet(DatePicker view, int year, final int month, final int dayOfMonth) {
    selectedNextDate = new LocalDate(year, month + 1, dayOfMonth);
    textDateNextFollowUp.getEditText().setText(dateFormat.format(selectedNextDate.toDate()));
    updateValidation();
  }

  /**
   * Same month conversion as onNextDateSet, but validation is not re-run because this date does
   * not count toward validity.
   */
  private void onNextDoctorsDateSet(DatePicker view, int year, final int month,
      final int dayOfMonth) {
    selectedNextDoctorsDate = new LocalDate(year, month + 1, dayOfMonth);
    textDateNextFollowUpDoc.getEditText().setText(dateFormat.format(selectedNextDoctorsDate.toDate()));
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // The first updateValidation publishes an initial value for getValidity and marks empty
    // required fields at once.
    radioGroupNextFollowUpVisitType.
        setOnCheckedChangeListener(this::onNextVisitTypeChanged);
    updateValidation();
  }

  /**
   * -1 is RadioGroup's id for "nothing checked". Errors are shown right away, even before the user
   * has touched the fields.
   */
  public void updateValidation() {

    boolean valid = selectedNextDate != null
        && radioGroupNextFollowUpVisitType.getCheckedRadioButtonId() != -1;

    validitySubject.onNext(valid);

    radioGroupNextFollowUpVisitType.setError(
        radioGroupNextFollowUpVisitType.getCheckedRadioButtonId() == -1 ?
            "This field is required!" : null);

    // Must run before the setError below, which picks its message from isErrorEnabled; disabling
    // also hides any previous error.
    textDateNextFollowUp.setErrorEnabled(selectedNextDate == null);

    textDateNextFollowUp.setError(
        textDateNextFollowUp.isErrorEnabled() ? "This field is required" : null
    );
  }

  @Override
  public Observable<Boolean> getValidity() {
    // Subscribers receive the latest validity and then every later change.
    return validitySubject;
  }

  @OnClick({R.id.edit_text_date_next_follow_up, R.id.button_date_next_follow_up})
  protected void selectNextDate() {

    // Opens on the previous choice, or today if none; Joda's 1-based month is turned back into the
    // picker's zero-based one.
    LocalDate date = selectedNextDate == null ? new LocalDate() : selectedNextDate;
    DatePickerDialog dialog = new DatePickerDialog(getActivity(),
        this::onNextDateSet, date.getYear(), date.getMonthOfYear() - 1, date.getDayOfMonth());
    // The minimum is the current instant, so days before today cannot be picked.
    dialog.getDatePicker().setMinDate(new Date().getTime());
    dialog.show();
  }

  @OnClick({R.id.edit_text_date_next_follow_up_doc, R.id.button_date_next_follow_up_doc})
  protected void selectNextDateDoc () {

    // Mirrors selectNextDate for the doctor's visit date, with the same start date and minimum.
    LocalDate date = selectedNextDoctorsDate == null? new LocalDate(): selectedNextDoctorsDate;
    DatePickerDialog dialog =new DatePickerDialog(getActivity(),
        this::onNextDoctorsDateSet, date.getYear(), date.getMonthOfYear() - 1, date.getDayOfMonth());
    dialog.getDatePicker().setMinDate(new Date().getTime());
    dialog.show();

  }

  @Override
  protected int getContentLayoutId() {
    return R.layout.fragment_add_follow_up_other_details;
  }

  /**
   * For each Boolean answer, null leaves the group untouched, true checks the button labelled
   * yesLabel and false the one labelled "No". If no button has that text, nothing is checked.
   * setSelected and jumpDrawablesToCurrentState make the button show its state at once, without
   * the transition animation.
   */
  @Override
  protected void applyInputOnResume(AddEditFollowUpInput input) {

    if (input.getMigrantOrTravels() != null) {
      RadioButton radioButton = Util.findRadioByText(radioGroupMigrant,
          input.getMigrantOrTravels() ? yesLabel : "No");
      if (radioButton != null) {
        radioButton.setChecked(true);
        radioButton.setSelected(true);
        radioButton.jumpDrawablesToCurrentState();
      }
    }

    if (input.getHasAnyOtherIssue() != null) {
      RadioButton radioButton = Util.findRadioByText(radioGroupIssue,
          input.getHasAnyOtherIssue() ? yesLabel : "No");
      if (radioButton != null) {
        radioButton.setChecked(true);
        radioButton.setSelected(true);
        radioButton.jumpDrawablesToCurrentState();
      }
    }

    if (input.getHasFinancialDifficulty() != null) {
      RadioButton radioButton = Util.findRadioByText(radioGroupFinancial,
          input.getHasFinancialDifficulty() ? yesLabel : "No");
      if (radioButton != null) {
        radioButton.setChecked(true);
        radioButton.setSelected(true);
        radioButton.jumpDrawablesToCurrentState();
      }
    }

    if (input.getHasPeopleToSupport() != null) {
      RadioButton radioButton = Util.findRadioByText(radioGroupSupport,
          input.getHasPeopleToSupport() ? yesLabel : "No");
      if (radioButton != null) {
        radioButton.setChecked(true);
        radioButton.setSelected(true);
        radioButton.jumpDrawablesToCurrentState();
      }
    }

    if (input.getFeelThatTheyWillGetWellAfterTreatment() != null) {
      RadioButton radioButton = Util.findRadioByText(radioGroupGetBetter,
          input.getFeelThatTheyWillGetWellAfterTreatment() ? yesLabel : "No");
      if (radioButton != null) {
        radioButton.setChecked(true);
        radioButton.setSelected(true);
        radioButton.jumpDrawablesToCurrentState();
      }
    }

    // The type is stored as the button's own text, so it is matched directly and must equal a
    // label as findRadioByText compares it.
    if (input.getNextFollowUpType() != null) {
      RadioButton radioButton = Util.findRadioByText(radioGroupNextFollowUpVisitType,
          input.getNextFollowUpType());
      if (radioButton != null) {
        radioButton.setChecked(true);
        radioButton.setSelected(true);
        radioButton.jumpDrawablesToCurrentState();
      }
    }

    // A null note is shown as an empty field.
    textNotes.getEditText().setText(StringUtil.emptyIfNull(input.getNotes()));

    // Restoring fills both the visible text and the LocalDate field. The LocalDate takes the
    // calendar day of the Date in the default time zone.
    if (input.getNextFollowUpDate() != null) {
      textDateNextFollowUp.getEditText().setText(dateFormat.format(input.getNextFollowUpDate()));
      selectedNextDate = new LocalDate(input.getNextFollowUpDate());
    }

    if(input.getNextDoctorsVisit() != null) {
      textDateNextFollowUpDoc.getEditText().setText(dateFormat.format(input.getNextDoctorsVisit()));
      selectedNextDoctorsDate = new LocalDate(input.getNextDoctorsVisit());
    }

    // Needed because restored dates are set directly and bypass onNextDateSet, which normally
    // triggers validation.
    updateValidation();
  }

  /**
   * A group with no checked button leaves the input's existing value as it is, so answers copied
   * from an earlier follow-up survive. Dates and notes are always written: null when no date was
   * chosen, an empty string when the notes are blank.
   */
  @Override
  public void applyInputOnStart(AddEditFollowUpInput input) {

    if (radioGroupMigrant.getCheckedRadioButtonId() != -1) {
      input.setMigrantOrTravels(Util.getCheckedText(radioGroupMigrant).equalsIgnoreCase(yesLabel));
    }
    if (radioGroupFinancial.getCheckedRadioButtonId() != -1) {
      input.setHasFinancialDifficulty(
          Util.getCheckedText(radioGroupFinancial).equalsIgnoreCase(yesLabel));
    }
    if (radioGroupIssue.getCheckedRadioButtonId() != -1) {
      input.setHasAnyOtherIssue(
          Util.getCheckedText(radioGroupIssue).equalsIgnoreCase(yesLabel));
    }
    if (radioGroupSupport.getCheckedRadioButtonId() != -1) {
      input.setHasPeopleToSupport(
          Util.getCheckedText(radioGroupSupport).equalsIgnoreCase(yesLabel));
    }
    if (radioGroupGetBetter.getCheckedRadioButtonId() != -1) {
      input.setFeelThatTheyWillGetWellAfterTreatment(
          Util.getCheckedText(radioGroupGetBetter).equalsIgnoreCase(yesLabel));
    }

    if (radioGroupNextFollowUpVisitType.getCheckedRadioButtonId() != -1) {
      input.setNextFollowUpType(Util.getCheckedText(radioGroupNextFollowUpVisitType));
    }

    // toDate gives midnight at the start of the chosen day in the default time zone.
    input.setNextFollowUpDate(selectedNextDate == null ? null : selectedNextDate.toDate());
    input.setNextDoctorsVisit(selectedNextDoctorsDate == null ? null : selectedNextDoctorsDate.toDate());
    input.setNotes(textNotes.getEditText().getText().toString());
  }
}
