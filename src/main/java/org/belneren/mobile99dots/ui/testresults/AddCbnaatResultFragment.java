/*
 * Drives a form for entering the results of one or two samples: sample A is shown for either size,
 * and a second block B appears when the two-sample button is checked. Radio-group listeners clear
 * answers that no longer apply, toggle the matching sub-views, then call updateState, which works
 * out whether the form is complete, pushes that into validitySubject and shows or hides the error
 * markers. onTestResumed rebuilds the form from the JSON held in an AddEditTestResult, and
 * onTestStarted writes the form back as JSON plus a valid flag. The B listeners exist only once
 * two samples has been selected, so resume must check that button before restoring any B answer.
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

public class AddCbnaatResultFragment extends AbstractAddTestFragment {

  /**
   * Given to attachScrollOnFocus in onViewCreated together with the four text fields.
   */
  @BindView(R.id.scroll_view)
  ScrollView scrollView;

  // --------------------------------------------------
  // Sample Size
  // --------------------------------------------------
  @BindView(R.id.radio_group_sample_size)
  RadioGroup radioGroupSampleSize;
  /**
   * onTestStarted parses the checked size button's label with Integer.valueOf, so both labels must
   * read as decimal integers or saving throws NumberFormatException.
   */
  @BindView(R.id.radio_sample_size_one)
  RadioButton radioSampleSizeOne;
  @BindView(R.id.radio_sample_size_two)
  RadioButton radioSampleSizeTwo;
  /**
   * updateState makes this visible whenever neither size button is checked.
   */
  @BindView(R.id.error_radio_sample_size)
  View errorRadioSampleSize;

  // --------------------------------------------------
  // SAMPLE A
  // --------------------------------------------------

  @BindView(R.id.text_lab_serial)
  EditText textLabSerial;

  /**
   * The checked button's label is stored as the success value, and onTestResumed passes that
   * stored text to Util.findRadioByText to pick the button again.
   */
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

  /**
   * Required only while Error is checked: an empty field then blocks validity and shows the
   * "Specify Error Code" message.
   */
  @BindView(R.id.text_error_code)
  EditText textErrorCode;
  /**
   * Shown for both Error and Invalid, and hidden for Success or when nothing is chosen.
   */
  @BindView(R.id.text_rearrange_test)
  TextView textViewRearrangeTest;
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
  /**
   * Visible only while Detected is checked; updateTbDetectedView keeps it in step.
   */
  @BindView(R.id.view_tb_detected)
  View viewTbDetected;

  /**
   * updateState counts this as required only when Success and Detected are both checked.
   */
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

  // --------------------------------------------------
  // SAMPLE B
  // --------------------------------------------------
  @BindView(R.id.layout_sample_a)
  LinearLayout layoutSampleA;
  /**
   * Hidden for one sample and shown for two. The B widgets keep their state while hidden, and
   * onTestStarted nulls their saved values only when the sample count is 1.
   */
  @BindView(R.id.layout_sample_b)
  LinearLayout layoutSampleB;


  /**
   * This listener, like those of the other B groups, is attached in onSampleSizeTwoSelected, so
   * checks made before two samples is chosen run no handler.
   */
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

  @BindView(R.id.radio_group_tb_result_b)
  RadioGroup radioGroupTbResultB;
  @BindView(R.id.radio_detected_b)
  RadioButton radioDetectedB;
  @BindView(R.id.radio_not_detected_b)
  RadioButton radioNotDetectedB;
  @BindView(R.id.error_tb_status_b)
  View errorTbStatusB;
  @BindView(R.id.view_tb_detected_b)
  View viewTbDetectedB;

  /**
   * Receives the form's completeness from updateState; as a BehaviorSubject it hands the latest
   * value to each new subscriber of getValidity.
   */
  private BehaviorSubject<Boolean> validitySubject = BehaviorSubject.create();
  /**
   * Two-way lookup between the short Rif words and their long labels. Saving and resuming each run
   * one lookup, so a value goes through the map once on the way out and once on the way back in. A
   * key that is not in the map, including null, yields null.
   */
  static Map<String, String> resistanceMap;

  static {
    resistanceMap = new HashMap<>();
    resistanceMap.put("Resistant", "Resistance / Rif Resistance Detected");
    resistanceMap.put("Resistance / Rif Resistance Detected", "Resistant");

    resistanceMap.put("Sensitive", "Sensitive / Rif Resistance Not Detected");
    resistanceMap.put("Sensitive / Rif Resistance Not Detected", "Sensitive");

    // Maps to itself, so the same text is stored and shown.
    resistanceMap.put("Indeterminate", "Indeterminate");
  }

  /**
   * Also fired by setChecked in setupSampleSizeListener and onTestResumed, which is how layout B
   * first gets hidden or shown.
   */
  private void onSampleSizeChanged(RadioGroup radioGroup, int checkedId) {
    switch (checkedId) {
      case R.id.radio_sample_size_one:
        onSampleSizeOneSelected();
        break;
      // Sample size 2 => show sample B as well
      case R.id.radio_sample_size_two:
        onSampleSizeTwoSelected();
        break;
      default:
        break;
    }
  }

  /**
   * A Rif choice changes no other view, so only validity is recomputed.
   */
  private void onRifChanged(RadioGroup radioGroup, int checkedId) {
    updateState();
  }

  private void onRifBChanged(RadioGroup radioGroup, int checkedId) {
    updateState();
  }

  /**
   * Not detected clears the Rif group, because Rif is only asked for a detected result; that
   * clearCheck also fires onRifChanged. The detected sub-view is then shown or hidden before
   * validity is recomputed.
   */
  private void onTbResultChanged(RadioGroup radioGroup, int checkedId) {
    switch (checkedId) {
      case R.id.radio_not_detected:
        radioGroupRif.clearCheck();
        break;
      case R.id.radio_detected:
        break;
    }
    updateTbDetectedView();
    updateState();
  }

  private void onTbResultBChanged(RadioGroup radioGroup, int checkedId) {
    switch (checkedId) {
      case R.id.radio_not_detected_b:
        radioGroupRifB.clearCheck();
        break;
      case R.id.radio_detected_b:
        break;
    }
    updateTbDetectedBView();
    updateState();
  }

  /**
   * Invalid clears the error code and the TB and Rif answers. Error clears the answers but keeps
   * the error code being typed. Success clears the error code. After that the sub-views and
   * validity are refreshed.
   */
  private void onTestSuccessChanged(RadioGroup radioGroup, int checkedId) {
    switch (checkedId) {
      case R.id.radio_invalid_result:
        textErrorCode.setText("");
        clearSampleAResults();
        break;
      case R.id.radio_error:
        clearSampleAResults();
        break;
      case R.id.radio_success:
        // Clear error code when success selected
        textErrorCode.setText("");
        // Brings the detected sub-view in line with whatever TB answer is checked now.
        updateTbDetectedView();
        break;
    }
    updateSampleAViews();
    updateState();
  }

  /**
   * Same rules as onTestSuccessChanged, applied to the B groups.
   */
  private void onTestSuccessBChanged(RadioGroup radioGroup, int checkedId) {
    switch (checkedId) {
      case R.id.radio_invalid_result_b:
        textErrorCodeB.setText("");
        clearSampleBResults();
        break;
      case R.id.radio_error_b:
        clearSampleBResults();
        break;
      case R.id.radio_success_b:
        // Clear error code when success selected
        textErrorCodeB.setText("");
        updateTbDetectedBView();
        break;
    }
    updateSampleBViews();
    updateState();
  }

  public static AddCbnaatResultFragment newInstance() {
    return new AddCbnaatResultFragment();
  }

  /**
   * RadioGroup.clearCheck notifies the group listeners, so this also runs the TB and Rif handlers,
   * which hide the detected sub-view and recompute validity.
   */
  private void clearSampleAResults() {
    radioGroupTbResult.clearCheck();
    radioGroupRif.clearCheck();
  }

  private void clearSampleBResults() {
    radioGroupTbResultB.clearCheck();
    radioGroupRifB.clearCheck();
  }

  private void updateTbDetectedView() {
    viewTbDetected.setVisibility(radioDetected.isChecked() ? View.VISIBLE : View.GONE);
  }

  private void updateTbDetectedBView() {
    viewTbDetectedB.setVisibility(radioDetectedB.isChecked() ? View.VISIBLE : View.GONE);
  }

  /**
   * Error shows the rearrange text and the error code field, Invalid shows only the rearrange
   * text, and Success shows only the successful-test view. With nothing checked, all three are
   * hidden.
   */
  private void updateSampleAViews() {
    boolean hasError = radioError.isChecked() || radioInvalidResult.isChecked();
    textViewRearrangeTest.setVisibility(hasError ? View.VISIBLE : View.GONE);

    setViewVisibility(textErrorCode, radioError.isChecked() ? View.VISIBLE : View.GONE);

    viewSuccessfullTest.setVisibility(radioSuccess.isChecked() ? View.VISIBLE : View.GONE);
  }

  private void updateSampleBViews() {
    boolean hasError = radioErrorB.isChecked() || radioInvalidResultB.isChecked();
    textViewRearrangeTestB.setVisibility(hasError ? View.VISIBLE : View.GONE);

    setViewVisibility(textErrorCodeB, radioErrorB.isChecked() ? View.VISIBLE : View.GONE);

    viewSuccessfullTestB.setVisibility(radioSuccessB.isChecked() ? View.VISIBLE : View.GONE);
  }

  @Override
  protected void onTestResumed(AddEditTestResult result) {
    // A null result, or one with no test data, leaves the form as onViewCreated set it.
    if (result == null) {
      return;
    }
    if (result.getTestData() == null) {
      return;
    }

    // A new Gson is built on each resume; malformed JSON makes fromJson throw.
    CbnaatTest test = new Gson().fromJson(result.getTestData(), CbnaatTest.class);

    // A missing count is treated as one sample; the null check guards the unboxing in the second
    // test.
    if ((test.getNoOfSamples() == null) || (test.getNoOfSamples() == 1)) {
      radioSampleSizeOne.setChecked(true);
      radioSampleSizeOne.setSelected(true);
      radioSampleSizeOne.jumpDrawablesToCurrentState();
    }

    textLabSerial.setText(test.getLabSerialNumber());

    // If no button matches the stored text, the success group keeps its current state.
    RadioButton resumeButton = Util.findRadioByText(radioGroupTestSuccess, test.getTestSuccess());
    if (resumeButton != null) {
      resumeButton.setChecked(true);
      resumeButton.setSelected(true);
    }

    // Set after the success button so the stored code is not wiped by onTestSuccessChanged, which
    // blanks this field for Success and Invalid.
    textErrorCode.setText(test.getErrorCode());

    // TB and Rif are restored only under Success, in line with the listeners, which clear them for
    // Error and Invalid.
    if (radioSuccess.isChecked()) {
      resumeButton = Util.findRadioByText(radioGroupTbResult, test.getMTuberculosisResult());
      if (resumeButton != null) {
        resumeButton.setChecked(true);
        resumeButton.setSelected(true);
        resumeButton.jumpDrawablesToCurrentState();
      }

      // The stored Rif value goes through resistanceMap before the label match, reversing the
      // lookup that onTestStarted applied.
      resumeButton = Util
          .findRadioByText(radioGroupRif, resistanceMap.get(test.getRifResistance()));
      if (resumeButton != null) {
        resumeButton.setChecked(true);
        resumeButton.setSelected(true);
        resumeButton.jumpDrawablesToCurrentState();
      }
    }


    // Checking two samples runs onSampleSizeTwoSelected, which attaches the B listeners. It must
    // come before the B buttons below so that their handlers run.
    if ((test.getNoOfSamples() != null) && test.getNoOfSamples() == 2) {
      radioSampleSizeTwo.setChecked(true);
      radioSampleSizeTwo.setSelected(true);
      radioSampleSizeTwo.jumpDrawablesToCurrentState();
      textLabSerialB.setText(test.getLabSerialNumberB());

      resumeButton = Util.findRadioByText(radioGroupTestSuccessB, test.getTestSuccessB());
      if (resumeButton != null) {
        resumeButton.setChecked(true);
        resumeButton.setSelected(true);
        resumeButton.jumpDrawablesToCurrentState();
      }

      textErrorCodeB.setText(test.getErrorCodeB());

      if (radioSuccessB.isChecked()) {
        resumeButton = Util.findRadioByText(radioGroupTbResultB, test.getMTuberculosisResultB());
        if (resumeButton != null) {
          resumeButton.setChecked(true);
          resumeButton.setSelected(true);
          resumeButton.jumpDrawablesToCurrentState();
        }

        resumeButton = Util
            .findRadioByText(radioGroupRifB, resistanceMap.get(test.getRifResistanceB()));
        if (resumeButton != null) {
          resumeButton.setChecked(true);
          resumeButton.setSelected(true);
          resumeButton.jumpDrawablesToCurrentState();
        }
      }
    }
    // One final pass sets validity and the error markers for the restored state.
    updateState();
  }

  /**
   * Builds a new test from the current widgets, visible or not, and stores it in result as JSON
   * together with a valid flag.
   */
  @Override
  public void onTestStarted(AddEditTestResult result) {
    if (result == null) {
      return;
    }

    CbnaatTest test = new CbnaatTest();

    test.setLabSerialNumber(textLabSerial.getText().toString());
    test.setTestSuccess(Util.getCheckedText(radioGroupTestSuccess));
    test.setErrorCode(textErrorCode.getText().toString());
    test.setMTuberculosisResult(Util.getCheckedText(radioGroupTbResult));
    // The checked Rif label is translated through resistanceMap; with nothing checked, or an
    // unmapped label, the stored value is null.
    test.setRifResistance(resistanceMap.get(Util.getCheckedText(radioGroupRif)));

    // Left unset when no size is checked.
    if (radioGroupSampleSize.getCheckedRadioButtonId() != -1) {
      test.setNoOfSamples(Integer.valueOf(Util.getCheckedText(radioGroupSampleSize)));
    }

    // B values are collected even for one sample and discarded below when the count is 1.
    test.setLabSerialNumberB(textLabSerialB.getText().toString());
    test.setTestSuccessB(Util.getCheckedText(radioGroupTestSuccessB));
    test.setErrorCodeB(textErrorCodeB.getText().toString());
    test.setMTuberculosisResultB(Util.getCheckedText(radioGroupTbResultB));
    test.setRifResistanceB(resistanceMap.get(Util.getCheckedText(radioGroupRifB)));

    // The result is valid if either saved sample was tested successfully.
    result.setValid(radioSuccess.isChecked()
        || (!radioSampleSizeOne.isChecked() && radioSuccessB.isChecked()));

    // Clear SampleB readings if single sample selected.
    if ((test.getNoOfSamples() != null) && test.getNoOfSamples() == 1) {
      // Example for the valid flag above: with two samples, A on Error and B on Success give valid
      // true, while one sample with the same answers gives false.
      test.setLabSerialNumberB(null);
      test.setTestSuccessB(null);
      test.setErrorCodeB(null);
      test.setMTuberculosisResultB(null);
      test.setRifResistanceB(null);
    }

    result.setTestData(test.toJSONString());
  }

  @Override
  protected int getContentLayoutId() {
    return R.layout.fragment_add_cbnaat_result;
  }

  /**
   * Listeners are wired first so the size-one check inside setupSampleSizeListener already runs
   * its handler. The A sub-views are then synced with what is checked, and text changes in any of
   * the four fields re-run updateState.
   */
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Setup listeners
    setupSampleSizeListener();
    attachScrollOnFocus(scrollView, textLabSerial,
        textErrorCode, textErrorCodeB, textLabSerialB);
    setupTestSuccessListener();
    setupTbResultListener();
    setupRifListener();

    updateSampleAViews();
    updateTbDetectedView();

    Util.addEditTextListeners(this::updateState,
        textErrorCode, textLabSerial, textErrorCodeB, textLabSerialB);
    updateState();
  }

  private void onSampleSizeOneSelected() {
    // Show only one value, which is SampleA
    layoutSampleA.setVisibility(View.VISIBLE);
    layoutSampleB.setVisibility(View.GONE);
    updateState();
  }

  /**
   * The listener is attached before the check so that onSampleSizeChanged runs at once and hides
   * layout B.
   */
  private void setupSampleSizeListener() {
    radioGroupSampleSize.setOnCheckedChangeListener(this::onSampleSizeChanged);
    radioSampleSizeOne.setChecked(true);
    radioSampleSizeOne.setSelected(true);
  }

  /**
   * Re-attaches the three B listeners on every selection; setting a RadioGroup listener replaces
   * the previous one, so they do not stack.
   */
  private void onSampleSizeTwoSelected() {
    // Show two value, (SampleA and SampleB)
    layoutSampleA.setVisibility(View.VISIBLE);
    layoutSampleB.setVisibility(View.VISIBLE);

    setupTestSuccessBListener();
    setupTbResultBListener();
    setupRifBListener();

    updateSampleBViews();
    updateTbDetectedBView();
    updateState();
  }

  private void setupRifListener() {
    radioGroupRif.setOnCheckedChangeListener(this::onRifChanged);
  }

  private void setupRifBListener() {
    radioGroupRifB.setOnCheckedChangeListener(this::onRifBChanged);
  }

  private void setupTbResultListener() {
    radioGroupTbResult.setOnCheckedChangeListener(this::onTbResultChanged);
  }

  private void setupTbResultBListener() {
    radioGroupTbResultB.setOnCheckedChangeListener(this::onTbResultBChanged);
  }

  private void setupTestSuccessListener() {
    radioGroupTestSuccess.setOnCheckedChangeListener(this::onTestSuccessChanged);
  }

  private void setupTestSuccessBListener() {
    radioGroupTestSuccessB.setOnCheckedChangeListener(this::onTestSuccessBChanged);
  }

  @Override
  public Observable<Boolean> getValidity() {
    return validitySubject;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  /**
   * Works out completeness from the widgets, emits it, then sets the error markers. One sample
   * needs a size, a success choice, an error code when Error is chosen, and under Success a TB
   * answer plus a Rif answer when Detected. Two samples need these rules met for both A and B.
   * With no size checked, nothing is emitted.
   */
  private void updateState() {
    boolean validA = false, validB = false;

    // Validate Radio Sample Size
    boolean noSampleSizeSelected = radioGroupSampleSize.getCheckedRadioButtonId() == -1;
    boolean validSampleSize = !noSampleSizeSelected;

    // Validate Radio TestSuccess
    boolean noSuccessSelected = radioGroupTestSuccess.getCheckedRadioButtonId() == -1;
    boolean noErrorCode = radioError.isChecked() && this.textErrorCode.getText().toString()
        .isEmpty();

    boolean validTestSuccessRadio = !noSuccessSelected && !noErrorCode;

    // Validate TB Result and Rif Radio Values (only required when the test succeeded)
    boolean validTbAndRif = false;
    boolean noTBResultSelected = radioGroupTbResult.getCheckedRadioButtonId() == -1;
    boolean noRifSelected = radioGroupRif.getCheckedRadioButtonId() == -1;
    boolean tbAndRifDetected = radioDetected.isChecked();

    // Example: Success, Detected and no Rif give validTbAndRif false and show errorRif; Error or
    // Invalid make it true whatever TB and Rif hold.
    if (!tbAndRifDetected) {
      validTbAndRif = !radioSuccess.isChecked() || !noTBResultSelected;
    } else {
      validTbAndRif = !radioSuccess.isChecked() || (!noTBResultSelected && !noRifSelected);
    }

    // --------------------------------------------------
    // Validation for SampleSizeOne
    // --------------------------------------------------
    if (radioSampleSizeOne.isChecked()) {
      validitySubject.onNext(
          validTestSuccessRadio && validSampleSize && (validTbAndRif
              || radioInvalidResult.isChecked()));
    }

    // Sample Size
    errorRadioSampleSize.setVisibility(noSampleSizeSelected ? View.VISIBLE : View.GONE);

    // Test Success Radio
    errorTestSuccess.setVisibility(noSuccessSelected ? View.VISIBLE : View.GONE);

    // null is passed when Error is not chosen or a code has been typed.
    String errorCode = this.radioError.isChecked() && noErrorCode ? "Specify Error Code" : null;
    showError(textErrorCode, errorCode);

    // If Test Success Selected, Show error for TB Result
    if (radioSuccess.isChecked()) {
      // These markers are refreshed only while Success is checked; in other states updateState
      // leaves their visibility as it was.
      errorTbStatus.setVisibility(noTBResultSelected ? View.VISIBLE : View.GONE);
      errorRif.setVisibility(tbAndRifDetected && noRifSelected ? View.VISIBLE : View.GONE);
    }

    // --------------------------------------------------
    // Validation for SampleSizeTwo - Sample B
    // --------------------------------------------------
    if (radioSampleSizeTwo.isChecked()) {
      // Validate Radio Sample Size
      boolean validSampleSizeB = radioGroupSampleSize.getCheckedRadioButtonId() != -1;

      // Validate Radio TestSuccess
      boolean noSuccessSelectedB = radioGroupTestSuccessB.getCheckedRadioButtonId() == -1;
      boolean noErrorCodeB = radioErrorB.isChecked() && this.textErrorCodeB.getText().toString()
          .isEmpty();

      boolean validTestSuccessRadioB = !noSuccessSelectedB && !noErrorCodeB;

      // Validate TB Result and Rif Radio Values (only required when the test succeeded)
      boolean validTbAndRifB = false;
      boolean noTBResultSelectedB = radioGroupTbResultB.getCheckedRadioButtonId() == -1;
      boolean noRifSelectedB = radioGroupRifB.getCheckedRadioButtonId() == -1;
      boolean tbAndRifDetectedB = radioDetectedB.isChecked();

      if (!tbAndRifDetectedB) {
        validTbAndRifB = !radioSuccessB.isChecked() || !noTBResultSelectedB;
      } else {
        validTbAndRifB = !radioSuccessB.isChecked() || (!noTBResultSelectedB && !noRifSelectedB);
      }

      // Both samples must be valid
      validA = validTestSuccessRadio && validSampleSize && (validTbAndRif
          || radioInvalidResult.isChecked());
      // Both samples must be complete, and A is judged by the same rules as in the one-sample
      // branch.
      validB = validTestSuccessRadioB && validSampleSizeB && (validTbAndRifB
          || radioInvalidResultB.isChecked());

      validitySubject.onNext(validA && validB);

      // Test Success Radio
      errorTestSuccessB.setVisibility(noSuccessSelectedB ? View.VISIBLE : View.GONE);
      String errorCodeB =
          this.radioErrorB.isChecked() && noErrorCodeB ? "Specify Error Code" : null;
      showError(textErrorCodeB, errorCodeB);

      // If Test Success Selected, Show error for TB Result
      if (radioSuccessB.isChecked()) {
        errorTbStatusB.setVisibility(noTBResultSelectedB ? View.VISIBLE : View.GONE);
        errorRifB.setVisibility(tbAndRifDetectedB && noRifSelectedB ? View.VISIBLE : View.GONE);
      }
    }
  }
}
