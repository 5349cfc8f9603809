/*
 * Collects and checks the diagnosis and treatment step of the add/edit patient form. The step
 * covers diagnosis date and basis, site of disease with an extra-pulmonary site, treatment start
 * date, height, weight, treatment phase and end of IP date. populate copies an AddEditPatientInput
 * into the views and locks fields by stage and phase, and saveInput writes the views back into the
 * same input. Edits route through validateForm, which publishes a pass/fail flag on the subject
 * that getValidity returns. Dates are set only through pickers whose bounds chain them: diagnosis
 * up to treatment start, treatment start between diagnosis and enrollment, end of IP between
 * treatment start and endDate.
 */
package org.belneren.mobile99dots.ui.addpatient;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;

import fr.ganfra.materialspinner.MaterialSpinner;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.belneren.mobile99dots.models.AddEditPatientInput;
import org.belneren.mobile99dots.models.Patient;
import org.belneren.mobile99dots.utils.StringUtil;
import org.belneren.mobile99dots.utils.Util;
import org.joda.time.LocalDate;
import org.rntcp.nikshay.R;

public class AddTreatmentDetailsDiagnosisFragment extends AbstractAddPatientFragment {

  /**
   * Shared by every date field for display only: day without padding, abbreviated month name,
   * four-digit year; the LocalDate fields hold the real values.
   */
  private final SimpleDateFormat dateFormat = new SimpleDateFormat("d MMM yyyy");

  private final String[] extraPulmonarySites = {
      "Abdominal",
      "Bone (Excluding Spine)",
      "Genitourinary",
      "Lymph Node",
      "Miliary",
      "Other",
      "Pericardial",
      "Pleural",
      "Spinal",
      "TBM"
  };

  /**
   * Spinner position p maps to diagnosisBases[p - 1], and position 0 means nothing chosen. For
   * example "Culture" at index 6 is shown as position 7.
   */
  private final String[] diagnosisBases = new String[]{
      "CBNAAT",
      "Trunat (MTB)",
      "Trunat (MTB-RIF)",
      "Truenat (MTB)",
      "Truenat (MTB-RIF)",
      "Microscopy ZN and Fluorescent",
      "Culture",
      "F Line LPA",
      "S Line LPA",
      "DST",
      "Chest X Ray",
      "Other",
      "Microscopy ZN",
      "Microscopy Fluorescent",
      "TST",
      "IGRA",
      "Cytopathology",
      "Histopathology",
      "Gene Sequencing",
      "FLLPA",
      "SLLPA"
  };

  @BindView(R.id.scroll_view)
  ScrollView scrollView;

  @BindView(R.id.text_date_diagnosis)
  EditText textDiagnosisDate;

  @BindView(R.id.radio_group_site_of_disease)
  RadioGroup radioGroupSiteOfDisease;

  @BindView(R.id.error_type_of_tb)
  TextView errorTypeOfTb;

  @BindView(R.id.text_date_treatment_initiation)
  EditText textTreatmentInitiationDate;

  @BindView(R.id.button_date_treatment_initiation)
  Button buttonDateTreatmentInitiation;

  @BindView(R.id.text_height)
  EditText height;

  @BindView(R.id.text_weight)
  EditText weight;

  @BindView(R.id.button_date_diagnosis)
  Button btnDateDiagnosis;

  @BindView(R.id.spinner_extra_pulmonary_site)
  MaterialSpinner spinnerExtraPulmonarySite;

  @BindView(R.id.spinner_basis_of_diagnosis)
  MaterialSpinner spinnerBasisOfDiagnosis;

  @BindView(R.id.radio_group_treatment_phase)
  RadioGroup radioGroupTreatmentPhase;

  @BindView(R.id.text_end_of_ip)
  EditText textEndOfIpDate;

  @BindView(R.id.button_end_of_ip)
  Button btnEndOfIpDate;

  @BindView(R.id.ll_end_of_ip)
  LinearLayout linearLayoutEndOfIpDate;

  ArrayAdapter<String> diagnosisBasisAdapter;
  ArrayAdapter<String> extraPulmonarySiteAdapter;

  /**
   * The four dates are set only by the picker callbacks and populate; the EditTexts just display
   * them, and validateForm checks these fields rather than the text.
   */
  private LocalDate diagnosisDate;
  private LocalDate treatmentInitiationDate;
  private LocalDate enrollmentDate;
  private LocalDate endOfIpDate;

  /**
   * Upper bound for the end-of-IP picker, taken from the input in populate.
   */
  private LocalDate endDate;
  /**
   * Snapshot of getStage() taken in onViewCreated; populate reads it, so populate has to run after
   * the view is created.
   */
  String stage;
  /**
   * Lets populate restore and lock the treatment phase only once, on the first input that carries
   * a phase.
   */
  private boolean firstLoad = true;

  /**
   * Holds the latest validity result, so a subscriber to getValidity immediately receives the last
   * value emitted by validateForm.
   */
  private BehaviorSubject<Boolean> formValidity = BehaviorSubject.create();

  private void setupSpinners() {
    extraPulmonarySiteAdapter = new ArrayAdapter<>(getContext(),
        android.R.layout.simple_spinner_item, extraPulmonarySites);
    extraPulmonarySiteAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    spinnerExtraPulmonarySite.setAdapter(extraPulmonarySiteAdapter);

    diagnosisBasisAdapter = new ArrayAdapter<>(getContext(),
        android.R.layout.simple_spinner_item, diagnosisBases);
    diagnosisBasisAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    spinnerBasisOfDiagnosis.setAdapter(diagnosisBasisAdapter);
    // Only the basis spinner is wired to validation; the extra-pulmonary spinner has no listener
    // here.
    Util.addSpinnerListeners(this::validateForm, spinnerBasisOfDiagnosis);
  }

  private void onFieldChanged() throws Throwable {
    validateForm();
  }

  private void onSiteOfDiseaseChanged(RadioGroup group, int i) {
    updateExtraPulmonaryVisibility();
  }


  private void onTreatmentPhaseChanged(RadioGroup group, int i) {
    updateEndOfIpVisibility();
  }

  private void onDiagnosisDateSet(DatePicker view, int year, int month, int dayOfMonth) {
    // DatePicker months count from 0 while LocalDate months count from 1, so a picker month of 0
    // becomes LocalDate month 1.
    diagnosisDate = new LocalDate(year, month + 1, dayOfMonth);
    textDiagnosisDate.setText(dateFormat.format(diagnosisDate.toDate()));
  }

  private void onEndOfIpDateSet(DatePicker view, int year, int month, int dayOfMonth) {
    endOfIpDate = new LocalDate(year, month + 1, dayOfMonth);
    textEndOfIpDate.setText(dateFormat.format(endOfIpDate.toDate()));
    // textEndOfIpDate is not among the fields passed to Util.addEditTextListeners, so validation
    // is triggered here directly.
    validateForm();
  }

  private void onTreatmentInitiationDateSet(DatePicker view, int year, int month, int dayOfMonth) {
    treatmentInitiationDate = new LocalDate(year, month + 1, dayOfMonth);
    textTreatmentInitiationDate.setText(dateFormat.format(treatmentInitiationDate.toDate()));
  }

  /**
   * Runs posted from validateForm, so it reads the spinner position after the view has processed
   * the current selection.
   */
  private void showBasisOfDiagnosisError() {
    spinnerBasisOfDiagnosis.setError(
        spinnerBasisOfDiagnosis.getSelectedItemPosition() > 0 ? null :
            "Basis of Diagnosis is required"
    );
  }

  public static AddTreatmentDetailsDiagnosisFragment newInstance() {
    return new AddTreatmentDetailsDiagnosisFragment();
  }

  @Override
  public void populate(AddEditPatientInput input) {
    if (input == null) {
      return;
    }

    diagnosisDate = input.getDiagnosisDate();

    if (diagnosisDate != null) {
      textDiagnosisDate.setText(dateFormat.format(diagnosisDate.toDate()));
    }

    if (diagnosisDate != null) {
      textDiagnosisDate.setText(dateFormat.format(diagnosisDate.toDate()));
    }

    if (!StringUtil.isEmpty(input.getDiagnosisBasis())) {

      // The +1 undoes the offset used in saveInput. A basis missing from the array gives indexOf
      // -1, which becomes position 0, the empty choice.
      spinnerBasisOfDiagnosis.setSelection(Arrays.asList(diagnosisBases)
          .indexOf(input.getDiagnosisBasis()) +1);
    }


    RadioButton radioButton = Util.findRadioByText(radioGroupSiteOfDisease, input.getSiteOfDisease());
    if (radioButton != null) {
      radioButton.setChecked(true);
      radioButton.setSelected(true);
    }
    treatmentInitiationDate = input.getTBTreatmentStartDate();
    endDate = input.getEndDate();
    if (treatmentInitiationDate != null){
      textTreatmentInitiationDate.setText(dateFormat.format(treatmentInitiationDate.toDate()));
      // Once a start date exists, it stays editable only for patients still presumptive or
      // diagnosed but not on treatment; otherwise both the text and its picker button are
      // disabled.
      if (!stage.equals(Patient.Stage.PRESUMPTIVE_OPEN.toString())
          && !stage.equals(Patient.Stage.DIAGNOSED_NOT_ON_TREATMENT.toString())){
        textTreatmentInitiationDate.setEnabled(false);
        buttonDateTreatmentInitiation.setEnabled(false);
      }
    }

    enrollmentDate = input.getEnrollmentDate();

    if (input.getHeight() != null) {
      height.setText(String.valueOf(input.getHeight()));
    }

    if (input.getWeight() != null) {
      weight.setText(String.valueOf(input.getWeight()));
    }

    if (!StringUtil.isEmpty(input.getEPSite())) {
      // Unlike the basis spinner, the array index is used as the position with no offset.
      spinnerExtraPulmonarySite.setSelection(Arrays.asList(extraPulmonarySites)
              .indexOf(input.getEPSite()));
    }

    // The phase radio group stays enabled only while the saved phase is IP, so a patient already
    // in CP cannot be switched back to IP here.
    if (firstLoad){
      if (!TextUtils.isEmpty(input.getTreatmentPhase())) {

        firstLoad = false;

        RadioButton radioButtonTreatmentPhase = Util.findRadioByText(radioGroupTreatmentPhase,
            input.getTreatmentPhase());
        if (radioButtonTreatmentPhase != null) {
          radioButtonTreatmentPhase.setChecked(true);
          radioButtonTreatmentPhase.setSelected(true);
        }

        Util.setRadioGroupEnabled(radioGroupTreatmentPhase,
            input.getTreatmentPhase().equals(getString(R.string.treatment_phase_ip)));
        btnEndOfIpDate.setEnabled(input.getTreatmentPhase().equals(getString(R.string.treatment_phase_ip)));
        textEndOfIpDate.setEnabled(input.getTreatmentPhase().equals(getString(R.string.treatment_phase_ip)));
      }

    }

    endOfIpDate = input.getEndOfIp();

    if (endOfIpDate != null) {
      textEndOfIpDate.setText(dateFormat.format(endOfIpDate.toDate()));
    }
    // Runs last so the validity flag reflects every value just restored.
    validateForm();
  }

  @Override
  public void saveInput(AddEditPatientInput input) {
    if (input == null) {
      return;
    }


    // Saving this step moves a presumptive or not-on-treatment patient to diagnosed on treatment;
    // other stages are left as they are.
    if (input.getStage().equals(Patient.Stage.DIAGNOSED_NOT_ON_TREATMENT.toString())
        || input.getStage().equals(Patient.Stage.PRESUMPTIVE_OPEN.toString())) {
      input.setStage(Patient.Stage.DIAGNOSED_ON_TREATMENT.toString());
    }
    // Position 0 is the empty choice, so an existing basis on the input is kept when nothing is
    // selected.
    if (spinnerBasisOfDiagnosis.getSelectedItemPosition() > 0) {
      input.setDiagnosisBasis(
          diagnosisBases[spinnerBasisOfDiagnosis.getSelectedItemPosition()-1]);
    }

    input.setDiagnosisDate(diagnosisDate);

    input.setSiteOfDisease(Util.getCheckedText(radioGroupSiteOfDisease));
    input.setTBTreatmentStartDate(treatmentInitiationDate);
    if(!StringUtil.isEmpty(height.getText().toString())){
      // Integer.valueOf throws NumberFormatException on non-numeric text; validateForm only
      // range-checks weight, not height.
      input.setHeight(Integer.valueOf(height.getText().toString()));
    }
    if(!StringUtil.isEmpty(weight.getText().toString())){
      input.setWeight(Integer.valueOf(weight.getText().toString()));
    }
    // Any site other than "Pulmonary", including no checked site, stores the currently selected
    // extra-pulmonary site.
    if(!StringUtil.isEmpty(Util.getCheckedText(radioGroupSiteOfDisease))
            &&Util.getCheckedText(radioGroupSiteOfDisease).equals("Pulmonary")){

      input.setEPSite(null);

    } else {
      input.setEPSite(extraPulmonarySites[spinnerExtraPulmonarySite.getSelectedItemPosition()]);
    }
    // Anything other than CP is saved as IP with no end-of-IP date, so an end date is stored only
    // alongside the CP phase.
    if(!StringUtil.isEmpty(Util.getCheckedText(radioGroupTreatmentPhase))
            && Util.getCheckedText(radioGroupTreatmentPhase).equals(getString(R.string.treatment_phase_cp))){
      input.setTreatmentPhase(getString(R.string.treatment_phase_cp));
      input.setEndOfIp(endOfIpDate);
    } else {
      input.setTreatmentPhase(getString(R.string.treatment_phase_ip));
      input.setEndOfIp(null);
    }


  }

  @Override
  protected int getContentLayoutId() {
    return R.layout.fragment_add_treatment_details_diagnosis;
  }

  /**
   * Choosing IP hides the end-of-IP row and discards its date, so a stale date cannot be saved or
   * satisfy validation later.
   */
  void updateEndOfIpVisibility() {
    if(Util.getCheckedText(radioGroupTreatmentPhase).equals(getString(R.string.treatment_phase_ip))) {
      linearLayoutEndOfIpDate.setVisibility(View.GONE);
      textEndOfIpDate.setText("");
      endOfIpDate = null;
    } else {
      linearLayoutEndOfIpDate.setVisibility(View.VISIBLE);
    }
    validateForm();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    Util.addEditTextListeners(
        this::onFieldChanged,
        textDiagnosisDate,
        textTreatmentInitiationDate,
        weight
    );

    setupSpinners();

    radioGroupSiteOfDisease.setOnCheckedChangeListener(this::onSiteOfDiseaseChanged);
    stage = getStage();
    // Outside the presumptive stage, diagnosis fields are locked unless the patient type is
    // "IndiaTbPrivate" and no basis has been recorded yet. In that case only the spinner is
    // enabled explicitly.
    if (!getStage().equals(Patient.Stage.PRESUMPTIVE_OPEN.toString())) {
      if (getTypeOfPatient().equals("IndiaTbPrivate")
          && StringUtil.isEmpty(getPatientInput().getDiagnosisBasis())) {
        spinnerBasisOfDiagnosis.setEnabled(true);
      } else {
        spinnerBasisOfDiagnosis.setEnabled(false);
        btnDateDiagnosis.setEnabled(false);
        textDiagnosisDate.setEnabled(false);
      }
    }

    // Registered after setup, so the listener fires only on later phase changes, including those
    // made by populate.
    radioGroupTreatmentPhase.setOnCheckedChangeListener(this::onTreatmentPhaseChanged);
  }

  void updateExtraPulmonaryVisibility() {
    if(Util.getCheckedText(radioGroupSiteOfDisease).equals("Pulmonary")) {
      spinnerExtraPulmonarySite.setVisibility(View.GONE);
    } else {
      spinnerExtraPulmonarySite.setVisibility(View.VISIBLE);
    }
    validateForm();
  }


  /**
   * Weight counts as valid only when it parses as an integer in 1..200. Empty text throws
   * NumberFormatException and shows the error at once; "250" parses but fails the range check, and
   * its error is shown below.
   */
  void validateForm() {
String weightError = "Please enter weight between 1 and 200";
    Integer weightValue = null;
    try {
      weightValue = Integer.parseInt(weight.getText().toString());
    } catch (NumberFormatException e) {
      showError(weight, weightError);
    }

    boolean isWeightValid = weightValue != null
            && (weightValue > 0 )
            && (weightValue <= 200 );
    // End of IP is required only when the CP phase is checked.
    boolean isEndOfIpValid = !Util.getCheckedText(radioGroupTreatmentPhase).equals(getString(R.string.treatment_phase_cp))
             || (endOfIpDate != null);

    // All six conditions must hold for the step to be valid; the error displays below follow the
    // same rules field by field.
    formValidity.onNext(
            (diagnosisDate != null)
            && (radioGroupSiteOfDisease.getCheckedRadioButtonId() != -1)
            && (treatmentInitiationDate != null)
            && (spinnerBasisOfDiagnosis.getSelectedItemPosition() > 0)
            && isWeightValid
            && isEndOfIpValid
    );

    showError(textDiagnosisDate, diagnosisDate != null? null :
            "Diagnosis Date is required");
    errorTypeOfTb.setVisibility(radioGroupSiteOfDisease.getCheckedRadioButtonId() == -1? View.VISIBLE:View.GONE);
    showError(textTreatmentInitiationDate, treatmentInitiationDate != null? null :
        "Treatment Initiation Date is required");
    showError(textDiagnosisDate, diagnosisDate != null? null :
            "Diagnosis Date is required");
    showError(weight, isWeightValid ? null : weightError);
    showError(textEndOfIpDate, !Util.getCheckedText(radioGroupTreatmentPhase).equals(getString(R.string.treatment_phase_cp))
                    || (endOfIpDate != null)? null: getString(R.string.treatment_phase_end_of_ip_error));
    spinnerBasisOfDiagnosis.post((this::showBasisOfDiagnosisError));
  }

  @Override
  public Observable<Boolean> getValidity() {
    return formValidity;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @OnClick({R.id.text_date_diagnosis, R.id.button_date_diagnosis})
  protected void selectDateDiagnosis() {
    // With no diagnosis date yet, the picker opens on today.
    LocalDate date = diagnosisDate == null ? new LocalDate() : diagnosisDate;

    DatePickerDialog datePickerDialog = new DatePickerDialog(
        getContext(),
        this::onDiagnosisDateSet,
        date.getYear(),
        date.getMonthOfYear() - 1,
        date.getDayOfMonth()
    );

    // A diagnosis cannot be later than the treatment start, or than today when no start date is
    // set.
    datePickerDialog.getDatePicker().setMaxDate(
        (treatmentInitiationDate == null ? new Date() : treatmentInitiationDate.toDate())
            .getTime());
    datePickerDialog.show();
  }

  @OnClick({R.id.text_end_of_ip, R.id.button_end_of_ip})
  protected void selectDateEndOfIp() {
    LocalDate date = endOfIpDate == null ? new LocalDate() : endOfIpDate;

    DatePickerDialog datePickerDialog = new DatePickerDialog(
        getContext(),
        this::onEndOfIpDateSet,
        date.getYear(),
        date.getMonthOfYear() - 1,
        date.getDayOfMonth()
    );
    // Each bound is applied only when its date is known; without both, the picker is unrestricted.
    if (treatmentInitiationDate != null) {
      datePickerDialog.getDatePicker().setMinDate(treatmentInitiationDate.toDate().getTime());
    }
    if(endDate != null){
      datePickerDialog.getDatePicker().setMaxDate(endDate.toDate().getTime());
    }
    datePickerDialog.show();
  }

  @OnClick({R.id.text_date_treatment_initiation, R.id.button_date_treatment_initiation})
  protected void selectTreatmentInitiationDate() {
    // The diagnosis date is the lower bound for treatment start, so the picker is not opened until
    // that date exists.
    if (diagnosisDate == null) {
      new MaterialDialog.Builder(getContext())
          .content("Please select the Diagnosis Date first.")
          .positiveText("Ok")
          .show();
      return;
    }

    LocalDate date = treatmentInitiationDate == null ? new LocalDate() : treatmentInitiationDate;

    DatePickerDialog datePickerDialog = new DatePickerDialog(
        getContext(),
        this::onTreatmentInitiationDateSet,
        date.getYear(),
        date.getMonthOfYear() - 1,
        date.getDayOfMonth()
    );

    datePickerDialog.getDatePicker().setMinDate(diagnosisDate.toDate().getTime());
    // Treatment start is capped at the enrollment date, or at today when enrollment is unknown.
    datePickerDialog.getDatePicker().setMaxDate(
        (enrollmentDate == null ? new Date() : enrollmentDate.toDate())
            .getTime());
    datePickerDialog.show();
  }

}
