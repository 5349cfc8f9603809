/*
 * Handles one step of the add/edit test flow, where the user answers a yes/no test-status radio
 * group. A checked change tells the host activity which answer was chosen through
 * PatientTestStatusInterface. It then pushes whether any radio is checked into a BehaviorSubject
 * that getValidity exposes. onTestResumed copies a saved status into the group. onTestStarted
 * writes the checked label back into the test. When that label is "Results Pending", it also wipes
 * the result fields. onAttach requires the host activity to implement the interface.
 */
package org.belneren.mobile99dots.ui.testresults;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.ab.radiogroupes.RadioGroupErrorSupport;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import org.belneren.mobile99dots.models.AddEditTestResult;
import org.belneren.mobile99dots.utils.Util;
import org.rntcp.nikshay.R;

public class AddTestStatusFragment extends AbstractAddTestFragment {
    @BindView(R.id.radio_group_test_status)
    RadioGroupErrorSupport radioGroupTestStatus;
    PatientTestStatusInterface patientTestStatusInterface;
    /**
     * Holds the latest validity value and replays it to each new subscriber of getValidity. It
     * emits nothing until onViewCreated calls notifyValidity.
     */
    private BehaviorSubject<Boolean> checkedSubject = BehaviorSubject.create();

    private void onRadioChecked(
            RadioGroup group,
            int binding
    ) {
        // Only the yes and no ids reach the host. Any other id, including -1 when the group is
        // cleared, skips the switch, but validity is still re-emitted.
        switch (binding) {
            case R.id.radio_group_test_status_no:
                patientTestStatusInterface.onStatusSelected(false);
                break;
            case R.id.radio_group_test_status_yes:
                patientTestStatusInterface.onStatusSelected(true);
                break;
        }
        notifyValidity();
    }

    public static AddTestStatusFragment newInstance() {
        return new AddTestStatusFragment();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_add_test_status;
    }

    @Override
    protected void onTestResumed(AddEditTestResult testToEdit) {
        if(testToEdit == null)
            return;
        // Clearing first leaves the group unchecked when the saved status matches no radio label,
        // instead of keeping an earlier choice.
        radioGroupTestStatus.clearCheck();
        final RadioButton radioButton = Util.findRadioByText(radioGroupTestStatus, testToEdit.getStatus());
        if (radioButton != null) {
            radioButton.setChecked(true);
            radioButton.setSelected(true);
            radioButton.jumpDrawablesToCurrentState();
        }
        notifyValidity();

    }

    @Override
    public void onTestStarted(AddEditTestResult testToEdit) {
        if(testToEdit == null)
            return;

        testToEdit.setStatus(Util.getCheckedText(radioGroupTestStatus));

        // The id check comes first, so the label is compared only when a radio is checked. The
        // match ignores case, so "results pending" also triggers the wipe.
        if(radioGroupTestStatus.getCheckedRadioButtonId() != -1
                && Util.getCheckedText(radioGroupTestStatus).equalsIgnoreCase("Results Pending")) {
            // A pending result has no data yet, so test data, specimen, appearance, both dates and
            // the valid flag are all set to null.
            testToEdit.setTestData(null);
            testToEdit.setSpecimen(null);
            testToEdit.setVisualAppearanceSputum(null);
            testToEdit.setDateTested(null);
            testToEdit.setDateReported(null);
            testToEdit.setValid(null);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        radioGroupTestStatus.setOnCheckedChangeListener((group, binding) -> onRadioChecked(group, binding));
        notifyValidity();
    }

    public void notifyValidity() {
        // The value is true exactly when some radio is checked, since -1 means nothing is
        // selected.
        checkedSubject.onNext(radioGroupTestStatus.getCheckedRadioButtonId() != -1);
    }

    @Override
    public Observable<Boolean> getValidity() {
        return checkedSubject;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Throws with a readable message when the host activity lacks the interface, so the
        // failure shows at attach time and not at the first radio click.
        Activity activity = (Activity) context;
        try {
            patientTestStatusInterface = (PatientTestStatusInterface) activity;
        } catch (ClassCastException e) {

            throw new ClassCastException(activity.toString() + " must implement PatientTestStatusInterface");
        }
    }

    public  interface PatientTestStatusInterface {
        void onStatusSelected(boolean nextEnabled);
    }
}
