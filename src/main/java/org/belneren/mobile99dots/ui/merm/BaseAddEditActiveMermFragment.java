/*
 * Holds the shared state and behaviour of the MERM add and edit form: bound views, chosen alarm
 * times and refill date, the available-IMEI request, validation and saving. onCreate injects
 * dependencies, reads the edit flag, patient id and, in edit mode, the existing details from the
 * activity's intent, and prepares imeisObservable, which the subclass subscribes to. The pickers
 * write alarmTime, refillAlarmTime and refillAlarmDate, and validateForm turns these fields and
 * the switch states into a value on validitySubject. saveDetails builds an AddEditMermInput from
 * the same fields, sends it as an add or an update, and on success finishes the activity with
 * RESULT_OK and a "Util.Refresh" extra.
 */
package org.belneren.mobile99dots.ui.merm;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.data.UserManager;
import org.belneren.mobile99dots.models.AddEditMermInput;
import org.belneren.mobile99dots.models.AddMermResponse;
import org.belneren.mobile99dots.models.MermDetails;
import org.belneren.mobile99dots.ui.ValidatorFragment;
import org.belneren.mobile99dots.ui.custom.CustomTimePickerDialog;
import org.belneren.mobile99dots.ui.custom.EWToast;
import org.belneren.mobile99dots.ui.custom.component.multiselectspinner.EWCustomMultiSelectSpinner;
import org.belneren.mobile99dots.ui.main.MatomoHelper;
import org.belneren.mobile99dots.utils.Util;
import org.joda.time.LocalDate;
import org.parceler.Parcels;
import org.rntcp.nikshay.R;

public abstract class BaseAddEditActiveMermFragment extends ValidatorFragment {
    /**
     * Shared formatters: timeFormat reads and writes Time values, such as hour 7 and minute 5 as
     * "07:05"; dateFormat is for display; dateTimeFormat, which has no zero padding for day and
     * month, and isoDateTimeFormat produce the two refill fields of the saved input.
     */
    protected static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    protected static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yy");
    protected static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("d-M-yyyy HH:mm");
    protected static final SimpleDateFormat isoDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Inject
    UserManager userManager;

    @Inject
    MatomoHelper matomoHelper;

    @BindView(R.id.ms_dropdown_imei)
    EWCustomMultiSelectSpinner msDropdownImei;
    @BindView(R.id.text_alarm_time)
    EditText textAlarmTime;
    @BindView(R.id.text_refill_alarm_date)
    EditText textRefillAlarmDate;
    @BindView(R.id.button_alarm_time)
    Button buttonAlarmTime;
    @BindView(R.id.button_refill_alarm_date)
    Button buttonRefillAlarmDate;
    @BindView(R.id.button_refill_alarm_time)
    Button buttonRefillAlarmTime;
    @BindView(R.id.text_refill_alarm_time)
    EditText textRefillAlarmTime;
    @BindView(R.id.text_last_seen)
    TextView textLastSeen;
    @BindView(R.id.text_battery_level)
    TextView textBatteryLevel;
    @BindView(R.id.switch_alarm)
    SwitchCompat switchAlarm;
    @BindView(R.id.switch_refill_alarm)
    SwitchCompat switchRefillAlarm;
    @BindView(R.id.layout_alarm_enabled)
    View viewAlarmEnabled;
    @BindView(R.id.layout_refill_alarm_enabled)
    View viewRefillAlarmEnabled;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.content)
    View viewContent;
    @BindView(R.id.button_save)
    Button buttonSave;
    @BindView(R.id.snackbar_frame)
    View snackBarFrame;

    /**
     * Set only in edit mode; in add mode it stays null and saveDetails sends map id 0.
     */
    protected MermDetails mermDetails;
    protected boolean editMode;
    protected int patientId;
    protected Observable<List<String>> imeisObservable;
    /**
     * Null until picked or loaded from existing details; validateForm treats null as missing while
     * the matching switch is on.
     */
    protected Time alarmTime;
    protected Time refillAlarmTime;
    protected LocalDate refillAlarmDate;
    protected ArrayList<String> imeiOptions;
    protected BehaviorSubject<Boolean> validitySubject;

    @Inject
    DataManager dataManager;
    /**
     * Each upstream error goes to handleError. With retryWhen, an emission from the result
     * resubscribes, and an error or completion ends the stream.
     */
    private ObservableSource retryAfterError(Observable<Throwable> errors) throws Throwable {
        return errors.flatMap(t -> this.handleError(t));
    }

    /**
     * The progress dialog is dismissed first on both outcomes. On success the caller gets the
     * refresh flag, the event is tracked, with the map id in edit mode, and the screen closes; on
     * failure it stays open and shows the server's message so the user can try again.
     */
    private void onSaveResponse(MaterialDialog dialog, AddEditMermInput input, AddMermResponse response) {
        dialog.dismiss();
        if (response.isSuccess()) {
            Intent intent = new Intent();
            intent.putExtra("Util.Refresh", true);
            getActivity().setResult(Activity.RESULT_OK, intent);

            if (editMode) {
                matomoHelper.trackEditActiveMerm(patientId,input.getMermPatientMapId());
                new EWToast(getContext()).showMessage("Merm Details Updated Successfully", Toast.LENGTH_LONG);
            } else {
                matomoHelper.trackAddActiveMerm(patientId);
                new EWToast(getContext()).showMessage("Merm Details Added Successfully", Toast.LENGTH_LONG);
            }

            getActivity().finish();
        } else {
            Util.createWhiteTextSnackbar(snackBarFrame, "Error: " + response.getMessage(), 0).show();
        }
    }

    /**
     * Reports the error and closes the progress dialog but leaves the form open with its values.
     */
    private static void onSaveError(MaterialDialog dialog, Throwable throwable) {
        Util.reportError(throwable);
        dialog.dismiss();
    }

    /**
     * DatePicker months start at 0 and Joda months start at 1, so a picked month of 0 becomes
     * January, month 1.
     */
    private void onRefillDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        refillAlarmDate = new LocalDate(year, month + 1, dayOfMonth);
        textRefillAlarmDate.setText(dateFormat.format(refillAlarmDate.toDate()));
    }

    /**
     * Shows or hides each alarm section to match the current state of its switch.
     */
    protected void updateAlarmViews() {
        boolean enabled = switchAlarm.isChecked();
        setVisibleOrGone(viewAlarmEnabled,enabled);

        enabled = switchRefillAlarm.isChecked();
        setVisibleOrGone(viewRefillAlarmEnabled,enabled);
    }

    /**
     * Holds only an hour of day and a minute, with no date; toDateOn places it on a given day.
     */
    class Time {
        int hour;
        int minute;

        /**
         * Parses "HH:mm", so "07:30" gives hour 7 and minute 30; text in any other form throws
         * ParseException.
         */
        public Time(String time) throws ParseException {
            Date datetime = timeFormat.parse(time);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(datetime);
            hour = calendar.get(Calendar.HOUR_OF_DAY);
            minute = calendar.get(Calendar.MINUTE);
        }

        public Time(Date datetime) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(datetime);
            hour = calendar.get(Calendar.HOUR_OF_DAY);
            minute = calendar.get(Calendar.MINUTE);
        }

        public Time(int hour, int minute) {
            this.hour = hour;
            this.minute = minute;
        }

        /**
         * Starts from the start of the given day, as returned by localDate.toDate(), then applies
         * this hour and minute.
         */
        public Date toDateOn(LocalDate localDate) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(localDate.toDate());
            calendar.set(Calendar.HOUR, hour);
            calendar.set(Calendar.MINUTE, minute);

            return calendar.getTime();
        }

        public int getHour() {
            return hour;
        }

        public int getMinute() {
            return minute;
        }

        @Override
        public String toString() {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);

            return timeFormat.format(calendar.getTime());
        }
    }

    /**
     * retryWhen resubscribes to the request as described on retryAfterError; cache() shares one
     * upstream subscription and replays its result to later subscribers, starting the request only
     * on the first subscribe.
     */
    protected Observable<List<String>> loadImeis() {
        return dataManager.getAvailableImeis().retryWhen(t -> this.retryAfterError(t)).cache();
    }

    protected void setVisibleOrGone(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The progress bar and the content view are always shown alternately, never together.
     */
    protected void setLoading(boolean loading) {
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        viewContent.setVisibility(loading ? View.GONE : View.VISIBLE);
    }

    /**
     * The form is valid when the IMEI is one of the loaded options (checked only in add mode), an
     * alarm time exists if the alarm is on, and, if the refill alarm is on, the refill time exists
     * and the refill date is strictly after today. A refill date of today gives isAfter false, so
     * the form is invalid and shows "Refill date can't be in past". The validity value is emitted
     * first, then the error text of each field is updated.
     */
    protected void validateForm() {
        String imei = msDropdownImei.getSelectedValue();

        boolean valid = (editMode || imeiOptions.contains(imei)) && (!switchAlarm.isChecked() || alarmTime != null);

        // Once valid is false the && chain stops early, so the refill checks add nothing.
        if (switchRefillAlarm.isChecked())
            valid = valid && refillAlarmDate != null && refillAlarmDate.isAfter(new LocalDate()) && refillAlarmTime != null;

        validitySubject.onNext(valid);

        // display error message if imei is invalid
        if (!editMode && !imeiOptions.contains(imei)) {
            msDropdownImei.setError("Invalid IMEI");
        } else {
            msDropdownImei.setError(null);
        }

        if (switchAlarm.isChecked() && alarmTime == null) {
            showError(textAlarmTime, getString(R.string.error_field_required));
        } else {
            showError(textAlarmTime, null);
        }

        if (switchRefillAlarm.isChecked()) {
            if (refillAlarmDate == null) {
                showError(textRefillAlarmDate, getString(R.string.error_field_required));
            } else if (!refillAlarmDate.isAfter(new LocalDate())) {
                showError(textRefillAlarmDate, "Refill date can't be in past");
            } else {
                showError(textRefillAlarmDate, null);
            }

            if (refillAlarmTime == null) {
                showError(textRefillAlarmTime, getString(R.string.error_field_required));
            } else {
                showError(textRefillAlarmTime, null);
            }
        }
    }

    @OnClick(R.id.button_cancel)
    void cancel() {
        // Goes through the activity's onBackPressed, so Cancel gets the same discard confirmation
        // as the back key.
        getActivity().onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getInjectionComponent().inject(this);

        validitySubject = BehaviorSubject.create();

        editMode = getActivity().getIntent().getBooleanExtra(AddEditActiveMermActivity.ARG_EDIT_MODE,false);
        patientId = getActivity().getIntent().getIntExtra(AddEditActiveMermActivity.ARG_PATIENT_ID,0);

        getActivity().setTitle((editMode ? getString(R.string.edit) : getString(R.string._add)) + " " + getString(R.string.patient_details_activity_merm));

        if (editMode)
            mermDetails = Parcels.unwrap(getActivity().getIntent().getParcelableExtra(AddEditActiveMermActivity.ARG_MERM_DETAILS));

        // Only builds the cached observable; no request is made until the subclass subscribes.
        this.imeisObservable = loadImeis();
    }

    @OnClick(R.id.button_save)
    void saveDetails() {
        AddEditMermInput mermInput = new AddEditMermInput();
        mermInput.setMermPatientMapId(mermDetails == null ? 0 : mermDetails.getId());
        mermInput.setPatientId(patientId);
        mermInput.setImei(msDropdownImei.getSelectedValue());
        mermInput.setAlarmEnabled(switchAlarm.isChecked());
        if (switchAlarm.isChecked())
            mermInput.alarmTime = alarmTime.toString();

        mermInput.setRefillAlarmEnabled(switchRefillAlarm.isChecked());
        if (switchRefillAlarm.isChecked()) {
            mermInput.setRefillAlarmDateTime(dateTimeFormat.format(refillAlarmTime.toDateOn(refillAlarmDate)));
            mermInput.setRefillDate(isoDateTimeFormat.format(refillAlarmTime.toDateOn(refillAlarmDate)));
        }

        mermInput.setEntityId(String.valueOf(patientId));

        // With the registry enabled, any non-null alarmTime replaces the plain "HH:mm" value with
        // "1999-01-01 HH:mm:00", even when the alarm switch is off.
        if (userManager.isRegistryEnabled() && alarmTime != null) {
            mermInput.alarmTime = "1999-01-01 " + alarmTime.toString() + ":00";
        }

        String action = getString(editMode ? R.string._updating : R.string._adding);
        // The progress dialog cannot be closed by tapping outside; it is dismissed by the response
        // or the error handler.
        MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                .title(getString(R.string._please_wait) + "...")
                .content(action + " " + getString(R.string.patient_details_activity_merm) + "...")
                .progress(true, 0)
                .canceledOnTouchOutside(false)
                .show();

        // The edit flag alone chooses between the update and the add call.
        Observable<AddMermResponse> observable = editMode ? dataManager.updateMerm(mermInput) : dataManager.addMerm(mermInput);

        pendingDisposable = observable.subscribe(response -> onSaveResponse(dialog,mermInput,response), throwable -> onSaveError(dialog,throwable));
    }

    @OnClick({R.id.text_alarm_time, R.id.button_alarm_time})
    protected void selectAlarmTime() {
        // With no time chosen yet, the picker starts at the current hour and minute.
        Time time = alarmTime != null ? alarmTime : new Time(new Date());
        TimePickerDialog.OnTimeSetListener onTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hour, int minute) {
                // The time is accepted only while the picker view is shown on screen.
                if (view.isShown()) {
                    alarmTime = new Time(hour,minute);
                    textAlarmTime.setText(alarmTime.toString());
                }
            }
        };

        CustomTimePickerDialog timePicker = new CustomTimePickerDialog(getContext(),3, onTimeSetListener, time.getHour(),time.getMinute(), true, 30);
        timePicker.show();
    }

    @OnClick({R.id.text_refill_alarm_date, R.id.button_refill_alarm_date})
    protected void selectRefillAlarmDate() {
        // DatePickerDialog expects a zero-based month, hence the minus 1.
        LocalDate date = refillAlarmDate != null ? refillAlarmDate : new LocalDate();
        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(),
                (datePicker, year, month, day) -> onRefillDateSet(datePicker, year, month, day),
                date.getYear(),
                date.getMonthOfYear() - 1,
                date.getDayOfMonth()
        );
        // Tomorrow is the earliest pickable day, which matches the rule in validateForm that the
        // refill date must be after today.
        datePickerDialog.getDatePicker().setMinDate(new LocalDate().plusDays(1).toDate().getTime());
        datePickerDialog.show();
    }

    @OnClick({R.id.text_refill_alarm_time, R.id.button_refill_alarm_time})
    protected void selectRefillAlarmTime() {
        // With no refill time chosen yet, the picker starts at the current hour and minute.
        Time time = refillAlarmTime != null ? refillAlarmTime : new Time(new Date());
        TimePickerDialog.OnTimeSetListener onTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hour, int minute) {
                if (view.isShown()) {
                    refillAlarmTime = new Time(hour,minute);
                    textRefillAlarmTime.setText(refillAlarmTime.toString());
                }
            }
        };

        CustomTimePickerDialog timePicker = new CustomTimePickerDialog(getContext(),3, onTimeSetListener, time.getHour(),time.getMinute(), true, 30);
        timePicker.show();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_add_edit_active_merm;
    }
}
