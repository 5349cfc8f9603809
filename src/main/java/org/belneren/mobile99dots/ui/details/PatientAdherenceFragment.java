/*
 * Shows a patient's adherence calendar and lets a permitted user pick dates to add or remove
 * manual or missed doses. onCreate reads the arguments and builds a cached, retrying patient
 * request, and onViewCreated subscribes to it. onPatientLoaded then stores the patient, builds the
 * calendar and decides which button rows are visible. Each date's background comes from the
 * patient's adherence codes, and DateSelectListener layers a selection border over tapped dates. A
 * dose button sets editMode and the selectable dates, confirm opens a comment dialog, and the
 * comment drives submitEditDoses, whose success path redraws the calendar and leaves edit mode.
 */
package org.belneren.mobile99dots.ui.details;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.annimon.stream.Stream;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidListener;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Function;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.inject.Inject;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.data.PatientRepository;
import org.belneren.mobile99dots.data.UserManager;
import org.belneren.mobile99dots.models.DeploymentCode;
import org.belneren.mobile99dots.models.EditDosesResponse;
import org.belneren.mobile99dots.models.Hierarchy;
import org.belneren.mobile99dots.models.Patient;
import org.belneren.mobile99dots.models.Patient.AdherenceCode;
import org.belneren.mobile99dots.ui.BaseFragment;
import org.belneren.mobile99dots.ui.custom.EWToast;
import org.belneren.mobile99dots.ui.main.MatomoHelper;
import org.belneren.mobile99dots.utils.Colors;
import org.belneren.mobile99dots.utils.TabAccessUtility;
import org.belneren.mobile99dots.utils.Util;
import org.joda.time.LocalDate;
import org.rntcp.nikshay.R;

public class PatientAdherenceFragment extends BaseFragment {


    /**
     * Read in onCreate from "isAlteredDosesLimitSet". It stays false when the fragment came from
     * newInstance alone. When true, it caps a selection at 60 dates.
     */
    private boolean alteredDosesLimitSet;

    /**
     * Stores the id under "PatientId", which onCreate reads back; with no "isAlteredDosesLimitSet"
     * key, getBoolean yields false.
     */
    public static PatientAdherenceFragment newInstance(int patientId) {
        PatientAdherenceFragment fragment = new PatientAdherenceFragment();
        Bundle args = new Bundle();
        args.putInt("PatientId", patientId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Adds the limit flag to the bundle newInstance built. The flag must not be null, since
     * putBoolean takes a primitive and unboxing null throws NullPointerException.
     */
    public static PatientAdherenceFragment newInstanceWithLimit(int patientId, Boolean alteredDosesLimitSet) {
        PatientAdherenceFragment fragment= newInstance(patientId);
        Bundle args=fragment.getArguments();
        args.putBoolean("isAlteredDosesLimitSet", alteredDosesLimitSet);
        return  fragment;
    }

    /**
     * NOT_EDITING means confirm and submit fall through to cancelEditDoses. The other four modes
     * pick the selectable dates, the dialog texts, and whether submitEditDoses calls
     * editPatientDoses with MANUAL or editPatientDosesAndRefresh with MISSED.
     */
    private enum EditMode {
        NOT_EDITING, REMOVE_MANUAL_DOSES, ADD_MANUAL_DOSES, REMOVE_MISSED_DOSES, ADD_MISSED_DOSES
    }

    /**
     * Unpadded day/month/year, so day 5 of month 3 prints as "5/3/" plus the year. It serves both
     * as the display format in the confirm dialog and, in buildDateDrawables, to compare dates by
     * day while ignoring time of day.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("d/M/yyyy");

    @BindView(R.id.adherence_content) LinearLayout content;

    @BindView(R.id.adherence_progress) ProgressBar progressBar;

    @BindView(R.id.manual_dose_buttons) View manualDoseButtons;

    @BindView(R.id.missed_dose_buttons) View missedDoseButtons;

    @BindView(R.id.add_missed_doses_button) View missedDoseAddButton;

    @BindView(R.id.add_manual_doses_button) View manualDoseAddButton;

    @BindView(R.id.remove_missed_doses_button) View missedDoseRemoveButton;

    @BindView(R.id.remove_manual_doses_button) View manualDoseRemoveButton;

    @BindView(R.id.confirm_cancel_buttons) View confirmCancelButtons;

    @BindView(R.id.help_text) TextView helpText;

    @Inject DataManager dataManager;

    @Inject UserManager userManager;

    @Inject Colors colors;

    @Inject PatientRepository patientRepository;

    @Inject MatomoHelper matomoHelper;

    private CaldroidFragment calendarFragment;

    private DateSelectListener dateSelectListener;

    private Patient patient;

    private int patientId;

    /**
     * Built once in onCreate with cache(), so a later subscription, such as one from a recreated
     * view, replays the loaded patient instead of fetching again.
     */
    private Observable<Patient> patientObservable;

    /**
     * Set by editManualDoses and reset only by cancelEditDoses; onEditDosesSuccess reads it before
     * that reset for its label and review check.
     */
    private EditMode editMode = EditMode.NOT_EDITING;

    /**
     * Captured at the end of onPatientLoaded, after every visibility rule has run, so
     * cancelEditDoses can restore the manual row to that result rather than always showing it.
     */
    private boolean manualDoseButtonsAllowed;

    private Disposable patientDisposable;

    /**
     * Set in onAttach; used only for the review prompt after a successful manual add.
     */
    private Context context;

    /**
     * Chooses one drawable per coded date, in this order: the enrollment date (layered if a
     * heartbeat was missed, plain otherwise), then the end date when the stage is off treatment or
     * outcome assigned, then a cross for a missed heartbeat, else a plain colour. For example, an
     * off-treatment patient's end date gets getAdherenceDrawable(code, true) even if its heartbeat
     * was missed. Today is added afterwards, even without a code.
     */
    private Map<Date, Drawable> buildDateDrawables(Patient patient) {
        final Map<Date, AdherenceCode> adherenceCodesMap = patient.getAdherenceCodeMap();
        final Map<Date, Drawable> dateDrawables = new HashMap<>();
        for (Map.Entry<Date, AdherenceCode> entry : adherenceCodesMap.entrySet()) {

            // Enrollment uses Date.equals, an exact instant match, whereas the end-date branch
            // compares formatted days.
            if (entry.getKey().equals(patient.getEnrollmentDate())) {
                if (patient.hasMissedMermHeartbeat(entry.getKey()))
                    dateDrawables.put(entry.getKey(), colors.getAdherenceLayered(entry.getValue(), false));
                else
                    dateDrawables.put(entry.getKey(), colors.getAdherenceDrawable(entry.getValue(), false));
            } else if ((patient.getStage() == Patient.Stage.OFF_TREATMENT ||
                    patient.getStage() == Patient.Stage.DIAGNOSED_OUTCOME_ASSIGNED)
                            && dateFormat.format(entry.getKey()).equals(dateFormat.format((patient.getEndDate()))))
                dateDrawables.put(entry.getKey(), colors.getAdherenceDrawable(entry.getValue(), true));
            else if (patient.hasMissedMermHeartbeat(entry.getKey()))
                dateDrawables.put(entry.getKey(), colors.getAdherenceCross(entry.getValue()));
            else
                dateDrawables.put(entry.getKey(), colors.getAdherenceColor(entry.getValue()));

        }
        // Midnight today in the default zone; containsKey finds an existing entry only when a key
        // carries exactly this instant.
        java.util.Date todaysDate = LocalDate.now().toDate();

        // Today's date gets a tinted border, layered over any existing drawable
        Drawable d = ContextCompat.getDrawable(getContext(), R.drawable.inner_border_white);
        // MULTIPLY tints the white border with the error colour.
        d.setColorFilter(ContextCompat.getColor(getContext(), R.color.error_color), PorterDuff.Mode.MULTIPLY);
        // Layer order keeps the adherence drawable underneath and the border on top.
        if (dateDrawables.containsKey(todaysDate))
            dateDrawables.put(todaysDate, new LayerDrawable(new Drawable[]{dateDrawables.get(todaysDate), d}));
        else dateDrawables.put(todaysDate, d);

        return dateDrawables;
    }

    /**
     * Caldroid reads these argument keys to open on the month and year of the adherence end date
     * and to bound the calendar from enrollment to that end date, with both bounds passed as
     * yyyy-MM-dd strings.
     */
    private void setupCalendar(Patient patient) {
        final Bundle state = new Bundle();
        final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        final Calendar cal = Calendar.getInstance();
        state.putInt("month", new LocalDate(patient.getAdherenceEndDate()).getMonthOfYear());
        state.putInt("year", new LocalDate(patient.getAdherenceEndDate()).getYear());
        state.putBoolean("sixWeeksInCalendar", false);
        state.putString("minDate", dateFormat.format(patient.getEnrollmentDate()));
        state.putString("maxDate", dateFormat.format(patient.getAdherenceEndDate()));
        calendarFragment = new AdherenceCalendarFragment();
        calendarFragment.setArguments(state);
        // refreshCalendar runs before the commit, so the drawables and listener are already on the
        // fragment when it is attached.
        refreshCalendar();
        getChildFragmentManager().beginTransaction().replace(R.id.adherence_calendar, calendarFragment).commit();

    }

    /**
     * The dialog's input callback; the typed text becomes the comment sent with the edit.
     */
    private void onCommentEntered(MaterialDialog dialog, CharSequence input) {
        submitEditDoses(input.toString());
    }

    /**
     * For retryWhen, each fetch error is mapped through handleError; an item from the result
     * resubscribes to fetchPatient, and a terminal event ends the retries.
     */
    private ObservableSource handleLoadRetry(Observable observable) throws Throwable {
        return observable.flatMap((Function<Throwable, Observable>) e -> handleError(e));
    }

    /**
     * The calendar is built only when the adherence tab is viewable; otherwise calendarFragment
     * and dateSelectListener stay null and editManualDoses returns early. Both permission checks
     * use the repository's copy of the patient, not p. View-only users lose both rows, missing
     * edit rights hides both, and hideManualButtonsIfRestricted can hide the manual row alone.
     */
    private void onPatientLoaded(Patient p) throws Throwable {
        patient = p;
        if (TabAccessUtility.canView(patientRepository.getPatient(patientId), TabAccessUtility.ADHERENCE))
            setupCalendar(p);
        progressBar.setVisibility(View.GONE);
        content.setVisibility(View.VISIBLE);
        missedDoseButtons.setVisibility(userManager.getUser().isViewOnly() ? View.GONE : View.VISIBLE);
        manualDoseButtons.setVisibility(userManager.getUser().isViewOnly() ? View.GONE : View.VISIBLE);
        if (!TabAccessUtility.canEdit(patientRepository.getPatient(patientId), TabAccessUtility.ADHERENCE)){
            if (missedDoseButtons.getVisibility() == View.VISIBLE)
                    missedDoseButtons.setVisibility(View.GONE);
            if (manualDoseButtons.getVisibility() == View.VISIBLE)
                    manualDoseButtons.setVisibility(View.GONE);
        }
        // Must run before the next line so that manualDoseButtonsAllowed reflects this restriction
        // too.
        hideManualButtonsIfRestricted();
        manualDoseButtonsAllowed = manualDoseButtons.getVisibility() == View.VISIBLE;
    }

    /**
     * The label and the selected count are read before cancelEditDoses clears the selection and
     * resets editMode, and the review check also depends on editMode before that reset.
     */
    private void onEditDosesSuccess(MaterialDialog dialog, EditDosesResponse response) throws Throwable {
        String label = getEditingDialogTitle(editMode);
        matomoHelper.trackEditManualDoses(patientId, label, dateSelectListener.getSelectedDates().size());
        refreshCalendar();
        dialog.dismiss();
        if(editMode == EditMode.ADD_MANUAL_DOSES && userManager.getUser().userReviewToggle) {
            Util.showReviewPrompt(context, Util.getAskForHelpUrl(context), matomoHelper);
        }
        cancelEditDoses();
    }

    /**
     * The toast needs a host, so it is shown only while attached; the dialog closes either way.
     * Edit mode and the selection are kept, so the user can confirm again.
     */
    private void onEditDosesError(MaterialDialog dialog, Throwable error) throws Throwable {
        if (isAdded()) {
            EWToast ewToast = new EWToast(getContext());
            ewToast.showMessage(getString(R.string._unable_to_mark_doses), 1);
        }
        Util.reportError(error);
        dialog.dismiss();
    }

    /**
     * Only users holding the UGA deployment code but not at UGA facility level lose the manual
     * row; other users are left unchanged.
     */
    private void hideManualButtonsIfRestricted() {
            if (userManager.hasDeploymentCode(DeploymentCode.UGA) &&
                    !userManager.isAtHierarchyLevel(DeploymentCode.UGA, Hierarchy.Type.UGA_FACILITY))
                manualDoseButtons.setVisibility(View.GONE);
    }

    /**
     * Caldroid clears the fragment's child FragmentManager in onDetach (a work-around for the old
     * support library), and AndroidX reads it right after onDetach, so it is put back here.
     */
    public static class AdherenceCalendarFragment extends CaldroidFragment {
        @Override
        public void onDetach() {
            // Read before super.onDetach, which clears the field, so this reference survives to be
            // written back.
            androidx.fragment.app.FragmentManager childManager = getChildFragmentManager();
            super.onDetach();
            try {
                // getDeclaredField throws if AndroidX's private field has another name, and that
                // error is rethrown unchecked from onDetach.
                java.lang.reflect.Field field = androidx.fragment.app.Fragment.class.getDeclaredField("mChildFragmentManager");
                field.setAccessible(true);
                field.set(this, childManager);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Selected dates live in a TreeSet, so they iterate in date order and a duplicate add
     * collapses. Restoring a date uses its entry in originalDrawables, which is null for a date
     * missing from that map.
     */
    private static class DateSelectListener extends CaldroidListener {
        private Set<Date> enabledDates;
        private Set<Date> disabledDates;

        private Set<Date> selectedDates;
        private Drawable selectionDrawable;
        private CaldroidFragment calendar;
        private boolean selectionEnabled;
        private Map<Date, Drawable> originalDrawables;

        /**
         * When true, caps the selection at 60 dates.
         */
        private boolean limitDoses;

        DateSelectListener(CaldroidFragment calendar, Drawable selectionDrawable,  Map<Date, Drawable> originalDrawables,
                           boolean limitDoses) {
            this.selectionDrawable = selectionDrawable;
            this.calendar = calendar;
            this.selectionEnabled = false;
            this.selectedDates = new TreeSet<Date>();
            this.originalDrawables = originalDrawables;
            this.limitDoses = limitDoses;
        }

        /**
         * Taps are ignored while selection is off, when enabledDates is set and lacks the date
         * (null allows every date), or when the date is disabled. Otherwise a tap toggles the
         * date. With 60 already selected under the limit, a 61st tap only reapplies that date's
         * original drawable and shows a toast. Tapping a selected date still deselects it, because
         * that branch is checked first.
         */
        @Override
        public void onSelectDate(Date date, View view) {
            if (!selectionEnabled) {
                return;
            }
            if (enabledDates != null && !enabledDates.contains(date)) {
                return;
            }
            if (disabledDates != null && disabledDates.contains(date)) {
                return;
            }
            if (selectedDates.contains(date)) {
                deselectDate(date);
            }
            else {
                if(limitDoses && selectedDates.size() >= 60) {
                    deselectDate(date);
                    EWToast ewToast = new EWToast(calendar.getContext());
                    ewToast.showMessage(String.format("Cannot select more than %d doses", 60), 0);
                }
                else selectDate(date);
            }
        }

        /**
         * Restores every original drawable in one call, instead of one call per selected date,
         * then empties the set.
         */
        public void clearSelection() {
            calendar.setBackgroundDrawableForDates(originalDrawables);
            calendar.refreshView();
            selectedDates.clear();
        }

        public void deselectDate(Date date) {
            selectedDates.remove(date);
            calendar.setBackgroundDrawableForDate(originalDrawables.get(date), date);
            calendar.refreshView();
        }

        /**
         * Returns the live set, not a copy, so it reads empty after clearSelection.
         */
        public Set<Date> getSelectedDates() {
            return selectedDates;
        }

        public void selectDate(Date date) {
            selectedDates.add(date);
            // The selection border goes on top of the date's original drawable.
            calendar.setBackgroundDrawableForDate(new LayerDrawable(new Drawable[] {originalDrawables.get(date), selectionDrawable}) , date);
            calendar.refreshView();
        }

        /**
         * Leaves enabledDates as they are; they persist until the next setEnabledDates.
         */
        public void setSelectionEnabled(boolean enabled) {
            this.selectionEnabled = enabled;
        }

        public void setEnabledDates(Set<Date> enabledDates) {
            this.enabledDates = enabledDates;
        }
    }

    /**
     * The view fields can be null once bindings are cleared, hence the checks. The missed row is
     * restored by the view-only rule alone, and the manual row by the captured flag.
     */
    @OnClick(R.id.cancel_button) @SuppressWarnings("unused") protected void cancelEditDoses () {
        dateSelectListener.setSelectionEnabled(false);
        dateSelectListener.clearSelection();
        editMode = EditMode.NOT_EDITING;
        if (manualDoseButtons != null)
            manualDoseButtons.setVisibility(manualDoseButtonsAllowed ? View.VISIBLE : View.GONE);
        if (missedDoseButtons != null)
            missedDoseButtons.setVisibility(userManager.getUser().isViewOnly() ? View.GONE : View.VISIBLE);
        if (confirmCancelButtons != null)
            confirmCancelButtons.setVisibility(View.GONE);
    }

    @OnClick(R.id.confirm_button) @SuppressWarnings("unused") protected void confirmEditManualDoses () {

        // An empty selection shows a notice and returns while still in edit mode.
        if (editMode == EditMode.ADD_MANUAL_DOSES || editMode == EditMode.REMOVE_MANUAL_DOSES ||
                editMode == EditMode.REMOVE_MISSED_DOSES || editMode == EditMode.ADD_MISSED_DOSES) {
            if (dateSelectListener.getSelectedDates().isEmpty()) {
                new MaterialDialog.Builder(requireContext())
                        .content(R.string.patient_adherence_select_one_at_least)
                        .positiveText(R.string._OK)
                        .show();
                return;
            }

            // Dates are sorted, formatted and joined by ", "; two dates in March of year Y read
            // "label: 2/3/Y, 10/3/Y".
            String datesLabel = getEditingDatesLabel(editMode) + ": " + TextUtils.join(", ",
                    Stream.of(dateSelectListener.getSelectedDates())
                            .sorted()
                            .map(dateFormat::format)
                            .toList());
            // The input callback, and with it submitEditDoses, runs when the confirm button is
            // pressed; cancel only closes the dialog, so the selection stays active.
            MaterialDialog dialog = new MaterialDialog.Builder(requireContext())
                    .title(R.string.patient_adherence_confirm_changes)
                    .content(datesLabel)
                    .inputType(InputType.TYPE_CLASS_TEXT)
                    .input(getString(R.string.patient_adherence_additional_comments), "", this::onCommentEntered)
                    .positiveText(R.string._confirm)
                    .negativeText(R.string.cancel)
                    .show();
            // The input view exists only after show(), so it is switched to three lines here.
            dialog.getInputEditText().setSingleLine(false);
            dialog.getInputEditText().setLines(3);
        }
        else cancelEditDoses();
    }

    /**
     * Returns early until both the patient and the calendar listener exist. Add modes allow dates
     * coded NO_INFO or RECEIVED_UNSURE, and remove modes allow only MANUAL or MISSED dates. Both
     * button rows are then hidden, so no other mode can be chosen before confirm or cancel.
     */
    @OnClick({R.id.add_missed_doses_button, R.id.add_manual_doses_button, R.id.remove_missed_doses_button,
            R.id.remove_manual_doses_button})
    @SuppressWarnings("unused") protected void editManualDoses (Button v) {
        if (patient == null || dateSelectListener == null) {
            return;
        }
        dateSelectListener.setSelectionEnabled(true);

        switch (v.getId()) {
            case R.id.add_manual_doses_button:
                dateSelectListener.setEnabledDates(patient.getDatesWithAdherenceCodes(Arrays.asList(
                        AdherenceCode.NO_INFO, AdherenceCode.RECEIVED_UNSURE)));
                helpText.setText(R.string.patient_adherence_manual_dose_to_add);
                editMode = EditMode.ADD_MANUAL_DOSES;
                break;
            case R.id.remove_manual_doses_button:
                dateSelectListener.setEnabledDates(patient.getDatesWithAdherenceCodes(Arrays.asList(
                        AdherenceCode.MANUAL)));
                helpText.setText(R.string.patient_adherence_select_manual_dose_to_remove);
                editMode = EditMode.REMOVE_MANUAL_DOSES;
                break;
            case R.id.add_missed_doses_button:
                dateSelectListener.setEnabledDates(patient.getDatesWithAdherenceCodes(Arrays.asList(
                        AdherenceCode.RECEIVED_UNSURE, AdherenceCode.NO_INFO)));
                helpText.setText(R.string.patient_adherence_missed_dose_add);
                editMode = EditMode.ADD_MISSED_DOSES;
                break;
            case R.id.remove_missed_doses_button:
                dateSelectListener.setEnabledDates(patient.getDatesWithAdherenceCodes(Arrays.asList(
                        AdherenceCode.MISSED)));
                helpText.setText(R.string.patient_adherence_missed_dose_remove);
                editMode = EditMode.REMOVE_MISSED_DOSES;
                break;
            default:
        }
        manualDoseButtons.setVisibility(View.GONE);
        missedDoseButtons.setVisibility(View.GONE);
        confirmCancelButtons.setVisibility(View.VISIBLE);
    }

    /**
     * Prefix of the confirm dialog's content; NOT_EDITING yields an empty string.
     */
    String getEditingDatesLabel(EditMode editMode) {
        switch (editMode) {
            case ADD_MANUAL_DOSES:
                return getString(R.string.adding_manual_doses_for_dates);
            case REMOVE_MANUAL_DOSES:
                return getString(R.string._removing_manual_doses_for_dates);
            case ADD_MISSED_DOSES:
                return getString(R.string.adding_missed_doses_for_dates);
            case REMOVE_MISSED_DOSES:
                return getString(R.string._removing_missed_doses_for_dates);
        }
        return "";
    }

    /**
     * Used as the progress dialog title and as the analytics label in onEditDosesSuccess.
     */
    String getEditingDialogTitle(EditMode editMode) {
        switch (editMode) {
            case ADD_MANUAL_DOSES:
                return getString(R.string.adding_manual_doses);
            case REMOVE_MANUAL_DOSES:
                return getString(R.string._removing_manual_doses);
            case ADD_MISSED_DOSES:
                return "Adding Missed Doses";
            case REMOVE_MISSED_DOSES:
                return "Removing Missed Doses";
        }
        return "";
    }

    boolean isManualMode(EditMode editMode) {
        return editMode == EditMode.ADD_MANUAL_DOSES || editMode == EditMode.REMOVE_MANUAL_DOSES;
    }

    /**
     * Outside the four edit modes it cancels instead of sending. The progress dialog cannot be
     * dismissed by touching outside it, so it stays until the success or error handler closes it.
     * The boolean sent is true for adding and false for removing, and the dates are sent as a
     * sorted list.
     */
    private void submitEditDoses(String comment) {
        if (editMode != EditMode.ADD_MANUAL_DOSES && editMode != EditMode.REMOVE_MANUAL_DOSES
                && editMode != EditMode.REMOVE_MISSED_DOSES && editMode != EditMode.ADD_MISSED_DOSES) {
            cancelEditDoses();
            return;
        }

        String dialogTitle = getEditingDialogTitle(editMode);
        MaterialDialog dialog = new MaterialDialog.Builder(requireContext())
                .title(dialogTitle)
                .content(getString(R.string._please_wait) + "...")
                .progress(true, 0)
                .canceledOnTouchOutside(false)
                .show();

        Observable<EditDosesResponse> request = isManualMode(editMode) ? dataManager.editPatientDoses(
                patientId,
                editMode == EditMode.ADD_MANUAL_DOSES,
                Stream.of(dateSelectListener.getSelectedDates()).sorted().toList(),
                comment,
                AdherenceCode.MANUAL.toString())
                : dataManager.editPatientDosesAndRefresh(
                        patientId,
                        editMode == EditMode.ADD_MISSED_DOSES,
                        Stream.of(dateSelectListener.getSelectedDates()).sorted().toList(),
                        comment,
                        AdherenceCode.MISSED.toString());

        // Both handlers receive the dialog so each can dismiss it.
        pendingDisposable = request.subscribe(response -> onEditDosesSuccess(dialog, response),
                error -> onEditDosesError(dialog, error));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs on every view creation; because the source is cached, a recreated view gets the
        // same patient and rebuilds the calendar. On error it only reports, so none of
        // onPatientLoaded's visibility changes happen.
        patientDisposable = patientObservable.subscribe(p -> onPatientLoaded(p), Util::reportError);
    }

    @Override
    public void onDestroyView() {
        // Disposing here keeps onPatientLoaded from touching views after they are torn down.
        if (patientDisposable != null)
            patientDisposable.dispose();
        super.onDestroyView();
    }

    /**
     * Rebuilds drawables from the current patient, so patient and calendarFragment must be set
     * first. A new listener is made only when isAdded() holds; otherwise the previous one, with its old
     * drawables, is reattached.
     */
    public void refreshCalendar() {
        Map<Date, Drawable> originalDrawables = buildDateDrawables(patient);
        calendarFragment.setBackgroundDrawableForDates(originalDrawables);
        // A fresh listener gets the new drawables and an empty selection, with selection disabled.
        if (isAdded()) {
            dateSelectListener = new DateSelectListener(calendarFragment,
                    ContextCompat.getDrawable(getContext(), R.drawable.inner_border),
                    originalDrawables, alteredDosesLimitSet);
        }

        calendarFragment.setCaldroidListener(dateSelectListener);
        calendarFragment.refreshView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read before injection; the patient request is built after it because it
        // needs dataManager.
        if (getArguments() != null)
        {
            patientId = getArguments().getInt("PatientId");
            alteredDosesLimitSet = getArguments().getBoolean("isAlteredDosesLimitSet");
        }

        getInjectionComponent().inject(this);
        // The null check keeps an existing request, and its cached result, if onCreate runs again
        // on the same instance.
        if (patientObservable == null)
            patientObservable = dataManager
                    .fetchPatient(patientId)
                    .retryWhen(this::handleLoadRetry)
                    .cache();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_patient_adherence;
    }
}
