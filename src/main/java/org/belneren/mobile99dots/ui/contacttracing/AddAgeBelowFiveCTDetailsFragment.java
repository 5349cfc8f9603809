/*
 * Edits the BelowFive counts of AddEditContactTracingResults through the eight inputs of a child
 * ContactTracingCommonAgeFragment. onViewCreated attaches the child. On resume the base class
 * calls populateFields, which fills the inputs from the shared results. On pause it calls
 * collectFields, which parses the inputs back into those results. Validity goes from
 * commonAgeFragment.validate into a BehaviorSubject returned by getValidity. The flow matches
 * AddAgeAboveFiveCTDetailsFragment and differs only in the properties used and in the layout.
 */
package org.belneren.mobile99dots.ui.contacttracing;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import org.belneren.mobile99dots.models.AddEditContactTracingResults;
import org.belneren.mobile99dots.utils.StringUtil;
import org.belneren.mobile99dots.utils.Util;
import org.rntcp.nikshay.R;

public class AddAgeBelowFiveCTDetailsFragment extends AbstractAddContactTracingFragment {
    /**
     * Create a new instance of {@link AddAgeBelowFiveCTDetailsFragment}.
     */
    public static AddAgeBelowFiveCTDetailsFragment newInstance() {
        // Nothing is put in arguments. The fields are filled later by populateFields from the host
        // activity's results.
        AddAgeBelowFiveCTDetailsFragment fragment = new AddAgeBelowFiveCTDetailsFragment();
        return fragment;
    }

    /**
     * Holds the latest validity so a late subscriber to getValidity receives it immediately. The
     * instance never changes, so existing subscribers keep receiving later values.
     */
    private BehaviorSubject<Boolean> validationSubject = BehaviorSubject.create();
    /**
     * Set during onViewCreated, before the onResume and onPause hooks read it. Those hooks
     * dereference it directly.
     */
    ContactTracingCommonAgeFragment commonAgeFragment;

    /**
     * The validity result itself comes from commonAgeFragment, which writes it into
     * validationSubject.
     */
    private void bindValidationSubject() {
        commonAgeFragment.validate(validationSubject);
    }

    private void addCommonAgeFragment() {
        final FragmentManager fragmentManager = getChildFragmentManager();
        commonAgeFragment = ContactTracingCommonAgeFragment.newInstance();
        // The retained child fragment keeps its instance when the activity is recreated for a
        // configuration change.
        commonAgeFragment.setRetainInstance(true);
        fragmentManager.beginTransaction()
                .replace(R.id.fragment_frame, commonAgeFragment)
                .commit();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        addCommonAgeFragment();
    }

    @Override
    public Observable<Boolean> getValidity() {
        return validationSubject;
    }

    @Override
    protected void populateFields(AddEditContactTracingResults results) {
        // Returns early on a null results object, so neither the inputs nor the validation
        // listeners are set up.
        if (results == null) {
            return;
        }
        // A null property keeps the input's current text. A value of 3 is written as the text "3".
        if (results.getNumberOfHouseholdContactsBelowFive() != null) {
            commonAgeFragment.getNoOfHouseholdContacts().setText(String.valueOf(results.getNumberOfHouseholdContactsBelowFive()));
        }
        if (results.getNumberOfScreenedBelowFive() != null) {
            commonAgeFragment.getNoOfScreened().setText(String.valueOf(results.getNumberOfScreenedBelowFive()));
        }
        if (results.getNumberOfWithSymptomsBelowFive() != null) {
            commonAgeFragment.getNoWithSymptom().setText(String.valueOf(results.getNumberOfWithSymptomsBelowFive()));
        }
        if (results.getNumberOfEvaluatedBelowFive() != null) {
            commonAgeFragment.getNoEvaluated().setText(String.valueOf(results.getNumberOfEvaluatedBelowFive()));
        }
        if (results.getNumberOfDiagnosedBelowFive() != null) {
            commonAgeFragment.getNoDiagnosed().setText(String.valueOf(results.getNumberOfDiagnosedBelowFive()));
        }
        if (results.getNumberOfOnTreatmentBelowFive() != null) {
            commonAgeFragment.getNoPutOnTreatment().setText(String.valueOf(results.getNumberOfOnTreatmentBelowFive()));
        }
        if (results.getNumberEligibleForTPTBelowFive() != null) {
            commonAgeFragment.getNoEligibleForTPT().setText(String.valueOf(results.getNumberEligibleForTPTBelowFive()));
        }
        if (results.getNumberProvidedTPTBelowFive() != null) {
            commonAgeFragment.getNoProvidedTPT().setText(String.valueOf(results.getNumberProvidedTPTBelowFive()));
        }

        // Registers bindValidationSubject for all eight inputs through Util.addEditTextListeners,
        // so an edit in any of them triggers validation.
        Util.addEditTextListeners(
                this::bindValidationSubject,
                commonAgeFragment.getNoOfHouseholdContacts(),
                commonAgeFragment.getNoOfScreened(),
                commonAgeFragment.getNoWithSymptom(),
                commonAgeFragment.getNoEvaluated(),
                commonAgeFragment.getNoDiagnosed(),
                commonAgeFragment.getNoPutOnTreatment(),
                commonAgeFragment.getNoEligibleForTPT(),
                commonAgeFragment.getNoProvidedTPT());

        // Validates once right after the fields are filled, so getValidity reflects restored
        // counts before any typing.
        bindValidationSubject();
    }

    @Override
    public void collectFields(AddEditContactTracingResults results) {
        // Runs from the base class onPause. A null results object means nothing is written back.
        if (results == null) {
            return;
        }
        // An empty input keeps the count already stored in results, so a cleared field cannot
        // reset it to null. Input "0" stores 0. Text that is not an integer, or that exceeds the
        // int range, throws NumberFormatException from Integer.valueOf.
        if (!StringUtil.isEmpty(commonAgeFragment.getNoOfHouseholdContacts().getText().toString())) {
            results.setNumberOfHouseholdContactsBelowFive(Integer.valueOf(commonAgeFragment.getNoOfHouseholdContacts().getText().toString()));
        }
        if (!StringUtil.isEmpty(commonAgeFragment.getNoOfScreened().getText().toString())) {
            results.setNumberOfScreenedBelowFive(Integer.valueOf(commonAgeFragment.getNoOfScreened().getText().toString()));
        }
        if (!StringUtil.isEmpty(commonAgeFragment.getNoWithSymptom().getText().toString())) {
            results.setNumberOfWithSymptomsBelowFive(Integer.valueOf(commonAgeFragment.getNoWithSymptom().getText().toString()));
        }
        if (!StringUtil.isEmpty(commonAgeFragment.getNoEvaluated().getText().toString())) {
            results.setNumberOfEvaluatedBelowFive(Integer.valueOf(commonAgeFragment.getNoEvaluated().getText().toString()));
        }
        if (!StringUtil.isEmpty(commonAgeFragment.getNoDiagnosed().getText().toString())) {
            results.setNumberOfDiagnosedBelowFive(Integer.valueOf(commonAgeFragment.getNoDiagnosed().getText().toString()));
        }
        if (!StringUtil.isEmpty(commonAgeFragment.getNoPutOnTreatment().getText().toString())) {
            results.setNumberOfOnTreatmentBelowFive(Integer.valueOf(commonAgeFragment.getNoPutOnTreatment().getText().toString()));
        }
        if (!StringUtil.isEmpty(commonAgeFragment.getNoEligibleForTPT().getText().toString())) {
            results.setNumberEligibleForTPTBelowFive(Integer.valueOf(commonAgeFragment.getNoEligibleForTPT().getText().toString()));
        }
        if (!StringUtil.isEmpty(commonAgeFragment.getNoProvidedTPT().getText().toString())) {
            results.setNumberProvidedTPTBelowFive(Integer.valueOf(commonAgeFragment.getNoProvidedTPT().getText().toString()));
        }
    }

    /**
     * Returns the layout for this fragment, which must provide the fragment_frame container used
     * for the child fragment.
     */
    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_add_age_below_five_ctdetails;
    }
}
