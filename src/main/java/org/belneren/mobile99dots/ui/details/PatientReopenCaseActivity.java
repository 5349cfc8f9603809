/*
 * Lets a user reopen a patient's case with a new treatment end date and an optional note. The
 * launching screen passes the patient id, name, a start date and the patient's episode list as
 * createIntent extras, and onCreate reads them back into fields. Tapping the date field opens a
 * picker whose choice goes through onDateSet into treatmentEndDate, and each dismissal re-runs
 * validateEndDate. The reopen button checks the id, the date and that no episode is still open,
 * then sends the request and passes the result to the response or error handler, both of which
 * close the progress dialog.
 */
package org.belneren.mobile99dots.ui.details;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.annimon.stream.Stream;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.data.UserManager;
import org.belneren.mobile99dots.models.AddPatientResponse;
import org.belneren.mobile99dots.models.DeploymentCode;
import org.belneren.mobile99dots.models.Patient;
import org.belneren.mobile99dots.models.ReopenCaseInput;
import org.belneren.mobile99dots.ui.BaseActivity;
import org.belneren.mobile99dots.ui.custom.EWToast;
import org.belneren.mobile99dots.ui.main.MatomoHelper;
import org.belneren.mobile99dots.utils.StringUtil;
import org.belneren.mobile99dots.utils.Util;
import org.joda.time.LocalDate;
import org.parceler.Parcels;
import org.rntcp.nikshay.R;

public class PatientReopenCaseActivity extends BaseActivity {


  /**
   * Formats dates as an unpadded day, a short month name and a four-digit year, both for the
   * prefilled value and for each picked date.
   */
  private final SimpleDateFormat dateFormat = new SimpleDateFormat("d MMM yyyy");
  private int patientId;
  private String patientName;
  /**
   * Holds the chosen end date. onCreate seeds it from the start-date extra, so a seeded day before
   * today fails validateEndDate until the user picks another.
   */
  private LocalDate treatmentEndDate;
  @Inject DataManager dataManager;
  private List<Patient> allEpisodes;
  @Inject UserManager userManager;
  @BindView(R.id.text_view_patient_name) TextView textViewPatientName;
  @BindView(R.id.text_view_patient_id) TextView textViewPatientId;
  @BindView(R.id.edit_treatment_end_date) TextInputEditText editEndDate;
  @BindView(R.id.input_end_date) TextInputLayout inputLayoutEndDate;
  @BindView(R.id.edit_note) TextInputEditText editNote;
  @BindView(R.id.snackbar_frame) View snackBarFrame;
  @Inject MatomoHelper matomoHelper;

  // An episode with a treatment outcome counts as closed.
  private boolean allEpisodesClosed() {
    // A null list counts as all closed, and allMatch on an empty list is true, so either case lets
    // the reopen go ahead.
    return allEpisodes == null || Stream.of(allEpisodes)
        .allMatch(PatientReopenCaseActivity::hasTreatmentOutcome);
  }

  /**
   * These extra keys must match the ones onCreate reads, and the episode list is wrapped with
   * Parcels so it can travel as a Parcelable.
   */
  public static Intent createIntent(Context context, int patientId, String patientName, Date prevStartDate, List<Patient> allEpisodes) {
    Intent intent = new Intent(context, PatientReopenCaseActivity.class);
    intent.putExtra("EXTRA_PATIENT_ID", patientId);
    intent.putExtra("EXTRA_PATIENT_NAME", patientName);
    intent.putExtra("EXTRA_TREATMENT_ENROLLMENT_DATE", prevStartDate);
    intent.putExtra("ALL_EPISODES", Parcels.wrap(allEpisodes));
    return intent;
  }

  private static boolean hasTreatmentOutcome(Patient patient) {
    return !StringUtil.isNullOrEmpty(patient.getTreatmentOutcome());
  }

  private void handleReopenResponse(MaterialDialog progressDialog, String caseName, AddPatientResponse input) throws Throwable {
    // The dialog is dismissed before branching, so it closes on both success and a failed
    // response.
    progressDialog.dismiss();
    if (input.isSuccess()) {
      // On success this records a "Reopen" event for the patient, shows a toast naming the case or
      // patient, and closes the screen.
      matomoHelper.trackCloseReopenCase(patientId, "Reopen");
      new EWToast(PatientReopenCaseActivity.this).showMessage(caseName + " Reopened Successfully", Toast.LENGTH_LONG);
      finish();
    } else {
      Util.createWhiteTextSnackbar(snackBarFrame, getString(R.string.something_went_wrong), Snackbar.LENGTH_LONG).show();
    }
  }

  private void handleReopenError(MaterialDialog progressDialog, Throwable throwable) throws Throwable {
    Util.reportError(throwable);
    progressDialog.dismiss();
    Util.createWhiteTextSnackbar(snackBarFrame, getString(R.string.something_went_wrong), Snackbar.LENGTH_LONG).show();
  }

  private void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
    // DatePicker months start at zero and Joda months start at one, so picking March arrives as 2
    // and is stored as month 3.
    treatmentEndDate = new LocalDate(year, monthOfYear + 1, dayOfMonth);
    editEndDate.setText(dateFormat.format(treatmentEndDate.toDate()));
  }

  /**
   * Runs after every dismissal, whether a date was set or the picker was cancelled, so the error
   * text matches the current value.
   */
  private void onDatePickerDismissed(DialogInterface dialog) {
    validateEndDate();
  }

  private boolean validateEndDate() {
    // Clears any earlier error first, so a date that is now valid shows none.
    inputLayoutEndDate.setError("");
    if (treatmentEndDate == null) {
      inputLayoutEndDate.setError("Choose Treatment End Date");
      return false;
    }

    // Today passes, and only days strictly before the device's current date are rejected.
    if (treatmentEndDate.isBefore(LocalDate.now())) {
      inputLayoutEndDate.setError("Treatment End Date can't be in the past");
      return false;
    }

    return true;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_patient_reopen);
    // Injection happens before setTitle reads userManager, and the layout is set before binding so
    // the views can be found.
    getComponent().inject(this);
    ButterKnife.bind(this);

    // -1 marks a missing id, and reopenCase sends nothing when it sees it.
    patientId = getIntent().getIntExtra("EXTRA_PATIENT_ID", -1);
    patientName = getIntent().getStringExtra("EXTRA_PATIENT_NAME");
    Parcelable parcelExtra = getIntent().getParcelableExtra("ALL_EPISODES");
    allEpisodes = Parcels.unwrap(parcelExtra);
    // Joda treats a null argument as the current moment, so a missing date extra gives today.
    treatmentEndDate = new LocalDate(getIntent().getSerializableExtra("EXTRA_TREATMENT_ENROLLMENT_DATE"));

    textViewPatientName.setText(patientName);
    textViewPatientId.setText(getString(R.string.patient_id_app) + ": " + patientId);
    editEndDate.setText(dateFormat.format(treatmentEndDate.toDate()));
    setTitle(getString(R.string._reopen) + " " + getString(DeploymentCode.onlyCaseOrPatientWithStringId(userManager.getLoadedDeploymentCode())));
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    final int action = item.getItemId();
    if (action == android.R.id.home) {
      super.onBackPressed();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @OnClick(R.id.button_reopen) protected void reopenCase() {
    if (patientId == -1) {
      return;
    }

    if (!validateEndDate()) {
      return;
    }

    // Reopening is refused while any episode lacks a treatment outcome.
    if (!allEpisodesClosed()) {
      new EWToast(PatientReopenCaseActivity.this).showMessage("This Patient already has an open episode", Toast.LENGTH_LONG);
      return;
    }

    String caseName = getString(DeploymentCode.onlyCaseOrPatientWithStringId(userManager.getLoadedDeploymentCode()));
    // Touching outside does not close the dialog, so it stays open until one of the handlers
    // dismisses it.
    MaterialDialog progressDialog = new MaterialDialog.Builder(this)
        .title(getString(R.string._please_wait) + "...")
        .content("Reopening " + caseName)
        .progress(true, 0)
        .canceledOnTouchOutside(false)
        .show();

    // The note is sent as typed and may be empty. The subscription is kept in pendingDisposable.
    pendingDisposable =
        dataManager
            .reopenCase(new ReopenCaseInput(
                patientId,
                treatmentEndDate.toDate(),
                editNote.getText().toString(),
                null
            ))
            .subscribe(input -> handleReopenResponse(progressDialog, caseName, input),
                throwable -> handleReopenError(progressDialog, throwable));
  }

  @OnClick(R.id.edit_treatment_end_date) protected void selectTreatmentEndDate() {
    // The picker opens on the current choice, or on today when there is none.
    LocalDate endDate = treatmentEndDate != null ? treatmentEndDate : LocalDate.now();

    DatePickerDialog dialog = new DatePickerDialog(this,
        (datePicker, year, monthOfYear, dayOfMonth) ->
            onDateSet(datePicker, year, monthOfYear, dayOfMonth),
        endDate.getYear(),
        endDate.getMonthOfYear() - 1,
        endDate.getDayOfMonth());
    DatePicker datePicker = dialog.getDatePicker();
    // Blocks days before now, matching the rule in validateEndDate.
    datePicker.setMinDate(new Date().getTime());
    dialog.setOnDismissListener(dialogInterface -> onDatePickerDismissed(dialogInterface));
    dialog.show();
  }



}
