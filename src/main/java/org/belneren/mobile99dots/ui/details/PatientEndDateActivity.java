/*
 * Lets a user change a patient's end date together with a reason, their name, a designation from a
 * fixed list and a comment, then sends the change through DataManager. onCreate reads the patient
 * id and the current end date from the intent that newIntent builds, binds the views and wires the
 * click and validation handlers. Tapping the date field opens a picker whose earliest allowed day
 * is the date now in the field. Update runs validateInputs and calls submitEndDate only when it
 * passes. A successful response is broadcast on RxBus as an UpdateEndDate event carrying
 * parsedEndDate, and the screen closes.
 */
package org.belneren.mobile99dots.ui.details;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.textfield.TextInputLayout;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.inject.Inject;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.models.ApiResponse;
import org.belneren.mobile99dots.models.EditEndDateObject;
import org.belneren.mobile99dots.rxbus.RxBus;
import org.belneren.mobile99dots.rxevents.RxEvent;
import org.belneren.mobile99dots.ui.BaseActivity;
import org.belneren.mobile99dots.ui.custom.EWToast;
import org.belneren.mobile99dots.utils.StringUtil;
import org.belneren.mobile99dots.utils.Util;
import org.joda.time.LocalDate;
import org.rntcp.nikshay.R;

/**
 * Screen to update a patient's end date.
 */
public class PatientEndDateActivity extends BaseActivity {
    @Inject
    DataManager dataManager;

    @BindView(R.id.end_date_edit_text)
    EditText etEndDate;

    @BindView(R.id.end_date_input)
    TextInputLayout endDateInput;

    @BindView(R.id.reason_edit_text)
    EditText etReason;

    @BindView(R.id.reason_input)
    TextInputLayout reasonInput;

    @BindView(R.id.by_name_edit_text)
    EditText etByName;

    @BindView(R.id.by_name_input)
    TextInputLayout byNameInput;

    @BindView(R.id.comment_edit_text)
    EditText etComment;

    @BindView(R.id.comment_input)
    TextInputLayout commentInput;

    @BindView(R.id.by_designation_spinner)
    MaterialSpinner byDesignationSpinner;

    @BindView(R.id.btn_update_end_date)
    Button btnUpdateEndDate;

    /**
     * Intent extra keys shared by newIntent and onCreate; both must use the same strings, or
     * onCreate falls back to its defaults.
     */
    private static final String EXTRA_PATIENT_ID = "PATIENT_ID";
    private static final String EXTRA_END_DATE = "END_DATE";

    /**
     * End date passed in the intent; validateInputs rejects an unchanged date by comparing the
     * field text against it.
     */
    private String originalEndDate;
    /**
     * Used both to read the field text and to write picked dates, so a picked date is written in
     * the same dd-MM-yyyy form that parseEndDate reads back.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");

    private int patientId;
    /**
     * Set only by onDateSet; until a date is picked it stays null and showDatePicker opens on
     * today.
     */
    LocalDate selectedEndDate;
    /**
     * Last date parseEndDate read from the field; a failed parse keeps the previous value, which
     * starts as the time the activity was created.
     */
    Date parsedEndDate = new Date();

    /**
     * Spinner items; the adapter is built from this array, so a selected position indexes straight
     * into it.
     */
    String[] designations = {"Senior Treatment Supervisor", "Senior Treatment Lab supervisor", "Medical Officer", "TB Health Visitor", "Laboratory Technician", "Pharmacist / StoreKeeper", "Auxillary Nurse Midwife", "Multi Purpose Worker", "Multi Purpose Health Assistant", "ASHA", "Anganwadi Worker", "NGO Volunteer", "Other Community Volunteer", "Private Practioner", "Others"};
    private String designation;

    public static Intent newIntent(Context context, int patientId, String endDate) {
        Intent intent = new Intent(context, PatientEndDateActivity.class);
        intent.putExtra(EXTRA_PATIENT_ID, patientId);
        intent.putExtra(EXTRA_END_DATE, endDate);
        return intent;
    }

    private void onEndDateClicked(View view) {
        showDatePicker();
    }

    private void onUpdateClicked(View view) {
        boolean isValid = validateInputs();
        if (isValid) {
            submitEndDate();
        }
    }

    /**
     * DatePickerDialog counts months from zero while LocalDate counts from one, so month index 2
     * becomes month 3 (March) before it is formatted into the field.
     */
    private void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        selectedEndDate = new LocalDate(year, month + 1, dayOfMonth);
        etEndDate.setText(dateFormat.format(selectedEndDate.toDate()));
    }


    /**
     * On success the event is sent before finish, and the toast uses the application context
     * rather than this activity, which is finishing. A response that is not successful only
     * dismisses the dialog.
     */
    private void onUpdateResponse(MaterialDialog progressDialog, ApiResponse response) throws Throwable {
        progressDialog.dismiss();
        if (response.isSuccess()) {
            RxBus.INSTANCE.send(new RxEvent.UpdateEndDate(parsedEndDate));
            new EWToast(BaseActivity.getAppContext()).showMessage("Updated successfully!", Toast.LENGTH_LONG);
            finish();
        }
    }

    /**
     * Reports the failure and dismisses the progress dialog; the user is shown no message.
     */
    private static void onUpdateError(MaterialDialog progressDialog, Throwable throwable) throws Throwable {
        Util.reportError(throwable);
        progressDialog.dismiss();
    }

    /**
     * Re-reads the field so setMinDate below uses the date now shown; the picker opens on the last
     * picked date, or on today if none was picked.
     */
    private void showDatePicker() {
        parseEndDate();
        LocalDate minEndDate = selectedEndDate;
        if (minEndDate == null) {
            minEndDate = new LocalDate();
        }
        DatePickerDialog dialog = new DatePickerDialog(
                this,
                (view, year, month, dayOfMonth) -> onDateSet(view, year, month, dayOfMonth),
                minEndDate.getYear(),
                minEndDate.getMonthOfYear() - 1, // this needs to be zero-based
                minEndDate.getDayOfMonth()
        );
        // Days before the date currently in the field cannot be chosen.
        if (parsedEndDate != null) {
            dialog.getDatePicker().setMinDate(parsedEndDate.getTime());
        }
        dialog.show();
    }

    /**
     * Parse errors are reported and swallowed, leaving parsedEndDate unchanged.
     */
    private void parseEndDate() {
        try {
            String dateString = etEndDate.getText().toString();
            parsedEndDate = dateFormat.parse(dateString);
        } catch (ParseException e) {
            Util.reportError(e);
        }
    }

    private void setupDesignationSpinner() {
        final ArrayAdapter<String> designationAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, designations);
        designationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        byDesignationSpinner.setAdapter(designationAdapter);
        byDesignationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Any non-negative position is stored here; validateInputs separately requires a
                // position above zero.
                if (pos > -1) {
                    designation = designations[pos];
                } else {
                    designation = null;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Parses the field first so the event sent on success carries the date being submitted; the
     * date goes into EditEndDateObject as the raw field text.
     */
    private void submitEndDate() {
        parseEndDate();
        EditEndDateObject editEndDateObject = new EditEndDateObject(patientId, etByName.getText().toString(), etReason.getText().toString(), designation, etComment.getText().toString(), etEndDate.getText().toString());
        // Indeterminate progress dialog that cannot be closed by touching outside it; both result
        // handlers dismiss it.
        MaterialDialog progressDialog = new MaterialDialog.Builder(this)
                .content("Please wait...")
                .progress(true, 0)
                .canceledOnTouchOutside(false)
                .show();
        // Stored in the inherited pendingDisposable field; each callback receives the dialog so it
        // can close it.
        pendingDisposable = dataManager
                .updateEndDate(editEndDateObject)
                .subscribe(
                        apiResponse -> onUpdateResponse(progressDialog, apiResponse),
                        throwable -> onUpdateError(progressDialog, throwable)
                );
    }

    /**
     * Every check sets its field's error state from the current text, so each call refreshes all
     * messages. The result is true only when the end date differs from the original, the reason,
     * name and comment are non-empty, and the spinner position is above zero.
     */
    private boolean validateInputs() {
        endDateInput.setErrorEnabled(originalEndDate.contentEquals(etEndDate.getText()));
        endDateInput.setError(endDateInput.isErrorEnabled() ? "End date cannot be equal to existing." : null);

        reasonInput.setErrorEnabled(StringUtil.isEmpty(etReason.getText().toString()));
        reasonInput.setError(reasonInput.isErrorEnabled() ? "This Field is required" : null);

        byNameInput.setErrorEnabled(StringUtil.isEmpty(etByName.getText().toString()));
        byNameInput.setError(byNameInput.isErrorEnabled() ? "This Field is required" : null);

        // The spinner's error text is set only once the spinner has been measured, but the
        // returned result checks its position either way.
        if (byDesignationSpinner.getMeasuredWidth() > 0) {
            byDesignationSpinner.setError(byDesignationSpinner.getSelectedItemPosition() > 0 ? null : "This Field is required");
        }

        commentInput.setErrorEnabled(StringUtil.isEmpty(etComment.getText().toString()));
        commentInput.setError(commentInput.isErrorEnabled() ? "This Field is required" : null);

        return !endDateInput.isErrorEnabled() && !reasonInput.isErrorEnabled() && !byNameInput.isErrorEnabled() && !commentInput.isErrorEnabled() && byDesignationSpinner.getSelectedItemPosition() > 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_end_date);
        getComponent().inject(this);
        ButterKnife.bind(this);

        // A missing patient id extra yields 0.
        patientId = getIntent().getIntExtra(EXTRA_PATIENT_ID, 0);
        originalEndDate = getIntent().getStringExtra(EXTRA_END_DATE);
        etEndDate.setText(originalEndDate);
        etEndDate.setOnClickListener(this::onEndDateClicked);
        // validateInputs is handed to the Util helpers together with these fields and the spinner,
        // so those helpers can run it again.
        Util.addEditTextListeners(this::validateInputs, etByName, etComment, etEndDate, etReason);
        Util.addSpinnerListeners(this::validateInputs, byDesignationSpinner);

        btnUpdateEndDate.setOnClickListener(this::onUpdateClicked);
        setupDesignationSpinner();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's home (up) button behaves like the back button.
        if (id == android.R.id.home) {
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
