/*
 * Lets a user record a chest X-ray result by picking one option in a radio group, and publishes
 * whether a choice has been made. The host reads that flag through getValidity, restores a saved
 * result through onTestResumed, and collects the current choice into a result through
 * onTestStarted. Every path that changes the radio group ends in refreshValidity. It pushes a
 * fresh flag into the subject and shows or hides the error view.
 */
package org.belneren.mobile99dots.ui.testresults;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import butterknife.BindView;

import com.google.gson.Gson;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import org.belneren.mobile99dots.models.AddEditTestResult;
import org.belneren.mobile99dots.models.ChestXrayTest;
import org.belneren.mobile99dots.utils.Util;
import org.rntcp.nikshay.R;

public class AddChestXrayResultFragment extends AbstractAddTestFragment {

    @BindView(R.id.scroll_view)
    ScrollView scrollView;

    @BindView(R.id.radio_group_result)
    RadioGroup radioGroupResult;

    @BindView(R.id.radio_clinically_diagnoses_tb)
    RadioButton radioButtonClinicallyDiagnosedOfTB;

    @BindView(R.id.radio_non_suggestive_of_tb)
    RadioButton radioButtonNonSuggestiveOfTB;

    /**
     * Shown while no result is checked and hidden once one is, driven only by refreshValidity.
     */
    @BindView(R.id.error_radio_result)
    View errorRadioResult;

    /**
     * A BehaviorSubject keeps the latest flag, so an observer that subscribes after onViewCreated
     * still gets the current state at once.
     */
    private BehaviorSubject<Boolean> validitySubject = BehaviorSubject.create();

    private void onRadioChecked(RadioGroup radioGroup, int i) {
        refreshValidity();
    }

    public static AddChestXrayResultFragment newInstance() {
        AddChestXrayResultFragment fragment = new AddChestXrayResultFragment();
        return fragment;
    }

    @Override
    protected void onTestResumed(final AddEditTestResult resumedResult) {
        if (resumedResult == null) {
            return;
        }
        if (resumedResult.getTestData() == null) {
            return;
        }
        // Gson throws on malformed JSON here; a null result or null test data returns above and
        // leaves the group as it is.
        ChestXrayTest xrayTest = new Gson().fromJson(resumedResult.getTestData(),
                ChestXrayTest.class);

        Util.checkRadioByText(radioGroupResult, xrayTest.getResult());

        // Runs after the restore so the flag and error view match the restored state, even when no
        // label matched and nothing got checked.
        refreshValidity();
    }

    private void refreshValidity() {
        // getCheckedRadioButtonId returns -1 when no button is checked, so the flag is true only
        // after a choice.
        validitySubject.onNext(
                radioGroupResult.getCheckedRadioButtonId() != -1);
        errorRadioResult.setVisibility(
                radioGroupResult.getCheckedRadioButtonId() == -1 ? View.VISIBLE : View.GONE);
    }


    @Override
    public void onTestStarted(AddEditTestResult newResult) {
        if (newResult == null) {
            return;
        }
        ChestXrayTest xrayTest = new ChestXrayTest();
        xrayTest.setResult(Util.getCheckedText(radioGroupResult));
        // The result is marked valid whatever is checked; the stored text is whatever
        // Util.getCheckedText returns for the group.
        newResult.setValid(true);
        newResult.setTestData(xrayTest.toJSONString());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The listener is attached before the first refreshValidity, so every later change keeps
        // the flag current, and the direct call emits the starting state.
        radioGroupResult.setOnCheckedChangeListener(this::onRadioChecked);

        refreshValidity();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_add_chestxray_result;
    }

    @Override
    public Observable<Boolean> getValidity() {
        return validitySubject;
    }

}
