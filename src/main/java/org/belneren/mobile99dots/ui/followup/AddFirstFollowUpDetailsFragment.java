/*
 * Collects the first follow-up visit: mode of visit, follow-up status, visit date, consent reason,
 * weight, improvement and a rescheduled next visit, and maps them to and from an
 * AddEditFollowUpInput. onViewCreated wires the spinners, radio groups, checkbox and text fields
 * so every change ends in updateValidation, which pushes one true/false into validitySubject,
 * exposed by getValidity. Spinner selections also run updateSectionVisibility, which shows or
 * hides the sections and tells the host activity which option is chosen. applyInputOnResume fills
 * the widgets from saved input and applyInputOnStart writes widget state back. Validation and
 * input mapping read spinner positions shifted by one, treating position 0 as no choice.
 */
package org.belneren.mobile99dots.ui.followup;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.ab.radiogroupes.RadioGroupErrorSupport;
import com.google.android.material.textfield.TextInputLayout;

import fr.ganfra.materialspinner.MaterialSpinner;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.belneren.mobile99dots.models.AddEditFollowUpInput;
import org.belneren.mobile99dots.utils.StringUtil;
import org.belneren.mobile99dots.utils.Util;
import org.joda.time.LocalDate;
import org.rntcp.nikshay.R;

/**
 * Overrides the layout, validity and input-mapping hooks declared by its base class.
 */
public class AddFirstFollowUpDetailsFragment extends AbstractAddFollowUpFirstVisitFragment {

    @BindView(R.id.spinner_follow_up_status)
    MaterialSpinner spinnerFollowUpStatus;

    @BindView(R.id.spinner_mode_of_first_visit)
    MaterialSpinner spinnerModeOfFirstVisit;

    @BindView(R.id.text_date_first_follow_up)
    TextInputLayout textFirstFollowUp;

    @BindView(R.id.layout_no_consent)
    LinearLayout layoutNoConsent;

    @BindView(R.id.radio_group_reason)
    RadioGroupErrorSupport radioGroupNoConsent;

    @BindView(R.id.til_other_reason)
    TextInputLayout textOtherReason;

    @BindView(R.id.layout_details)
    LinearLayout layoutDetails;

    @BindView(R.id.weight_available)
    CheckBox weightAvailable;

    @BindView(R.id.til_weight)
    TextInputLayout textWeightLayout;

    @BindView(R.id.til_other_followup_reason)
    TextInputLayout textFollowUpOtherReason;

    @BindView(R.id.radio_group_improvement)
    RadioGroup radioGroupImprovement;

    @BindView(R.id.til_date_next_follow_up)
    TextInputLayout textDateNextFollowUp;

    @BindView(R.id.radio_group_next_follow_up_type)
    RadioGroupErrorSupport radioGroupNextFollowUpVisitType;

    @BindView(R.id.layout_type)
    LinearLayout layoutType;

    /**
     * These labels are also the strings passed to updateFragmentsForStatus and stored by setMode,
     * so editing one changes saved data and the index constants below.
     */
    public static String[] modeOptions = {"Face to Face at Home", "Face to Face at Health Facility", "Face to Face at Other Place", "Telephonic", "Patient did not provide consent"};

    ArrayAdapter<String> followUpStatusAdapter;

    /**
     * Labels for the status spinner, stored through setFollowUpStatus and matched back by their
     * text in applyInputOnResume.
     */
    String[] followUpStatusOptions = {"Connected to Patient", "Connected with a Relative", "Rescheduled", "Incorrect Contact Details", "Others"};

    /**
     * The indexes are looked up by label text, so reordering the arrays keeps them right; a label
     * edited in only one place makes indexOf return -1, and the checks against that constant then
     * never match.
     */
    final int noConsentModeIndex = Arrays.asList(modeOptions).indexOf("Patient did not provide consent"); // 4
    final int incorrectContactIndex = Arrays.asList(followUpStatusOptions).indexOf("Incorrect Contact Details"); // 3
    final int rescheduledIndex = Arrays.asList(followUpStatusOptions).indexOf("Rescheduled"); // 2
    final int othersStatusIndex = Arrays.asList(followUpStatusOptions).indexOf("Others"); // 4

    /**
     * Both stay null until a date is set; validation rejects a next date in every accepted case
     * except the rescheduled one.
     */
    private LocalDate firstFollowUpDate, nextFollowUpDate;
    private String yesValue = "Yes";
    /**
     * Format for both date fields: unpadded day, short month name and four-digit year, in the
     * device's default locale.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("d MMM yyyy");
    /**
     * A BehaviorSubject replays its latest value to each new subscriber, so one that subscribes
     * after onViewCreated still gets the current validity; it holds nothing until the first
     * updateValidation.
     */
    private BehaviorSubject<Boolean> validitySubject = BehaviorSubject.create();

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_add_first_follow_up_details;
    }

    /**
     * Last positions reported by the spinner listeners; updateSectionVisibility reads these raw
     * values, while updateValidation and applyInputOnStart read the spinners' selected positions
     * and subtract one.
     */
    private int followUpStatusPosition, modePosition;

    /**
     * DatePicker months start at 0, so m + 1 gives Joda's 1-based month: picking the third month
     * gives m = 2 and LocalDate month 3.
     */
    private void onFirstDateSet(DatePicker dp, int y, int m, int d) {
        firstFollowUpDate = new LocalDate(y, m + 1, d);
        textFirstFollowUp.getEditText().setText(dateFormat.format(firstFollowUpDate.toDate()));
        updateValidation();
    }

    /**
     * Same month shift as onFirstDateSet, applied to the next-visit date and its field.
     */
    private void onNextDateSet(DatePicker dp, int y, int m, int d) {
        nextFollowUpDate = new LocalDate(y, m + 1, d);
        textDateNextFollowUp.getEditText().setText(dateFormat.format(nextFollowUpDate.toDate()));
        updateValidation();
    }

    /**
     * The free-text reason shows only for the other button; a cleared group reports -1 and hides
     * it too.
     */
    private void onNoConsentReasonChanged(RadioGroup group, int checkedId) {
        textOtherReason.setVisibility(checkedId == R.id.radio_btn_other ? View.VISIBLE : View.GONE);
        updateValidation();
    }

    private void onNextVisitTypeChanged(RadioGroup group, int checkedId) {
        updateValidation();
    }

    /**
     * Checking the box hides the weight field and unchecking shows it; the text is cleared either
     * way, so a typed weight never stays next to a checked box.
     */
    private void onWeightAvailableChanged(CompoundButton buttonView, boolean isChecked) {
        textWeightLayout.setVisibility(isChecked ? View.GONE : View.VISIBLE);
        textWeightLayout.getEditText().getText().clear();
        updateValidation();
    }

    private void onImprovementChanged(RadioGroup group, int checkedId) {
        updateValidation();
    }

    /**
     * Prefills today so a first date exists before the picker is opened; it does not revalidate
     * itself, because onViewCreated calls updateValidation right after.
     */
    private void setDefaultFollowUpDate() {
        firstFollowUpDate = new LocalDate();
        textFirstFollowUp.getEditText().setText(dateFormat.format(firstFollowUpDate.toDate()));
    }

    /**
     * The improvement group gets its listener in setupSpinners instead.
     */
    private void setupRadioListeners() {
        radioGroupNoConsent.setOnCheckedChangeListener((group, i) -> onNoConsentReasonChanged(group, i));
        radioGroupNextFollowUpVisitType.setOnCheckedChangeListener((group, i) -> onNextVisitTypeChanged(group, i));
    }

    ArrayAdapter<String> modeAdapter;

    /**
     * Each spinner listener records the reported position and then reruns visibility and
     * validation, so any selection change, including one from setSelection in applyInputOnResume
     * that moves the position, refreshes the sections.
     */
    private void setupSpinners() {
        modeAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, modeOptions);
        modeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerModeOfFirstVisit.setAdapter(modeAdapter);

        followUpStatusAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, followUpStatusOptions);
        followUpStatusAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerFollowUpStatus.setAdapter(followUpStatusAdapter);

        spinnerModeOfFirstVisit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                modePosition = position;
                updateSectionVisibility();
                updateValidation();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerFollowUpStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                followUpStatusPosition = position;
                updateSectionVisibility();
                updateValidation();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Any edit in the two reason fields or the weight field reruns updateValidation.
        Util.addEditTextListeners(this::updateValidation, textFollowUpOtherReason.getEditText(),
                textOtherReason.getEditText(), textWeightLayout.getEditText());
        weightAvailable.setOnCheckedChangeListener((buttonView, isChecked) -> onWeightAvailableChanged(buttonView, isChecked));
        radioGroupImprovement.setOnCheckedChangeListener((group, id) -> onImprovementChanged(group, id));
    }

    /**
     * Sends the chosen mode and then, while the status spinner is shown, the chosen status to the
     * host activity, so with both set the activity gets two updates per call, status last.
     */
    private void updateSectionVisibility() {
        // Skipping negative positions keeps the array from being indexed with them.
        if (modePosition >= 0) {
            getFollowUpActivity().updateFragmentsForStatus(modeOptions[modePosition]);
        }

        boolean noConsent = modePosition == noConsentModeIndex;
        layoutNoConsent.setVisibility(noConsent ? View.VISIBLE : View.GONE);
        layoutDetails.setVisibility(noConsent ? View.GONE : View.VISIBLE);
        spinnerFollowUpStatus.setVisibility(noConsent ? View.GONE : View.VISIBLE);

        // Read back from the view set just above, so this is false exactly when the mode is no
        // consent.
        boolean hasFollowUpOptions = spinnerFollowUpStatus.getVisibility() != View.GONE;
        if (followUpStatusPosition >= 0 && hasFollowUpOptions) {
            getFollowUpActivity().updateFragmentsForStatus(followUpStatusOptions[followUpStatusPosition]);
        }
        // The details stay hidden for no consent, as set above.
        layoutDetails.setVisibility(noConsent || ((followUpStatusPosition == incorrectContactIndex) || (followUpStatusPosition == rescheduledIndex)) && hasFollowUpOptions ? View.GONE : View.VISIBLE);
        textFollowUpOtherReason.setVisibility(followUpStatusPosition == othersStatusIndex && hasFollowUpOptions ? View.VISIBLE : View.GONE);
        layoutType.setVisibility(followUpStatusPosition == rescheduledIndex && hasFollowUpOptions ? View.VISIBLE : View.GONE);
    }

    /**
     * The closing updateValidation publishes a first validity value before the user touches any
     * field.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupSpinners();
        setupRadioListeners();
        setDefaultFollowUpDate();
        updateValidation();
    }

    /**
     * Emits true when the widgets match one of six accepted combinations, then refreshes error
     * labels. Spinner positions are shifted down by one before comparing with the constants: mode
     * position 5 gives 4, the no-consent index. Each combination fixes which fields must be filled
     * or left empty; the rescheduled case needs a next date and visit type, while the
     * incorrect-contact, no-consent and other-status cases need both empty. Only the connected
     * case ignores the next-visit fields, and it accepts either a typed weight or the checked box.
     */
    protected void updateValidation() {
        validitySubject.onNext(
                // incorrect contact details
                (spinnerModeOfFirstVisit.getSelectedItemPosition() > 0 &&
                        (spinnerModeOfFirstVisit.getSelectedItemPosition() - 1) != noConsentModeIndex &&
                        firstFollowUpDate != null &&
                        spinnerFollowUpStatus.getSelectedItemPosition() > 0 &&
                        (spinnerFollowUpStatus.getSelectedItemPosition() - 1) != othersStatusIndex &&
                        (spinnerFollowUpStatus.getSelectedItemPosition() - 1) == incorrectContactIndex &&
                        nextFollowUpDate == null &&
                        radioGroupNextFollowUpVisitType.getCheckedRadioButtonId() == -1)
                ||
                // patient did not provide consent
                (spinnerModeOfFirstVisit.getSelectedItemPosition() > 0 &&
                        (spinnerModeOfFirstVisit.getSelectedItemPosition() - 1) == noConsentModeIndex &&
                        firstFollowUpDate != null &&
                        radioGroupNoConsent.getCheckedRadioButtonId() != -1 &&
                        radioGroupNoConsent.getCheckedRadioButtonId() != R.id.radio_btn_other &&
                        nextFollowUpDate == null &&
                        radioGroupNextFollowUpVisitType.getCheckedRadioButtonId() == -1)
                ||
                // connected, with weight entered or marked as available
                (spinnerModeOfFirstVisit.getSelectedItemPosition() > 0 &&
                        (spinnerModeOfFirstVisit.getSelectedItemPosition() - 1) != noConsentModeIndex &&
                        spinnerFollowUpStatus.getSelectedItemPosition() > 0 &&
                        (spinnerFollowUpStatus.getSelectedItemPosition() - 1) != incorrectContactIndex &&
                        (spinnerFollowUpStatus.getSelectedItemPosition() - 1) != othersStatusIndex &&
                        (spinnerFollowUpStatus.getSelectedItemPosition() - 1) != rescheduledIndex &&
                        (!StringUtil.isNullOrEmpty(textWeightLayout.getEditText().getText().toString()) || weightAvailable.isChecked()))
                ||
                // no consent with other reason
                (!StringUtil.isNullOrEmpty(textOtherReason.getEditText().getText().toString()) &&
                        (spinnerModeOfFirstVisit.getSelectedItemPosition() - 1) == noConsentModeIndex &&
                        radioGroupNoConsent.getCheckedRadioButtonId() == R.id.radio_btn_other &&
                        firstFollowUpDate != null &&
                        nextFollowUpDate == null &&
                        radioGroupNextFollowUpVisitType.getCheckedRadioButtonId() == -1)
                ||
                // other follow up status
                (!StringUtil.isNullOrEmpty(textFollowUpOtherReason.getEditText().getText().toString()) &&
                        spinnerModeOfFirstVisit.getSelectedItemPosition() > 0 &&
                        firstFollowUpDate != null &&
                        spinnerFollowUpStatus.getSelectedItemPosition() - 1 == othersStatusIndex &&
                        nextFollowUpDate == null &&
                        radioGroupNextFollowUpVisitType.getCheckedRadioButtonId() == -1)
                ||
                // rescheduled
                (nextFollowUpDate != null &&
                        spinnerModeOfFirstVisit.getSelectedItemPosition() > 0 &&
                        radioGroupNextFollowUpVisitType.getCheckedRadioButtonId() != -1 &&
                        spinnerFollowUpStatus.getSelectedItemPosition() > 0 &&
                        spinnerFollowUpStatus.getSelectedItemPosition() - 1 == rescheduledIndex)
        );

        // Spinner errors are set only once the spinner has been measured; on the call from
        // onViewCreated, before the first layout pass, the width is still 0 and no error is shown.
        if (spinnerModeOfFirstVisit.getMeasuredWidth() > 0) {
            spinnerModeOfFirstVisit.setEnableErrorLabel(spinnerModeOfFirstVisit.getSelectedItemPosition() <= 0);
            spinnerModeOfFirstVisit.setError(spinnerModeOfFirstVisit.getSelectedItemPosition() <= 0 ? "This Field is required" : null);
        }
        if (spinnerFollowUpStatus.getMeasuredWidth() > 0) {
            spinnerFollowUpStatus.setEnableErrorLabel(spinnerFollowUpStatus.getSelectedItemPosition() <= 0);
            spinnerFollowUpStatus.setError(spinnerFollowUpStatus.getSelectedItemPosition() <= 0 ? "This Field is required" : null);
        }

        // reason patient did not provide consent
        radioGroupNoConsent.setError(radioGroupNoConsent.getCheckedRadioButtonId() == -1 ? "This Field is required" : null);
        // setErrorEnabled runs first so the following setError picks its text from the state just
        // chosen.
        textOtherReason.setErrorEnabled(StringUtil.isNullOrEmpty(textOtherReason.getEditText().getText().toString()));
        textOtherReason.setError(textOtherReason.isErrorEnabled() ? "This Field is required" : null);

        //weight available and weight
        textWeightLayout.setErrorEnabled(StringUtil.isNullOrEmpty(textWeightLayout.getEditText().getText().toString()));
        textWeightLayout.setError(textWeightLayout.isErrorEnabled() ? "This Field is required" : null);
        // The checkbox hides once a weight is typed, so the two ways of giving weight are never
        // offered together.
        weightAvailable.setVisibility(!StringUtil.isNullOrEmpty(textWeightLayout.getEditText().getText().toString()) ?
                View.GONE : View.VISIBLE);

        textFollowUpOtherReason.setErrorEnabled(StringUtil.isNullOrEmpty(textFollowUpOtherReason.getEditText().getText().toString()));
        textFollowUpOtherReason.setError(textFollowUpOtherReason.isErrorEnabled() ? "This Field is required" : null);

        radioGroupNextFollowUpVisitType.setError(radioGroupNextFollowUpVisitType.getCheckedRadioButtonId() == -1 ?
                "This Field is required" : null);
        textDateNextFollowUp.setErrorEnabled(StringUtil.isNullOrEmpty(textDateNextFollowUp.getEditText().getText().toString()));
        textDateNextFollowUp.setError(textDateNextFollowUp.isErrorEnabled() ?
                "This Field is required" : null);

    }

    /**
     * Callers see only the Observable type, so values come from updateValidation.
     */
    @Override
    public Observable<Boolean> getValidity() {
        return validitySubject;
    }

    /**
     * Opens at the current first date, or today if none, and caps the picker at now so a first
     * visit can't be dated in the future; the month is shifted back by one for the 0-based picker.
     */
    @OnClick({R.id.edit_text_date_first_follow_up, R.id.button_date_first_follow_up})
    protected void selectDate() {
        LocalDate date = firstFollowUpDate == null ? new LocalDate() : firstFollowUpDate;
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), (dp, y, m, d) -> onFirstDateSet(dp, y, m, d),
                date.getYear(), date.getMonthOfYear() - 1, date.getDayOfMonth());
        dialog.getDatePicker().setMaxDate(new Date().getTime());
        dialog.show();
    }

    /**
     * Mirrors selectDate for the next visit, but with now as the lower bound so the next visit
     * can't be dated in the past.
     */
    @OnClick({R.id.edit_text_date_next_follow_up, R.id.button_date_next_follow_up})
    protected void selectNextDate() {
        LocalDate date = nextFollowUpDate == null ? new LocalDate() : nextFollowUpDate;
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), (dp, y, m, d) -> onNextDateSet(dp, y, m, d),
                date.getYear(), date.getMonthOfYear() - 1, date.getDayOfMonth());
        dialog.getDatePicker().setMinDate(new Date().getTime());
        dialog.show();
    }

    /**
     * Options and radio buttons are matched by their text, so a saved value not found in the
     * arrays gives indexOf -1 and, after the +1, selects position 0.
     */
    @Override
    protected void applyInputOnResume(AddEditFollowUpInput input) {

        // Mode of first visit field
        if (!StringUtil.isNullOrEmpty(input.getMode())) {
            // The +1 skips position 0, which the rest of the class treats as no choice:
            // Telephonic, at index 3, selects position 4.
            int modeIndex = Arrays.asList(modeOptions).indexOf(input.getMode()) + 1;
            spinnerModeOfFirstVisit.setSelection(modeIndex);
        }

        if (input.getFollowUpDate() != null) {
            textFirstFollowUp.getEditText().setText(dateFormat.format(input.getFollowUpDate()));
            firstFollowUpDate = new LocalDate(input.getFollowUpDate());
        }

        // No consent reason
        if (input.getNoConsentReason() != null) {
            // When no button's text matches, the group is left as it was;
            // jumpDrawablesToCurrentState shows the checked state without the toggle animation.
            RadioButton radio = Util.findRadioByText(radioGroupNoConsent, input.getNoConsentReason());
            if (radio != null) {
                radio.setChecked(true);
                radio.setSelected(true);
                radio.jumpDrawablesToCurrentState();
            }
        }

        if (!StringUtil.isNullOrEmpty(input.getNoConsentOtherReason())) {
            textOtherReason.getEditText().setText(input.getNoConsentOtherReason());
        }

        if (!StringUtil.isNullOrEmpty(input.getFollowUpStatus())) {
            int followUpIndex = Arrays.asList(followUpStatusOptions).indexOf(input.getFollowUpStatus())+1;
            spinnerFollowUpStatus.setSelection(followUpIndex);
        }

        // An empty weight on an input that already has an id is read as weight marked available,
        // and checking the box hides and clears the weight field through onWeightAvailableChanged.
        if (!StringUtil.isNullOrEmpty(input.getPatientWeight())) {
            textWeightLayout.getEditText().setText(input.getPatientWeight());
        } else if (input.getId() != null) {
            weightAvailable.setChecked(true);
        }

        if (input.getPatientFeelsImprovement() != null) {
            // The stored Boolean is mapped to the button labelled Yes or No.
            RadioButton radio = Util.findRadioByText(radioGroupImprovement, input.getPatientFeelsImprovement() ? "Yes" : "No");
            if (radio != null) {
                radio.setChecked(true);
                radio.setSelected(true);
                radio.jumpDrawablesToCurrentState();
            }
        }

        if (!StringUtil.isNullOrEmpty(input.getNoConsentOtherReason())) {
            textOtherReason.getEditText().setText(input.getNoConsentOtherReason());
        }

    }

    /**
     * Dates and the next-visit type are written only when set, so an earlier value survives an
     * empty widget, while both consent-reason fields are always overwritten, with null when they
     * don't apply.
     */
    @Override
    public void applyInputOnStart(AddEditFollowUpInput input) {

        if (firstFollowUpDate != null)
            input.setFollowUpDate(firstFollowUpDate.toDate());

        if (spinnerModeOfFirstVisit.getSelectedItemPosition() > 0) {
            input.setMode(modeOptions[spinnerModeOfFirstVisit.getSelectedItemPosition() - 1]);
        }

        // The reason is kept only in no-consent mode and is nulled otherwise, so a reason from an
        // earlier mode choice isn't saved.
        if (spinnerModeOfFirstVisit.getSelectedItemPosition() > 0 &&
                (spinnerModeOfFirstVisit. getSelectedItemPosition()-1) == noConsentModeIndex) {
            input.setNoConsentReason(Util.getCheckedText(radioGroupNoConsent));
        } else {
            input.setNoConsentReason(null);
        }

        // The other-reason text is kept whenever the other button is checked, whatever the mode.
        if (radioGroupNoConsent.getCheckedRadioButtonId() != -1 &&
                radioGroupNoConsent.getCheckedRadioButtonId() == R.id.radio_btn_other) {
            input.setNoConsentOtherReason(textOtherReason.getEditText().getText().toString());
        } else {
            input.setNoConsentOtherReason(null);
        }

        if (nextFollowUpDate != null) {
            input.setNextFollowUpDate(nextFollowUpDate.toDate());
        }
        if (radioGroupNextFollowUpVisitType.getCheckedRadioButtonId() != -1) {
            input.setNextFollowUpType(Util.getCheckedText(radioGroupNextFollowUpVisitType));
        }

        // For statuses other than rescheduled, the next-visit values written above are cleared
        // only on a new input whose id is null, so an existing record keeps its stored next visit.
        if (spinnerFollowUpStatus.getSelectedItemPosition() > 0 &&
                (spinnerModeOfFirstVisit.getSelectedItemPosition() - 1) != noConsentModeIndex) {

            input.setFollowUpStatus(followUpStatusOptions[spinnerFollowUpStatus.getSelectedItemPosition()-1]);

            if (spinnerFollowUpStatus.getSelectedItemPosition()-1 == othersStatusIndex) {
                input.setFollowUpStatusOther(textFollowUpOtherReason.getEditText().getText().toString());
            } else {
                input.setFollowUpStatusOther(null);
            }
            if (spinnerFollowUpStatus.getSelectedItemPosition()-1 != rescheduledIndex) {
                if (input.getId() == null) {
                    input.setNextFollowUpDate(null);
                    input.setNextFollowUpType(null);
                }
            }
        } else if ((spinnerModeOfFirstVisit.getSelectedItemPosition() - 1) == noConsentModeIndex) {
            input.setFollowUpStatus(null);
            input.setFollowUpStatusOther(null);
        }

        // Weight is always written, as an empty string when the field is empty or the box is
        // checked; improvement is written only when a button is checked, true when its text equals
        // Yes ignoring case.
        input.setPatientWeight(textWeightLayout.getEditText().getText().toString());
        if (radioGroupImprovement.getCheckedRadioButtonId() != -1) {
            input.setPatientFeelsImprovement(Util.getCheckedText(radioGroupImprovement).equalsIgnoreCase(yesValue));
        }

    }

}
