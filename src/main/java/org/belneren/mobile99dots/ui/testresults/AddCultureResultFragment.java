/*
 * Collects a culture test result from a sample radio group, a free-text lab serial, a smear
 * spinner and a culture-result radio group, and publishes whether the required inputs are filled.
 * Each input's listener calls refreshValidity. It emits true only when a sample, a smear and a
 * culture result are all chosen, and it shows or hides each input's error. onTestResumed fills the
 * inputs from a saved JSON result, and onTestStarted reads them back into a CultureTest serialised
 * to JSON. onTestResumed relies on smearAdapter, set in setupSmearSpinner, to map a saved smear to
 * a spinner position.
 */
package org.belneren.mobile99dots.ui.testresults;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import butterknife.BindView;

import com.google.gson.Gson;

import fr.ganfra.materialspinner.MaterialSpinner;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import org.belneren.mobile99dots.models.AddEditTestResult;
import org.belneren.mobile99dots.models.CultureTest;
import org.belneren.mobile99dots.utils.Util;
import org.rntcp.nikshay.R;

public class AddCultureResultFragment extends AbstractAddTestFragment {

    @BindView(R.id.scroll_view)
    ScrollView scrollView;

    @BindView(R.id.radio_group_sample)
    RadioGroup radioGroupSample;

    @BindView(R.id.radio_sample_a)
    RadioButton radioSampleA;

    @BindView(R.id.radio_sample_b)
    RadioButton radioSampleB;

    @BindView(R.id.error_radio_sample)
    View errorRadioSample;

    @BindView(R.id.text_lab_serial)
    EditText textLabSerial;

    @BindView(R.id.spinner_smear)
    MaterialSpinner spinnerSmear;

    @BindView(R.id.radio_group_culture_result)
    RadioGroup radioGroupCultureResult;

    @BindView(R.id.radio_positive)
    RadioButton radioPositive;

    @BindView(R.id.radio_negative)
    RadioButton radioNegative;

    @BindView(R.id.radio_contaminated)
    RadioButton radioContaminated;

    @BindView(R.id.radio_ntm)
    RadioButton radioNtm;

    @BindView(R.id.radio_other)
    RadioButton radioOther;

    @BindView(R.id.error_culture_result)
    View errorCultureResult;

    /**
     * The order fixes spinner positions: position p stands for smearOptions[p - 1], since position
     * 0 counts as no choice.
     */
    private final String[] smearOptions = {"SC-1", "SC-2", "SC-3", "SC-4", "SC-5", "SC-6", "SC-7",
            "SC-8", "SC-9", "1+", "2+", "3+", "Pos", "Neg", "NA"};

    private ArrayAdapter<String> smearAdapter;
    private BehaviorSubject<Boolean> validitySubject = BehaviorSubject.create();

    /**
     * refreshValidity does not check the lab serial; an edit just re-emits the current state and
     * errors.
     */
    private void onLabSerialEdited() throws Throwable {
        refreshValidity();
    }

    private void onSampleChecked(RadioGroup radioGroup, int i) {
        refreshValidity();
    }

    private void onCultureResultChecked(RadioGroup radioGroup, int i) {
        refreshValidity();
    }

    /**
     * Position 0 counts as nothing chosen, so the error text stays until a real smear option is
     * picked; passing null clears it.
     */
    private void showSmearError() {
        spinnerSmear.setError(spinnerSmear.getSelectedItemPosition() > 0 ? null
                : "Smear result is required");
    }

    public static AddCultureResultFragment newInstance() {
        AddCultureResultFragment fragment = new AddCultureResultFragment();
        return fragment;
    }

    private void setupSmearSpinner() {
        // Built from getActivity(), so this needs the fragment to be attached when onViewCreated
        // runs.
        smearAdapter = new ArrayAdapter<>(
                getActivity(), android.R.layout.simple_spinner_item, smearOptions);
        smearAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerSmear.setAdapter(smearAdapter);
        spinnerSmear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                refreshValidity();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                refreshValidity();
            }
        });
    }

    private void refreshValidity() {
        // A group with nothing checked reports -1, and the spinner counts only from position 1 up.
        // Example: sample A checked, smear "Neg" at position 14 and no culture result gives false.
        validitySubject.onNext(radioGroupSample.getCheckedRadioButtonId() != -1
                && spinnerSmear.getSelectedItemPosition() > 0
                && radioGroupCultureResult.getCheckedRadioButtonId() != -1);
        errorRadioSample.setVisibility(
                radioGroupSample.getCheckedRadioButtonId() == -1 ? View.VISIBLE : View.GONE);
        // Posted rather than called inline, so setError runs after the current callback returns,
        // including the spinner's own selection listener that leads here.
        spinnerSmear.post(this::showSmearError);
        errorCultureResult.setVisibility(
                radioGroupCultureResult.getCheckedRadioButtonId() == -1 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onTestResumed(final AddEditTestResult resumedResult) {
        if (resumedResult == null) {
            return;
        }
        if (resumedResult.getTestData() == null) {
            return;
        }
        CultureTest cultureTest = new Gson().fromJson(resumedResult.getTestData(), CultureTest.class);
        // The saved sample is a single char compared with the first character of each button's
        // label; if it matches neither, no sample is checked.
        if (radioSampleA.getText().charAt(0) == cultureTest.getSample()) {
            radioSampleA.setChecked(true);
            radioSampleA.setSelected(true);
        } else if (radioSampleB.getText().charAt(0) == cultureTest.getSample()) {
            radioSampleB.setChecked(true);
            radioSampleB.setSelected(true);
        }

        textLabSerial.setText(cultureTest.getLab());

        if (cultureTest.getSmear() != null) {
            // getPosition gives the index in smearOptions, and +1 skips position 0. Example: "Neg"
            // is index 13, so position 14; a value not in the list gives -1 + 1 = 0, shown as no
            // choice.
            spinnerSmear.setSelection(smearAdapter.getPosition(cultureTest.getSmear()) + 1);
        }

        // Null when no label matches the saved culture value, which leaves the culture group
        // unchecked.
        RadioButton smearRadio = Util.findRadioByText(radioGroupCultureResult, cultureTest.getCulture());
        if (smearRadio != null) {
            smearRadio.setChecked(true);
            smearRadio.setSelected(true);
        }

        // Validity is recomputed only after every input is set, so the emitted flag and error
        // views reflect the whole restored state.
        refreshValidity();
    }


    @Override
    public void onTestStarted(AddEditTestResult newResult) {
        if (newResult == null) {
            return;
        }
        CultureTest cultureTest = new CultureTest();
        String sampleText = Util.getCheckedText(radioGroupSample);
        // Null when no sample is checked, and then setSample is not called.
        if (sampleText != null) {
            cultureTest.setSample(sampleText.charAt(0));
        }

        cultureTest.setLab(textLabSerial.getText().toString());
        if (spinnerSmear.getSelectedItemPosition() > 0) {
            // Reverses the +1 offset used in onTestResumed: position 14 maps back to adapter item
            // 13, "Neg".
            cultureTest.setSmear(smearAdapter.getItem(spinnerSmear.getSelectedItemPosition() - 1));
        }
        cultureTest.setCulture(Util.getCheckedText(radioGroupCultureResult));
        // Valid only when positive or negative is checked; contaminated, NTM or other give false,
        // unlike the validity stream, which accepts any culture choice.
        newResult.setValid(radioPositive.isChecked() || radioNegative.isChecked());
        newResult.setTestData(cultureTest.toJSONString());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        attachScrollOnFocus(scrollView, textLabSerial);

        Util.addEditTextListeners(this::onLabSerialEdited, textLabSerial);
        radioGroupSample.setOnCheckedChangeListener(this::onSampleChecked);
        radioGroupCultureResult.setOnCheckedChangeListener(this::onCultureResultChecked);

        // The adapter is built here, after the listeners, and before the first refreshValidity
        // reads the spinner position.
        setupSmearSpinner();

        refreshValidity();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_add_culture_result;
    }

    @Override
    public Observable<Boolean> getValidity() {
        return validitySubject;
    }

}
