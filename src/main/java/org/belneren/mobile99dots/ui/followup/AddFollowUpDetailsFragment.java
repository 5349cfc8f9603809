/*
 * Collects the missed-dose reason and the days of medicine left on one page of the follow-up flow,
 * and hosts a child adherence view for the patient. applyInputOnResume copies values from the
 * shared AddEditFollowUpInput into the spinner and text field, and applyInputOnStart writes them
 * back, so both must use the same mapping between spinner positions and reasons.
 * validateDaysOfMedicineLeft pushes the page's validity into a BehaviorSubject. getValidity
 * exposes it, and the hosting activity subscribes to it to enable its Next button. Choosing a
 * reason shows a longer explanation under the spinner.
 */
package org.belneren.mobile99dots.ui.followup;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.google.android.material.textfield.TextInputLayout;

import fr.ganfra.materialspinner.MaterialSpinner;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import java.util.Arrays;

import org.belneren.mobile99dots.models.AddEditFollowUpInput;
import org.belneren.mobile99dots.ui.details.PatientAdherenceFragment;
import org.belneren.mobile99dots.utils.StringUtil;
import org.belneren.mobile99dots.utils.Util;
import org.rntcp.nikshay.R;

public class AddFollowUpDetailsFragment extends AbstractAddFollowUpFirstVisitFragment {


    /**
     * Shows the explanation for the chosen reason; it is hidden when the spinner reports a
     * negative position.
     */
    @BindView(R.id.missed_dosage_desc)
    TextView missedDosageReason;
    @BindView(R.id.spinner_missed_dosage_reason)
    MaterialSpinner spinnerMissedDosageReason;
    @BindView(R.id.til_days_of_medicine_left)
    TextInputLayout textDaysOfMedicineLeft;

    /**
     * Created at most once per instance of this fragment; the null check in addAdherenceFragment
     * stops later calls from making another.
     */
    private PatientAdherenceFragment adherenceFragment;
    /**
     * Order matters: a stored reason becomes a spinner position as its index plus one, and a
     * position becomes a reason as position minus one. Reordering the entries changes which reason
     * a position means. Each entry must also match a case label in setMissedDosageDescription
     * exactly, or no explanation is set.
     */
    String[] missedDosageReasons = new String[]{"Forgot to take medicine", "Side effects", "Stopped/Paused treatment because of Doctor’s Advice",
            "Number of pills too high", "Stopped/Paused Treatment due to improvement in condition", "No Improvement in symptoms",
            "Non-availability of medicine", "Medicines are expensive", "Switched Doctor", "Travel", "No missed doses - technology error",
            "No missed doses - not using technology", "Away from home", "Had trouble taking pills at specified times", "Felt depressed / overwhelmed", "Others"};

    /**
     * As a BehaviorSubject it replays the latest result to each new subscriber, so a subscriber
     * attached after validation still gets the current state.
     */
    private BehaviorSubject<Boolean> validitySubject = BehaviorSubject.create();

    ArrayAdapter<String> missedDosageReasonAdapter;

    /**
     * Adds the adherence view for the given patient into adherence_frame through the child
     * fragment manager; calls after the first do nothing.
     */
    private void addAdherenceFragment(int patientId) {
        if (adherenceFragment == null) {
            adherenceFragment = PatientAdherenceFragment.newInstanceWithLimit(patientId, true);
            final FragmentManager fm = this.getChildFragmentManager();
            // Retained instances survive configuration changes instead of being recreated with the
            // host.
            adherenceFragment.setRetainInstance(true);
            fm.beginTransaction().replace(R.id.adherence_frame, adherenceFragment).commit();
        }
    }

    private void setUpSpinner() {
        // The closed spinner uses spinner_item and the open list uses the platform dropdown row,
        // both backed by the reasons array.
        missedDosageReasonAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, missedDosageReasons);
        missedDosageReasonAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerMissedDosageReason.setAdapter(missedDosageReasonAdapter);
        spinnerMissedDosageReason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A non-negative position shows the explanation for the reason at that array
                // index; a negative position hides the explanation.
                if (position >= 0) {
                    missedDosageReason.setVisibility(View.VISIBLE);
                    setMissedDosageDescription(missedDosageReasons[position]);
                } else {
                    missedDosageReason.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Hands validateDaysOfMedicineLeft to Util.addEditTextListeners together with the days
        // field's EditText, which ties validation to that field.
        Util.addEditTextListeners(this::validateDaysOfMedicineLeft, textDaysOfMedicineLeft.getEditText());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setUpSpinner();
        // Validates once up front so validitySubject holds a value before anything is typed; an
        // empty field starts invalid and shows the required-field error.
        validateDaysOfMedicineLeft();
    }

    public void validateDaysOfMedicineLeft() {
        // Emits true only when the field has text; the error flag on the next line is its exact
        // opposite.
        validitySubject.onNext(!StringUtil.isNullOrEmpty(textDaysOfMedicineLeft.getEditText().getText().toString()));
        textDaysOfMedicineLeft.setErrorEnabled(StringUtil.isNullOrEmpty(textDaysOfMedicineLeft.getEditText().getText().toString()));
        // Error text follows the flag set just above: it is shown when the field is empty and
        // cleared to null otherwise.
        textDaysOfMedicineLeft.setError(textDaysOfMedicineLeft.isErrorEnabled() ? "This Field is required" : null);
    }

    @Override
    public Observable<Boolean> getValidity() {
        return validitySubject;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_add_follow_up_details;
    }

    @Override
    protected void applyInputOnResume(AddEditFollowUpInput input) {
        // The adherence view needs the patient id from the input, so it is added here rather than
        // when the view is created.
        addAdherenceFragment(input.getPatientId());
        if (!StringUtil.isNullOrEmpty(input.getMissedDosageReason())) {
            // Maps the reason to its index plus one, e.g. "Side effects" at index 1 selects
            // position 2. An unknown reason gives indexOf -1, so position 0 is selected, which
            // applyInputOnStart reads back as no reason.
            spinnerMissedDosageReason.setSelection(Arrays.asList(missedDosageReasons).indexOf(input.getMissedDosageReason()) + 1);
        }
        // A null value leaves whatever the field already shows.
        if (input.getDaysOfMedicineLeft() != null) {
            textDaysOfMedicineLeft.getEditText().setText(String.valueOf(input.getDaysOfMedicineLeft()));
        }
    }

    @Override
    public void applyInputOnStart(AddEditFollowUpInput input) {
        // Positions of 0 or below store nothing; position p stores the reason at index p - 1, e.g.
        // position 2 stores "Side effects".
        if (spinnerMissedDosageReason.getSelectedItemPosition() > 0) {
            input.setMissedDosageReason(missedDosageReasons[spinnerMissedDosageReason.getSelectedItemPosition() - 1]);
        }
        if (!StringUtil.isNullOrEmpty(textDaysOfMedicineLeft.getEditText().getText().toString())) {
            // Integer.valueOf throws NumberFormatException for text that is not a whole number or
            // is outside the int range.
            input.setDaysOfMedicineLeft(Integer.valueOf(textDaysOfMedicineLeft.getEditText().getText().toString()));
        }
    }

    /**
     * Matches the label exactly against each case; a label with no case leaves the current text
     * unchanged, and a null label makes the String switch throw NullPointerException.
     */
    void setMissedDosageDescription(String missedDosageReason) {
        switch (missedDosageReason) {
            case "Forgot to take medicine": {
                this.missedDosageReason.setText("The patient forgot to take the medication");
                break;
            }
            case "Side effects": {
                this.missedDosageReason.setText("Patient had side effects and made a decision on their own to stop taking medication");
                break;
            }
            case "Stopped/Paused treatment because of Doctor’s Advice": {
                this.missedDosageReason.setText("Doctor asked the patient to stop/pause the treatment");
                break;
            }
            case "Number of pills too high": {
                this.missedDosageReason.setText("The patient finds it difficult to take many pills at the same time");
                break;
            }
            case "Stopped/Paused Treatment due to improvement in condition": {
                this.missedDosageReason.setText("The patient started feeling better due to medication");
                break;
            }
            case "No Improvement in symptoms": {
                this.missedDosageReason.setText("Patient felt the medications didn’t help with improving their condition");
                break;
            }
            case "Non-availability of medicine": {
                this.missedDosageReason.setText("Patient did not have access to medicine");
                break;
            }
            case "Medicines are expensive": {
                this.missedDosageReason.setText("Patient finds treatment to be expensive");
                break;
            }
            case "Switched Doctor": {
                this.missedDosageReason.setText("If the patient has changed their treatment provider");
                break;
            }
            case "Travel": {
                this.missedDosageReason.setText("Patient was Travelling");
                break;
            }
            case "No missed doses - technology error": {
                this.missedDosageReason.setText("No missed doses - technology error");
                break;
            }
            case "No missed doses - not using technology": {
                this.missedDosageReason.setText("No missed doses- not using technology");
                break;
            }
            case "Away from home": {
                this.missedDosageReason.setText("Away from home");
                break;
            }
            case "Had trouble taking pills at specified times": {
                this.missedDosageReason.setText("Had trouble taking pills at specified times");
                break;
            }
            case "Felt depressed / overwhelmed": {
                this.missedDosageReason.setText("Felt depressed/ overwhelmed");
                break;
            }
            case "Others": {
                this.missedDosageReason.setText("Some other reason");
                break;
            }
        }
    }
}
