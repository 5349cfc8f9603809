/*
 * Android form fragment for recording a test result on one or two samples, labelled A and B, each
 * with a lab serial, a success/error/invalid outcome, an error code and a TB result. Radio-group
 * listeners show or hide each sample's fields and then call updateValidation. updateValidation
 * pushes the form's validity into a BehaviorSubject that getValidity exposes. onTestResumed parses
 * stored JSON into a CbnaatTest and checks the matching buttons, which fires the same listeners.
 * onTestStarted reads the views back into a CbnaatTest, writes it as JSON and sets the result's
 * valid flag.
 */
package org.belneren.mobile99dots.ui.testresults;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import java.util.HashMap;
import java.util.Map;

import org.belneren.mobile99dots.models.AddEditTestResult;
import org.belneren.mobile99dots.models.CbnaatTest;
import org.belneren.mobile99dots.utils.Util;
import org.rntcp.nikshay.R;

public class AddTrunatMTB extends AbstractAddTestFragment {

    /**
     * Two-way label lookup: each short result name maps to its long label and each long label maps
     * back to the short name. "Indeterminate" maps to itself, so a lookup succeeds from either
     * side.
     */
    static Map<String, String> resultLabels = new HashMap<>();

    @BindView(R.id.scroll_view)
    ScrollView scrollView;

    @BindView(R.id.text_rearrange_test)
    TextView textViewRearrangeTest;
    @BindView(R.id.text_lab_serial)
    EditText textLabSerial;
    @BindView(R.id.radio_group_test_success)
    RadioGroup radioGroupTestSuccess;
    @BindView(R.id.radio_success)
    RadioButton radioSuccess;
    @BindView(R.id.radio_error)
    RadioButton radioError;
    @BindView(R.id.radio_invalid_result)
    RadioButton radioInvalidResult;
    @BindView(R.id.error_test_success)
    View errorTestSuccess;
    @BindView(R.id.error_radio_sample_size)
    View errorRadioSampleSize;
    @BindView(R.id.text_error_code)
    EditText textErrorCode;
    @BindView(R.id.view_test_success)
    View viewSuccessfullTest;
    @BindView(R.id.radio_group_tb_result)
    RadioGroup radioGroupTbResult;
    @BindView(R.id.radio_detected)
    RadioButton radioDetected;
    @BindView(R.id.radio_not_detected)
    RadioButton radioNotDetected;
    @BindView(R.id.error_tb_status)
    View errorTbStatus;

    // Sample Size
    @BindView(R.id.radio_group_sample_size)
    RadioGroup radioGroupSampleSize;

    @BindView(R.id.radio_sample_size_one)
    RadioButton radioSampleSizeOne;

    @BindView(R.id.radio_sample_size_two)
    RadioButton radioSampleSizeTwo;

    @BindView(R.id.layout_sample_a)
    LinearLayout layoutSampleA;
    @BindView(R.id.layout_sample_b)
    LinearLayout layoutSampleB;
    @BindView(R.id.text_rearrange_test_b)
    TextView textViewRearrangeTestB;
    @BindView(R.id.text_lab_serial_b)
    EditText textLabSerialB;
    @BindView(R.id.radio_group_test_success_b)
    RadioGroup radioGroupTestSuccessB;
    @BindView(R.id.radio_success_b)
    RadioButton radioSuccessB;
    @BindView(R.id.radio_error_b)
    RadioButton radioErrorB;
    @BindView(R.id.radio_invalid_result_b)
    RadioButton radioInvalidResultB;
    @BindView(R.id.error_test_success_b)
    View errorTestSuccessB;
    @BindView(R.id.text_error_code_b)
    EditText textErrorCodeB;
    @BindView(R.id.view_test_success_b)
    View viewSuccessfullTestB;
    @BindView(R.id.radio_group_tb_result_b)
    RadioGroup radioGroupTbResultB;
    @BindView(R.id.radio_detected_b)
    RadioButton radioDetectedB;
    @BindView(R.id.radio_not_detected_b)
    RadioButton radioNotDetectedB;
    @BindView(R.id.error_tb_status_b)
    View errorTbStatusB;

    /**
     * A BehaviorSubject replays its latest value, so a subscriber to getValidity gets the current
     * state at once. It emits nothing until updateValidation first runs.
     */
    private BehaviorSubject<Boolean> validitySubject = BehaviorSubject.create();

    static {
        resultLabels.put("Resistant", "Resistance / Rif Resistance Detected");
        resultLabels.put("Resistance / Rif Resistance Detected", "Resistant");
        resultLabels.put("Sensitive", "Sensitive / Rif Resistance Not Detected");
        resultLabels.put("Sensitive / Rif Resistance Not Detected", "Sensitive");
        resultLabels.put("Indeterminate", "Indeterminate");
    }

    /**
     * B is hidden but its entries are kept. updateValidation then emits sample A's validity alone,
     * and onTestStarted drops the B data when the count is 1.
     */
    private void showSampleA() {
        layoutSampleA.setVisibility(View.VISIBLE);
        layoutSampleB.setVisibility(View.GONE);
        updateValidation();
    }

    /**
     * The B listeners are attached only here, the first time two samples are chosen. Attaching
     * again replaces the earlier listener rather than adding one. updateSampleBFields then makes
     * B's visible fields match whatever B buttons are already checked.
     */
    private void showBothSamples() {
        layoutSampleA.setVisibility(View.VISIBLE);
        layoutSampleB.setVisibility(View.VISIBLE);
        setupTestSuccessGroupB();
        setupTbResultGroupB();
        updateSampleBFields();
        updateValidation();
    }

    /**
     * The listener is registered before the check, so setChecked fires onSampleSizeChanged. That
     * runs showSampleA and gives an initial A-only layout and validation.
     */
    private void setupSampleSizeGroup() {
        radioGroupSampleSize.setOnCheckedChangeListener(this::onSampleSizeChanged);
        radioSampleSizeOne.setChecked(true);
        radioSampleSizeOne.setSelected(true);
    }

    private void setupTestSuccessGroup() {
        radioGroupTestSuccess.setOnCheckedChangeListener(this::onTestSuccessChanged);
    }

    private void setupTestSuccessGroupB() {
        radioGroupTestSuccessB.setOnCheckedChangeListener(this::onTestSuccessBChanged);
    }

    private void setupTbResultGroup() {
        radioGroupTbResult.setOnCheckedChangeListener(this::onTbResultChanged);
    }

    private void setupTbResultGroupB() {
        radioGroupTbResultB.setOnCheckedChangeListener(this::onTbResultBChanged);
    }

    /**
     * Any other id, such as -1 after a clearCheck, changes nothing.
     */
    private void onSampleSizeChanged(RadioGroup radioGroup, int radioButtonId) {
        switch (radioButtonId) {
            case R.id.radio_sample_size_one:
                showSampleA();
                break;
            case R.id.radio_sample_size_two:
                showBothSamples();
                break;
        }
    }

    private void clearTbResult() {
        radioGroupTbResult.clearCheck();
    }

    private void clearTbResultB() {
        radioGroupTbResultB.clearCheck();
    }

    /**
     * Error keeps the typed error code but clears the TB result. Invalid clears both. Success
     * clears only the error code. Clearing the TB group also fires onTbResultChanged, so
     * validation may run twice.
     */
    private void onTestSuccessChanged(RadioGroup radioGroup,
                                      int radioButtonId) {
        switch (radioButtonId) {
            case R.id.radio_error:
                clearTbResult();
                break;
            case R.id.radio_invalid_result:
                textErrorCode.setText("");
                clearTbResult();
                break;
            case R.id.radio_success:
                textErrorCode.setText("");
                break;
        }
        updateSampleAFields();
        updateValidation();
    }

    /**
     * Mirrors onTestSuccessChanged for sample B's views.
     */
    private void onTestSuccessBChanged(RadioGroup radioGroup, int radioButtonId) {
        switch (radioButtonId) {
            case R.id.radio_error_b:
                clearTbResultB();
                break;
            case R.id.radio_invalid_result_b:
                textErrorCodeB.setText("");
                clearTbResultB();
                break;
            case R.id.radio_success_b:
                textErrorCodeB.setText("");
                break;
        }
        updateSampleBFields();
        updateValidation();
    }

    /**
     * A TB result choice only affects whether the form is complete.
     */
    private void onTbResultChanged(RadioGroup radioGroup,
                                   int radioButtonId) {
        updateValidation();
    }

    private void onTbResultBChanged(RadioGroup radioGroup, int i) {
        updateValidation();
    }



    /**
     * No arguments bundle is set; the form starts empty until onTestResumed restores data.
     */
    public static AddTrunatMTB newInstance() {
        AddTrunatMTB fragment = new AddTrunatMTB();
        return fragment;
    }

    /**
     * Builds sample A's validity first and emits it only in one-sample mode; in two-sample mode it
     * emits A and B combined. Example: one sample, success checked, no TB result gives valid =
     * false, so false is emitted and errorTbStatus becomes visible. Error checked with an empty
     * code shows "Specify Error Code" on the field. Invalid needs nothing more, so it counts as
     * valid. Error indicators are set even when the value is already valid.
     */
    private void updateValidation() {
        boolean valid = true;
        if (radioGroupSampleSize.getCheckedRadioButtonId() == -1) {
            valid = false;
        }
        if (radioGroupTestSuccess.getCheckedRadioButtonId() == -1) {
            valid = false;
        }

        if (radioError.isChecked() && textErrorCode.getText().toString().isEmpty()) {
            valid = false;
        }

        if (radioSuccess.isChecked() && radioGroupTbResult.getCheckedRadioButtonId() == -1) {
            valid = false;
        }

        // Only first
        if (radioSampleSizeOne.isChecked()) {
            // With two samples this A-only value is skipped, so subscribers never see a brief true
            // while B is incomplete.
            validitySubject.onNext(valid);
        }

        // Show errors
        errorRadioSampleSize.setVisibility(
                radioGroupSampleSize.getCheckedRadioButtonId() == -1 ? View.VISIBLE : View.GONE);
        errorTestSuccess.setVisibility(
                radioGroupTestSuccess.getCheckedRadioButtonId() == -1 ? View.VISIBLE : View.GONE);
        showError(textErrorCode, radioError.isChecked() && textErrorCode.getText().toString().isEmpty() ?
                "Specify Error Code" : null);

        // MTB result
        if (radioSuccess.isChecked()) {
            // The TB status indicator is updated only while success is checked; otherwise it keeps
            // its last visibility.
            errorTbStatus.setVisibility(
                    radioGroupTbResult.getCheckedRadioButtonId() == -1 ? View.VISIBLE : View.GONE);
        }

        // Only second
        if (radioSampleSizeTwo.isChecked()) {
            boolean validSampleB = true;
            if (radioGroupSampleSize.getCheckedRadioButtonId() == -1) {
                validSampleB = false;
            }
            if (radioGroupTestSuccessB.getCheckedRadioButtonId() == -1) {
                validSampleB = false;
            }
            if (radioErrorB.isChecked() && textErrorCodeB.getText().toString().isEmpty()) {
                validSampleB = false;
            }
            if (radioSuccessB.isChecked() && radioGroupTbResultB.getCheckedRadioButtonId() == -1) {
                validSampleB = false;
            }
            // Two-sample example: A success with a TB result and B error with an empty code gives
            // true && false, so false is emitted.
            validitySubject.onNext(valid && validSampleB);

            // Show errors
            errorTestSuccessB.setVisibility(
                    radioGroupTestSuccessB.getCheckedRadioButtonId() == -1 ? View.VISIBLE : View.GONE);
            showError(textErrorCodeB,
                    radioErrorB.isChecked() && textErrorCodeB.getText().toString().isEmpty() ?
                            "Specify Error Code" : null);

            // MTB result
            if (radioSuccessB.isChecked()) {
                errorTbStatusB.setVisibility(
                        radioGroupTbResultB.getCheckedRadioButtonId() == -1 ? View.VISIBLE : View.GONE);
            }
        }
    }

    // UI helpers

    private void updateSampleAFields() {
        // The rearrange-test text shows for error or invalid outcomes. The error code field shows
        // only for error, and the TB result section only for success.
        textViewRearrangeTest.setVisibility(radioError.isChecked() || radioInvalidResult.isChecked() ? View.VISIBLE : View.GONE);
        setViewVisibility(textErrorCode, radioError.isChecked() ? View.VISIBLE : View.GONE);
        viewSuccessfullTest.setVisibility(radioSuccess.isChecked() ? View.VISIBLE : View.GONE);
    }

    private void updateSampleBFields() {
        textViewRearrangeTestB.setVisibility(radioErrorB.isChecked() || radioInvalidResultB.isChecked() ? View.VISIBLE : View.GONE);
        setViewVisibility(textErrorCodeB, radioErrorB.isChecked() ? View.VISIBLE : View.GONE);
        viewSuccessfullTestB.setVisibility(radioSuccessB.isChecked() ? View.VISIBLE : View.GONE);
    }

    // Abstract class implementation


    @Override
    protected void onTestResumed(AddEditTestResult testResult) {
        // With no result or no stored data nothing is restored, and the form stays in the state
        // set up in onViewCreated.
        if (testResult == null) {
            return;
        }
        if (testResult.getTestData() == null) {
            return;
        }
        // Gson throws on malformed JSON, so a bad stored string aborts the restore.
        CbnaatTest cbnaatTest = new Gson().fromJson(testResult.getTestData(), CbnaatTest.class);

        // No of samples
        if (cbnaatTest.getNoOfSamples() == null || cbnaatTest.getNoOfSamples() == 1) {
            // A missing sample count is treated as one sample. jumpDrawablesToCurrentState shows
            // the button as checked at once instead of animating.
            radioSampleSizeOne.setChecked(true);
            radioSampleSizeOne.setSelected(true);
            radioSampleSizeOne.jumpDrawablesToCurrentState();
        }
        // Lab Serial Number
        textLabSerial.setText(cbnaatTest.getLabSerialNumber());

        // Test Result
        RadioButton testResultButton =
                Util.findRadioByText(radioGroupTestSuccess, cbnaatTest.getTestSuccess());
        // The stored outcome text is matched against the button labels; text with no matching
        // label leaves the group unchecked. Checking a button fires onTestSuccessChanged, which
        // can blank the error code, so the error code is written only after this step.
        if (testResultButton != null) {
            testResultButton.setChecked(true);
            testResultButton.setSelected(true);
        }

        // Error Code
        textErrorCode.setText(cbnaatTest.getErrorCode());

        // M. Tuberculosis Result
        if (radioSuccess.isChecked()) {
            // This depends on the step above: the TB result is restored only when the stored
            // outcome checked the success button.
            RadioButton resultThing = Util.findRadioByText(radioGroupTbResult,
                    cbnaatTest.getMTuberculosisResult());
            if (resultThing != null) {
                resultThing.setChecked(true);
                resultThing.setSelected(true);
                resultThing.jumpDrawablesToCurrentState();
            }
        }

        // Cases of sample B
        if (cbnaatTest.getNoOfSamples() != null && cbnaatTest.getNoOfSamples() == 2) {
            // Checking two fires showBothSamples, which attaches the B listeners before B's values
            // are restored. The B checks below therefore update B's visible fields through those
            // listeners.
            radioSampleSizeTwo.setChecked(true);
            radioSampleSizeTwo.setSelected(true);
            radioSampleSizeTwo.jumpDrawablesToCurrentState();

            // Lab Serial Number B
            textLabSerialB.setText(cbnaatTest.getLabSerialNumberB());

            // Test Result B
            RadioButton testResultButtonB =
                    Util.findRadioByText(radioGroupTestSuccessB, cbnaatTest.getTestSuccessB());
            if (testResultButtonB != null) {
                testResultButtonB.setChecked(true);
                testResultButtonB.setSelected(true);
                testResultButtonB.jumpDrawablesToCurrentState();
            }

            // Error Code B
            textErrorCodeB.setText(cbnaatTest.getErrorCodeB());

            // M. Tuberculosis Result B
            if (radioSuccessB.isChecked()) {
                RadioButton resultThingB = Util.findRadioByText(radioGroupTbResultB,
                        cbnaatTest.getMTuberculosisResultB());
                if (resultThingB != null) {
                    resultThingB.setChecked(true);
                    resultThingB.setSelected(true);
                    resultThingB.jumpDrawablesToCurrentState();
                }
            }
        }

        // Emits validity for the fully restored form, since some restored values, such as the
        // error code text, set after the listeners ran.
        updateValidation();
    }

    @Override
    public void onTestStarted(AddEditTestResult testResult) {
        // Every view is read whatever is visible, so hidden fields are still collected here and
        // filtered below.
        if (testResult == null) {
            return;
        }
        CbnaatTest cbnaatTest = new CbnaatTest();
        // Lab Serial Number
        cbnaatTest.setLabSerialNumber(textLabSerial.getText().toString());
        cbnaatTest.setTestSuccess(Util.getCheckedText(radioGroupTestSuccess));
        cbnaatTest.setErrorCode(textErrorCode.getText().toString());
        cbnaatTest.setMTuberculosisResult(Util.getCheckedText(radioGroupTbResult));

        // The sample count is parsed from the checked button's label, so those labels must be
        // integers such as "1" or "2". Any other label makes Integer.valueOf throw
        // NumberFormatException.
        if (radioGroupSampleSize.getCheckedRadioButtonId() != -1) {
            cbnaatTest.setNoOfSamples(
                    Integer.valueOf(Util.getCheckedText(radioGroupSampleSize))
            );
        }

        // Cases of sample B
        cbnaatTest.setLabSerialNumberB(textLabSerialB.getText().toString());
        // Sample B's values are always read first and are dropped below only when the count is
        // exactly 1.
        cbnaatTest.setTestSuccessB(Util.getCheckedText(radioGroupTestSuccessB));
        cbnaatTest.setErrorCodeB(textErrorCodeB.getText().toString());
        cbnaatTest.setMTuberculosisResultB(Util.getCheckedText(radioGroupTbResultB));

        // Set data
        testResult.setValid(radioSuccess.isChecked()
                || (radioSampleSizeTwo.isChecked() && radioSuccessB.isChecked()));

        // Cleanse
        if (cbnaatTest.getNoOfSamples() != null && cbnaatTest.getNoOfSamples() == 1) {
            // Null out sample B fields
            cbnaatTest.setLabSerialNumberB(null);
            // Nulls the B fields, so leftover B input from switching between two and one sample is
            // not saved. RifResistanceB is nulled as well, though this method never sets it.
            cbnaatTest.setTestSuccessB(null);
            cbnaatTest.setErrorCodeB(null);
            cbnaatTest.setMTuberculosisResultB(null);
            cbnaatTest.setRifResistanceB(null);
        }

        // The valid flag set above means at least one checked sample succeeded. Example: two
        // samples with A error and B success gives true. The flag can differ from the form
        // validity emitted through getValidity.
        testResult.setTestData(cbnaatTest.toJSONString());
    }

    // Other subscriptions

    @Override
    public Observable<Boolean> getValidity() {
        // The subject is returned as an Observable, so callers can subscribe but cannot push
        // values.
        return validitySubject;
    }

    //Android lifecycle

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_add_trunat_mtb;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The superclass runs first, before any bound view is touched here.
        super.onViewCreated(view, savedInstanceState);
        // Runs first, so its check triggers showSampleA and updateValidation before the other
        // groups have listeners.
        setupSampleSizeGroup();
        attachScrollOnFocus(scrollView, textLabSerial, textErrorCode,
                textErrorCodeB, textLabSerialB);
        setupTestSuccessGroup();
        setupTbResultGroup();
        // With no outcome checked yet, this hides the rearrange text, the error code field and the
        // TB result section.
        updateSampleAFields();
        // Revalidate whenever any of the text fields change
        Util.addEditTextListeners(this::updateValidation,
                textErrorCode, textLabSerial,
                textErrorCodeB, textLabSerialB);
        // Emits the starting validity: false, because no test outcome is checked.
        updateValidation();
    }

    @Override
    public void onCreate(Bundle outState) {
        // Only delegates to the superclass; no state is restored from the bundle here.
        super.onCreate(outState);
    }


}
