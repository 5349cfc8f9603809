/*
 * Collects a patient's HIV status, key population groups, symptoms and BCG vaccination date for
 * the add/edit patient flow. onViewCreated builds the two multi-select spinners and the date
 * field. populate fills them from an AddEditPatientInput and, when updating, locks or hides parts.
 * saveInput writes the widget state back into the same input as comma-separated strings. The key
 * population spinner's text decides whether the date is shown, and the date is saved only while it
 * is shown. The fields source and hasBcgVaccination decide which key population rows are locked.
 */
package org.belneren.mobile99dots.ui.addpatient;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import io.apptik.widget.multiselectspinner.MultiSelectSpinner;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.belneren.mobile99dots.models.AddEditPatientInput;
import org.belneren.mobile99dots.ui.custom.component.EWWrapEditText;
import org.belneren.mobile99dots.utils.DateUtil;
import org.belneren.mobile99dots.utils.StringUtil;
import org.belneren.mobile99dots.utils.Util;
import org.joda.time.LocalDate;
import org.rntcp.nikshay.R;

public class AddSymptomsAndRiskFragment extends AbstractAddPatientFragment {

    @BindView(R.id.radio_group_hiv)
    RadioGroup radioGroupHiv;

    @BindView(R.id.hiv_status_text)
    TextView hivStatusText;

    @BindView(R.id.spinner_key_population)
    MultiSelectSpinner spinnerKeyPopulation;

    @BindView(R.id.spinner_symptom)
    MultiSelectSpinner spinnerSymptom;

    @BindView(R.id.tv_label_symptom)
    TextView tvLabelSymptom;

    @BindView(R.id.view_symptom)
    View viewSymptom;

    @BindView(R.id.dp_vaccination_date)
    EWWrapEditText dpVaccinationDate;

    /**
     * Set from the argument bundle in onViewCreated; the value "contactTracing" preselects the
     * contact row and locks it.
     */
    private String source = "";
    private ArrayAdapter<String> keyPopulationAdapter;
    private ArrayAdapter<String> symptomAdapter;
    /**
     * Indices parsed in populate; they reach the spinner only when setupKeyPopulationSpinner runs,
     * which configureEditState repeats during updates.
     */
    private List<Integer> selectedKeyPopulationIndices = new ArrayList<>();
    /**
     * Set by populate when the stored key population includes the BCG entry; it locks that row
     * and, in update mode, disables the date.
     */
    private boolean hasBcgVaccination;

    /**
     * Stored values are matched against these strings by exact text, and array positions are
     * spinner positions: of the 27 entries, the contact row is 4 and BCG vaccination is 25.
     */
    String[] keyPopulationOptions = {
            "Anti-TNF treatment", "Bronchial Asthma", "Cancer", "Cardiovascular Disorder",
            "Contact of Known TB Patients", "COPD", "COVID recovered patients", "Diabetes",
            "Dialysis", "Health Care Worker", "Hypertensive", "Lactating mother", "Liver Impairment",
            "Migrant", "Miner", "Palliative Care", "Patient on immunosuppressants", "Pregnancy",
            "Prison", "Refugee", "Renal Impairment", "Silicosis", "Tobacco",
            "Transplantation", "Urban Slum", "H/o Adult BCG Vaccination", "Other"
    };

    String[] symptomOptions = {
            "Coughing for more than 2 weeks",
            "Coughing up blood",
            "Unexplained fever for more than 2 weeks",
            "Unexplained Weight loss",
            "Night sweat"
    };

    /**
     * Returned by getValidity; as a BehaviorSubject it replays its latest value to each new
     * subscriber.
     */
    private BehaviorSubject<Boolean> visibilitySubject = BehaviorSubject.create();

    public AddSymptomsAndRiskFragment() {
    }

    /**
     * onViewCreated reads EXTRA_SOURCE from the arguments, so the fragment needs to be created
     * here rather than through the bare constructor.
     */
    public static AddSymptomsAndRiskFragment newInstance(String source) {
        AddSymptomsAndRiskFragment fragment = new AddSymptomsAndRiskFragment();
        Bundle bundle = new Bundle(1);
        bundle.putString("EXTRA_SOURCE", source);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds the adapter, applies the stored and source-driven selections, and hooks visibility
     * updates; configureEditState calls it again, and each call replaces the adapter and listener.
     */
    private void setupKeyPopulationSpinner() {
        keyPopulationAdapter = new ArrayAdapter<String>(getContext(),
                android.R.layout.simple_list_item_multiple_choice, keyPopulationOptions) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(parent.getContext())
                            .inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);
                }
                CheckedTextView checkedTextView = (CheckedTextView) convertView;
                checkedTextView.setText(keyPopulationOptions[position]);

                // Locked entries: contact tracing source and an already recorded BCG vaccination
                if ("contactTracing".equals(source) &&
                        position == Arrays.asList(keyPopulationOptions).indexOf("Contact of Known TB Patients") ||
                        (hasBcgVaccination && position == Arrays.asList(keyPopulationOptions).indexOf("H/o Adult BCG Vaccination"))) {

                    // Because && binds tighter than ||, a row locks when it is the contact row
                    // under contactTracing, or the BCG row once hasBcgVaccination is set.
                    checkedTextView.setEnabled(false);
                    checkedTextView.setClickable(true);
                    checkedTextView.setFocusable(true);

                } else {
                    // Resetting matters because a recycled convertView may arrive disabled from a
                    // locked position.
                    checkedTextView.setEnabled(true);
                    checkedTextView.setClickable(false);
                    checkedTextView.setFocusable(false);
                }
                return convertView;
            }
        };
        keyPopulationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerKeyPopulation.setListAdapter(keyPopulationAdapter)
                .setAllCheckedText("All Selected")
                .setAllUncheckedText("Not Applicable")
                .setTitle("Key Population");

        // Reapplies the indices collected by populate; a duplicate just selects the same item
        // again.
        for (Integer index : selectedKeyPopulationIndices) {
            spinnerKeyPopulation.selectItem(index, true);
        }

        // Under contact tracing the contact row is forced on, on top of any stored selections.
        if ("contactTracing".equals(source)) {
            spinnerKeyPopulation.selectItem(
                    Arrays.asList(keyPopulationOptions).indexOf("Contact of Known TB Patients"), true);
        }

        // Any selection change re-evaluates whether the vaccination date is shown.
        spinnerKeyPopulation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                updateVaccinationDateVisibility();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void setupVaccinationDate() {
        String vaccinationDateText = getString(R.string.vaccination_date);
        dpVaccinationDate.setLabel(Util.appendAsterisk(vaccinationDateText));
        // No future vaccination date can be picked.
        dpVaccinationDate.getEditText().setMaxDate(new LocalDate());

        // Sets the initial visibility from the current spinner text, since the listener only
        // reacts to later selections.
        updateVaccinationDateVisibility();
    }

    private void updateVaccinationDateVisibility() {
        // Works from the displayed text, not the indices. "All Selected" includes BCG, so it also
        // shows the date. For example, "Cancer, H/o Adult BCG Vaccination" shows it, while
        // "Cancer" hides it.
        String spinnerText = spinnerKeyPopulation.getSpinnerText();
        boolean shouldShow = spinnerText.equals("All Selected")
                || spinnerText.contains("H/o Adult BCG Vaccination");
        dpVaccinationDate.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
    }

    private void configureEditState() {
        // In update mode, a stored BCG date is frozen, and the spinner is rebuilt so the parsed
        // indices and the BCG lock take effect.
        if (isUpdating()) {
            if (hasBcgVaccination) {
                dpVaccinationDate.setEnabled(false);
            }
            setupKeyPopulationSpinner();
        }
    }


    /**
     * Row setup matches the key population spinner, but no rows are locked.
     */
    private void setupSymptomSpinner() {
        symptomAdapter = new ArrayAdapter<String>(getContext(),
                android.R.layout.simple_list_item_multiple_choice, symptomOptions) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(parent.getContext())
                            .inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);
                }
                CheckedTextView checkedTextView = (CheckedTextView) convertView;
                checkedTextView.setText(symptomOptions[position]);
                return convertView;
            }
        };
        symptomAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerSymptom.setListAdapter(symptomAdapter)
                .setAllCheckedText("All Selected")
                .setAllUncheckedText("None of the Above")
                .setTitle("Symptom");

        if ("contactTracing".equals(source)) {
            spinnerKeyPopulation.selectItem(
                    Arrays.asList(keyPopulationOptions).indexOf("Contact of Known TB Patients"), true);
        }
    }


    /**
     * Hides the spinner together with its label and view; saveInput skips symptoms while the
     * spinner is gone.
     */
    private void hideSymptomsSection() {
        spinnerSymptom.setVisibility(View.GONE);
        tvLabelSymptom.setVisibility(View.GONE);
        viewSymptom.setVisibility(View.GONE);
    }

    @Override
    protected void populate(AddEditPatientInput input) {
        if (input == null) {
            return;
        }

        // The stored status goes through Util.toLongReactiveStatus to match a radio's text;
        // saveInput maps it back with toShortReactiveStatus.
        if (!StringUtil.isNullOrEmpty(input.getHivStatus())) {
            RadioButton radio = Util.findRadioByText(radioGroupHiv,
                    Util.toLongReactiveStatus(input.getHivStatus()));
            if (radio != null) {
                radio.setChecked(true);
                radio.setSelected(true);
                // Skips the check animation, so the restored state appears at once.
                radio.jumpDrawablesToCurrentState();
            }

            // An existing patient with a recorded HIV status cannot change it here, and the
            // symptoms are hidden too, so saveInput leaves the stored symptoms untouched.
            if (isUpdating()) {
                radioGroupHiv.setVisibility(View.GONE);
                hivStatusText.setVisibility(View.GONE);
                hideSymptomsSection();
            }
        }

        if (!StringUtil.isNullOrEmpty(input.getKeyPopulation())) {
            // The stored value is in the comma-joined form saveInput writes; names not found in
            // keyPopulationOptions are dropped.
            String[] keyPopulations = input.getKeyPopulation().split(",");
            for (String keyPopulation : keyPopulations) {
                int index = Arrays.asList(keyPopulationOptions).indexOf(keyPopulation);
                if(keyPopulation.equals("H/o Adult BCG Vaccination")){
                    hasBcgVaccination = true;
                }
                if (index != -1) {
                    selectedKeyPopulationIndices.add(index);
                }
            }
            // Runs after hasBcgVaccination and the indices are set, because the rebuild reads
            // both.
            configureEditState();
        }

        if (!StringUtil.isNullOrEmpty(input.getSymptom())) {
            String[] symptoms = input.getSymptom().split(",");
            for (String symptom : symptoms) {
                // Symptoms are checked on the spinner directly; unknown names are skipped.
                int index = Arrays.asList(symptomOptions).indexOf(symptom);
                if (index != -1) {
                    spinnerSymptom.selectItem(index, true);
                }
            }
        }

        if (!StringUtil.isNullOrEmpty(input.vaccinationDate)) {
            dpVaccinationDate.setValue(input.vaccinationDate);
        }
        else{
            // Without a stored date, the picker defaults to the current date.
            dpVaccinationDate.setValue(DateUtil.Companion.getCurrentDate());
        }
    }

    @Override
    public void saveInput(AddEditPatientInput input) {
        if (input == null) {
            return;
        }

        // "All Selected" expands to every option. Otherwise the displayed ", " separators become
        // ",", so "Cancer, Diabetes" saves as "Cancer,Diabetes", the form populate splits.
        input.setKeyPopulation(spinnerKeyPopulation.getSpinnerText().equals("All Selected") ?
                TextUtils.join(",", keyPopulationOptions) :
                spinnerKeyPopulation.getSpinnerText().replaceAll(", ", ","));

        // A hidden symptom spinner leaves the input's symptom unchanged.
        if (spinnerSymptom.getVisibility() != View.GONE) {
            input.setSymptom(spinnerSymptom.getSpinnerText().equals("All Selected") ?
                    TextUtils.join(",", symptomOptions) :
                    spinnerSymptom.getSpinnerText().replaceAll(", ", ","));
        }

        // -1 means no radio is checked, so an existing status is kept.
        if (radioGroupHiv.getCheckedRadioButtonId() != -1) {
            String hivStatus = Util.toShortReactiveStatus(Util.getCheckedText(radioGroupHiv));
            input.setHivStatus(hivStatus);
        }

        // The date is saved only while the key population text shows BCG vaccination or all selected.
        if(dpVaccinationDate.getVisibility() == View.VISIBLE){
            input.vaccinationDate = dpVaccinationDate.getValue();
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Read before setup, since both spinner setups check source.
        source = getArguments().getString("EXTRA_SOURCE");

        setupKeyPopulationSpinner();
        setupSymptomSpinner();
        // Date setup comes last because its visibility check reads the key population spinner
        // text.
        setupVaccinationDate();
    }

    @Override
    public Observable<Boolean> getValidity() {
        // Returns the subject itself, so callers see whatever it last emitted.
        return visibilitySubject;
    }

    @Override
    protected int getContentLayoutId() {
        // This layout must contain every id bound in the view binding.
        return R.layout.fragment_add_symptoms_and_risk;
    }
}
