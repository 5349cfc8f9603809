/*
 * Provides a form for recording a microscopy test with one or two samples, each having a lab
 * serial, a result choice and a bacilli count that is shown only when the scanty result is picked.
 * Radio-group listeners and text listeners all funnel into validateInputs. That method pushes a
 * pass/fail boolean into validitySubject, which getValidity exposes, and it toggles the error
 * views. onTestResumed reads stored JSON through Gson into the form, and onTestStarted copies the
 * form back into a new MicroscopyTest and stores its JSON. Switching choices clears the fields
 * that become hidden, so onTestStarted, which copies every field, does not save leftover values.
 */
package org.belneren.mobile99dots.ui.testresults;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import butterknife.BindView;

import com.annimon.stream.Stream;
import com.google.gson.Gson;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import org.belneren.mobile99dots.models.AddEditTestResult;
import org.belneren.mobile99dots.models.MicroscopyTest;
import org.belneren.mobile99dots.utils.Util;
import org.rntcp.nikshay.R;

/**
 * Fragment for editing Microscopy test results
 */
public class AddMicroscopyResultFragment extends AbstractAddTestFragment {

    //region variables
    private BehaviorSubject<Boolean> validitySubject = BehaviorSubject.create();

    //endregion

    //region bindings

    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    /**
     * The checked button of this group decides whether the sample B inputs apply. onTestStarted
     * feeds Util.getCheckedText for this group into Integer.parseInt, so that value must be a
     * plain number string.
     */
    @BindView(R.id.radio_group_no_of_samples)
    RadioGroup radioGroupNoOfSamples;
    @BindView(R.id.radio_group_sample_a)
    RadioGroup radioGroupSampleA;
    @BindView(R.id.radio_group_sample_b)
    RadioGroup radioGroupSampleB;
    @BindView(R.id.text_lab_serial_sample_a)
    EditText textLabSerialA;
    @BindView(R.id.text_bacilli_count_a)
    EditText textBacilliCountA;
    @BindView(R.id.text_lab_serial_sample_b)
    EditText textLabSerialB;
    @BindView(R.id.text_bacilli_count_b)
    EditText textBacilliCountB;
    /**
     * radioSamples1 makes validateInputs skip every sample B check, and radioSamples2 is what
     * shows viewSampleB.
     */
    @BindView(R.id.radio_samples_1)
    RadioButton radioSamples1;
    @BindView(R.id.radio_samples_2)
    RadioButton radioSamples2;
    /**
     * When radioAScanty is checked, textBacilliCountA becomes visible and required; radioBScanty
     * plays the same role for sample B.
     */
    @BindView(R.id.radio_a_scanty)
    RadioButton radioAScanty;
    @BindView(R.id.radio_b_scanty)
    RadioButton radioBScanty;
    @BindView(R.id.radio_a_negative)
    RadioButton radioANegative;
    @BindView(R.id.radio_a_1_plus)
    RadioButton radioA1Plus;
    @BindView(R.id.radio_a_2_plus)
    RadioButton radioA2Plus;
    @BindView(R.id.radio_a_3_plus)
    RadioButton radioA3Plus;
    @BindView(R.id.radio_b_negative)
    RadioButton radioBNegative;
    @BindView(R.id.radio_b_1_plus)
    RadioButton radioB1Plus;
    @BindView(R.id.radio_b_2_plus)
    RadioButton radioB2Plus;
    @BindView(R.id.radio_b_3_plus)
    RadioButton radioB3Plus;
    @BindView(R.id.view_sample_b)
    View viewSampleB;
    @BindView(R.id.error_no_of_sample)
    View errorNoOfSample;
    @BindView(R.id.error_sample_a_result)
    View errorSampleAResult;
    @BindView(R.id.error_sample_b_result)
    View errorSampleBResult;

    //region bind listeners

    private void bindNoOfSamplesListener() {
        radioGroupNoOfSamples.setOnCheckedChangeListener(
                this::onNoOfSamplesChecked);

    }

    /**
     * With no choice made yet, radioSamples2 is unchecked, so sample B starts hidden as GONE and
     * takes no layout space.
     */
    private void updateSampleBVisibility() {
        boolean b = radioSamples2.isChecked();
        viewSampleB.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    private void bindSampleAListener() {
        radioGroupSampleA.setOnCheckedChangeListener(
                this::onSampleAChecked);
    }

    private void updateBacilliCountAVisibility() {
        setViewVisibility(textBacilliCountA, (radioAScanty.isChecked()) ? View.VISIBLE : View.GONE);
    }

    private void bindSampleBListener() {
        radioGroupSampleB.setOnCheckedChangeListener(
                this::onSampleBChecked);

    }

    private void updateBacilliCountBVisibility() {
        setViewVisibility(textBacilliCountB, (radioBScanty.isChecked()) ? View.VISIBLE : View.GONE);
    }

    //endregion bind listeners

    //endregion bindings

    //region checked listeners

    private void onSampleAChecked(RadioGroup group, int mChecked) {
        // Leaving the scanty result empties the count. Without this, a hidden count would still
        // pass through onTestStarted, which reads the text field whether or not it is visible.
        if (mChecked != R.id.radio_a_scanty) {
            textBacilliCountA.setText("");
        }
        // Visibility is updated before validation, so the error views shown by validateInputs
        // match the inputs the user can actually see.
        updateBacilliCountAVisibility();
        validateInputs();
    }

    private void onSampleBChecked(RadioGroup group, int mChecked) {
        if (mChecked != R.id.radio_b_scanty) {
            textBacilliCountB.setText("");
        }
        updateBacilliCountBVisibility();
        validateInputs();
    }

    private void onNoOfSamplesChecked(RadioGroup group, int mChecked) {
        // Choosing one sample empties every sample B input, because onTestStarted always copies
        // the B fields. clearCheck on the B group fires onSampleBChecked with -1, which clears the
        // B count again and revalidates.
        if (mChecked == R.id.radio_samples_1) {
            textLabSerialB.setText("");
            radioGroupSampleB.clearCheck();
            textBacilliCountB.setText("");
        }

        updateSampleBVisibility();
        validateInputs();
    }

    //endregion checked listeners

    //region Construction and start up
    public AddMicroscopyResultFragment() {
        // Required empty public constructor
    }

    public static AddMicroscopyResultFragment newInstance() {
        return new AddMicroscopyResultFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_add_microscopy_result;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        attachScrollOnFocus(scrollView,
                textLabSerialA, textLabSerialB, textBacilliCountA, textBacilliCountB);

        // Each listener is attached before its matching visibility update runs, and validateInputs
        // runs last. This emits a first validity value and shows the errors for the empty form.
        bindNoOfSamplesListener();
        updateSampleBVisibility();
        bindSampleAListener();
        updateBacilliCountAVisibility();
        bindSampleBListener();
        updateBacilliCountBVisibility();
        Util.addEditTextListeners(this::revalidate, textLabSerialA,
                textBacilliCountA, textLabSerialB, textBacilliCountB);
        validateInputs();
    }
    //endregion

    @Override
    protected void onTestResumed(AddEditTestResult myTest) {
        if (myTest == null) {
            return;
        }

        if (myTest.getTestData() == null) {
            return;
        }

        // Clearing the groups first stops an earlier selection from surviving when the stored data
        // has no match. Each clearCheck fires its listener with -1, which empties the A and B
        // counts and hides sample B before the stored values are applied.
        Stream.of(radioGroupNoOfSamples, radioGroupSampleA,
                radioGroupSampleB)
                .forEach(AddMicroscopyResultFragment::clearGroup);


        MicroscopyTest test = new Gson().fromJson(myTest.getTestData(),
                MicroscopyTest.class);

        // A stored sample count other than 1 or 2 leaves the group unchecked, so validation fails
        // and errorNoOfSample is shown.
        if (test.getNoOfSamples() == 1) { // one sample
            // Checking radioSamples1 fires onNoOfSamplesChecked, which empties the sample B
            // serial, result and count. That is why the B fields need no loading below for one
            // sample.
            radioSamples1.setChecked(true);
            radioSamples1.setSelected(true);
        } else if(test.getNoOfSamples() == 2){ // 2 samples
            radioSamples2.setChecked(true);
            radioSamples2.setSelected(true);
        }

        textLabSerialA.setText(test.getLabSerialNumberA());
        String sampleAStatus = test.getResultSampleA();
        RadioButton radioButton = Util.findRadioByText(radioGroupSampleA, sampleAStatus);

        if (radioButton != null) {
            radioButton.setChecked(true);
            radioButton.setSelected(true);
        }

        // The count is set after the result radio. The radio's listener clears the count when the
        // result is not scanty, so the stored count is only kept because it is written after that.
        textBacilliCountA.setText(test.getCountBacilliA());

        if (test.getNoOfSamples() == 2){
            textLabSerialB.setText(test.getLabSerialNumberB());
            radioButton = Util.findRadioByText(radioGroupSampleB, test.getResultSampleB());
            if (radioButton != null){
                radioButton.setChecked(true);
                radioButton.setSelected(true);
            }

            textBacilliCountB.setText(test.getCountBacilliB());
        }
        validateInputs();
    }

    private void revalidate() {
        validateInputs();
    }

    private static void clearGroup(RadioGroup g){
        g.clearCheck();
    }

    /**
     * Starts at true and ANDs in each rule, so any failed rule makes the form invalid. For
     * example, one sample, serial A "12", and result A scanty with count "" gives false.
     */
    private void validateInputs() {
        boolean isValid = true;
        // The number of samples must be chosen
        isValid &= radioGroupNoOfSamples.getCheckedRadioButtonId() != -1;

        // Sample A serial no is required always
        isValid &= !textLabSerialA.getText().toString().isEmpty();
        // Also sample A result is mandatory
        isValid &= radioGroupSampleA.getCheckedRadioButtonId() != -1;
        // If sample A result is scanty, sample A count should be given;
        // Otherwise it's optional
        isValid &= !radioAScanty.isChecked()
                || !(textBacilliCountA.getText().toString().isEmpty()
                || textBacilliCountA.getText().toString().length() > 9);
        // Rest of the fields must be filled if there are 2 samples
        isValid &= radioSamples1.isChecked() ||
                (!textLabSerialB.getText().toString().isEmpty()
                        && textLabSerialB.getText().toString().length() <= 9
                        && radioGroupSampleB.getCheckedRadioButtonId() != -1  // result group2 should be given
                        // textBacilli group2 is needed only when scanty
                        && (
                        !radioBScanty.isChecked()
                                || !(textBacilliCountB.getText().toString().isEmpty()
                                || textBacilliCountB.getText().toString().length() > 9)
                ));

        // The value is pushed before the error views are updated. validitySubject is a
        // BehaviorSubject, so a subscriber that arrives later still receives this latest value.
        validitySubject.onNext(isValid);

        // The error checks below test only for an empty value. A count or serial B longer than 9
        // characters fails validity without any error text appearing.
        errorNoOfSample.setVisibility(radioGroupNoOfSamples.getCheckedRadioButtonId() == -1 ? View.VISIBLE : View.GONE);
        String error;

        error = textLabSerialA.getText().toString().isEmpty()
                ? "Sample A Serial no is required" : null;
        showError(textLabSerialA, error);
        errorSampleAResult.setVisibility(radioGroupSampleA.getCheckedRadioButtonId() == -1 ?
                View.VISIBLE : View.GONE);
        String err1 = radioAScanty.isChecked()
                && textBacilliCountA.getText().toString().isEmpty()
                ? "Bacilli Count is required" : null;

        showError(textBacilliCountA, err1);

        // With one sample selected, the sample B error text and error view keep whatever state
        // they had last.
        if(radioSamples2.isChecked()) {
            error = textLabSerialB.getText().toString().isEmpty()
                    ? "Sample B Serial no is required" : null;
            showError(textLabSerialB, error);
            errorSampleBResult.setVisibility(radioGroupSampleB.getCheckedRadioButtonId() == -1 ?
                    View.VISIBLE : View.GONE);
            err1 = radioBScanty.isChecked()
                    && textBacilliCountB.getText().toString().isEmpty()
                    ? "Bacilli Count is required" : null;

            showError(textBacilliCountB, err1);
        }

    }

    @Override
    public void onTestStarted(AddEditTestResult myTest) {
        if (myTest == null) {
            return;
        }

        String samples = Util.getCheckedText(radioGroupNoOfSamples);
        MicroscopyTest test = new MicroscopyTest();
        if(samples != null){
            test.setNoOfSamples(Integer.parseInt(samples));
        }

        test.setResultSampleA(Util.getCheckedText(radioGroupSampleA));
        test.setLabSerialNumberA(textLabSerialA.getText().toString());
        test.setCountBacilliA(textBacilliCountA.getText().toString());

        test.setResultSampleB(Util.getCheckedText(radioGroupSampleB));
        test.setLabSerialNumberB(textLabSerialB.getText().toString());
        test.setCountBacilliB(textBacilliCountB.getText().toString());

        myTest.setTestData(test.toJSONString());
        myTest.setValid(Boolean.TRUE);
    }

    @Override
    public Observable<Boolean> getValidity() {
        return validitySubject;
    }
}
