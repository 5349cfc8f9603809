/*
 * Renders one patient's treatment details inside its host activity and copes with the data and the
 * views arriving in either order. showPatient stores the patient and three strings, and it draws
 * at once only if the table is already bound. onViewCreated draws only if a patient is already
 * stored. populateDetails hides the progress bar, chooses between the start-treatment prompt and
 * the confirmed layout by stage, and rebuilds the table as eleven label/value rows. Missing dates
 * print as "-", and the other values go through StringUtil.toDisplayValue.
 */
package org.belneren.mobile99dots.ui.details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.belneren.mobile99dots.models.Patient;
import org.belneren.mobile99dots.ui.BaseFragment;
import org.belneren.mobile99dots.utils.StringUtil;
import org.rntcp.nikshay.R;

/**
 * The content of {@link PatientTreatmentDetailsActivity}: a table of the patient's treatment
 * details, or, for a patient not yet on treatment, a prompt with a start-treatment button. The
 * activity loads the patient and hands it in through showPatient.
 */
public class PatientTreatmentDetailsFragment extends BaseFragment {

  @BindView(R.id.layout_presumptive)
  View layoutPresumptive;

  @BindView(R.id.layout_confirmed)
  View layoutConfirmed;

  @BindView(R.id.progress_bar)
  ProgressBar progressBar;

  @BindView(R.id.table)
  TableLayout table;

  /**
   * Held here so that onViewCreated can draw the details when showPatient ran before the view
   * existed.
   */
  private Patient patient;

  private String typeOfPatient;

  private String keyPopulation;

  private String hivStatus;

  public static PatientTreatmentDetailsFragment newInstance() {
    return new PatientTreatmentDetailsFragment();
  }

  private View createInfoRow(LayoutInflater inflater, String label, String value) {
    // Inflated with a null parent, so layout parameters on the row's root element are not applied.
    // addView then gives the row the table's default parameters.
    View row = inflater.inflate(R.layout.table_row_basic_info, null);
    ((TextView) row.findViewById(R.id.label)).setText(label);
    ((TextView) row.findViewById(R.id.value)).setText(value);
    return row;
  }

  private static String formatDate(Date date) {
    // Builds a new formatter on each call, using the default locale and time zone. The output is a
    // two-digit day, a two-digit month and a four-digit year, joined by dashes. A null date prints
    // as "-".
    return date != null ? new SimpleDateFormat("dd-MM-yyyy").format(date) : "-";
  }

  /**
   * Keeps the patient and fills the views once they exist (see onViewCreated).
   */
  public void showPatient(Patient patient, String typeOfPatient, String keyPopulation, String hivStatus) {
    this.patient = patient;
    this.typeOfPatient = typeOfPatient;
    this.keyPopulation = keyPopulation;
    this.hivStatus = hivStatus;
    // table stays null until the view is bound. In that case only the fields are stored, and
    // onViewCreated draws them later.
    if (table != null) {
      populateDetails();
    }
  }

  /**
   * Patients who are presumptive or diagnosed but not yet on treatment see the start-treatment
   * prompt; everyone else sees the table. The three values from the intent are shown as given.
   */
  private void populateDetails() {
    progressBar.setVisibility(View.GONE);
    // Any other stage, including a null stage, fails both comparisons and so shows the confirmed
    // layout.
    boolean notOnTreatment = patient.getStage() == Patient.Stage.PRESUMPTIVE_OPEN
        || patient.getStage() == Patient.Stage.DIAGNOSED_NOT_ON_TREATMENT;
    layoutPresumptive.setVisibility(notOnTreatment ? View.VISIBLE : View.GONE);
    layoutConfirmed.setVisibility(notOnTreatment ? View.GONE : View.VISIBLE);

    // The table is cleared first, so a second showPatient call replaces the eleven rows instead of
    // appending eleven more.
    table.removeAllViews();
    LayoutInflater inflater = LayoutInflater.from(getContext());
    table.addView(createInfoRow(inflater, "Type of Patient", StringUtil.toDisplayValue(typeOfPatient)));
    table.addView(createInfoRow(inflater, "Key Population", StringUtil.toDisplayValue(keyPopulation)));
    table.addView(createInfoRow(inflater, "HIV Status", StringUtil.toDisplayValue(hivStatus)));
    // The three date rows use formatDate. The other eight rows pass strings through
    // StringUtil.toDisplayValue.
    table.addView(createInfoRow(inflater, "Diagnosis Date", formatDate(patient.getDiagnosisDate())));
    table.addView(createInfoRow(inflater, "Basis of Diagnosis", StringUtil.toDisplayValue(patient.getDiagnosisBasis())));
    table.addView(createInfoRow(inflater, "Type of Case", StringUtil.toDisplayValue(patient.getTypeOfCase())));
    table.addView(createInfoRow(inflater, "Site of Disease", StringUtil.toDisplayValue(patient.getSiteOfDisease())));
    table.addView(createInfoRow(inflater, "Regimen Type", StringUtil.toDisplayValue(patient.getRegimenType())));
    table.addView(createInfoRow(inflater, "Treatment Start Date", formatDate(patient.getEnrollmentDate())));
    table.addView(createInfoRow(inflater, "Treatment End Date", formatDate(patient.getEndDate())));
    table.addView(createInfoRow(inflater, "Adherence Technology", StringUtil.toDisplayValue(patient.getMonitoringMethod())));
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    // patient is still null if showPatient has not been called. showPatient will then draw as soon
    // as it runs with the table bound.
    if (patient != null) {
      populateDetails();
    }
  }

  /**
   * The host must be PatientTreatmentDetailsActivity. Any other host makes the cast throw
   * ClassCastException, and a fragment with no activity throws NullPointerException.
   */
  @OnClick(R.id.button_start_treatment)
  void startTreatment() {
    ((PatientTreatmentDetailsActivity) getActivity()).startTreatment();
  }

  @Override
  protected int getContentLayoutId() {
    return R.layout.fragment_patient_treatment_details;
  }
}
