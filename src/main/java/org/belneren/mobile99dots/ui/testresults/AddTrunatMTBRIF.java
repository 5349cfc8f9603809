/*
 * Shows a form for entering the results of one or two samples, each with a lab serial number, a
 * test outcome (success, error or invalid result), an error code and a Rif resistance choice, and
 * tracks whether the form is complete. Every radio-group and text listener leads to
 * refreshFormState, which recomputes validity, pushes it to the subject returned by getValidity,
 * and toggles the error hints. onTestResumed fills the widgets from the JSON in a saved result,
 * and onTestStarted reads them back into a CbnaatTest and writes its JSON and a valid flag. Sample
 * B's listeners are bound only once two samples are chosen, so anything that fills sample B must
 * select that size first.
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

public class AddTrunatMTBRIF extends AbstractAddTestFragment {

    /**
     * Two-way table between stored Rif values and radio-button labels: each short value maps to
     * its label, each label maps back, and "Indeterminate" maps to itself. Both directions use the
     * same get, e.g. stored "Sensitive" gives the label "Sensitive / Rif Resistance Not Detected"
     * for finding the button on resume, and that label gives "Sensitive" again on save. A key not
     * in the table gives null.
     */
    static Map<String, String> rifResultLabels;

    static {
        rifResultLabels = new HashMap<>();
        rifResultLabels.put("Resistant", "Resistance / Rif Resistance Detected");
        rifResultLabels.put("Resistance / Rif Resistance Detected", "Resistant");
        rifResultLabels.put("Sensitive", "Sensitive / Rif Resistance Not Detected");
        rifResultLabels.put("Sensitive / Rif Resistance Not Detected", "Sensitive");
        rifResultLabels.put("Indeterminate", "Indeterminate");
    }

    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.radio_group_sample_size)
    RadioGroup radioGroupSampleSize;
    @BindView(R.id.radio_sample_size_one)
    RadioButton radioSampleSizeOne;
    @BindView(R.id.radio_sample_size_two)
    RadioButton radioSampleSizeTwo;
    /**
     * Hint shown while no sample size is checked.
     */
    @BindView(R.id.error_radio_sample_size)
    View errorRadioSampleSize;

    /* Sample A */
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
    @BindView(R.id.text_error_code)
    EditText textErrorCode;
    @BindView(R.id.text_rearrange_test)
    TextView textViewRearrangeTest;
    @BindView(R.id.view_test_success)
    View viewSuccessfullTest;
    @BindView(R.id.view_tb_detected)
    View viewTbDetected;
    @BindView(R.id.radio_group_rif)
    RadioGroup radioGroupRif;
    @BindView(R.id.radio_rif_resistant)
    RadioButton radioRifResistant;
    @BindView(R.id.radio_rif_sensitive)
    RadioButton radioRifSensitive;
    @BindView(R.id.radio_rif_indeterminate)
    RadioButton radioRifIndeterminate;
    @BindView(R.id.error_rif)
    View errorRif;

    /**
     * Sample A stays visible in both the one-sample and the two-sample layout.
     */
    @BindView(R.id.layout_sample_a)
    LinearLayout layoutSampleA;

    /**
     * Hidden for one sample and shown for two.
     */
    @BindView(R.id.layout_sample_b)
    LinearLayout layoutSampleB;

    /* Sample B */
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
    @BindView(R.id.radio_group_rif_b)
    RadioGroup radioGroupRifB;
    @BindView(R.id.radio_rif_resistant_b)
    RadioButton radioRifResistantB;
    @BindView(R.id.radio_rif_sensitive_b)
    RadioButton radioRifSensitiveB;
    @BindView(R.id.radio_rif_indeterminate_b)
    RadioButton radioRifIndeterminateB;
    @BindView(R.id.error_rif_b)
    View errorRifB;
    @BindView(R.id.text_lab_serial_b)
    EditText textLabSerialB;
    @BindView(R.id.text_error_code_b)
    EditText textErrorCodeB;
    @BindView(R.id.text_rearrange_test_b)
    TextView textViewRearrangeTestB;
    @BindView(R.id.view_test_success_b)
    View viewSuccessfullTestB;
    @BindView(R.id.view_tb_detected_b)
    View viewTbDetectedB;

    /**
     * Holds the latest validity and replays it to each new subscriber. It emits nothing until
     * refreshFormState runs with a sample size checked.
     */
    private BehaviorSubject<Boolean> validitySubject = BehaviorSubject.create();

    public static AddTrunatMTBRIF newInstance() {
        return new AddTrunatMTBRIF();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_add_trunat_mtbrif;
    }

    /**
     * Hands out the subject itself, typed as Observable, so callers can only subscribe.
     */
    @Override
    public Observable<Boolean> getValidity() {
        return validitySubject;
    }

    /**
     * Hides sample B but keeps its selections and text; they are dropped on save only when the
     * sample size reads 1.
     */
    private void showSampleOneLayout() {
        layoutSampleA.setVisibility(View.VISIBLE);
        layoutSampleB.setVisibility(View.GONE);
        refreshFormState();
    }

    /**
     * The listener is attached before the default is checked, so checking the one-sample button
     * fires onSampleSizeChanged at once and lays out the form for a single sample.
     */
    private void bindSampleSizeListener() {
        radioGroupSampleSize.setOnCheckedChangeListener((group, checkedId) -> {
            this.onSampleSizeChanged(group, checkedId);
        });

        radioSampleSizeOne.setChecked(true);
        radioSampleSizeOne.setSelected(true);
    }

    /**
     * Any other id, including -1 after a cleared check, changes nothing.
     */
    private void onSampleSizeChanged(RadioGroup group, int id) {
        switch (id) {
            case R.id.radio_sample_size_one:
                showSampleOneLayout();
                break;
            case R.id.radio_sample_size_two:
                showSampleTwoLayout();
                break;
        }
    }

    /**
     * Each switch to two samples registers sample B's listeners again, replacing the earlier ones.
     * It then syncs B's views to whatever B already holds and recomputes validity.
     */
    private void showSampleTwoLayout() {
        layoutSampleA.setVisibility(View.VISIBLE);
        layoutSampleB.setVisibility(View.VISIBLE);

        bindTestSuccessBListener();
        bindRifBListener();
        updateSampleBViews();
        refreshFormState();
    }

    /**
     * bindSampleSizeListener runs first, so the one-sample layout is applied before sample A's
     * listeners exist. The final refreshFormState covers the state once all listeners and text
     * watchers are in place.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindSampleSizeListener();
        attachScrollOnFocus(scrollView, textLabSerial,
                textErrorCode, textErrorCodeB, textLabSerialB);
        bindTestSuccessListener();
        bindRifListener();
        updateSampleAViews();
        // Each edit in any of the four text fields recomputes validity, including edits in a
        // hidden sample B.
        Util.addEditTextListeners(() -> this.refreshFormState(), textErrorCode,
                textLabSerial, textErrorCodeB, textLabSerialB);
        refreshFormState();
    }

    private void bindRifListener() {
        radioGroupRif.setOnCheckedChangeListener((group, checkedId) -> this.onRifChanged(group, checkedId));
    }

    private void bindRifBListener() {
        radioGroupRifB.setOnCheckedChangeListener((group, checkedId) -> this.onRifBChanged(group, checkedId));
    }

    /**
     * A Rif change, including the clearCheck in clearRif, only triggers revalidation.
     */
    private void onRifChanged(RadioGroup group, int id) {
        refreshFormState();
    }

    private void onRifBChanged(RadioGroup group, int id) {
        refreshFormState();
    }

    private void bindTestSuccessBListener() {
        radioGroupTestSuccessB.setOnCheckedChangeListener((group, checkedId) ->
                this.onTestSuccessBChanged(group, checkedId));
    }

    private void bindTestSuccessListener() {
        radioGroupTestSuccess.setOnCheckedChangeListener((group, checkedId) -> {
            this.onTestSuccessChanged(group, checkedId);
        });
    }

    /**
     * Success clears B's error code and shows the TB-detected block. Error keeps the typed code
     * but clears the Rif choice. Invalid result clears both. Views are updated after the switch so
     * their visibility follows the new outcome.
     */
    private void onTestSuccessBChanged(RadioGroup group, int id) {
        switch (id) {
            case R.id.radio_success_b:
                textErrorCodeB.setText("");
                this.viewTbDetectedB.setVisibility(View.VISIBLE);
                break;
            case R.id.radio_error_b:
                clearRifB();
                break;
            case R.id.radio_invalid_result_b:
                textErrorCodeB.setText("");
                clearRifB();
                break;
        }
        updateSampleBViews();
        refreshFormState();
    }

    /**
     * Same rules as sample B, applied to sample A's widgets. Clearing the error-code text also
     * fires the text watcher, so validity can be recomputed more than once per change.
     */
    private void onTestSuccessChanged(RadioGroup group, int id) {
        switch (id) {
            case R.id.radio_success:
                textErrorCode.setText("");
                this.viewTbDetected.setVisibility(View.VISIBLE);
                break;
            case R.id.radio_error:
                clearRif();
                break;
            case R.id.radio_invalid_result:
                textErrorCode.setText("");
                clearRif();
                break;
        }

        updateSampleAViews();
        refreshFormState();
    }

    /**
     * Rebuilds validity and error hints from the current widget state and keeps no state of its
     * own. For one sample it emits sample A's result, for two it emits A and B combined, and with
     * no size checked it emits nothing. Example: two samples, A successful with Sensitive chosen,
     * B successful with no Rif choice: sampleBValid is false, false is emitted and errorRifB is
     * shown.
     */
    private void refreshFormState() {
        // Sample A counts as complete only when a size is chosen, its outcome is success and a Rif
        // button is checked.
        boolean sampleAValid = radioGroupSampleSize.getCheckedRadioButtonId() != -1
                && radioGroupTestSuccess.getCheckedRadioButtonId() != -1
                && (!radioError.isChecked() || !this.textErrorCode.getText().toString().isEmpty())
                && radioGroupTestSuccess.getCheckedRadioButtonId() != -1
                && radioSuccess.isChecked()
                && radioGroupRif.getCheckedRadioButtonId() != -1;

        if (radioSampleSizeOne.isChecked()) {
            validitySubject.onNext(sampleAValid);
        }
        errorRadioSampleSize.setVisibility(radioGroupSampleSize.getCheckedRadioButtonId() == -1
                ? View.VISIBLE : View.GONE);
        errorTestSuccess.setVisibility(radioGroupTestSuccess.getCheckedRadioButtonId() == -1
                ? View.VISIBLE : View.GONE);
        // Sets the error-code hint only while Error is chosen and the code is empty, and clears it
        // otherwise.
        showError(textErrorCode, radioError.isChecked() && textErrorCode.getText().toString().isEmpty()
                ? "Specify Error Code" : null);

        // The Rif hint changes only while success is checked; for other outcomes it keeps its
        // previous visibility.
        if(radioSuccess.isChecked())
            errorRif.setVisibility(radioSuccess.isChecked() && radioGroupRif.getCheckedRadioButtonId() == -1
                    ? View.VISIBLE : View.GONE);


        // For two samples, this second emission makes the combined A and B result the last value
        // the subject holds.
        if (radioSampleSizeTwo.isChecked()) {
            boolean sampleBValid = radioGroupSampleSize.getCheckedRadioButtonId() != -1
                    && radioGroupTestSuccessB.getCheckedRadioButtonId() != -1
                    && (!radioErrorB.isChecked() || !textErrorCodeB.getText().toString().isEmpty())
                    && radioGroupTestSuccessB.getCheckedRadioButtonId() != -1
                    && radioSuccessB.isChecked()
                    && radioGroupRifB.getCheckedRadioButtonId() != -1;
            validitySubject.onNext(sampleAValid && sampleBValid);
            errorTestSuccessB.setVisibility(radioGroupTestSuccessB.getCheckedRadioButtonId() == -1
                    ? View.VISIBLE : View.GONE);
            showError(textErrorCodeB, radioErrorB.isChecked() && textErrorCodeB.getText().toString().isEmpty()
                    ? "Specify Error Code" : null);
            if(radioSuccessB.isChecked())
               errorRifB.setVisibility(radioSuccessB.isChecked() && radioGroupRifB.getCheckedRadioButtonId() == -1
                    ? View.VISIBLE : View.GONE);
        }

    }

    private void clearRif() {
        radioGroupRif.clearCheck();
    }

    private void clearRifB() {
        radioGroupRifB.clearCheck();
    }

    /**
     * The rearrange notice shows for error or invalid result, the error-code field only for error,
     * and the success block only for success. With nothing checked, all three are hidden.
     */
    private void updateSampleAViews() {
        this.textViewRearrangeTest.setVisibility(radioError.isChecked()
                || radioInvalidResult.isChecked() ? View.VISIBLE : View.GONE);
        setViewVisibility(textErrorCode, radioError.isChecked() ? View.VISIBLE : View.GONE);
        this.viewSuccessfullTest.setVisibility(radioSuccess.isChecked() ? View.VISIBLE : View.GONE);

    }

    private void updateSampleBViews() {
        this.textViewRearrangeTestB.setVisibility(radioErrorB.isChecked()
                || radioInvalidResultB.isChecked() ? View.VISIBLE : View.GONE);
        setViewVisibility(textErrorCodeB, radioErrorB.isChecked() ? View.VISIBLE : View.GONE);
        this.viewSuccessfullTestB.setVisibility(radioSuccessB.isChecked() ? View.VISIBLE : View.GONE);

    }

    /**
     * Restores the form from the saved JSON. With no result or no test data, the form is left as
     * it is.
     */
    @Override
    protected void onTestResumed(AddEditTestResult data) {
        if (data == null)
            return;
        if (data.getTestData() == null)
            return;
        CbnaatTest testData = new Gson().fromJson(data.getTestData(), CbnaatTest.class);

        // A missing sample count is treated as one sample.
        if (testData.getNoOfSamples() == null ||
                testData.getNoOfSamples() == 1) {
            radioSampleSizeOne.setChecked(true);
            radioSampleSizeOne.setSelected(true);
            radioSampleSizeOne.jumpDrawablesToCurrentState();
        }

        textLabSerial.setText(testData.getLabSerialNumber());

        RadioButton successButton = Util.findRadioByText(radioGroupTestSuccess, testData.getTestSuccess());
        if (successButton != null) {
            successButton.setChecked(true);
            successButton.setSelected(true);
        }

        // The error code is set after the outcome, because checking Success or Invalid result
        // clears the field through onTestSuccessChanged.
        textErrorCode.setText(testData.getErrorCode());

        // The Rif choice is restored only after the outcome is checked, because the error and
        // invalid branches clear it. A button is checked only when findRadioByText returns one for
        // the mapped label.
        if (radioSuccess.isChecked()) {
            RadioButton rifButton = Util.findRadioByText(radioGroupRif, rifResultLabels.get(testData.getRifResistance()));
            if (rifButton != null) {
                rifButton.setChecked(true);
                rifButton.setSelected(true);
                rifButton.jumpDrawablesToCurrentState();
            }
        }

        // Size two is checked before sample B is filled so that showSampleTwoLayout has bound B's
        // listeners. B's outcome and Rif selections then update B's views the same way A's do.
        if (testData.getNoOfSamples() != null && testData.getNoOfSamples() == 2) {
            radioSampleSizeTwo.setChecked(true);
            radioSampleSizeTwo.setSelected(true);
            radioSampleSizeTwo.jumpDrawablesToCurrentState();
            textLabSerialB.setText(testData.getLabSerialNumberB());

            successButton = Util.findRadioByText(radioGroupTestSuccessB, testData.getTestSuccessB());
            if (successButton != null) {
                successButton.setChecked(true);
                successButton.setSelected(true);
                successButton.jumpDrawablesToCurrentState();
            }
            textErrorCodeB.setText(testData.getErrorCodeB());

            if (radioSuccessB.isChecked()) {
                RadioButton rifButton = Util.findRadioByText(radioGroupRifB, rifResultLabels.get(testData.getRifResistanceB()));
                if (rifButton != null) {
                    rifButton.setChecked(true);
                    rifButton.setSelected(true);
                    rifButton.jumpDrawablesToCurrentState();
                }
            }
        }
        // Runs once more after all fields are set, so the hints and the emitted validity match the
        // restored state.
        refreshFormState();
    }

    /**
     * Builds a new CbnaatTest from the widgets and stores its JSON in data. A null data does
     * nothing.
     */
    @Override
    public void onTestStarted(AddEditTestResult data) {
        if (data == null)
            return;
        CbnaatTest testData = new CbnaatTest();
        testData.setLabSerialNumber(textLabSerial.getText().toString());
        testData.setTestSuccess(Util.getCheckedText(radioGroupTestSuccess));
        testData.setErrorCode(textErrorCode.getText().toString());
        // Turns the checked Rif label back into the stored short value, e.g. "Resistance / Rif
        // Resistance Detected" becomes "Resistant".
        testData.setRifResistance(rifResultLabels.get(Util.getCheckedText(radioGroupRif)));

        if (radioGroupSampleSize.getCheckedRadioButtonId() != -1) {
            // Relies on the checked sample-size button's text parsing as an integer; text that
            // does not parse throws NumberFormatException.
            testData.setNoOfSamples(Integer.valueOf(Util.getCheckedText(radioGroupSampleSize)));
        }

        testData.setLabSerialNumberB(textLabSerialB.getText().toString());
        testData.setTestSuccessB(Util.getCheckedText(radioGroupTestSuccessB));
        testData.setErrorCodeB(textErrorCodeB.getText().toString());
        testData.setRifResistanceB(rifResultLabels.get(Util.getCheckedText(radioGroupRifB)));

        // Valid when sample A, or a saved sample B, was tested successfully. This does not read
        // the validity stream.
        data.setValid(radioSuccess.isChecked()
                || (radioSampleSizeTwo.isChecked() && radioSuccessB.isChecked()));

        // For a single sample, sample B fields are nulled so input left in a hidden sample B is
        // not saved. With no size chosen, they are kept.
        if (testData.getNoOfSamples() != null && testData.getNoOfSamples() == 1) {
            testData.setLabSerialNumberB(null);
            testData.setTestSuccessB(null);
            testData.setErrorCodeB(null);

            testData.setMTuberculosisResultB(null);

            testData.setRifResistanceB(null);
        }
        data.setTestData(testData.toJSONString());
    }
}
