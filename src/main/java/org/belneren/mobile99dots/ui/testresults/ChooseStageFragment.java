/*
 * Shows a single-choice stage radio group, publishes whether a stage is chosen as an observable,
 * and copies the choice into and out of an AddEditTestResult. onViewCreated wires the check
 * listener and publishes the first validity, and each later check change republishes it.
 * onTestResumed loads a stored stage into the group, and onTestStarted writes the current choice
 * back.
 */
package org.belneren.mobile99dots.ui.testresults;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import butterknife.BindView;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import org.belneren.mobile99dots.models.AddEditTestResult;
import org.belneren.mobile99dots.utils.Util;
import org.rntcp.nikshay.R;

public class ChooseStageFragment extends AbstractAddTestFragment {

    @BindView(R.id.scroll_view)
    ScrollView scrollView;

    @BindView(R.id.radio_group_stage)
    RadioGroup radioGroupStage;

    @BindView(R.id.error_stage)
    View errorStage;

    /**
     * Holds no value until the first refreshValidity; after that it replays the latest value to
     * each new subscriber.
     */
    private BehaviorSubject<Boolean> stageValidity = BehaviorSubject.create();

    private void bindListeners() {
        radioGroupStage.setOnCheckedChangeListener(this::onStageChecked);
    }

    // callbacks

    @SuppressWarnings("unused")
    private void onStageChecked(RadioGroup group, int checkedId) {
        refreshValidity();
    }

    // utility methods

    private void refreshValidity() {
        // getCheckedRadioButtonId returns -1 when nothing is checked, so the stream emits false
        // and the error view is shown in exactly that case.
        stageValidity.onNext(radioGroupStage.getCheckedRadioButtonId() > -1);
        errorStage.setVisibility(radioGroupStage.getCheckedRadioButtonId() < 0
                ? View.VISIBLE : View.GONE);
    }

    // overrides

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_choose_stage;
    }

    @Override
    protected void onTestResumed(AddEditTestResult addEditTestResult) {
        if (addEditTestResult == null)
            return;

        // Cleared first so that a stored stage matching no button leaves nothing checked, rather
        // than keeping the previous choice.
        radioGroupStage.clearCheck();
        RadioButton selectedRadioButton = Util.findRadioByText(radioGroupStage, addEditTestResult.getStage());
        if (selectedRadioButton != null) {
            selectedRadioButton.setChecked(true);
            selectedRadioButton.setSelected(true);
        }

        refreshValidity();
    }

    @Override
    public void onTestStarted(AddEditTestResult addEditTestResult) {
        if (addEditTestResult == null)
            return;
        // Stores whatever Util.getCheckedText returns for the group as the result's stage,
        // overwriting any earlier value.
        addEditTestResult.setStage(Util.getCheckedText(radioGroupStage));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindListeners();
        // Called after the listener is set so that subscribers get an initial value even if the
        // user never touches the group.
        refreshValidity();
    }

    @Override
    public Observable<Boolean> getValidity() {
        return stageValidity;
    }
}
