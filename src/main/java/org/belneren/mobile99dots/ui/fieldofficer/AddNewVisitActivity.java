/*
 * Form screen where a field officer records or edits a visit (doctor meeting, meeting review or
 * training) and submits it through DataManager. onCreate loads a visit passed in the intent or
 * starts a new one, sets defaults for provider, date and time, and wires the visit-type radio
 * group to reload the summary spinner; the first onResume then copies a stored visit's values over
 * those defaults. Date and time pickers, the hub picker result, an RxBus GetHierarchy event and an
 * optional device location fix each write shared fields (visitDate, meetingTime,
 * providerHierarchy, location). Text edits, type and summary changes and a hub pick rerun
 * updateSubmitState, which enables submit only when every required input is filled and marks the
 * missing ones. On submit the form is copied into the visit and sent; on success a VisitAdded
 * event goes out on RxBus and the screen closes.
 */
package org.belneren.mobile99dots.ui.fieldofficer;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.radiogroupes.RadioGroupErrorSupport;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.annimon.stream.Stream;
import com.google.android.material.textfield.TextInputLayout;
import com.jakewharton.rxbinding4.widget.RxAdapterView;

import fr.ganfra.materialspinner.MaterialSpinner;

import io.nlopez.smartlocation.SmartLocation;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.data.HierarchyRepository;
import org.belneren.mobile99dots.data.UserManager;
import org.belneren.mobile99dots.models.ApiResponse;
import org.belneren.mobile99dots.models.FieldOfficerVisitObject;
import org.belneren.mobile99dots.models.Hierarchy;
import org.belneren.mobile99dots.models.HierarchyFilters;
import org.belneren.mobile99dots.models.LocationObject;
import org.belneren.mobile99dots.rxbus.RxBus;
import org.belneren.mobile99dots.rxevents.RxEvent;
import org.belneren.mobile99dots.ui.BaseActivity;
import org.belneren.mobile99dots.ui.custom.EWToast;
import org.belneren.mobile99dots.ui.util.SearchableListActivity;
import org.belneren.mobile99dots.utils.StringUtil;
import org.belneren.mobile99dots.utils.Util;
import org.joda.time.LocalDate;
import org.parceler.Parcels;
import org.rntcp.nikshay.R;

public class AddNewVisitActivity extends BaseActivity {

    /**
     * TIME_FORMAT is the 24-hour hour-minute-second pattern used both to show meeting times and,
     * in populateFields, to parse them back into a Time; DATE_FORMAT only formats the visit date
     * for display.
     */
    private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm:ss");
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd-MMM-yy");
    /**
     * Intent extra key under which createIntentWithVisit stores the wrapped visit and loadVisit
     * reads it back.
     */
    private static String visitDataExtra = "EXTRA_VISIT_DATA";

    /**
     * Summary choices for a doctor meeting; populateFields finds a stored summary by its exact
     * position in this array and updateSubmitState matches the literal "Others", so entries must
     * keep their spelling.
     */
    final String[] visitSummaryOptions = {
            "Discussion About Jeet And Services Provided Under The Programme",
            "Follow Up Visit",
            "Distributed Registration Slip",
            "Engaged As A Hub",
            "Engaged As A Spoke",
            "Invited For Cmes/Any Other Events",
            "Others"
    };
    /**
     * Choices loaded into the summary spinner when the meeting-review radio button is checked.
     */
    final String[] meetingReviewOptions = {
            "Weekly Review Meeting",
            "Fortnightly Review Meeting",
            "Monthly Review Meeting",
            "Quarterly Review Meeting",
            "Stakeholder Meetings",
            "Others"
    };
    /**
     * Choices loaded into the summary spinner for the training visit type.
     */
    final String[] trainingOptions = {
            "Trainings",
            "Others"
    };

    @BindView(R.id.til_rntcp_district)
    TextInputLayout textRntcpDistrcit;
    @BindView(R.id.til_fo_name)
    TextInputLayout texFieldOfficerName;
    @BindView(R.id.til_date_of_visit)
    TextInputLayout textDateOfVisit;
    @BindView(R.id.til_time_of_meeting)
    TextInputLayout texTimeOfMeeting;
    @BindView(R.id.til_area)
    TextInputLayout textArea;
    @BindView(R.id.til_providers_name)
    TextInputLayout textProvidersName;
    @BindView(R.id.til_notes)
    TextInputLayout textNotes;
    @BindView(R.id.table)
    TableLayout table;
    @BindView(R.id.spinner_visit_summary)
    MaterialSpinner spinnerVisitSummary;
    @BindView(R.id.button_submit)
    Button buttonSubmit;
    @BindView(R.id.radio_visit_type_dr_meet)
    RadioButton radioBtnVisitDr;
    @BindView(R.id.radio_visit_type_training)
    RadioButton radioBtnTraining;
    @BindView(R.id.radio_visit_type_meet_review)
    RadioButton radioBtnMeetingReview;
    @BindView(R.id.radio_group_visit_type)
    RadioGroupErrorSupport radioGroupVisitType;

    /**
     * Request code for the location permission prompt, matched in onRequestPermissionsResult.
     */
    private int locationPermissionRequestCode = 101;
    /**
     * Holds the last device fix from onLocationReceived; its latitude stays null until a fix
     * arrives, which submitDetails and showLocation test.
     */
    LocationObject location = new LocationObject();
    ArrayAdapter<String> visitSummaryAdapter;
    /**
     * The visit being edited; loadVisit replaces this initial object, and submitDetails writes the
     * form into it before sending.
     */
    FieldOfficerVisitObject visit = new FieldOfficerVisitObject();
    /**
     * Request code for the hub picker, matched in onActivityResult together with RESULT_OK.
     */
    private int hubRequestCode = 101;
    @Inject
    DataManager dataManager;
    @Inject
    HierarchyRepository hierarchyRepository;
    /**
     * meetingTime and visitDate are set to now in initDateAndTime so submitDetails can combine
     * them; the pickers and populateFields overwrite them.
     */
    private Time meetingTime;
    private LocalDate visitDate;
    /**
     * Provider sent with the visit: defaults to the user's own hierarchy in onCreate and is
     * replaced by a picked hub, a GetHierarchy event or the stored visit's provider.
     */
    private Hierarchy providerHierarchy;
    private boolean fieldsPopulated;
    /**
     * Holds the RxBus subscription so onDestroy can dispose it.
     */
    CompositeDisposable disposables = new CompositeDisposable();
    @Inject
    UserManager userManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_visit);
        // Views must be bound before anything below touches them, and injection must precede
        // loadVisit, which reads userManager.
        ButterKnife.bind(this);
        getComponent().inject(this);
        loadVisit();
        subscribeToHierarchy();
        // If no GetHierarchy event has set a provider yet, the user's own hierarchy becomes the
        // default so submitDetails has an id to send.
        if (providerHierarchy == null) {
            providerHierarchy = userManager.getUser().getHierarchy();
        }
        // The adapter is created before the radio listener is attached, because onVisitTypeChanged
        // clears and refills that adapter.
        setupVisitSummarySpinner();
        setupVisitTypeListener();
        initDateAndTime();
        // Computed once at start so the button state and required-field errors match the empty
        // form before any edit.
        updateSubmitState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the GetHierarchy subscription so events no longer reach this destroyed screen.
        disposables.dispose();
    }

    /**
     * An intent from createIntent carries no extra, so the unwrap yields null; a new visit is then
     * started under the logged-in user's hierarchy with their username as the officer name.
     */
    private void loadVisit() {
        Parcelable parcelable = getIntent().getParcelableExtra(visitDataExtra);
        visit = Parcels.unwrap(parcelable);
        if (visit == null) {
            visit = new FieldOfficerVisitObject();
            visit.setUnderHierarchy(userManager.getUser().getHierarchy());
            visit.setFieldOfficerName(userManager.getUser().getUsername());
        }
    }


    /**
     * Opens the form for a new visit.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, AddNewVisitActivity.class);
    }

    /**
     * Opens the form to edit an existing visit, which Parceler wraps into the extra that loadVisit
     * unwraps.
     */
    public static Intent createIntentWithVisit(Context context, FieldOfficerVisitObject visit) {
        Intent intent = createIntent(context);
        Parcelable parcelable = Parcels.wrap(visit);
        intent.putExtra(visitDataExtra, parcelable);
        return intent;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar up arrow acts like back and consumes the event.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @org.jetbrains.annotations.NotNull String[] permissions, @org.jetbrains.annotations.NotNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The current grant is re-checked instead of reading grantResults; when granted,
        // checkLocationPermissionAndFetch runs again and now takes its fetch branch.
        if (requestCode == locationPermissionRequestCode) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission
                    .ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                checkLocationPermissionAndFetch();
            } else {
                // On denial only an explanatory dialog is shown and the stored location is left
                // unchanged.
                new MaterialDialog.Builder(this).title("Error").content("You denied location permission request. Permission is needed to access location!").neutralText("OK").onNeutral((dialog1, action) -> onPermissionDeniedDismissed(dialog1, action)).show();
            }
        }
    }

    private static void onPermissionDeniedDismissed(@org.jetbrains.annotations.NotNull MaterialDialog dialog1, @org.jetbrains.annotations.NotNull DialogAction action) {
        dialog1.dismiss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first resume, after onCreate has set today's date and the current time, so a
        // stored visit's date, time and fields replace those defaults. Later resumes, such as
        // returning from the hub picker, keep what the user has entered.
        if (!fieldsPopulated) {
            fieldsPopulated = true;
            populateFields(visit);
        }
    }

    /**
     * Two-step flow: without fine-location permission it asks for it and returns, with the answer
     * arriving in onRequestPermissionsResult; with permission it either fetches one fix behind a
     * non-cancellable progress dialog or, when location services are off, shows an error.
     */
    void checkLocationPermissionAndFetch() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission
                .ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, locationPermissionRequestCode);
        } else {
            if (SmartLocation.with(this).location().state().locationServicesEnabled()) {
                final MaterialDialog materialDialog = new MaterialDialog.Builder(this).title("Please wait").content("Getting location").progress(true, 0).canceledOnTouchOutside(false).show();
                // oneFix asks for a single location; the callback receives the progress dialog so
                // it can close it.
                SmartLocation.with(AddNewVisitActivity.this).location().oneFix().start(location -> onLocationReceived(materialDialog, location));
            } else {
                new MaterialDialog.Builder(this).title("Error").content("Location Not enabled! Please enable location!").neutralText("OK").onNeutral((dialog1, action) -> onLocationDisabledDismissed(dialog1, action)).show();
            }
        }
    }

    /**
     * Copies latitude and longitude into the shared location object that submitDetails sends, then
     * redraws the location table.
     */
    private void onLocationReceived(final MaterialDialog materialDialog, Location location) {
        materialDialog.dismiss();
        this.location.latitude = location.getLatitude();
        this.location.longitude = location.getLongitude();
        showLocation(this.location);
    }

    private static void onLocationDisabledDismissed(@org.jetbrains.annotations.NotNull MaterialDialog dialog1, @org.jetbrains.annotations.NotNull DialogAction action) {
        dialog1.dismiss();
    }

    @OnClick(R.id.button_see_loc_on_map)
    void seeLocOnMap() {
        // Locale.ENGLISH keeps a dot as decimal separator in the geo URI, and %f gives six
        // decimals, so latitude 12.5 becomes "12.500000"; the same point is used as map centre and
        // query marker at zoom 17.
        Uri gmmIntentUri = Uri.parse(String.format(Locale.ENGLISH, "geo:%f,%f?z=17&q=%f,%f", location.latitude, location.longitude, location.latitude, location.longitude));
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        startActivity(mapIntent);
    }

    @OnClick({R.id.text_time_of_meeting, R.id.button_time_of_meeting})
    void selectMeetingTime() {
        final Time time = meetingTime != null ? meetingTime : new Time(new Date());
        // The final true selects 24-hour mode, matching the HH pattern used to display the result.
        TimePickerDialog timePickerDialog = new TimePickerDialog(this, TimePickerDialog.THEME_HOLO_LIGHT, (timePicker, i, i1) -> onTimeSet(timePicker, i, i1), time.getHour(), time.getMinute(), true);
        timePickerDialog.show();
    }

    /**
     * The picker delivers hour 0 to 23 and minute; the field shows them through Time.toString and
     * TIME_FORMAT.
     */
    private void onTimeSet(TimePicker timePicker, int i, int i1) {
        meetingTime = new Time(i, i1);
        texTimeOfMeeting.getEditText().setText(meetingTime.toString());

    }

    @OnClick({R.id.text_date_visit, R.id.button_date_visit})
    protected void selectVisitDate() {
        // The picker opens on the chosen date, or today if none is set.
        final LocalDate date = visitDate != null ? visitDate : new LocalDate();
        DatePickerDialog datePickerDialog = new DatePickerDialog(
                this,
                (datePicker, i, i1, i2) -> onDateSet(datePicker, i, i1, i2),
                date.getYear(),
                date.getMonthOfYear() - 1,
                date.getDayOfMonth()
        );
        // Days earlier than seven days before today cannot be picked; no maximum is set, so later
        // days stay selectable.
        datePickerDialog.getDatePicker().setMinDate(new LocalDate().minusDays(7).toDate().getTime());
        datePickerDialog.show();
    }

    private void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
        visitDate = new LocalDate(i, i1 + 1, i2);
        textDateOfVisit.getEditText().setText(DATE_FORMAT.format(visitDate.toDate()));
    }

    /**
     * Called by the radio group with the checked button's id; each visit type swaps the summary
     * spinner's items for its own array and records its type on the visit.
     */
    private void onVisitTypeChanged(RadioGroup group, int position) {
        switch (position) {
            case R.id.radio_visit_type_dr_meet:
                visitSummaryAdapter.clear();
                visitSummaryAdapter.addAll(visitSummaryOptions);
                spinnerVisitSummary.setAdapter(visitSummaryAdapter);
                visit.setVisitType(FieldOfficerVisitObject.VisitTypes.DOCTOR_MEETING.getType());
                break;
            case R.id.radio_visit_type_meet_review:
                visitSummaryAdapter.clear();
                visitSummaryAdapter.addAll(meetingReviewOptions);
                spinnerVisitSummary.setAdapter(visitSummaryAdapter);
                visit.setVisitType(FieldOfficerVisitObject.VisitTypes.MEETING_REVIEW.getType());
                break;
            case R.id.radio_visit_type_training:
                visitSummaryAdapter.clear();
                visitSummaryAdapter.addAll(trainingOptions);
                spinnerVisitSummary.setAdapter(visitSummaryAdapter);
                visit.setVisitType(FieldOfficerVisitObject.VisitTypes.TRAINING.getType());
                break;
        }
        // Position 0 is treated everywhere as no choice, so any type change drops the old summary
        // and the user must pick again; this also runs for an unmatched id.
        spinnerVisitSummary.setSelection(0);
        updateSubmitState();
    }

    @OnClick(R.id.edit_text_provider)
    void showProviders() {
        // The hub list is scoped to the logged-in user's hierarchy as parent and to children at
        // the hub level.
        int parentId = userManager.getUser().getHierarchy().getId();
        final int childLevel = Hierarchy.Type.HUB.getLevel();
        showHubPicker(parentId, childLevel);
    }

    private void showHubPicker(int parentId, int childLevel) {
        Intent intent = SearchableListActivity
                .createIntentWithFilters(
                        this,
                        "Select Hub",
                        parentId,
                        new HierarchyFilters.Builder()
                                .setChildLevel(childLevel)
                                .setType(Hierarchy.Type.HUB.type).
                                build(),
                        null
                );
        // The chosen hub comes back through onActivityResult under hubRequestCode.
        startActivityForResult(intent, hubRequestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker returns another result code and changes nothing.
        if (requestCode == hubRequestCode && resultCode == RESULT_OK) {
            final Hierarchy hierarchy = Parcels.unwrap(data.getParcelableExtra(SearchableListActivity.resultSelectedParcelableObject));
            // A result without a hierarchy keeps the previous provider, but the submit state is
            // still recomputed.
            if (hierarchy != null) {
                textProvidersName.getEditText().setText(hierarchy.getName());
                providerHierarchy = hierarchy;
            }
            updateSubmitState();
        }
    }

    /**
     * Runs from the submit button that updateSubmitState enables; providerHierarchy, meetingTime
     * and visitDate come from the defaults set in onCreate or later edits, and the filled visit is
     * sent through addUpdateHealthFacility behind a non-cancellable progress dialog that both
     * result handlers close.
     */
    @OnClick(R.id.button_submit)
    void submitDetails() {
        final MaterialDialog materialDialog = new MaterialDialog.Builder(this)
                .title("Please wait...")
                .content("Adding details..")
                .progress(true, 0)
                .canceledOnTouchOutside(false).show();

        visit.setProviderId(providerHierarchy.getId());
        // The day from visitDate and the hour and minute from meetingTime become one Date on the
        // visit.
        visit.setDateOfVisitAndTimeOfMeeting(meetingTime.toDateOn(visitDate));
        visit.setArea(textArea.getEditText().getText().toString());
        // Spinner positions are one above adapter indexes: position 2 in the meeting-review list
        // maps to adapter item 1, "Fortnightly Review Meeting".
        visit.setVisitSummary(visitSummaryAdapter.getItem(spinnerVisitSummary.getSelectedItemPosition() - 1));
        visit.setNotes(textNotes.getEditText().getText().toString());
        // The device fix fetched through "update location" goes with the visit.
        if (location.latitude != null) {
            visit.setLatitude(location.latitude);
            visit.setLongitude(location.longitude);
        }
        // The nested hierarchy objects are cleared from the visit before sending; the provider
        // travels as the id set above.
        visit.setUnderHierarchy(null);
        visit.setProviderHierarchy(null);

        dataManager.addUpdateHealthFacility(visit).subscribe(apiResponse -> onVisitSubmitted(materialDialog, apiResponse), throwable -> onSubmitFailed(materialDialog, throwable));
    }

    /**
     * Asks for confirmation before the device fix replaces the provider's position; only OK goes
     * on to the permission check and fetch.
     */
    @OnClick(R.id.button_update_location)
    void updateLocation() {
        new MaterialDialog.Builder(this)
                .title("Alert")
                .content("The location of the provider will be updated by the current device location. It is recommended that you update the location when you are at the that place. Are you sure you want to continue?")
                .positiveText("OK").onPositive((dialog1, action) -> onLocationUpdateConfirmed(dialog1, action)).neutralText("CANCEL")
                .onNeutral((dialog1, action) -> onLocationUpdateCancelled(dialog1, action)).show();
    }

    private static void onLocationUpdateCancelled(@org.jetbrains.annotations.NotNull MaterialDialog dialog1, @org.jetbrains.annotations.NotNull DialogAction action) {
        dialog1.dismiss();
    }

    private void onLocationUpdateConfirmed(@org.jetbrains.annotations.NotNull MaterialDialog dialog1, @org.jetbrains.annotations.NotNull DialogAction action) {
        checkLocationPermissionAndFetch();
    }

    /**
     * Reports the error, shows a generic message and closes the progress dialog; the screen stays
     * open with the entered values.
     */
    private void onSubmitFailed(MaterialDialog materialDialog, Throwable throwable) throws Throwable {
        Util.reportError(throwable);
        new EWToast(BaseActivity.getAppContext()).showMessage(getString(R.string.something_went_wrong), Toast.LENGTH_LONG);
        materialDialog.dismiss();
    }

    /**
     * On success a VisitAdded carrying the returned visit goes out through both publish and post
     * on RxBus and the screen finishes; otherwise the response message is shown and the form stays
     * open. The dialog is dismissed in both branches.
     */
    private void onVisitSubmitted(MaterialDialog materialDialog, ApiResponse<FieldOfficerVisitObject> response) throws Throwable {
        if (response.success) {
            new EWToast(BaseActivity.getAppContext()).showMessage("Added Successfully!", Toast.LENGTH_LONG);
            RxBus.INSTANCE.publish(new RxEvent.VisitAdded(response.data));
            RxBus.INSTANCE.post(new RxEvent.VisitAdded(response.data));
            finish();
        } else {
            new EWToast(BaseActivity.getAppContext()).showMessage(response.message, Toast.LENGTH_LONG);
        }
        materialDialog.dismiss();
    }

    /**
     * Copies a stored visit into the form on the first resume; any missing date, type or text
     * leaves the defaults set in onCreate.
     */
    void populateFields(FieldOfficerVisitObject visit) {
        if (visit == null) return;
        if (visit.getUnderHierarchy() != null) {
            textRntcpDistrcit.getEditText().setText(visit.getUnderHierarchy().getName());
        }
        if (visit.getDateOfVisitAndTimeOfMeeting() != null) {
            // Both strings come from the same Date, and timePicked is parsed back with the same
            // TIME_FORMAT, so the parse matches its pattern.
            String datePicked = DATE_FORMAT.format(visit.getDateOfVisitAndTimeOfMeeting());
            String timePicked = TIME_FORMAT.format(visit.getDateOfVisitAndTimeOfMeeting());
            textDateOfVisit.getEditText().setText(datePicked);
            texTimeOfMeeting.getEditText().setText(timePicked);
            visitDate = new LocalDate(visit.getDateOfVisitAndTimeOfMeeting());
            try {
                meetingTime = new Time(timePicked);
            } catch (ParseException e) {
                Util.reportError(e);
            }
        }
        if (visit.getVisitType() != null) {
            if (visit.getVisitType() == FieldOfficerVisitObject.VisitTypes.DOCTOR_MEETING.getType()) {
                // setChecked fires onVisitTypeChanged at once, which loads this type's options and
                // resets the selection to 0, so the summary must be selected afterwards. Example:
                // stored "Follow Up Visit" is index 1 and goes to position 2; a summary not in the
                // array gives indexOf -1, i.e. position 0, no choice.
                radioBtnVisitDr.setChecked(true);
                if (!StringUtil.isNullOrEmpty(visit.getVisitSummary())) {
                    spinnerVisitSummary.setSelection(Arrays.asList(visitSummaryOptions).indexOf(visit.getVisitSummary()) + 1);
                }
            } else if (visit.getVisitType() == FieldOfficerVisitObject.VisitTypes.MEETING_REVIEW.getType()) {
                radioBtnMeetingReview.setChecked(true);
                if (!StringUtil.isNullOrEmpty(visit.getVisitSummary())) {
                    spinnerVisitSummary.setSelection(Arrays.asList(meetingReviewOptions).indexOf(visit.getVisitSummary()) + 1);
                }
            } else if (visit.getVisitType() == FieldOfficerVisitObject.VisitTypes.TRAINING.getType()) {
                radioBtnTraining.setChecked(true);
                if (!StringUtil.isNullOrEmpty(visit.getVisitSummary())) {
                    spinnerVisitSummary.setSelection(Arrays.asList(trainingOptions).indexOf(visit.getVisitSummary()) + 1);
                }
            }
        }
        // Replaces the default provider from onCreate so an edited visit keeps its own provider
        // id.
        if (visit.getProviderHierarchy() != null) {
            textProvidersName.getEditText().setText(visit.getProviderHierarchy().getName());
            providerHierarchy = visit.getProviderHierarchy();
        }
        if (!StringUtil.isNullOrEmpty(visit.getFieldOfficerName())) {
            texFieldOfficerName.getEditText().setText(visit.getFieldOfficerName());
        }
        if (!StringUtil.isNullOrEmpty(visit.getArea())) {
            textArea.getEditText().setText(visit.getArea());
        }
        if (!StringUtil.isNullOrEmpty(visit.getNotes())) {
            textNotes.getEditText().setText(visit.getNotes());
        }
    }

    /**
     * Registers updateSubmitState with every text field through Util.addLayoutListeners, then
     * fills the date and time fields with today and the current hour and minute.
     */
    private void initDateAndTime() {

        Util.addLayoutListeners(
                this::updateSubmitState,
                textNotes,
                textRntcpDistrcit,
                texFieldOfficerName,
                textDateOfVisit,
                texTimeOfMeeting,
                textArea,
                textProvidersName
        );
        visitDate = new LocalDate();
        textDateOfVisit.getEditText().setText(DATE_FORMAT.format(visitDate.toDate()));
        meetingTime = new Time(Calendar.getInstance().getTime());
        // The time text here is hour and minute joined by a colon rather than TIME_FORMAT;
        // populateFields replaces it for a stored visit.
        texTimeOfMeeting.getEditText().setText(meetingTime.hour + ":" + meetingTime.minute);
    }

    private void setupVisitTypeListener() {
        radioGroupVisitType.setOnCheckedChangeListener((group, position) -> onVisitTypeChanged(group, position));
    }

    /**
     * Any GetHierarchy event posted on RxBus while this screen lives sets the provider and its
     * displayed name; the subscription goes into disposables.
     */
    private void subscribeToHierarchy() {
        disposables.add(
                RxBus.INSTANCE.listen(RxEvent.GetHierarchy.class).subscribe(
                        getHierarchy -> onHierarchyReceived(getHierarchy)
                )
        );
    }

    private void onHierarchyReceived(RxEvent.GetHierarchy getHierarchy) throws Throwable {
        providerHierarchy = getHierarchy.getHierarchy();
        textProvidersName.getEditText().setText(providerHierarchy.getName());
    }

    /**
     * Starts with the doctor-meeting options in a mutable ArrayList copy, because
     * onVisitTypeChanged clears and refills the adapter and a bare Arrays.asList list is
     * fixed-size and throws on clear.
     */
    private void setupVisitSummarySpinner() {
        ArrayList<String> options = new ArrayList<>(Arrays.asList(visitSummaryOptions));
        visitSummaryAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, options);
        visitSummaryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerVisitSummary.setAdapter(visitSummaryAdapter);
        // The first two selection events are skipped; every later selection recomputes the submit
        // state.
        RxAdapterView.itemSelections(spinnerVisitSummary)
                .skip(2)
                .subscribe(
                        selected -> onVisitSummarySelected(selected)
                );
    }

    private void onVisitSummarySelected(Integer selected) throws Throwable {
        updateSubmitState();
    }

    /**
     * Shows the map button only once a latitude exists and rebuilds the table as separator,
     * latitude, separator, longitude, separator, with "-" for a missing value; removeAllViews
     * keeps repeated fixes from stacking rows.
     */
    private void showLocation(LocationObject location) {
        findViewById(R.id.button_see_loc_on_map).setVisibility(location.latitude == null ? View.GONE : View.VISIBLE);
        table.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        table.addView(inflater.inflate(R.layout.horizontal_line, table, false));
        table.addView(createInfoRow("Latitude", location.latitude == null ? "-" : location.latitude.toString()));
        table.addView(inflater.inflate(R.layout.horizontal_line, table, false));
        table.addView(createInfoRow("Longitude", location.longitude == null ? "-" : location.longitude.toString()));
        table.addView(inflater.inflate(R.layout.horizontal_line, table, false));
    }

    private View createInfoRow(String category, String info) {
        // Inflated without a parent; the caller attaches the row with addView.
        View row = getLayoutInflater().inflate(R.layout.dbt_table_rows, null);
        TextView categoryView = row.findViewById(R.id.dbt_category);
        categoryView.setText(category);
        TextView infoView = row.findViewById(R.id.dbt_info);
        infoView.setText(info);
        return row;
    }

    /**
     * The button is enabled only when the six listed text fields are non-empty, a summary is
     * chosen (position above 0), a visit type is checked, and, when the summary is "Others", notes
     * are non-empty.
     */
    void updateSubmitState() {
        boolean submitEnabled = Stream.of(
                textRntcpDistrcit,
                texFieldOfficerName,
                textDateOfVisit,
                texTimeOfMeeting,
                textArea,
                textProvidersName)
                .allMatch(AddNewVisitActivity::isFieldFilled);

        // Notes become mandatory when "Others" is chosen as the visit summary
        boolean visitSummaryError = false;
        if (spinnerVisitSummary.getSelectedItemPosition() > 0) {
            // Example: in the doctor-meeting list "Others" is adapter item 6, shown at spinner
            // position 7; choosing it makes notes required.
            visitSummaryError = spinnerVisitSummary.getAdapter().getItem(spinnerVisitSummary.getSelectedItemPosition() - 1).equals("Others");
        }

        submitEnabled = submitEnabled && spinnerVisitSummary.getSelectedItemPosition() > 0 && radioGroupVisitType.getCheckedRadioButtonId() != -1;
        if (visitSummaryError) {
            submitEnabled = submitEnabled & !StringUtil.isNullOrEmpty(textNotes.getEditText().getText().toString());
        }

        buttonSubmit.setEnabled(submitEnabled);
        // The spinner error is drawn 400 ms later; each call queues one more check that reads the
        // selection when it runs.
        new Handler().postDelayed(this::showSpinnerError, 400);

        // -1 is RadioGroup's id for no button checked.
        radioGroupVisitType.setError(radioGroupVisitType.getCheckedRadioButtonId() == -1 ? "This Field is required" : null);
        textNotes.setErrorEnabled(visitSummaryError && StringUtil.isNullOrEmpty(textNotes.getEditText().getText().toString()));
        textNotes.setError(textNotes.isErrorEnabled() ? "This Field is required" : null);
        validateFields(textRntcpDistrcit, texFieldOfficerName, textDateOfVisit, texTimeOfMeeting, textArea, textProvidersName);
    }

    /**
     * Marks each given empty layout as required and clears the error on filled ones.
     */
    void validateFields(TextInputLayout... inputLayouts) {
        Stream.of(inputLayouts)
                .forEach(AddNewVisitActivity.this::validateRequiredField);
    }


    private static boolean isFieldFilled(TextInputLayout textInputLayout) {
        return !StringUtil.isNullOrEmpty(textInputLayout.getEditText().getText().toString());
    }

    /**
     * No summary chosen (position 0 or below) shows the required error; otherwise the label is
     * disabled and the error cleared.
     */
    private void showSpinnerError() {
        spinnerVisitSummary.setEnableErrorLabel(spinnerVisitSummary.getSelectedItemPosition() <= 0);
        spinnerVisitSummary.setError(spinnerVisitSummary.getSelectedItemPosition() <= 0 ? "This Field is required" : null);
    }

    private void validateRequiredField(TextInputLayout textInputLayout) {
        if (StringUtil.isNullOrEmpty(textInputLayout.getEditText().getText().toString())) {
            textInputLayout.setErrorEnabled(true);
            textInputLayout.setError("This Field is required");
        } else {
            textInputLayout.setErrorEnabled(false);
        }
    }

    /**
     * Hour-and-minute value for the meeting time, built from a Date, from a TIME_FORMAT string or
     * from picker values, and turned back into display text or a full Date on a given day; hour is
     * 0 to 23 as read from HOUR_OF_DAY.
     */
    class Time {
        int hour;
        int minute;

        public Time(int hour, int minute) {
            this.hour = hour;
            this.minute = minute;
        }

        public Time(Date date) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            this.hour = calendar.get(Calendar.HOUR_OF_DAY);
            this.minute = calendar.get(Calendar.MINUTE);
        }

        /**
         * Parses a TIME_FORMAT string; "14:30:00" gives hour 14 and minute 30, and any other shape
         * throws ParseException.
         */
        public Time(String timePicked) throws ParseException {
            Date date = TIME_FORMAT.parse(timePicked);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            this.hour = calendar.get(Calendar.HOUR_OF_DAY);
            this.minute = calendar.get(Calendar.MINUTE);
        }

        /**
         * Starts a Calendar at the LocalDate's Date and overwrites its hour and minute fields with
         * this time's values.
         */
        public Date toDateOn(LocalDate date) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date.toDate());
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
            // Only hour and minute are set on a calendar for the current moment before formatting,
            // so the remaining fields come from now.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
            return TIME_FORMAT.format(calendar.getTime());
        }
    }
}
