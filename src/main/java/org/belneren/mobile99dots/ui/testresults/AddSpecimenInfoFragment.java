/*
 * Collects the specimen, reporter and date details of a test result in a form and reports whether
 * the form is valid through an Observable. onTestResumed fills the views from a result and
 * attaches listeners that re-run validateForm after each change. It hides the specimen section
 * when the type is null, "Other" or "Chest X Ray", and onTestStarted writes the form back into a
 * result using the same type rule. Three LocalDate fields hold the chosen dates. The date pickers
 * bound one another so that the collected, tested and reported dates stay in that order and no
 * later than the current date. validateForm pushes its verdict into a BehaviorSubject, which
 * getValidity returns.
 */
package org.belneren.mobile99dots.ui.testresults;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.belneren.mobile99dots.models.AddEditTestResult;
import org.belneren.mobile99dots.ui.custom.EWToast;
import org.belneren.mobile99dots.utils.LocaleUtils;
import org.belneren.mobile99dots.utils.StringUtil;
import org.belneren.mobile99dots.utils.Util;
import org.joda.time.LocalDate;
import org.rntcp.nikshay.R;

public class AddSpecimenInfoFragment extends AbstractAddTestFragment {

  @BindView(R.id.scroll_view)
  ScrollView scrollView;
  @BindView(R.id.test_specimen_info)
  LinearLayout testSpecimenLayout;

  @BindView(R.id.radio_group_visual)
  RadioGroup radioGroupVisual;
  @BindView(R.id.error_sputum_visual_appearance)
  View errorSputumVisualAppearance;
  @BindView(R.id.radio_visual_mucopurulent)
  RadioButton radioMucopurulent;
  @BindView(R.id.radio_visual_blood_stained)
  RadioButton radioBloodStained;
  @BindView(R.id.view_sputum)
  View viewSputum;

  @BindView(R.id.radio_group_specimen)
  RadioGroup radioGroupSpecimen;
  @BindView(R.id.radio_specimen_sputum)
  RadioButton radioSpecimenSputum;
  @BindView(R.id.radio_specimen_other)
  RadioButton radioSpecimenOther;
  @BindView(R.id.radio_visual_saliva)
  RadioButton radioSaliva;
  @BindView(R.id.text_specimen_type)
  EditText textSpecimenType;
  @BindView(R.id.error_specimen)
  View errorSpecimen;

  @BindView(R.id.text_reported_by)
  EditText textReportedBy;
  @BindView(R.id.text_date_tested)
  EditText textDateTested;
  @BindView(R.id.button_date_test)
  Button buttonDateTest;
  @BindView(R.id.text_date_specimen)
  EditText textDateSpecimen;
  @BindView(R.id.button_date_specimen)
  Button buttonDateSpecimen;

  @BindView(R.id.text_date_reported)
  EditText textDateReported;
  @BindView(R.id.button_date_reported)
  Button buttonDateReported;

  AddEditTestResult testResult;
  /**
   * Pattern "d MMM yyyy": unpadded day, abbreviated month name and four-digit year. The formatter
   * is built without a Locale, so the default locale decides the month names.
   */
  private final SimpleDateFormat dateFormat = new SimpleDateFormat("d MMM yyyy");
  /**
   * The three dates are null until they are picked or loaded. onTestStarted reads these fields,
   * not the text boxes, so typing into a date box does not change what is saved.
   */
  private LocalDate dateTested;
  private LocalDate dateSpecimenCollected;
  private LocalDate dateReported;
  /**
   * A BehaviorSubject replays its latest value to each new subscriber, so getValidity callers get
   * the current verdict immediately, or nothing until validateForm has run once.
   */
  private BehaviorSubject<Boolean> validSubject = BehaviorSubject.create();

  private void setupVisualListener() {
    radioGroupVisual.setOnCheckedChangeListener(this::onVisualChecked);
  }

  private void setupSpecimenListener() {
    // Choosing Other clears the visual-appearance choice, so onTestStarted stores no sputum
    // appearance alongside another specimen. Choosing sputum empties the free-text type.
    radioGroupSpecimen.setOnCheckedChangeListener((group, checkedId) -> {
      switch (checkedId) {
        case R.id.radio_specimen_other:
          radioGroupVisual.clearCheck();
          break;
        case R.id.radio_specimen_sputum:
          textSpecimenType.setText("");
          break;
        default:
          break;
      }
      // After the visibility update, validateForm re-runs, because the Other branch's rule depends
      // on the typed text.
      updateSpecimenViews();
      validateForm();
    });
  }

  private void updateSpecimenViews() {
    // The free-text type box appears only with Other checked, and the sputum view only with sputum
    // checked. With neither checked, both are hidden.
    setViewVisibility(textSpecimenType, radioSpecimenOther.isChecked() ? View.VISIBLE : View.GONE);
    viewSputum.setVisibility(radioSpecimenSputum.isChecked() ? View.VISIBLE : View.GONE);
  }

  /**
   * The group and id are ignored. Any change to the visual choice simply re-runs validation.
   */
  private void onVisualChecked(RadioGroup group, int checkedId) {
    validateForm();
  }

  private void onSpecimenTypeChanged() {
    validateForm();
  }

  private void onDateTextChanged() {
    validateForm();
  }

  private void onReportedDateSet(DatePicker datePicker, int year, int month, int day) {
    // DatePicker months start at 0 while Joda months start at 1, hence month + 1: picker month 0
    // becomes month 1. The text box is null-checked because the callback can arrive after the
    // views are gone.
    dateReported = new LocalDate(year, month + 1, day);
    if (textDateReported != null) {
      textDateReported.setText(dateFormat.format(dateReported.toDate()));
    }
  }

  private void onSpecimenDateSet(DatePicker datePicker, int year, int month, int day) {
    dateSpecimenCollected = new LocalDate(year, month + 1, day);
    if (textDateSpecimen != null) {
      textDateSpecimen.setText(dateFormat.format(dateSpecimenCollected.toDate()));
    }
  }

  private void onTestedDateSet(DatePicker datePicker, int year, int month, int day) {
    dateTested = new LocalDate(year, month + 1, day);
    if (textDateTested != null) {
      textDateTested.setText(dateFormat.format(dateTested.toDate()));
    }
  }

  private void validateForm() {
    boolean valid;

    // The first verdict depends only on whether a reported date is set. For specimen-bearing
    // types, the value emitted below replaces it as the subject's latest.
    valid = dateReported != null;
    validSubject.onNext(valid);

    String errorText = null;
    if (!StringUtil.isEmpty(testResult.getType())) {

      // Trace for the specimen rule: Other checked with an empty type text emits false. Sputum
      // checked with a non-empty reported-date text emits true. An empty reported-date text emits
      // false, whichever specimen is chosen.
      if (!"Other".equalsIgnoreCase(testResult.getType())
          && !"Chest X Ray".equalsIgnoreCase(testResult.getType())) {
        // a specimen of type "other" needs its type written out and a reported date
        boolean specimenValid = !(radioSpecimenOther.isChecked()
            && (textSpecimenType.getText().toString().isEmpty() || dateReported == null)
            || textDateReported.getText().length() <= 0);
        validSubject.onNext(specimenValid);
        // The "specify Other" message is passed only when Other is checked with an empty type
        // text; otherwise null is passed.
        showError(textSpecimenType,
            radioSpecimenOther.isChecked() && textSpecimenType.getText().toString().isEmpty()
                ? "You must specify Other Specimen Type" : null);
      }
    } else {
      // A null or empty type shows a toast and skips the specimen rule, leaving the date-only
      // verdict as the latest value.
      new EWToast(getContext()).showMessage("Test data is empty", Toast.LENGTH_SHORT);
    }

    // The reported-date message is passed only when no reported date is held; otherwise null is
    // passed.
    if (dateReported == null) {
      errorText = "Date Reported is required";
    }
    showError(textDateReported, errorText);
  }

  public static AddSpecimenInfoFragment newInstance() {
    return new AddSpecimenInfoFragment();
  }

  private void setDefaultReportedDate(){
    // Both the date field and the text are set, because onTestStarted saves dateReported, not the
    // text. A reported date loaded in onTestResumed later replaces this one.
    dateReported = LocaleUtils.Companion.getCurrentLocalDate();
    textDateReported.setText(LocaleUtils.Companion.getFormattedDate());
  }

  @Override
  protected int getContentLayoutId() {
    return R.layout.fragment_add_specimen_info;
  }

  @Override
  protected void onTestResumed(AddEditTestResult result) {
    // A null result leaves the form and testResult untouched. Since validateForm reads testResult,
    // it must not run before a non-null result arrives.
    if (result == null) return;

    this.testResult = result;

    if (result.getType() == null
            || "Other".equalsIgnoreCase(result.getType()) || "Chest X Ray".equalsIgnoreCase(result.getType())) {
      // For these types, no specimen or visual listeners are attached and those views are not
      // filled from the result.
      testSpecimenLayout.setVisibility(View.GONE);
    } else {

      // Setting radio group listeners
      setupSpecimenListener();
      updateSpecimenViews();

      setupVisualListener();

      Util.addEditTextListeners(this::onSpecimenTypeChanged, textSpecimenType);

      if (result.getSpecimen() != null) {
        // The saved specimen is compared, ignoring case, with the sputum button's label. Any other
        // value is treated as Other and copied into the free-text box.
        if (result.getSpecimen().equalsIgnoreCase(radioSpecimenSputum.getText().toString())) {
          radioSpecimenSputum.setChecked(true);
          radioSpecimenSputum.setSelected(true);
          // This skips the check animation, so a restored choice appears already selected.
          radioSpecimenSputum.jumpDrawablesToCurrentState();
        } else {
          radioSpecimenOther.setChecked(true);
          radioSpecimenOther.setSelected(true);
          radioSpecimenOther.jumpDrawablesToCurrentState();
          textSpecimenType.setText(result.getSpecimen());
        }
      }

      // The visual choice is restored after the specimen, because checking Other fires the
      // listener that clears the visual group. Nothing is checked when no button's text matches.
      RadioButton radioButton = Util.findRadioByText(radioGroupVisual,
          result.getVisualAppearanceSputum());
      if (radioButton != null) {
        radioButton.setChecked(true);
        radioButton.setSelected(true);
        radioButton.jumpDrawablesToCurrentState();
      }
    }

    // Listeners are attached to the reported and tested text boxes, so every text change re-runs
    // validation.
    Util.addEditTextListeners(this::onDateTextChanged, textDateReported, textDateTested);

    textReportedBy.setText(result.getReportedBy());

    // A saved date replaces the current one and its text; a missing one leaves it as it was,
    // including the default reported date.
    if (result.getDateTested() != null) {
      dateTested = new LocalDate(result.getDateTested());
      textDateTested.setText(dateFormat.format(dateTested.toDate()));
    }
    if (result.getDateSpecimenCollected() != null) {
      dateSpecimenCollected = new LocalDate(result.getDateSpecimenCollected());
      textDateSpecimen.setText(dateFormat.format(dateSpecimenCollected.toDate()));
    }
    if (result.getDateReported() != null) {
      dateReported = new LocalDate(result.getDateReported());
      textDateReported.setText(dateFormat.format(dateReported.toDate()));
    }

    // This final check emits a verdict for the restored state, even if no listener fired while it
    // was being filled.
    validateForm();
  }

  @Override
  public void onTestStarted(AddEditTestResult result) {

    if (result == null) {
      return;
    }

    // The same type rule as onTestResumed: hidden specimen sections clear any earlier specimen and
    // appearance from the result.
    if(result.getType() == null || result.getType().equalsIgnoreCase("Other") || result.getType().equalsIgnoreCase("Chest X Ray")) {
      result.setVisualAppearanceSputum(null);
      result.setSpecimen(null);
    } else {
      // The specimen is the sputum button's label if sputum is checked, the typed text if Other is
      // checked, and null if neither is.
      result.setSpecimen(radioSpecimenSputum.isChecked() ? radioSpecimenSputum.getText().toString()
          : radioSpecimenOther.isChecked() ? textSpecimenType.getText().toString()
              : null);
      final String checkedText = Util.getCheckedText(radioGroupVisual);
      result.setVisualAppearanceSputum(checkedText);
    }

    // Each date is converted back to java.util.Date. One that was never set or loaded is stored as
    // null.
    result.setReportedBy(textReportedBy.getText().toString());
    result.setDateTested(dateTested != null ? dateTested.toDate() : null);
    result.setDateSpecimenCollected(dateSpecimenCollected != null ? dateSpecimenCollected.toDate() : null);
    result.setDateReported(dateReported != null ? dateReported.toDate() : null);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The reported date is preset to the current date when the view is created, so a new result
    // starts out valid on the date-only check.
    setDefaultReportedDate();
    attachScrollOnFocus(scrollView, textReportedBy);
  }

  @Override
  public Observable<Boolean> getValidity() {
    return validSubject;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @OnClick({R.id.text_date_reported, R.id.button_date_reported})
  protected void selectDateReported() {
    // The dialog opens at the held reported date, or at the current date when none is held.
    LocalDate localDate = dateReported != null ? dateReported : new LocalDate();
    DatePickerDialog dialog = new DatePickerDialog(getContext(), this::onReportedDateSet, localDate.getYear(),
        localDate.getMonthOfYear() - 1, localDate.getDayOfMonth());

    // The earliest allowed date is the tested date, or the collection date when no tested date is
    // set. The latest allowed date is now, so the reported date is never before the other two.
    if (dateTested != null) {
      dialog.getDatePicker().setMinDate(dateTested.toDate().getTime());
    } else {
      if (dateSpecimenCollected != null) {
        dialog.getDatePicker().setMinDate(dateSpecimenCollected.toDate().getTime());
      }
    }

    dialog.getDatePicker().setMaxDate(new Date().getTime());
    dialog.show();
  }


  @OnClick({R.id.text_date_specimen, R.id.button_date_specimen})
  protected void selectDateSpecimen() {
    // The dialog opens at the held collection date, or at the current date when none is held.
    LocalDate localDate = dateSpecimenCollected != null ? dateSpecimenCollected : new LocalDate();
    DatePickerDialog dialog = new DatePickerDialog(getContext(), this::onSpecimenDateSet, localDate.getYear(),
        localDate.getMonthOfYear() - 1, localDate.getDayOfMonth());
    // There is no lower bound. The latest allowed date is the tested date, else the reported date,
    // else now, so collection never follows a later step that is already set.
    if (dateTested != null) {
      dialog.getDatePicker().setMaxDate((dateTested != null ? dateTested.toDate() : new Date()).getTime());
    } else if (dateReported != null) {
      dialog.getDatePicker().setMaxDate((dateReported != null ? dateReported.toDate() : new Date()).getTime());
    } else {
      dialog.getDatePicker().setMaxDate(new Date().getTime());
    }
    dialog.show();
  }

  @OnClick({R.id.text_date_tested, R.id.button_date_test})
  protected void selectDateTested() {
    // The dialog opens at the held tested date, or at the current date when none is held.
    LocalDate localDate = dateTested != null ? dateTested : new LocalDate();
    DatePickerDialog dialog = new DatePickerDialog(getContext(), this::onTestedDateSet, localDate.getYear(),
        localDate.getMonthOfYear() - 1, localDate.getDayOfMonth());

    // The tested date may not fall before the collection date, when one is set.
    if (dateSpecimenCollected != null) {
      dialog.getDatePicker().setMinDate(dateSpecimenCollected.toDate().getTime());
    }
    // The tested date may not fall after the reported date, or after the current date when no
    // reported date is held.
    dialog.getDatePicker().setMaxDate((dateReported != null ? dateReported.toDate() : new Date()).getTime());
    dialog.show();
  }
}
