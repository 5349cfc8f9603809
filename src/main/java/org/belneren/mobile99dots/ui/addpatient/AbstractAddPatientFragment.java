/*
 * Base for the pages of the add patient flow. Each page validates like any ValidatorFragment and
 * moves data to and from the activity's shared AddEditPatientInput. onAttach captures the host
 * activity, onResume fills the page from the input, and onPause writes the page back, so moving
 * between pages keeps each page's edits. Subclasses supply populate and saveInput, and may call
 * scrollOnFocus to keep focused fields in view.
 */
package org.belneren.mobile99dots.ui.addpatient;

import android.content.Context;
import android.view.View;
import android.widget.ScrollView;

import com.google.android.material.textfield.TextInputEditText;
import com.jakewharton.rxbinding4.view.RxView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.belneren.mobile99dots.models.AddEditPatientInput;
import org.belneren.mobile99dots.models.BaseAddEditPatientInput;
import org.belneren.mobile99dots.ui.ValidatorFragment;
import org.belneren.mobile99dots.utils.Util;

public abstract class AbstractAddPatientFragment extends ValidatorFragment {
    private AbstractAddPatientActivity activity;

    public AbstractAddPatientFragment() {
        new HashMap<>();
    }

    /**
     * Save user input from the UI to the specified patientInput object.
     * Input will be from the current UI state and not validated.
     */
    public abstract void saveInput(AddEditPatientInput input);

    /**
     * Populate the UI with the specified patient input object.
     */
    protected abstract void populate(AddEditPatientInput patientInput);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Rejects any other host, since later calls reach into the activity's patient input.
        if (!(context instanceof AbstractAddPatientActivity)) throw new IllegalStateException(
                getClass().getSimpleName() + " must be attached to AddPatientActivity."
        );

        activity = (AbstractAddPatientActivity) context;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to a page overwrites its fields with the shared
        // input.
        populate(activity.getPatientInput());
    }

    @Override
    public void onPause() {
        super.onPause();
        saveInput(activity.getPatientInput());
    }

    protected AddEditPatientInput getPatientInput() {
        return activity.getPatientInput();
    }

    protected boolean isUpdating() {
        return activity.isUpdating();
    }

    protected String getTypeOfPatient() {
        BaseAddEditPatientInput patientInput = activity.patientInput;
        // Returns an empty string rather than null when the activity has no input yet.
        return patientInput !=null ? patientInput.getTypeOfPatient() :"";
    }

    protected String getStage() {
        BaseAddEditPatientInput patientInput = activity.patientInput;
        return patientInput !=null? patientInput.getStage() :"";
    }

    protected void scrollOnFocus(ScrollView scrollView, View... views) {
        for (View view : views) {
            // Scroll to the surrounding TextInputLayout so its label and error stay visible.
            final View target = view instanceof TextInputEditText
                    ? (View) view.getParent().getParent() : view;
            // Clicks are mapped to true, so tapping a field that already has focus still scrolls.
            // Lost focus is filtered out, and the scroll to the target's offset in the scroll view
            // runs 100 ms later on the main thread.
            RxView.focusChanges(view)
                    .mergeWith(RxView.clicks(view).map(e -> true))
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter(gainedFocus -> gainedFocus)
                    .delay(100, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                    .subscribe(
                            gainedFocus -> scrollView.smoothScrollTo(
                                    0, Util.getTopOffsetTo(target, scrollView)));
        }
    }
}
