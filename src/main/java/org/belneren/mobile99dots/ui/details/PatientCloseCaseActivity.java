/*
 * Lets a user close a patient case by picking a close date, choosing an outcome and, for duplicate
 * outcomes, checking the other patient ID against the server. onCreate reads the Intent extras
 * that createIntent writes, swaps in the outcome radio group for the patient's stage, and wires
 * the listeners. The outcome group drives the explanation text and whether the duplicate-check
 * section is shown. That section runs two calls in a row: an ID validity check, then a duplicate
 * check. Pressing close validates the form and fetches the active entity start date, asks to
 * confirm deletion if needed, then submits through DataManager.closeCase and finishes on success.
 */
package org.belneren.mobile99dots.ui.details;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.inject.Inject;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.data.UserManager;
import org.belneren.mobile99dots.models.ActiveEntityStartDate;
import org.belneren.mobile99dots.models.AddPatientResponse;
import org.belneren.mobile99dots.models.ApiResponse;
import org.belneren.mobile99dots.models.CloseCaseInput;
import org.belneren.mobile99dots.models.DeploymentCode;
import org.belneren.mobile99dots.models.Patient;
import org.belneren.mobile99dots.models.RestResponse;
import org.belneren.mobile99dots.ui.BaseActivity;
import org.belneren.mobile99dots.ui.custom.EWToast;
import org.belneren.mobile99dots.ui.main.MatomoHelper;
import org.belneren.mobile99dots.utils.StringUtil;
import org.belneren.mobile99dots.utils.Util;
import org.joda.time.LocalDate;
import org.rntcp.nikshay.R;

public class PatientCloseCaseActivity extends BaseActivity {

    /**
     * Day without leading zero, short month name and four-digit year, in the default locale; used
     * for the date field text and for the deletion warning.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("d MMM yyyy");

    /**
     * Left at -1 when the extra is missing, and checkCloseCase refuses to proceed in that case.
     */
    private int patientId;
    /**
     * Parsed from the search field by verifyPatientId; stays 0 until a search is made, and is sent
     * in CloseCaseInput whatever the outcome.
     */
    private int searchedPatientId;
    private String patientName;
    private String primaryPhone;
    /**
     * Lower bound for the close date, both in the picker and in validateInputs, except for the
     * DIAGNOSED_NOT_ON_TREATMENT stage.
     */
    private LocalDate treatmentEndDate;
    /**
     * Starts as the enrollment extra but is replaced by whatever the picker returns, so from then
     * on it holds the close date that is shown, validated, compared with the active entity start
     * date and submitted.
     */
    private LocalDate enrollmentDate;

    @BindView(R.id.edit_end_date)
    TextInputEditText editEndDate;
    @BindView(R.id.edit_note)
    TextInputEditText editNote;
    @BindView(R.id.input_layout_end_date)
    TextInputLayout inputLayoutEndDate;

    /**
     * Made visible only to show the "Select a Treatment Outcome" error; getSelectedOutcome hides
     * it again once an outcome is checked.
     */
    @BindView(R.id.input_radio_treatment_outcome)
    TextInputLayout inputRadioTreatmentOutcome;
    /**
     * One of these four groups is visible, chosen by stage in onCreate; radioGroupTreatmentOutcome
     * is then pointed at that group.
     */
    @BindView(R.id.radio_group_tpt)
    RadioGroup radioGroupOnTreatmentTpt;
    @BindView(R.id.radio_group_treatment_outcome)
    RadioGroup radioGroupTreatmentOutcome;
    @BindView(R.id.radio_group_presumptive_open)
    RadioGroup radioGroupPresumptiveOpen;
    @BindView(R.id.radio_group_not_on_treatment)
    RadioGroup radioGroupNotOnTreatment;

    @BindView(R.id.textViewPatientId)
    TextView textViewPatientId;
    @BindView(R.id.textViewPatientName)
    TextView textViewPatientName;
    @BindView(R.id.layout_verify_duplicate)
    LinearLayout layoutVerifyDuplicate;
    @BindView(R.id.layout_identified_as)
    LinearLayout layoutIdentifiedAs;
    @BindView(R.id.pb_verify_patient)
    ProgressBar pbVerifyPatient;
    @BindView(R.id.et_searched_id)
    EditText etSearchedId;
    @BindView(R.id.et_identified_as)
    EditText etIdentifiedAs;
    @BindView(R.id.rb_duplicate_record)
    RadioButton rbDuplicateRecord;
    @BindView(R.id.rb_duplicate_record_presumptive_open)
    RadioButton rbDuplicateRecord_presumptive_open;
    /**
     * The duplicate options share their visibility with the markAsDuplicateVisible flag; see
     * updateOutcomeRadioVisibility.
     */
    @BindView(R.id.radio_mark_as_duplicate)
    RadioButton rbMarkDuplicate;
    @BindView(R.id.text_outcome_explanation)
    TextView textOutcomeExplanation;
    @BindView(R.id.text_outcome_explanation_heading)
    TextView textOutcomeExplanationHeading;
    @BindView(R.id.img_status)
    ImageView imgStatus;
    @BindView(R.id.coordinatorLayout)
    View snackBarFrame;

    @Inject
    DataManager dataManager;
    @Inject
    UserManager userManager;
    @Inject
    MatomoHelper matomoHelper;

    /**
     * Server reason code of the checked outcome, refreshed by getSelectedOutcome; null while
     * nothing is checked or when the checked id has no code.
     */
    private String selectedOutcome = null;
    /**
     * True only after a successful duplicate check; cleared whenever the outcome or verification
     * state is reset, and required by validateInputs for duplicate outcomes.
     */
    private boolean duplicateVerified;
    private boolean markAsDuplicateVisible;
    /**
     * Guards closeCase against a second submission while one is running; reset on error or server
     * failure, but not on success, because the screen finishes then.
     */
    private boolean closeInProgress = false;
    Patient.Stage stage;
    private String treatmentType;
    /**
     * "Case" or "Patient" text, depending on the loaded deployment code; used in the title, the
     * button, the progress text and the success message.
     */
    String patientLabel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_closecase);
        // Injection must happen before userManager is read below, and binding before any bound
        // view is touched.
        getComponent().inject(this);
        ButterKnife.bind(this);

        Intent i = getIntent();
        primaryPhone = i.getStringExtra("PRIMARY_PHONE");
        markAsDuplicateVisible = i.getBooleanExtra("MARK_AS_DUPLICATE_VISIBLE", false);
        patientId = i.getIntExtra("EXTRA_PATIENT_ID", -1);
        patientName = i.getStringExtra("EXTRA_PATIENT_NAME");
        // Joda's Object constructor reads the serialized Date. A missing extra gives null, which
        // Joda treats as the current date.
        treatmentEndDate = new LocalDate(i.getSerializableExtra("EXTRA_TREATMENT_END_DATE"));
        enrollmentDate = new LocalDate(i.getSerializableExtra("EXTRA_TREATMENT_ENROLLMENT_DATE"));
        stage = (Patient.Stage) i.getSerializableExtra("STAGE");
        treatmentType = i.getStringExtra("TYPE_OF_TREATMENT");
        // Reassigning the field makes getSelectedOutcome and setupOutcomeListener work on the
        // group the user actually sees; all other stages keep the default treatment outcome group.
        if (Patient.Stage.PRESUMPTIVE_OPEN
                .equals(stage)) {
            radioGroupTreatmentOutcome.setVisibility(View.GONE);
            radioGroupPresumptiveOpen.setVisibility(View.VISIBLE);
            radioGroupTreatmentOutcome = radioGroupPresumptiveOpen;
        } else if (Patient.Stage.DIAGNOSED_NOT_ON_TREATMENT.equals(stage)) {
            radioGroupTreatmentOutcome.setVisibility(View.GONE);
            radioGroupNotOnTreatment.setVisibility(View.VISIBLE);
            radioGroupTreatmentOutcome = radioGroupNotOnTreatment;
        } else if ((Patient.Stage.DIAGNOSED_ON_TREATMENT.equals(stage)) && "TPT (TB Prevention Therapy)".equals(treatmentType))  {
            radioGroupTreatmentOutcome.setVisibility(View.GONE);
            radioGroupOnTreatmentTpt.setVisibility(View.VISIBLE);
            radioGroupTreatmentOutcome = radioGroupOnTreatmentTpt;
        }

        textViewPatientName.setText(patientName);
        textViewPatientId.setText(getString(R.string
                .patient_id_app) + ": " + patientId);
        // The field first shows the enrollment date until the user picks another.
        editEndDate.setText(dateFormat.format(enrollmentDate.toDate()));
        // setup UI text based on deployment code.
        @StringRes final int stringId = DeploymentCode.onlyCaseOrPatientWithStringId(userManager.getLoadedDeploymentCode());
        patientLabel = getString(stringId);
        String closePatient = getString(R.string._close) + " " + patientLabel;
        setTitle(closePatient);
        Button closeBtn = findViewById(R.id.button_close);
        closeBtn.setText(closePatient);

        // setup other UI elements
        setupOutcomeListener();
        setupListeners();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                super.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @OnClick(R.id.edit_end_date)
    protected void selectTreatmentEndDate() {
        // Opens the picker on the date currently held in enrollmentDate, not on the treatment end
        // date.
        LocalDate date = enrollmentDate == null ? new LocalDate() : enrollmentDate; //course of treatment end date
        // DatePickerDialog months are zero-based and Joda months are one-based, so the month is
        // lowered by one here and raised by one in onEndDatePicked.
        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                (datePicker, y, m, d) -> onEndDatePicked(datePicker, y, m, d),
                date.getYear(), date.getMonthOfYear() - 1, date.getDayOfMonth());
        // For every stage except DIAGNOSED_NOT_ON_TREATMENT, the picker only allows dates from the
        // treatment end date up to today.
        if (stage != Patient.Stage.DIAGNOSED_NOT_ON_TREATMENT) {
            Date today = new Date();
            datePickerDialog.getDatePicker().setMaxDate(today.getTime());
            datePickerDialog.getDatePicker().setMinDate(treatmentEndDate.toDate().getTime());
        }
        // Dismissal fires whether a date was picked or the dialog was cancelled, so errors on the
        // end date field are refreshed either way.
        datePickerDialog.setOnDismissListener(dialogInterface -> onEndDatePickerDismissed(dialogInterface));
        datePickerDialog.show();
    }

    private void onEndDatePicked(DatePicker datePicker, int y, int m, int d) {
        // For example, picking March delivers m = 2, which is stored as month 3.
        this.enrollmentDate = new LocalDate(y, m + 1, d);
        editEndDate.setText(dateFormat.format(enrollmentDate.toDate()));
    }

    private void onEndDatePickerDismissed(DialogInterface dialogInterface) {
        validateInputs();
    }

    private void onStatusImageClicked(View view) {
        verifyPatientId();
    }

    /**
     * Returning true consumes the keyboard's search action so that no default handling follows.
     */
    private boolean onSearchEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            verifyPatientId();
            return true;
        }
        return false;
    }

    /**
     * Starts the first of two chained calls: ID validity, then the duplicate check in
     * onPatientIdValidated. An empty field only shows a toast.
     */
    protected void verifyPatientId() {
        String searchedID = etSearchedId.getText().toString();
        if (!StringUtil.isNullOrEmpty(searchedID)) {
            searchedPatientId = Integer.parseInt(searchedID);
            hideKeyboard();
            // Hides the status image and shows the spinner until one of the result handlers
            // restores them.
            setLoading(true);
            pendingDisposable = dataManager.isPatientIdValid(searchedPatientId)
                    .subscribe(x -> onPatientIdValidated(x), t -> onPatientIdValidationError(t));
        } else {
            showToast("Patient Id Required");
        }
    }

    private void onPatientIdValidated(JsonObject responseData) throws Throwable {
        // Reads the boolean "valid" member of the response; the duplicate check is only requested
        // when it is true.
        boolean valid = responseData.get("valid").getAsBoolean();
        if (valid) {
            // Sends the current patient's phone and ID together with the searched ID; the result
            // decides duplicateVerified.
            pendingDisposable = dataManager.verifyDuplicate(primaryPhone, patientId, searchedPatientId)
                    .subscribe(x -> onDuplicateCheckResponse(x), t -> onDuplicateCheckError(t));
        } else {
            // Clears any earlier verification and replaces the spinner with the status image.
            resetDuplicateVerification();
            new EWToast(this).showMessage("Please enter a valid patient ID!", Toast.LENGTH_SHORT);
        }
    }

    private void onPatientIdValidationError(Throwable t) throws Throwable {
        resetDuplicateVerification();
        new EWToast(this).showMessage("Error checking patient ID validity", Toast.LENGTH_SHORT);
    }

    private void onDuplicateCheckResponse(RestResponse<String> response) throws Throwable {
        setLoading(false);
        // The success flag alone sets duplicateVerified; on success, the returned text fills the
        // identified-as field and the section becomes visible.
        setDuplicateVerified(response.getSuccess());
        if (response.getSuccess()) {
            etIdentifiedAs.setText(response.getData());
            showDuplicateMessage("Please be very careful before marking any case as Duplicate. You cannot undo this operation.");
        } else {
            showDuplicateMessage(response.getError().getMessage());
        }
    }

    private void onDuplicateCheckError(Throwable t) throws Throwable {
        setLoading(false);
        resetDuplicateVerification();
        showToast(getString(R.string.something_went_wrong));
        Util.reportError(t);
    }

    private void setupListeners() {
        imgStatus.setOnClickListener(this::onStatusImageClicked);
        etSearchedId.setOnEditorActionListener(this::onSearchEditorAction);
        // Ties resetDuplicateVerification to the search field through the Util helper, so the
        // verified state does not stay attached to an earlier ID.
        Util.addEditTextListeners(this::resetDuplicateVerification, etSearchedId);
        setupOutcomeListener();
    }

    /**
     * Shows the status image again after loading and shows or hides the identified-as section to
     * match the new flag.
     */
    private void setDuplicateVerified(boolean verified) {
        this.duplicateVerified = verified;
        imgStatus.setVisibility(View.VISIBLE);
        updateIdentifiedAsVisibility();
    }

    private void showDuplicateMessage(String message) {
        new MaterialDialog.Builder(this)
                .title("Verify Duplicate Patient")
                .content(message)
                .positiveText("Ok")
                .onPositive((dialog1, which) -> dialog1.dismiss())
                .show();
    }

    private void updateIdentifiedAsVisibility() {
        layoutIdentifiedAs.setVisibility(
                (duplicateVerified) ? View.VISIBLE : View.GONE
        );
    }

    /**
     * Called for every outcome change. It always clears verification, so switching outcome, even
     * back to a duplicate one, needs a new check.
     */
    private void setVerifyDuplicateVisible(boolean visible) {
        duplicateVerified = false;
        layoutVerifyDuplicate.setVisibility(
                (visible) ? View.VISIBLE : View.GONE
        );
        resetDuplicateVerification();
        updateIdentifiedAsVisibility();
    }

    /**
     * All three duplicate radio buttons follow the single markAsDuplicateVisible extra, whichever
     * group is active.
     */
    private void updateOutcomeRadioVisibility() {
        rbMarkDuplicate.setVisibility(markAsDuplicateVisible ? View.VISIBLE : View.GONE);
        rbDuplicateRecord.setVisibility(markAsDuplicateVisible ? View.VISIBLE : View.GONE);
        rbDuplicateRecord_presumptive_open.setVisibility(markAsDuplicateVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Hides the status image in both cases; with loading false, both image and spinner stay hidden
     * until setDuplicateVerified or resetDuplicateVerification shows the image.
     */
    private void setLoading(boolean loading) {
        imgStatus.setVisibility(View.GONE);
        pbVerifyPatient.setVisibility((loading) ? View.VISIBLE : View.GONE);
    }

    private void resetDuplicateVerification() {
        duplicateVerified = false;
        pbVerifyPatient.setVisibility(View.GONE);
        imgStatus.setVisibility(View.VISIBLE);
        updateIdentifiedAsVisibility();
    }

    /**
     * Returns false if any check fails. Later date errors overwrite earlier ones on the same
     * layout, so only the last failing date rule is shown.
     */
    private boolean validateInputs() {
        // Clears any previous date error before re-checking.
        inputLayoutEndDate.setError("");
        boolean valid = true;

        if (this.enrollmentDate == null) {
            inputLayoutEndDate.setError(getString(R.string.patient_close_activity_message_1));
            valid = false;
        }
        if (this.enrollmentDate.isAfter(new LocalDate())) {
            inputLayoutEndDate.setError(getString(R.string.patient_close_activity_message_2));
            valid = false;
        }
        // The lower bound does not apply to the DIAGNOSED_NOT_ON_TREATMENT stage, matching the
        // picker, which sets no bounds for it.
        if (this.enrollmentDate.isBefore(treatmentEndDate)&&stage!=Patient.Stage.DIAGNOSED_NOT_ON_TREATMENT) {
            inputLayoutEndDate.setError(getString(R.string.patient_close_activity_message_3));
            valid = false;
        }

        // For duplicate outcomes, both a searched ID and a successful verification are required;
        // these return at once with a toast instead of a field error.
        if (isDuplicateOutcome()) {
            String searchedID = etSearchedId.getText().toString();
            if (StringUtil.isNullOrEmpty(searchedID)) {
                showToast("Patient Id is required");
                return false;
            } else if (!duplicateVerified) {
                showToast("Duplicate patient is not verified");
                return false;
            }
        }
        return valid;
    }

    private void showToast(String message) {
        new EWToast(this).showMessage(message, Toast.LENGTH_SHORT);
    }

    @OnClick(R.id.button_close)
    protected void checkCloseCase() {
        // Evaluated first, so the missing-outcome error appears even when another check fails.
        selectedOutcome = getSelectedOutcome();
        // Short-circuits: with patientId -1, validation does not run at all.
        if(patientId != -1 && validateInputs() && selectedOutcome != null) {
            // setup UI text based on deployment code.
            @StringRes final int stringId = DeploymentCode.onlyCaseOrPatientWithStringId(
                    userManager.getLoadedDeploymentCode());
            final String patient = getString(stringId);
            MaterialDialog dialog = new MaterialDialog.Builder(this)
                    .title(getString(R.string._please_wait) + "...")
                    .content(getString(R.string._closing) + " " + patient)
                    .progress(true, 0)
                    .cancelable(false)
                    .show();

            // Fetches the active entity start date before closing, to decide whether the close
            // needs a deletion confirmation.
            pendingDisposable = dataManager.getActiveIamEntityStartDate(patientId)
                    .subscribe(x -> onCloseCaseChecked(dialog, x), t -> onCloseCaseCheckError(dialog, t));
        }
    }

    private String getSelectedOutcome() {
        // getCheckedRadioButtonId returns -1 when nothing is checked, which takes the error
        // branch.
        final int selectedId = radioGroupTreatmentOutcome.getCheckedRadioButtonId();
        if (selectedId > 0) {
            inputRadioTreatmentOutcome.setVisibility(View.GONE);
            inputRadioTreatmentOutcome.setError(null);
            return outcomeCodeForRadioId(selectedId);
        } else {
            inputRadioTreatmentOutcome.setVisibility(View.VISIBLE);
            inputRadioTreatmentOutcome.setError("Select a Treatment Outcome");
            return null;
        }
    }

    /**
     * Deletion is needed only when the server reports a start date later than the chosen close
     * date; if the close date is two days before that start, the user must confirm. An
     * unsuccessful response, missing data or a null date closes without deletion.
     */
    private void onCloseCaseChecked(MaterialDialog dialog, ApiResponse<ActiveEntityStartDate> response) throws Throwable {
        dialog.dismiss();
        boolean needsDeletion = false;
        if (response.isSuccess() && response.getData() != null) {
            Date activeIamEntityStartDate = response.getData().getActiveIamEntityStartDate();
            if (activeIamEntityStartDate != null) {
                needsDeletion = activeIamEntityStartDate.after(enrollmentDate.toDate());
            }
        }
        if (needsDeletion) {
            // The chosen close date, formatted as in the field, is placed into the warning text.
            String date = dateFormat.format(enrollmentDate.toDate());
            showDeleteConfirmation(date);
        } else {
            closeCase(false);
        }
    }

    /**
     * The progress dialog is dismissed and no close is attempted; the user can press close again.
     */
    private void onCloseCaseCheckError(MaterialDialog dialog, Throwable throwable) throws Throwable {
        Util.reportError(throwable);
        dialog.dismiss();
        Util.createWhiteTextSnackbar(snackBarFrame, getString(R.string.something_went_wrong), Snackbar.LENGTH_LONG).show();
    }

    private void showDeleteConfirmation(String date) {
        new MaterialDialog.Builder(this)
                .title(R.string.delete_switches)
                .content(getString(R.string.delete_case_warning, date))
                .contentColor(getResources().getColor(R.color.material_grey))
                .negativeText(R.string.cancel)
                .onNegative((dialog, which) -> dialog.dismiss())
                .positiveText(R.string._yes)
                .onPositive(this::onDeleteConfirmed)
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .show();
    }

    /**
     * Only the positive button reaches here; cancel just dismisses, leaving the case open.
     */
    private void onDeleteConfirmed(MaterialDialog dialog, DialogAction dialogAction) {
        closeCase(true);
    }

    /**
     * isIamDeleted is true only after the user confirms the deletion warning.
     */
    protected void closeCase(boolean isIamDeleted) {
        if (!closeInProgress) {
            closeInProgress = true;
            MaterialDialog dialog = new MaterialDialog.Builder(this)
                    .title(getString(R.string._please_wait) + "...")
                    .content(getString(R.string._closing) + " " + patientLabel)
                    .progress(true, 0)
                    .cancelable(false)
                    .show();

            String note = editNote.getText().toString();
            // set the enrollment date back to expected start of day for the selected date
            Date enrollmentDateTime = enrollmentDate.toDateTimeAtStartOfDay().toDate();
            CloseCaseInput closeCaseInput =
                    new CloseCaseInput(patientId, enrollmentDateTime, selectedOutcome, note, isIamDeleted, searchedPatientId);
            // isDuplicateOutcome re-reads the checked radio button at submit time.
            pendingDisposable = dataManager.closeCase(closeCaseInput, isDuplicateOutcome())
                    .subscribe(x -> onCloseCaseSubmitted(dialog, x), t -> onCloseCaseSubmitError(dialog, t));
        }
    }

    /**
     * Resetting the guard lets the user retry after a network or parse failure.
     */
    private void onCloseCaseSubmitError(MaterialDialog dialog, Throwable throwable) throws Throwable {
        Util.reportError(throwable);
        dialog.dismiss();
        Util.createWhiteTextSnackbar(snackBarFrame, getString(R.string.something_went_wrong), Snackbar.LENGTH_LONG).show();
        closeInProgress = false;
    }

    private void onCloseCaseSubmitted(MaterialDialog dialog, AddPatientResponse response) throws Throwable {
        dialog.dismiss();
        boolean success = response.isSuccess();
        if (success) {
            // Records the close in analytics before showing the toast and finishing.
            matomoHelper.trackCloseReopenCase(patientId, "Close");
            new EWToast(this).showMessage(getCompletionMessage(), Toast.LENGTH_LONG);
            finish();
        } else {
            Util.createWhiteTextSnackbar(snackBarFrame, response.getError().getMessage(), Snackbar.LENGTH_LONG).show();
            // A server-side failure shows the server's message and allows another attempt.
            closeInProgress = false;
        }
    }

    private String getCompletionMessage() {
        // Duplicate outcomes report a deletion; every other outcome reports the label followed by
        // the closed text.
        return isDuplicateOutcome() ? getResources().getString(R.string.patient_delete_activity_patient_deleted_successfully)
                                    : patientLabel + " " + getResources().getString(R.string.patient_close_activity_closed_successfully);
    }

    /**
     * Each getSelectedOutcome call also updates the outcome error layout, so this check has the
     * same UI side effect.
     */
    private boolean isDuplicateOutcome() {
        return (getSelectedOutcome() != null)
                && (getSelectedOutcome().equals("MARK_AS_DUPLICATE") || getSelectedOutcome().equals("DUPLICATE_RECORD"));
    }

    /**
     * Extra keys must match those read in onCreate; both dates are passed as Serializable Date
     * values.
     */
    public static Intent createIntent(Context context, int patientId,
                                      String patientName,
                                      Date treatmentEndDate,
                                      Date currentTreatmentPeriodStartDate,
                                      Patient.Stage stage,
                                      String primaryPhone,
                                      boolean markAsDuplicateVisible,
                                      String typeOfTreatment) {
        Intent intent = new Intent(context, PatientCloseCaseActivity.class);
        intent.putExtra("EXTRA_PATIENT_ID", patientId);
        intent.putExtra("EXTRA_PATIENT_NAME", patientName);
        intent.putExtra("EXTRA_TREATMENT_END_DATE", treatmentEndDate);
        intent.putExtra("EXTRA_TREATMENT_ENROLLMENT_DATE", currentTreatmentPeriodStartDate);
        intent.putExtra("STAGE", stage);
        intent.putExtra("PRIMARY_PHONE", primaryPhone);
        intent.putExtra("MARK_AS_DUPLICATE_VISIBLE", markAsDuplicateVisible);
        intent.putExtra("TYPE_OF_TREATMENT", typeOfTreatment);
        return intent;
    }

    /**
     * Any outcome click refreshes selectedOutcome from the active group; explanation text is
     * handled separately by the checked-change listener.
     */
    @OnClick({R.id.radio_mark_as_duplicate, R.id.radio_cured, R.id.radio_treatment_complete, R.id.radio_died,
            R.id.radio_lost_to_follow_up, R.id.rb_wrongly_diagnosed, R.id.radio_treatment_failure,
            R.id.rb_patient_refused, R.id.rb_untraceable_incomplete, R.id.rb_untraceable_migrated,
            R.id.rb_duplicate_record, R.id.radio_case_not_diagnosed, R.id.radio_treatment_regimen_changed,
            R.id.rb_died_presumptive_open, R.id.rb_patient_refused_presumptive_open,
            R.id.rb_wrongly_diagnosed_presumptive_open, R.id.rb_untraceable_incomplete_presumptive_open,
            R.id.rb_untraceable_migrated_presumptive_open, R.id.rb_duplicate_record_presumptive_open,
            R.id.radio_treatment_complete_tpt, R.id.radio_treatment_failure_tpt, R.id.radio_died_tpt,
            R.id.radio_lost_to_follow_up_tpt, R.id.radio_not_evaluated_tpt, R.id.radio_tpt_discontinuation_due_to_toxicity})
    protected void selectTreatmentOutcome() {
        selectedOutcome = getSelectedOutcome();
    }

    /**
     * Get the reason code for this outcome (used in API call)
     *
     * @param checkedId radio button for outcome selected
     * @return server reason code
     */
    private String outcomeCodeForRadioId(@IdRes int checkedId) {
        // Ids not listed map to null, which checkCloseCase treats as no outcome, so closing is
        // blocked.
        switch (checkedId) {
            case R.id.rb_duplicate_record:
            case R.id.rb_duplicate_record_presumptive_open:
                return "DUPLICATE_RECORD";
            case R.id.radio_died:
            case R.id.rb_died:
            case R.id.radio_died_tpt:
            case R.id.rb_died_presumptive_open:
                return "DIED";
            case R.id.rb_patient_refused:
            case R.id.rb_patient_refused_presumptive_open:
                return "PATIENT_REFUSED";
            case R.id.radio_treatment_complete:
            case R.id.radio_treatment_complete_tpt:
                return "TREATMENT_COMPLETE";
            case R.id.radio_treatment_failure:
            case R.id.radio_treatment_failure_tpt:
                return "TREATMENT_FAILURE";
            case R.id.rb_untraceable_incomplete:
            case R.id.rb_untraceable_incomplete_presumptive_open:
                return "UNTRACEABLE_INCORRECT_ADDRESS";
            case R.id.radio_cured:
                return "CURED";
            case R.id.radio_mark_as_duplicate:
                return "MARK_AS_DUPLICATE";
            case R.id.rb_wrongly_diagnosed:
            case R.id.rb_wrongly_diagnosed_presumptive_open:
                return "WRONGLY_DIAGNOSED";
            case R.id.radio_lost_to_follow_up:
            case R.id.radio_lost_to_follow_up_tpt:
                return "LOST_TO_FOLLOW_UP";
            case R.id.radio_not_evaluated_tpt:
                return "NOT_EVALUATED";
            case R.id.radio_tpt_discontinuation_due_to_toxicity:
                return "TPT_DISCONTINUATION_DUE_TO_TOXICITY";
            case R.id.rb_untraceable_migrated:
            case R.id.rb_untraceable_migrated_presumptive_open:
                return "UNTRACEABLE_MIGRATED";
            case R.id.radio_treatment_regimen_changed:
                return "TREATMENT_REGIMEN_CHANGED";
            case R.id.radio_case_not_diagnosed:
                return "CASE_NOT_DIAGOSED_AS_TB";
            default:
                return null;
        }
    }

    /**
     * Updates the explanation text and shows the duplicate-check section only for the two
     * duplicate-record ids and mark-as-duplicate. Any other id, such as -1 when the check is
     * cleared, hides the explanation.
     */
    private void onTreatmentOutcomeChanged(RadioGroup group, @IdRes int checkedId) {
        textOutcomeExplanationHeading.setVisibility(View.VISIBLE);
        textOutcomeExplanation.setVisibility(View.VISIBLE);
        switch (checkedId) {
            case R.id.rb_duplicate_record:
            case R.id.rb_duplicate_record_presumptive_open:
                textOutcomeExplanation.setText("Duplicate record (Repeat diagnosis/ already on treatment)");
                setVerifyDuplicateVisible(true);
                break;
            case R.id.rb_wrongly_diagnosed:
            case R.id.rb_wrongly_diagnosed_presumptive_open:
                textOutcomeExplanation.setText("Wrongly diagnosed as TB");
                setVerifyDuplicateVisible(false);
                break;
            case R.id.radio_mark_as_duplicate:
                textOutcomeExplanation.setText("Mark as Duplicate");
                setVerifyDuplicateVisible(true);
                break;
            case R.id.radio_cured:
                textOutcomeExplanation.setText("The patient was cured. This can only be set after the relevant tests are done.");
                setVerifyDuplicateVisible(false);
                break;
            case R.id.radio_treatment_complete:
            case R.id.radio_treatment_complete_tpt:
                textOutcomeExplanation.setText("The patient completed the treatment.");
                setVerifyDuplicateVisible(false);
                break;
            case R.id.radio_treatment_failure:
            case R.id.radio_treatment_failure_tpt:
                textOutcomeExplanation.setText("The treatment was a failure and the patient could not be cured.");
                setVerifyDuplicateVisible(false);
                break;
            case R.id.radio_lost_to_follow_up:
            case R.id.radio_lost_to_follow_up_tpt:
                textOutcomeExplanation.setText("The patient's treatment was interrupted for 1 consecutive month or more.");
                setVerifyDuplicateVisible(false);
                break;
            case R.id.radio_not_evaluated_tpt:
                textOutcomeExplanation.setText("Not Evaluated");
                setVerifyDuplicateVisible(false);
                break;
            case R.id.radio_tpt_discontinuation_due_to_toxicity:
                textOutcomeExplanation.setText("TPT Discontinuation Due To Toxicity");
                setVerifyDuplicateVisible(false);
                break;
            case R.id.radio_died:
            case R.id.radio_died_tpt:
            case R.id.rb_died:
            case R.id.rb_died_presumptive_open:
                textOutcomeExplanation.setText("The patient died during the course of the treatment.");
                setVerifyDuplicateVisible(false);
                break;
            case R.id.rb_untraceable_incomplete:
            case R.id.rb_untraceable_incomplete_presumptive_open:
                textOutcomeExplanation.setText("You were not able to locate the patient because the address provided is wrong");
                setVerifyDuplicateVisible(false);
                break;
            case R.id.rb_untraceable_migrated:
            case R.id.rb_untraceable_migrated_presumptive_open:
                textOutcomeExplanation.setText("Patient has maigrated from the address provided");
                setVerifyDuplicateVisible(false);
                break;
            case R.id.rb_patient_refused:
            case R.id.rb_patient_refused_presumptive_open:
                textOutcomeExplanation.setText("Patient refused treatment");
                setVerifyDuplicateVisible(false);
                break;
            case R.id.radio_treatment_regimen_changed:
                textOutcomeExplanation.setText("The patient is on first line regimen and has been diagnosed as having DRTB " +
                        "and switched to drug resistant TB regimen prior to being declared as failed.");
                setVerifyDuplicateVisible(false);
                break;
            case R.id.radio_case_not_diagnosed:
                textOutcomeExplanation.setText("Case not diagnosed as TB");
                setVerifyDuplicateVisible(false);
                break;
            default:
                textOutcomeExplanationHeading.setVisibility(View.GONE);
                textOutcomeExplanation.setVisibility(View.GONE);
                setVerifyDuplicateVisible(false);
                break;
        }
    }

    /**
     * Applies duplicate-option visibility and listens on whichever group
     * radioGroupTreatmentOutcome points to when this runs.
     */
    private void setupOutcomeListener() {
        updateOutcomeRadioVisibility();
        this.radioGroupTreatmentOutcome.setOnCheckedChangeListener(this::onTreatmentOutcomeChanged);
    }
}
