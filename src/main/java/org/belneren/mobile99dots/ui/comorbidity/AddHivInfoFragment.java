/*
 * Drives the HIV section of the comorbidity form: two radio groups show or hide dependent inputs,
 * and four date fields are each filled through a shared date picker. The picker path runs from
 * selectDateTested, which records the target field and starting date, to onDatePicked, which
 * stores the chosen LocalDate and shows it in the field. After every date or status change,
 * validateDateOrder publishes a validity flag on a BehaviorSubject exposed by getValidity.
 * bindResults loads stored strings into the widgets, and collectResults writes them back,
 * converting dates between the stored dd-MM-yyyy form and LocalDate.
 */
package org.belneren.mobile99dots.ui.comorbidity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.belneren.mobile99dots.models.AddEditComorbidityResults;
import org.belneren.mobile99dots.utils.StringUtil;
import org.belneren.mobile99dots.utils.Util;
import org.joda.time.LocalDate;
import org.rntcp.nikshay.R;

/**
 * The views are injected by the companion view binding before onViewCreated runs, so the radio
 * listeners and date handlers can assume the fields are set.
 */
public class AddHivInfoFragment extends AbstractAddComorbidityFragment {

    public static AddHivInfoFragment newInstance() {
        return new AddHivInfoFragment();
    }

    /**
     * Used only for what the user sees: the month is written as an abbreviated name in the default
     * locale.
     */
    private final SimpleDateFormat displayDateFormat = new SimpleDateFormat("dd-MMM-yyyy");
    /**
     * Format for the strings kept in AddEditComorbidityResults; bindResults parses with it and
     * collectResults formats with it.
     */
    private final SimpleDateFormat storageDateFormat = new SimpleDateFormat("dd-MM-yyyy");

    /**
     * Each date is null until the user picks it or bindResults loads it; collectResults then
     * stores null instead of a string.
     */
    private LocalDate hivTestingDate;
    private LocalDate cptDeliveredDate;
    private LocalDate artReferralDate;
    private LocalDate artInitiationDate;
    /**
     * Set by selectDateTested to the picker's starting date, then overwritten in onDatePicked with
     * the picked date.
     */
    LocalDate selectedDate;
    /**
     * The text field that onDatePicked writes to, chosen by selectDateTested before the dialog
     * opens.
     */
    EditText targetDateField;
    @BindView(R.id.radio_group_hiv_status)
    RadioGroup radioGroupHivStatus;
    @BindView(R.id.radio_group_art_initiation)
    RadioGroup radioGroupArtInitiated;
    @BindView(R.id.text_date_hiv_testing)
    EditText textDateHivTesting;
    @BindView(R.id.button_date_hiv_testing)
    Button buttonDateHivTesting;
    @BindView(R.id.text_date_cpt_delivered)
    EditText textDateCptDelivered;
    @BindView(R.id.button_date_cpt_delivered)
    Button buttonDateCptDelivered;
    @BindView(R.id.text_date_referral_to_art)
    EditText textDateReferredToArt;
    @BindView(R.id.button_date_referral_to_art)
    Button buttonDateReferredToArt;
    @BindView(R.id.text_date_hiv_initiation)
    EditText textDateArtInitiation;
    @BindView(R.id.button_date_hiv_initiation)
    Button buttonDateHivInitiation;
    @BindView(R.id.text_pid_no)
    EditText textPidNo;
    @BindView(R.id.text_cd4_count)
    EditText textCd4Count;
    @BindView(R.id.text_pre_art_no)
    EditText textPreArtNo;
    @BindView(R.id.text_art_no)
    EditText textArtNo;
    @BindView(R.id.layout_hiv)
    LinearLayout layoutHIV;
    @BindView(R.id.layout_cpt_delivered)
    LinearLayout layoutCPTDelivered;
    @BindView(R.id.layout_art_referral)
    LinearLayout layoutARTReferral;
    @BindView(R.id.layout_art_initiation)
    LinearLayout layoutARTInitiation;
    @BindView(R.id.layout_art_initiation_date)
    LinearLayout layoutARTInitiationDate;
    /**
     * Holds the latest validity value, so a subscriber to getValidity receives it at once, even if
     * it subscribed after the emission.
     */
    private BehaviorSubject<Boolean> validitySubject = BehaviorSubject.create();

    /**
     * Called from onViewCreated, so the views bound by the binding class already exist.
     */
    private void setUpRadioListeners() {
        radioGroupHivStatus.setOnCheckedChangeListener((group, checkedId) -> {
            onHivStatusChanged(group, checkedId);
        });
        radioGroupArtInitiated.setOnCheckedChangeListener((group, checkedId) -> {
            onArtInitiatedChanged(group, checkedId);
        });
    }

    /**
     * Reactive and positive both show the CPT, ART and CD4 inputs; any other id hides them and
     * wipes their values, so collectResults will not send stale data.
     */
    private void onHivStatusChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.radio_btn_hiv_reactive || checkedId == R.id.radio_btn_hiv_positive) {
            layoutARTReferral.setVisibility(View.VISIBLE);
            layoutCPTDelivered.setVisibility(View.VISIBLE);
            layoutARTInitiation.setVisibility(View.VISIBLE);
            textCd4Count.setVisibility(View.VISIBLE);
            textPreArtNo.setVisibility(View.VISIBLE);
            textArtNo.setVisibility(View.VISIBLE);
        } else {
            // The stored LocalDate is cleared as well as the text, because collectResults and
            // validateDateOrder read the fields, not the text.
            textDateCptDelivered.setText(null);
            cptDeliveredDate = null;
            textDateReferredToArt.setText(null);
            artReferralDate = null;
            textDateArtInitiation.setText(null);
            artInitiationDate = null;
            textCd4Count.setText(null);
            textPreArtNo.setText(null);
            textArtNo.setText(null);
            // Clearing the group calls onArtInitiatedChanged with no checked id, which hides the
            // initiation date row too.
            radioGroupArtInitiated.clearCheck();
            layoutARTReferral.setVisibility(View.GONE);
            layoutCPTDelivered.setVisibility(View.GONE);
            layoutARTInitiation.setVisibility(View.GONE);
            textCd4Count.setVisibility(View.GONE);
            textPreArtNo.setVisibility(View.GONE);
            textArtNo.setVisibility(View.GONE);
        }

        // Unknown status also hides the PID and testing date block and clears its values; every
        // other status keeps that block visible.
        if (checkedId == R.id.radio_btn_hiv_unknown) {
            textPidNo.setText(null);
            textDateHivTesting.setText(null);
            hivTestingDate = null;

            layoutHIV.setVisibility(View.GONE);
        } else {
            layoutHIV.setVisibility(View.VISIBLE);
        }
        // Dates may have just been cleared, so the flag is computed again; with the testing date
        // null, both checks pass and true is emitted.
        validateDateOrder();
    }

    /**
     * Only the "yes" button shows the initiation date row; hiding it leaves any date already
     * chosen in place.
     */
    private void onArtInitiatedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.radio_art_initiation_yes) {
            layoutARTInitiationDate.setVisibility(View.VISIBLE);
        } else {
            layoutARTInitiationDate.setVisibility(View.GONE);
        }
    }

    /**
     * The view is the one clicked in selectDateTested; its id decides which of the four stored
     * dates receives the pick.
     */
    private void onDatePicked(View view, DatePicker datePicker, int year, int month, int day) {
        // DatePicker months are zero-based and Joda months start at 1, so picker month 0 becomes
        // January, month 1.
        selectedDate = new LocalDate(year, month + 1, day);
        if (view.getId() == R.id.text_date_hiv_testing || view.getId() == R.id.button_date_hiv_testing) {
            hivTestingDate = selectedDate;
        }
        if (view.getId() == R.id.text_date_cpt_delivered || view.getId() == R.id.button_date_cpt_delivered) {
            cptDeliveredDate = selectedDate;
        }
        if (view.getId() == R.id.text_date_referral_to_art || view.getId() == R.id.button_date_referral_to_art) {
            artReferralDate = selectedDate;
        }
        if (view.getId() == R.id.text_date_hiv_initiation || view.getId() == R.id.button_date_hiv_initiation) {
            artInitiationDate = selectedDate;
        }
        // targetDateField is set in selectDateTested before the dialog opens; the null check only
        // covers a callback without it.
        if (targetDateField != null) {
            targetDateField.setText(displayDateFormat.format(selectedDate.toDate()));
        }
        validateDateOrder();
    }

    // The HIV testing date must not be after the CPT delivery or ART referral date.
    private void validateDateOrder() {
        // compareTo above zero means the testing date is later; a date that is still null skips
        // that pair. The initiation date is not part of either check.
        if (hivTestingDate != null && cptDeliveredDate != null &&
                hivTestingDate.compareTo(cptDeliveredDate) > 0) {
            validitySubject.onNext(false);
            return;
        }
        if (hivTestingDate != null && artReferralDate != null &&
                hivTestingDate.compareTo(artReferralDate) > 0) {
            validitySubject.onNext(false);
            return;
        }
        // Reached only when neither pair is out of order, including when the dates are unset.
        validitySubject.onNext(true);
    }

    /**
     * Each date field and its button both open the picker for the same date. The HIV testing
     * values are the default, and a matching id below replaces them.
     */
    @OnClick({R.id.text_date_hiv_testing, R.id.button_date_hiv_testing,
            R.id.text_date_cpt_delivered, R.id.button_date_cpt_delivered,
            R.id.text_date_referral_to_art, R.id.button_date_referral_to_art,
            R.id.text_date_hiv_initiation, R.id.button_date_hiv_initiation})
    protected void selectDateTested(final View view) {
        targetDateField = textDateHivTesting;
        // An unset date starts the picker on today's date.
        selectedDate = hivTestingDate == null ? new LocalDate() : hivTestingDate;
        if(view.getId() == R.id.text_date_cpt_delivered || view.getId() == R.id.button_date_cpt_delivered) {
            targetDateField = textDateCptDelivered;
            selectedDate = cptDeliveredDate == null ? new LocalDate() : cptDeliveredDate;
        }
        if(view.getId() == R.id.text_date_referral_to_art || view.getId() == R.id.button_date_referral_to_art) {
            targetDateField = textDateReferredToArt;
            selectedDate = artReferralDate == null ? new LocalDate() : artReferralDate;
        }
        if(view.getId() == R.id.text_date_hiv_initiation || view.getId() == R.id.button_date_hiv_initiation) {
            targetDateField = textDateArtInitiation;
            selectedDate = artInitiationDate == null ? new LocalDate() : artInitiationDate;
        }
        // The month is passed minus one because the picker expects zero-based months; the callback
        // keeps the clicked view so onDatePicked can tell the fields apart.
        final DatePickerDialog pickerDialog = new DatePickerDialog(getContext(),
                (datePicker, year, month, day) -> {
                    onDatePicked(view, datePicker, year, month, day);
                }, selectedDate.getYear(), selectedDate.getMonthOfYear() - 1, selectedDate.getDayOfMonth());
        // No field accepts a date later than now.
        pickerDialog.getDatePicker().setMaxDate(new Date().getTime());
        // CPT delivery and ART referral cannot start before the testing date in the picker;
        // validateDateOrder still checks the pair, since the testing date can be changed
        // afterwards.
        if (view.getId() == R.id.text_date_cpt_delivered || view.getId() == R.id.button_date_cpt_delivered ||
                view.getId() == R.id.text_date_referral_to_art || view.getId() == R.id.button_date_referral_to_art) {
            if (hivTestingDate == null) {
                // With no testing date, the deprecated Date constructor counts years from 1900 and
                // months from 0, so the minimum is 1 January 1900.
                pickerDialog.getDatePicker().setMinDate(new Date(0, 0, 1).getTime());
            }else {
                // The minimum uses the testing date at local midnight, as produced by toDate, so
                // that same day can still be picked.
                pickerDialog.getDatePicker().setMinDate(hivTestingDate.toDate().getTime());
            }
        }
        pickerDialog.show();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Emits the first validity value so getValidity holds a value before the user touches
        // anything.
        validateDateOrder();
        // Listeners are attached after that first emission.
        setUpRadioListeners();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_add_hiv_info;
    }

    /**
     * The subject is handed out as an Observable, so callers can subscribe but cannot push values.
     */
    @Override
    public Observable<Boolean> getValidity() {
        return validitySubject;
    }

    @Override
    protected void bindResults(final AddEditComorbidityResults results) {
        // A null results object leaves every field at its default.
        if (results == null) {
            return;
        }

        if (results.getHIVStatus() != null) {
            // The stored status is in short form and the radio labels are in long form, so it is
            // converted before the button is looked up by its text.
            final RadioButton radioButton = Util.findRadioByText(radioGroupHivStatus, Util.toLongReactiveStatus(results.getHIVStatus()));

            if (radioButton != null) {
                // If the radio listeners are already attached, checking the button runs
                // onHivStatusChanged, which sets the visibility of the dependent sections.
                radioButton.setChecked(true);
                radioButton.setSelected(true);
                radioButton.jumpDrawablesToCurrentState();
            }
        }
        if (results.getARTInitiated() != null) {
            final RadioButton radioButton = Util.findRadioByText(radioGroupArtInitiated, results.getARTInitiated());

            if (radioButton != null) {
                radioButton.setChecked(true);
                radioButton.setSelected(true);
                radioButton.jumpDrawablesToCurrentState();
                // The row is shown here directly, so it appears even if the listener for this
                // group is not yet attached.
                if ("Yes".equals(results.getARTInitiated())) {
                    layoutARTInitiationDate.setVisibility(View.VISIBLE);
                }
            }
        }

        // One try block covers all four dates, so if one string fails to parse, the dates after it
        // are skipped, while the text fields below are still bound.
        try {
            if(! StringUtil.isNullOrEmpty(results.getHIVTestingDate())) {
                // A stored day-month-year value is parsed as a local-midnight Date, then shown
                // again with the display format.
                hivTestingDate = new LocalDate(storageDateFormat.parse(results.getHIVTestingDate()));
                textDateHivTesting.setText(displayDateFormat.format(hivTestingDate.toDate()));
            }
            if (! StringUtil.isNullOrEmpty(results.getCPTDeliveredDate())) {
                cptDeliveredDate = new LocalDate(storageDateFormat.parse(results.getCPTDeliveredDate()));
                textDateCptDelivered.setText(displayDateFormat.format(cptDeliveredDate.toDate()));
            }
            if (! StringUtil.isNullOrEmpty(results.getARTReferralDate())) {
                artReferralDate = new LocalDate(storageDateFormat.parse(results.getARTReferralDate()));
                textDateReferredToArt.setText(displayDateFormat.format(artReferralDate.toDate()));
            }
            if (! StringUtil.isNullOrEmpty(results.getARTInitiationDate())) {
                artInitiationDate = new LocalDate(storageDateFormat.parse(results.getARTInitiationDate()));
                textDateArtInitiation.setText(displayDateFormat.format(artInitiationDate.toDate()));
            }
        }catch (Exception e) {}

        // Empty stored strings leave the field as it is, not set to an empty string.
        if (! StringUtil.isNullOrEmpty(results.getPIDNumber())) {
            textPidNo.setText(results.getPIDNumber());
        }

        if (! StringUtil.isNullOrEmpty(results.getCD4Count())) {
            textCd4Count.setText(results.getCD4Count());
        }

        if (! StringUtil.isNullOrEmpty(results.getPreARTNumber())) {
            textPreArtNo.setText(results.getPreARTNumber());
        }

        if (! StringUtil.isNullOrEmpty(results.getARTNumber())) {
            textArtNo.setText(results.getARTNumber());
        }
    }

    /**
     * Writes the current widget state into results; it is the reverse of bindResults.
     */
    @Override
    public void collectResults(final AddEditComorbidityResults results) {
        if (results == null) {
            return;
        }

        // -1 means no button is checked; the status is then left as it was in results.
        if (radioGroupHivStatus.getCheckedRadioButtonId() != -1) {
            results.setHIVStatus(Util.toShortReactiveStatus(Util.getCheckedText(radioGroupHivStatus)));
        }

        // Unlike the status, this value is written even when nothing is checked in the group.
        results.setARTInitiated(Util.getCheckedText(radioGroupArtInitiated));

        // An unset date is stored as null, and a set date as a dd-MM-yyyy string, matching what
        // bindResults parses.
        results.setHIVTestingDate(hivTestingDate == null ? null : storageDateFormat.format(hivTestingDate.toDate()));
        results.setCPTDeliveredDate(cptDeliveredDate == null ? null : storageDateFormat.format(cptDeliveredDate.toDate()));
        results.setARTReferralDate(artReferralDate == null ? null : storageDateFormat.format(artReferralDate.toDate()));
        results.setARTInitiationDate(artInitiationDate == null ? null : storageDateFormat.format(artInitiationDate.toDate()));

        // The text fields are always written; a blank field becomes an empty string, not null.
        results.setPIDNumber(textPidNo.getText().toString());
        results.setCD4Count(textCd4Count.getText().toString());
        results.setPreARTNumber(textPreArtNo.getText().toString());
        results.setARTNumber(textArtNo.getText().toString());
    }
}
