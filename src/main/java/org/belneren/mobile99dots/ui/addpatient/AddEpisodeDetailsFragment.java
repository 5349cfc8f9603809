/*
 * Collects a patient's episode details: type of case, regimen and, for retreatment cases, the
 * months of earlier treatment and the months since the last episode. In save, load and validity
 * checks, both spinners treat position 0 as no choice, so position p stands for array entry p - 1.
 * Picking a case type changes which sub-layouts are visible and calls refreshValidity.
 * refreshValidity pushes the current validity to validitySubject and schedules the required-field
 * errors. regimenKeys is filled in onCreate and must exist before onViewCreated builds the regimen
 * spinner.
 */
package org.belneren.mobile99dots.ui.addpatient;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.BindView;

import fr.ganfra.materialspinner.MaterialSpinner;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import java.util.Arrays;
import java.util.HashMap;

import org.belneren.mobile99dots.models.AddEditPatientInput;
import org.belneren.mobile99dots.models.Patient;
import org.belneren.mobile99dots.utils.StringUtil;
import org.belneren.mobile99dots.utils.Util;
import org.rntcp.nikshay.R;

public class AddEpisodeDetailsFragment extends AbstractAddPatientFragment {
    @BindView(R.id.scroll_view) ScrollView scrollView;

    @BindView(R.id.text_duration_of_prev_treatment) EditText durationOfPrevTreatment;
    @BindView(R.id.text_months_last_episode) EditText monthsSinceLastEpisode;
    @BindView(R.id.spinner_type_of_case) MaterialSpinner spinnerPatientType;
    @BindView(R.id.spinner_regimen_type) MaterialSpinner regimenType;

    @BindView(R.id.layout_regiment_type) LinearLayout layoutRegimeType;
    @BindView(R.id.layout_type_of_case_depended) LinearLayout layoutTypeOfCaseDepended;

    private ArrayAdapter<String> regimenAdapter;
    private ArrayAdapter<String> patientTypeAdapter;
    /**
     * These labels are shown by the spinner and stored unchanged as typeOfCase.
     */
    private final String[] patientTypes = {
            "New",
            "Retreatment: Recurrent",
            "Retreatment: Treatment after failure",
            "Retreatment: Treatment after lost to follow up",
            "Retreatment: Others",
            "PMDT"
    };
    /**
     * Holds the regimen labels in the key-set order of regimenMap, which is HashMap iteration
     * order, not the order of the put calls. Regimen spinner positions index into this array.
     */
    private String[] regimenKeys;
    private BehaviorSubject<Boolean> validitySubject = BehaviorSubject.create();

    /**
     * Built once when the class loads. buildRegimenMap also assigns this field itself, so calling
     * it again replaces the shared map with a new one.
     */
    private static HashMap<String, String> regimenMap = buildRegimenMap();

    // Maps each regimen's display label to its code
    public static HashMap<String, String> buildRegimenMap() {
        regimenMap = new HashMap<>();
        regimenMap.put("Regimen for H Mono Poly", "H_MONO_POLY");
        regimenMap.put("Shorter MDR-TB regimen", "MDR_SHORT");
        regimenMap.put("Conventional MDR TB regimen", "MDR_CONVENTIONAL");
        regimenMap.put("Regimen with newer drug for MDR/RR + resistance to FQ class", "MDR_FQ_NEW");
        regimenMap.put("Regimen with newer drug for MDR/RR + resistance to SLI class", "MDR_SLI_NEW");
        regimenMap.put("Regimen for MDR/RR + resistance to FQ class", "MDR_FQ");
        regimenMap.put("Regimen for MDR/RR + resistance to SLI class", "MDR_SLI");
        regimenMap.put("Regimen with newer drug for XDR-TB","XDR_NEW");
        regimenMap.put("Regimen for XDR-TB", "XDR");
        regimenMap.put("Regimen with new drugs for mixed pattern", "MIXED_NEW");
        regimenMap.put("Regimen for mixed pattern", "MIXED");
        regimenMap.put("Regimen for mixed pattern H mono/ poly + res to FQ/SLI/Ldz", "MIXED_H");
        regimenMap.put("Regimen with newer drugs for failure of regimen for MDR/XDR TB", "MDR_XDR_FAIL_NEW");
        regimenMap.put("All oral longer regimen (XDR)", "Oral_Longer_XDR");
        regimenMap.put("All oral longer regimen (MDR+/- FQ or SLI)", "Oral_Longer_MDR+/-FQ_SLI");

        return regimenMap;
    }

    private void showPatientTypeError() {
        // Any position above 0 counts as a real choice and clears the error; position 0 shows the
        // required message.
        spinnerPatientType.setError(spinnerPatientType.getSelectedItemPosition() > 0 ? null
                : "This field is Required");
    }

    private void showRegimenError() {
        regimenType.setError(regimenType.getSelectedItemPosition() > 0 ? null
                : "This field is Required");
    }

    public AddEpisodeDetailsFragment() {
    }

    public static AddEpisodeDetailsFragment newInstance() {
        return new AddEpisodeDetailsFragment();
    }

    private void setupRegimenSpinner() {
        // regimenKeys comes from onCreate, which runs before onViewCreated calls this method.
        regimenAdapter = new ArrayAdapter<>(this.getContext(), android.R.layout.simple_spinner_item,
                regimenKeys);
        regimenAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        regimenType.setAdapter(regimenAdapter);
        // refreshValidity is registered through Util.addSpinnerListeners. The regimen matters to
        // validity whenever the case type is PMDT.
        Util.addSpinnerListeners(this::refreshValidity, regimenType);
    }

    private void setupPatientTypeSpinner() {
        patientTypeAdapter = new ArrayAdapter<>(this.getContext(),
                android.R.layout.simple_spinner_item, patientTypes);
        patientTypeAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerPatientType.setAdapter(patientTypeAdapter);
    }

    @Override
    public void populate(AddEditPatientInput input) {
        if (input == null) return;
        if (!StringUtil.isNullOrEmpty(input.getTypeOfCase())) {
            // The +1 skips the no-choice slot, so "New" at index 0 selects position 1. A type not
            // in the list gives -1 + 1 = 0, the no-choice position.
            spinnerPatientType.setSelection(Arrays.asList(patientTypes).indexOf(input.getTypeOfCase()) + 1);
        }
        if (!StringUtil.isNullOrEmpty(input.getTypeOfCase()) && Arrays.asList(patientTypes).indexOf(input.getTypeOfCase()) != -1) {
            spinnerPatientType.setSelection(Arrays.asList(patientTypes).indexOf(input.getTypeOfCase()) + 1);
        }
        if (input.getMonthsOfTreatment() != null) {
            durationOfPrevTreatment.setText(String.valueOf(input.getMonthsOfTreatment()));
        }
        if (input.getMonthsSinceEpisode() != null) {
            monthsSinceLastEpisode.setText(String.valueOf(input.getMonthsSinceEpisode()));
        }
        if (!StringUtil.isNullOrEmpty(input.getRegimenType())) {
            for (String key : regimenMap.keySet()) {
                // Regimens are stored by code, so the code's label is found by scanning the map.
                // The label's place in regimenKeys is then shifted by 1 for the no-choice slot.
                if (regimenMap.get(key).equals(input.regimenType)) {
                    regimenType.setSelection(Arrays.asList(regimenKeys).indexOf(key) + 1);
                    break;
                }
            }
        }
        refreshValidity();
    }

    @Override
    public void saveInput(AddEditPatientInput input) {
        if (input == null) return;
        // Saving episode details moves a patient from not-on-treatment to on-treatment; any other
        // stage is left as it is.
        if (input.getStage().equals(Patient.Stage.DIAGNOSED_NOT_ON_TREATMENT.toString())) {
            input.setStage(Patient.Stage.DIAGNOSED_ON_TREATMENT.toString());
        }
        if (!StringUtil.isNullOrEmpty(durationOfPrevTreatment.getText().toString())) {
            input.setMonthsOfTreatment(Integer.valueOf(durationOfPrevTreatment.getText().toString()));
        }
        if (!StringUtil.isNullOrEmpty(monthsSinceLastEpisode.getText().toString())) {
            input.setMonthsSinceEpisode(Integer.valueOf(monthsSinceLastEpisode.getText().toString()));
        }
        if (regimenType.getSelectedItemPosition() > 0) {
            // Position p maps to regimenKeys[p - 1], and regimenMap turns that label back into its
            // code.
            input.setRegimenType(regimenMap.get(regimenKeys[regimenType.getSelectedItemPosition() - 1]));
        }
        if (spinnerPatientType.getSelectedItemPosition() > 0) {
            input.setTypeOfCase(patientTypes[spinnerPatientType.getSelectedItemPosition() - 1]);

            // "New" and "PMDT" cases clear both month values, even if they were typed earlier. Any
            // case other than PMDT also drops the regimen, so "Retreatment: Recurrent" keeps the
            // months but sets regimenType to null.
            if (patientTypes[spinnerPatientType.getSelectedItemPosition() - 1].equals("New")
                    || patientTypes[spinnerPatientType.getSelectedItemPosition() - 1].equals("PMDT")) {
                input.setMonthsSinceEpisode(null);
                input.setMonthsOfTreatment(null);
            }
            if (!patientTypes[spinnerPatientType.getSelectedItemPosition() - 1].equals("PMDT")) {
                input.setRegimenType(null);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupPatientTypeSpinner();
        setupRegimenSpinner();

        // The listener decides by patientTypes[position]. The prior-episode layout is hidden when
        // that entry is "New" or "PMDT", and the regimen layout is shown only for "PMDT".
        spinnerPatientType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View selectedItemView, int position,
                                       long id) {
                if (position >= 0) {
                    if (patientTypes[position].equals("New") || patientTypes[position].equals("PMDT")) {
                        layoutTypeOfCaseDepended.setVisibility(View.GONE);
                    } else {
                        layoutTypeOfCaseDepended.setVisibility(View.VISIBLE);
                    }
                    if (patientTypes[position].equals("PMDT")) {
                        layoutRegimeType.setVisibility(View.VISIBLE);
                    } else {
                        layoutRegimeType.setVisibility(View.GONE);
                    }
                }
                refreshValidity();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    void refreshValidity() {
        // Valid means a case type is chosen and, for PMDT, a regimen is chosen too. For example,
        // PMDT at position 6 with regimen position 0 gives false.
        boolean isValid = spinnerPatientType.getSelectedItemPosition() > 0;
        if (isValid && patientTypes[spinnerPatientType.getSelectedItemPosition() - 1].equals("PMDT")) {
            isValid = regimenType.getSelectedItemPosition() > 0;
        }

        validitySubject.onNext(isValid);
        // post defers showing the error to a later turn of the UI thread's message queue.
        spinnerPatientType.post(this::showPatientTypeError);
        // The regimen error is scheduled only after the regimen spinner has been measured with a
        // nonzero width.
        if (regimenType.getMeasuredWidth() > 0) {
            regimenType.post(this::showRegimenError);
        }
    }

    @Override
    public Observable<Boolean> getValidity() {
        return validitySubject;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupRegimenSpinner and every position lookup use this one array, which keeps spinner
        // positions and labels aligned.
        regimenKeys = regimenMap.keySet().toArray(new String[]{});
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_add_pvt_treatment_details;
    }
}
