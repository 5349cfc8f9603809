/*
 * Fragment form for recording a test result whose type is not microscopy: the user picks a type
 * from a fixed six-entry spinner and types a free-text result. Each text edit or spinner selection
 * runs updateValidity, which pushes a boolean into a BehaviorSubject exposed by getValidity and
 * shows or clears the field errors. onTestResumed restores a saved OtherTest from the JSON in an
 * AddEditTestResult, and onTestStarted writes the current form back as JSON. Spinner position 0
 * holds no test type, so each spinner position is one higher than the adapter index of its type.
 */
package org.belneren.mobile99dots.ui.testresults;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ScrollView;

import butterknife.BindView;

import com.google.gson.Gson;

import fr.ganfra.materialspinner.MaterialSpinner;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import org.belneren.mobile99dots.models.AddEditTestResult;
import org.belneren.mobile99dots.models.OtherTest;
import org.belneren.mobile99dots.utils.Util;
import org.rntcp.nikshay.R;

public class AddOtherTestFragment extends AbstractAddTestFragment {
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.spinner_test_type)
    MaterialSpinner spinnerTestType;

    @BindView(R.id.text_result)
    EditText textResult;
    /**
     * Built in setupSpinner, which onViewCreated calls; onTestResumed and onTestStarted
     * dereference it, so they rely on the view having been created first.
     */
    private ArrayAdapter<String> testTypeAdapter;
    /**
     * The order fixes each type's adapter index, for example IGRA is index 1 and so spinner
     * position 2.
     */
    private final String[] testTypes = {"TST", "IGRA", "Cytopathology", "Histopathology", "Gene Sequencing", "Other"};
    /**
     * Holds the latest validity; as a BehaviorSubject it replays the last value to each new
     * subscriber of getValidity, so a late subscriber sees the current state without waiting for
     * an edit.
     */
    private BehaviorSubject<Boolean> validitySubject = BehaviorSubject.create();

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_add_other_test_result;
    }

    /**
     * Handed to the text-change helper in onViewCreated; it only forwards to updateValidity.
     */
    private void revalidate() throws Throwable {
        updateValidity();
    }

    /**
     * Position 0 or below means no test type is chosen; passing null to setError clears an earlier
     * message.
     */
    private void showTestTypeError() {
        MaterialSpinner materialSpinner = this.spinnerTestType;
        String errorText = null;
        if (materialSpinner.getSelectedItemPosition() <= 0) {
            errorText = "Test Type is required";
        }
        materialSpinner.setError(errorText);
    }

    public static AddOtherTestFragment newInstance() {
        return new AddOtherTestFragment();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    private void setupSpinner() {
        this.testTypeAdapter = new ArrayAdapter<>(getActivity(), 17367048, this.testTypes);
        this.testTypeAdapter.setDropDownViewResource(17367049);
        this.spinnerTestType.setAdapter(this.testTypeAdapter);
        // Both a new selection and a lost selection rerun validation, so the emitted validity and
        // the error text track the spinner.
        this.spinnerTestType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                AddOtherTestFragment.this.updateValidity();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                AddOtherTestFragment.this.updateValidity();
            }
        });
    }

    private void updateValidity() {
        boolean hasResult = false;
        // Valid only when both conditions hold: a non-empty result and a spinner position above 0;
        // a result made of spaces counts as non-empty because the text is not trimmed.
        this.validitySubject.onNext(Boolean.valueOf(!this.textResult.getText().toString().isEmpty() && this.spinnerTestType.getSelectedItemPosition() > 0));
        EditText editText = this.textResult;
        String errorText = "Result is required";
        // The result error becomes null, which clears it, when text is present, and stays the
        // required message when the field is empty.
        if (!editText.getText().toString().isEmpty()) {
            hasResult = true;
        }
        if (hasResult) {
            errorText = null;
        }
        showError(editText, errorText);
        AddOtherTestFragment fragment = this;
        // The spinner error is set after layout so the spinner can draw it
        this.spinnerTestType.post(() -> fragment.showTestTypeError());
    }

    @Override
    protected void onTestResumed(AddEditTestResult addEditTestResult) {
        // There is nothing to restore without a record or stored test data; the form is left as it
        // is and no validity is emitted here.
        if (addEditTestResult == null || addEditTestResult.getTestData() == null) {
            return;
        }
        OtherTest otherTest = new Gson().fromJson(addEditTestResult.getTestData(), OtherTest.class);
        this.textResult.setText(otherTest.getResult());
        if (otherTest.getTestType() != null) {
            // Adding 1 turns the adapter index into a spinner position, for example Histopathology
            // at index 3 selects position 4; a type not in testTypes makes getPosition return -1
            // and so selects position 0, which counts as no type chosen.
            this.spinnerTestType.setSelection(1 + this.testTypeAdapter.getPosition(otherTest.getTestType()));
        }
        // Runs after restoring so the validity stream and the errors reflect the loaded values.
        updateValidity();
    }

    @Override
    public void onTestStarted(AddEditTestResult addEditTestResult) {
        // The result text is stored even when empty; the test type is set only when a type is
        // selected, so an unselected spinner leaves it unset on the OtherTest.
        if (addEditTestResult != null) {
            OtherTest otherTest = new OtherTest();
            otherTest.setResult(this.textResult.getText().toString());
            if (this.spinnerTestType.getSelectedItemPosition() > 0) {
                // Subtracting 1 maps the spinner position back to the adapter index.
                otherTest.setTestType(this.testTypeAdapter.getItem(this.spinnerTestType.getSelectedItemPosition() - 1));
            }
            addEditTestResult.setValid(Boolean.valueOf(true));
            addEditTestResult.setTestData(otherTest.toJSONString());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        attachScrollOnFocus(this.scrollView, this.textResult);
        AddOtherTestFragment fragment = this;
        // Each edit of textResult calls revalidate, which reruns the same check as the spinner
        // listener.
        Util.addEditTextListeners(() -> fragment.revalidate(), this.textResult);
        setupSpinner();
        // Runs once before any user input so the subject holds an initial value taken from the
        // form's first state.
        updateValidity();
    }

    @Override
    public Observable<Boolean> getValidity() {
        // Returns the subject itself, so callers observe every later emission as well as the
        // current value.
        return this.validitySubject;
    }
}
