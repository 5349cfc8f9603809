/*
 * Wires the shared form of the base fragment to its listeners, loads the list of available IMEIs
 * and, in edit mode, fills the form from the existing MERM details. onViewCreated binds the save
 * button's enabled state to validitySubject and attaches switch, text and dropdown listeners that
 * all end in validateForm. It then shows the loading state and subscribes to imeisObservable,
 * whose result arrives in onImeisLoaded. That handler fills imeiOptions before calling
 * validateForm, which checks the selected IMEI against that list.
 */
package org.belneren.mobile99dots.ui.merm;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.belneren.mobile99dots.ui.custom.EWToast;
import org.belneren.mobile99dots.ui.custom.component.multiselectspinner.EWCustomMultiSelectSpinner;
import org.belneren.mobile99dots.utils.Util;
import org.joda.time.LocalDate;
import org.rntcp.nikshay.R;

public class AddEditActiveMermFragment extends BaseAddEditActiveMermFragment {

    /**
     * Turning the alarm on shows its time section and makes the alarm time required, so validation
     * runs again.
     */
    private void onAlarmCheckedChanged(CompoundButton compoundButton, boolean checked) {
        setVisibleOrGone(viewAlarmEnabled, checked);
        validateForm();
    }

    private void onRefillAlarmCheckedChanged(CompoundButton compoundButton, boolean checked) {
        setVisibleOrGone(viewRefillAlarmEnabled, checked);
        validateForm();
    }

    private void revalidate() {
        validateForm();
    }

    /**
     * Hides the progress bar first, so the content view is shown again whichever branch follows.
     */
    private void onImeisLoaded(List<String> imeis) {
        setLoading(false);
        // A null or empty list closes the screen with a toast instead of showing a form with
        // nothing to pick.
        if (imeis == null || imeis.isEmpty()) {
            new EWToast(getContext()).showMessage("No MERMS available, try again later", Toast.LENGTH_LONG);
            getActivity().finish();
        } else {
            // The list is copied into imeiOptions, which validateForm uses to decide whether the
            // dropdown holds a real IMEI.
            imeiOptions = new ArrayList<>(imeis);
            msDropdownImei.setupAdapter(imeiOptions);
            // Existing details are applied only after the options exist, so the dropdown can check
            // the saved IMEI.
            if (editMode) {
                populateDetails();
            }
            validateForm();
        }
    }

    /**
     * Copies the saved MERM into the form and locks the IMEI dropdown, because in edit mode
     * validateForm no longer checks the IMEI against the options. A missing last-seen value is
     * shown as the "never" string.
     */
    private void populateDetails() {
        msDropdownImei.setOptionChecked(mermDetails.getImei());
        msDropdownImei.setEnabled(false);

        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm");
        textLastSeen.setText(mermDetails.getLastSeen() != null ? mermDetails.getLastSeen() : getString(R.string.never));
        textBatteryLevel.setText(mermDetails.getLastBattery());

        switchAlarm.setChecked(mermDetails.isAlarmEnabled());
        if (mermDetails.isAlarmEnabled()) {
            try {
                // Parses an "HH:mm" string, for example "07:30" gives hour 7 and minute 30; on a
                // parse failure alarmTime stays null, so validateForm then marks the alarm time as
                // required.
                alarmTime = new Time(mermDetails.getAlarmTime());
                textAlarmTime.setText(alarmTime.toString());
            } catch (ParseException e) {
                Util.createWhiteTextSnackbar(snackBarFrame,"Invalid Alarm Time", 0).show();
            }
        }

        switchRefillAlarm.setChecked(mermDetails.isRefillAlarmEnabled());
        // Date and time both come from the same Date value: LocalDate keeps the day, and Time
        // keeps the hour of day and minute.
        if (mermDetails.isRefillAlarmEnabled() && mermDetails.getRefillAlarmDateTime() != null) {
            refillAlarmDate = new LocalDate(mermDetails.getRefillAlarmDateTime());
            refillAlarmTime = new Time(mermDetails.getRefillAlarmDateTime());

            textRefillAlarmDate.setText(dateFormat.format(refillAlarmDate.toDate()));
            textRefillAlarmTime.setText(refillAlarmTime.toString());
        }

        // Setting the switches above can change the checked state without going through the user;
        // this brings both alarm sections in line with the switches.
        updateAlarmViews();

        validateForm();
    }

    public static Fragment newInstance() {
        return new AddEditActiveMermFragment();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);
        // Each validity value emitted by validateForm enables or disables Save; BehaviorSubject
        // also replays the latest value to this subscriber.
        validitySubject.subscribe(buttonSave::setEnabled, Util::reportError);

        switchAlarm.setOnCheckedChangeListener((compoundButton, isChecked) -> onAlarmCheckedChanged(compoundButton, isChecked));
        switchRefillAlarm.setOnCheckedChangeListener((compoundButton, isChecked) -> onRefillAlarmCheckedChanged(compoundButton, isChecked));

        // Any edit of the three alarm text fields triggers revalidation.
        Util.addEditTextListeners(() -> revalidate(), textAlarmTime, textRefillAlarmDate, textRefillAlarmTime);

        // Only a change of the selection revalidates; applying the dialog does nothing more.
        msDropdownImei.setDialogClickListener(new EWCustomMultiSelectSpinner.MultiselectSpinnerListener() {
            @Override
            public void onSelectionChanged(ArrayList<String> arrayList, String s) {
                validateForm();
            }

            @Override
            public void onSelectionApplied(ArrayList<String> arrayList, String s) {

            }
        });

        // imeisObservable is cached in the base class, so a new subscription after the view is
        // recreated replays the loaded list instead of making a new request.
        setLoading(true);
        imeisObservable.subscribe(imeis -> onImeisLoaded(imeis),Util::reportError);
    }


}
