/*
 * Handles the test-type step of the add/edit test flow, using a radio group whose labels are the
 * type names. A checked change clears the group's error and passes the chosen label to the host
 * activity through PatientTestTypeInterface. It also posts the same label on RxBus as an
 * RxEvent.SendTestData, then re-emits validity. notifyValidity both pushes the checked state to
 * the BehaviorSubject behind getValidity and shows or hides a required-field error. onTestResumed
 * restores a saved type, and onTestStarted writes the checked label back into the test.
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
import org.belneren.mobile99dots.rxbus.RxBus;
import org.belneren.mobile99dots.rxevents.RxEvent;
import org.belneren.mobile99dots.utils.Util;
import org.rntcp.nikshay.R;

public class AddTestTypeFragment extends AbstractAddTestFragment {
    @BindView(R.id.radio_group_test_type)
    RadioGroupErrorSupport radioGroupTestType;
    PatientTestTypeInterface patientTestTypeInterface;
    private BehaviorSubject<Boolean> checkedSubject = BehaviorSubject.create();

    private void onRadioChecked(
            RadioGroup group,
            int binding
    ) {
        // The error is cleared first, and notifyValidity below sets it again from the current
        // check state, so the order matters.
        radioGroupTestType.setError("");
        final RadioButton checkedRadio = group.findViewById(binding);
        patientTestTypeInterface.onTypeSelected(checkedRadio.getText().toString());
        // Other screens receive the type label over the shared bus, alongside the direct callback
        // to the activity.
        RxEvent.SendTestData testData = new RxEvent.SendTestData(checkedRadio.getText().toString());
        RxBus.INSTANCE.post(testData);
        notifyValidity();
    }

    public static AddTestTypeFragment newInstance() {
        return new AddTestTypeFragment();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_add_test_type;
    }
    @Override
    protected void onTestResumed(AddEditTestResult testToEdit) {
        if(testToEdit == null)
            return;

        // The group is not cleared first, so if no label matches the saved type, any earlier
        // selection stays checked.
        final RadioButton radioButton = Util.findRadioByText(radioGroupTestType, testToEdit.getType());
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

        testToEdit.setType(Util.getCheckedText(radioGroupTestType));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        radioGroupTestType.setOnCheckedChangeListener((group, binding) -> onRadioChecked(group, binding));
        // On a fresh view with nothing checked, this emits false and shows the required error
        // right away.
        notifyValidity();
    }

    public void notifyValidity() {
        checkedSubject.onNext(radioGroupTestType.getCheckedRadioButtonId() != -1);
        // null removes the error, and the message is shown only while no radio is checked.
        radioGroupTestType.setError(radioGroupTestType.getCheckedRadioButtonId() == -1 ? "  This field is required" : null);
    }

    @Override
    public Observable<Boolean> getValidity() {
        return checkedSubject;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        Activity activity = (Activity) context;
        try {
            patientTestTypeInterface = (PatientTestTypeInterface) activity;
        } catch (ClassCastException e) {

            throw new ClassCastException(activity.toString() + " must implement PatientTestTypeInterface");
        }
    }

    public  interface PatientTestTypeInterface {

        void onTypeSelected(String data);
    }
}
