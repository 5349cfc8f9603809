/*
 * Lets a user delete a patient record after choosing a reason and confirming. onCreate reads the
 * patient id and name from the launching intent and displays them. Tapping a reason re-validates
 * the selection, and the delete button validates again before showing a red confirmation dialog.
 * Confirming calls performDelete, which shows a progress dialog and sends a DeletePatientInput
 * through DataManager. Success tracks the deletion, shows a toast and finishes; failure shows the
 * server's message or a generic one in a snackbar. deletionReason is shared state written by both
 * click handlers and read by performDelete.
 */
package org.belneren.mobile99dots.ui.details;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import javax.inject.Inject;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.models.AddPatientResponse;
import org.belneren.mobile99dots.models.DeletePatientInput;
import org.belneren.mobile99dots.models.Patient;
import org.belneren.mobile99dots.ui.BaseActivity;
import org.belneren.mobile99dots.ui.custom.EWToast;
import org.belneren.mobile99dots.ui.main.MatomoHelper;
import org.belneren.mobile99dots.utils.Util;
import org.rntcp.nikshay.R;

public class PatientDeleteActivity extends BaseActivity {
  /**
   * Holds -1 when the intent has no EXTRA_PATIENT_ID, and in that case deletion is never offered.
   */
  private int patientId;
  private String patientName;
  /**
   * Latest result of selectedDeletionReason; it stays null until a known reason is checked.
   */
  private String deletionReason;
  @Inject
  DataManager dataManager;
  @Inject MatomoHelper matomoHelper;
  @BindView(R.id.text_view_patient_name)
  TextView textViewPatientName;
  @BindView(R.id.text_view_patient_id)
  TextView textViewPatientId;
  @BindView(R.id.edit_note)
  TextInputEditText editNote;
  @BindView(R.id.snackbar_frame)
  View snackBarFrame;
  @BindView(R.id.radio_group_deletion_reason)
  RadioGroup radioGroupDeletionReason;
  @BindView(R.id.input_radio_reason_for_deletion)
  TextInputLayout inputRadioDeletionReason;

  /**
   * Returns the deletion reason corresponding to a reason-radio view ID, or null if unknown.
   */
  private String reasonTextFor(int radioId) {
    // Maps the four reason radio ids to the toString of the matching Patient.DeletionReason
    // constant; for example, radio_other yields Patient.DeletionReason.Other.toString(). Any other
    // id returns null, which deletePatient treats the same as no reason.
    switch (radioId) {
      case R.id.radio_duplicate:        return Patient.DeletionReason.Duplicate.toString();
      case R.id.radio_demo_patient:     return Patient.DeletionReason.Demo.toString();
      case R.id.radio_incorrect_entry:  return Patient.DeletionReason.Incorrect_Entry.toString();
      case R.id.radio_other:            return Patient.DeletionReason.Other.toString();
      default:                          return null;
    }
  }

  /**
   * Returns the reason text associated with whichever deletion-reason radio (if any) was selected,
   * or null if none was.
   */
  private String selectedDeletionReason() {
    // getCheckedRadioButtonId returns -1 when no button is checked, so the <= 0 test catches the
    // empty case. That case shows the reason-required error on the field.
    int radioId = radioGroupDeletionReason.getCheckedRadioButtonId();
    if (radioId <= 0) {
      inputRadioDeletionReason.setVisibility(View.VISIBLE);
      inputRadioDeletionReason.setError(getString(R.string.patient_delete_activity_delete_reason));
      return null;
    } else {
      // Hides and clears the error as soon as any button is checked, even if reasonTextFor then
      // returns null for it.
      inputRadioDeletionReason.setVisibility(View.GONE);
      inputRadioDeletionReason.setError(null);
      return reasonTextFor(radioId);
    }
  }

  /**
   * Closes the confirmation dialog before performDelete opens the progress dialog.
   */
  private void onDeleteConfirmed(MaterialDialog dialog, DialogAction which) {
    dialog.dismiss();
    performDelete();
  }

  private static void onDeleteCancelled(MaterialDialog dialog, DialogAction which) {
    dialog.dismiss();
  }

  /**
   * On success, the patient id is tracked and a toast is shown before finish closes the screen. On
   * failure, response.error may be null, and then the generic something_went_wrong text is shown
   * instead.
   */
  private void onDeleteResponse(MaterialDialog dialog, AddPatientResponse response) throws Throwable {
    dialog.dismiss();
    if (response.isSuccess()) {
      matomoHelper.trackDeletePatient(patientId);
      new EWToast(this).showMessage(getString(R.string.patient_delete_activity_patient_deleted_successfully),
          1);
      finish();
    } else {
      AddPatientResponse.response serverError = response.error;
      String errorMessage = serverError != null
          ? serverError.getMessage() : getString(R.string.something_went_wrong);
      Util.createWhiteTextSnackbar(snackBarFrame, errorMessage, Snackbar.LENGTH_LONG).show();
    }
  }

  /**
   * Reports the throwable, closes the progress dialog and shows a generic message. The screen
   * stays open, so the user can try again.
   */
  private void onDeleteError(MaterialDialog dialog, Throwable e) throws Throwable {
    Util.reportError(e);
    dialog.dismiss();
    Util.createWhiteTextSnackbar(snackBarFrame, getString(R.string.something_went_wrong),
        Snackbar.LENGTH_LONG).show();
  }

  @OnClick(R.id.button_delete)
  protected void deletePatient() {
    // Re-reads the checked button when the delete button is tapped, instead of relying on the
    // value saved by selectReasonForDeletion.
    deletionReason = selectedDeletionReason();
    // If either check fails, the tap does nothing more. A missing reason has already put an error
    // on the field, but a patient id of -1 gives no feedback at all.
    if (patientId != -1 && deletionReason != null) {
      new MaterialDialog.Builder(this)
          .title(getString(R.string.patient_details_activity_are_you_sure))
          .titleColor(Color.RED)
          .content(getString(R.string.patient_delete_activity_delete_confirm_message))
          .positiveText(getString(R.string._delete))
          .onPositive((dialog, which) -> onDeleteConfirmed(dialog, which))
          .negativeText(getString(R.string.cancel))
          .onNegative((dialog, which) -> onDeleteCancelled(dialog, which))
          .show();
    }
  }

  protected void performDelete() {
    // canceledOnTouchOutside(false) stops taps outside the progress dialog from closing it while
    // the request runs.
    MaterialDialog dialog = new MaterialDialog.Builder(this)
        .title(getString(R.string._please_wait) + "...")
        .content(getString(R.string.patient_delete_activity_deleting_patient))
        .progress(true, 0)
        .canceledOnTouchOutside(false)
        .show();
    // Sends the note text as typed, which may be empty, and passes null for the last two
    // constructor arguments. The subscription is stored in pendingDisposable, which this class
    // inherits.
    pendingDisposable = dataManager.deletePatient(
            new DeletePatientInput(patientId, deletionReason, editNote.getText().toString(), null, null))
        .subscribe(
            response -> onDeleteResponse(dialog, response),
            e -> onDeleteError(dialog, e)
        );
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The layout must be set before ButterKnife.bind, which looks views up in it. Injection
    // happens here, so dataManager and matomoHelper are set before any click can use them.
    setContentView(R.layout.activity_patient_delete);
    getComponent().inject(this);
    ButterKnife.bind(this);
    patientId = getIntent().getIntExtra("EXTRA_PATIENT_ID", -1);
    patientName = getIntent().getStringExtra("EXTRA_PATIENT_NAME");
    // show patient name
    textViewPatientName.setText(patientName);
    // Displays -1 as the id when the extra was missing.
    textViewPatientId.setText(getString(R.string.patient_id_app) + ": " + patientId);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int itemId = item.getItemId();

    // Makes the toolbar's home button act the same as back.
    if(itemId == android.R.id.home){
      super.onBackPressed();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }


  @OnClick({R.id.radio_duplicate, R.id.radio_demo_patient, R.id.radio_incorrect_entry, R.id.radio_other})
  protected void selectReasonForDeletion() {
    // Validates as soon as a reason is tapped, which clears any error left by an earlier delete
    // attempt that had no reason.
    deletionReason = selectedDeletionReason();
  }

}
