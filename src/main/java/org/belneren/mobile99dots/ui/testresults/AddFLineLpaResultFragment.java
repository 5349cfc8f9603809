/*
 * Collects an FLineLpaTest record through radio groups and a lab serial field, restores it from
 * stored JSON, and publishes whether the form is complete. onViewCreated wires every group and the
 * serial field to listeners that end in refreshValidity. refreshValidity computes one boolean,
 * pushes it into validitySubject and toggles the per-group error views. The groups form three
 * levels: TUB gates the rpoB, katG and inhA sections, and each of those gates its own subgroups
 * when its present button is chosen. onTestResumed parses saved JSON back into the radios, and
 * onTestStarted reads them into a new FLineLpaTest and stores its JSON on the result.
 */
package org.belneren.mobile99dots.ui.testresults;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import butterknife.BindView;

import com.annimon.stream.Stream;
import com.google.gson.Gson;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import org.belneren.mobile99dots.models.AddEditTestResult;
import org.belneren.mobile99dots.models.FLineLpaTest;
import org.belneren.mobile99dots.utils.Util;
import org.rntcp.nikshay.R;

/**
 * Form fragment built on AbstractAddTestFragment: it supplies the layout id, the validity stream
 * and the two test callbacks, and its view fields are filled by ButterKnife from the matching ids.
 */
public class AddFLineLpaResultFragment extends AbstractAddTestFragment {
    @BindView(R.id.radio_group_sample)
    RadioGroup radioGroupSample;

    @BindView(R.id.radio_sample_direct)
    RadioButton radioSampleDirect;

    @BindView(R.id.radio_sample_indirect)
    RadioButton radioSampleIndirect;

    @BindView(R.id.radio_group_tub)
    RadioGroup radioGroupTub;

    /**
     * Container for the rpoB, katG and inhA sections; onTubChecked shows it for any TUB state
     * except radioBtnTubAbsent being checked.
     */
    @BindView(R.id.layout_rpob_katg_inha)
    LinearLayout layoutRpogKatgInha;

    @BindView(R.id.radio_tub_absent)
    RadioButton radioBtnTubAbsent;

    @BindView(R.id.text_lab_serial)
    EditText textLabSerial;

    @BindView(R.id.radio_group_rpob)
    RadioGroup radioGroupRpob;

    @BindView(R.id.radio_rpob_present)
    RadioButton radioRpobPresent;

    @BindView(R.id.radio_rpob_absent)
    RadioButton radioRpobAbsent;

    /**
     * Holds the twelve rpoB subgroups; onRpobChecked makes it visible only while radioRpobPresent
     * is the checked button.
     */
    @BindView(R.id.layout_rpob_present)
    View layoutRpobPresent;

    @BindView(R.id.radio_group_rpob_wt1)
    RadioGroup radioGroupRpobWt1;

    @BindView(R.id.radio_group_rpob_wt2)
    RadioGroup radioGroupRpobWt2;

    @BindView(R.id.radio_group_rpob_wt3)
    RadioGroup radioGroupRpobWt3;

    @BindView(R.id.radio_group_rpob_wt4)
    RadioGroup radioGroupRpobWt4;

    @BindView(R.id.radio_group_rpob_wt5)
    RadioGroup radioGroupRpobWt5;

    @BindView(R.id.radio_group_rpob_wt6)
    RadioGroup radioGroupRpobWt6;

    @BindView(R.id.radio_group_rpob_wt7)
    RadioGroup radioGroupRpobWt7;

    @BindView(R.id.radio_group_rpob_wt8)
    RadioGroup radioGroupRpobWt8;

    @BindView(R.id.radio_group_rpob_mut1)
    RadioGroup radioGroupRpobMut1;

    @BindView(R.id.radio_group_rpob_mut2a)
    RadioGroup radioGroupRpobMut2a;

    @BindView(R.id.radio_group_rpob_mut2b)
    RadioGroup radioGroupRpobMut2b;

    @BindView(R.id.radio_group_rpob_mut3)
    RadioGroup radioGroupRpobMut3;

    @BindView(R.id.radio_group_katg)
    RadioGroup radioGroupKatg;

    @BindView(R.id.radio_katg_present)
    RadioButton radioKatgPresent;

    @BindView(R.id.radio_katg_absent)
    RadioButton radioKatgAbsent;

    /**
     * Holds the three katG subgroups; visible only while radioKatgPresent is checked.
     */
    @BindView(R.id.layout_katg_present)
    View layoutKatgPresent;

    @BindView(R.id.radio_group_katg_wt1)
    RadioGroup radioGroupKatgWt1;

    @BindView(R.id.radio_group_katg_mut1)
    RadioGroup radioGroupKatgMut1;

    @BindView(R.id.radio_group_katg_mut2)
    RadioGroup radioGroupKatgMut2;

    @BindView(R.id.radio_group_inha)
    RadioGroup radioGroupInha;

    @BindView(R.id.radio_inha_present)
    RadioButton radioInhaPresent;

    @BindView(R.id.radio_inha_absent)
    RadioButton radioInhaAbsent;

    /**
     * Holds the six inhA subgroups; visible only while radioInhaPresent is checked.
     */
    @BindView(R.id.layout_inha_present)
    View layoutInhaPresent;

    @BindView(R.id.radio_group_inha_wt1)
    RadioGroup radioGroupInhaWt1;

    @BindView(R.id.radio_group_inha_wt2)
    RadioGroup radioGroupInhaWt2;

    @BindView(R.id.radio_group_inha_mut1)
    RadioGroup radioGroupInhaMut1;

    @BindView(R.id.radio_group_inha_mut2)
    RadioGroup radioGroupInhaMut2;

    @BindView(R.id.radio_group_inha_mut3a)
    RadioGroup radioGroupInhaMut3a;

    @BindView(R.id.radio_group_inha_mut3b)
    RadioGroup radioGroupInhaMut3b;

    /**
     * Each error view is shown by refreshValidity when its paired radio group has no selection
     * (checked id -1) and hidden otherwise.
     */
    @BindView(R.id.error_radio_sample)
    View errorRadioSample;
    @BindView(R.id.error_radio_tub)
    View errorRadioTub;
    @BindView(R.id.error_radio_rpob)
    View errorRadioRpob;
    @BindView(R.id.error_radio_rpob_wt1)
    View errorRadioRpobWt1;
    @BindView(R.id.error_radio_rpob_wt2)
    View errorRadioRpobWt2;
    @BindView(R.id.error_radio_rpob_wt3)
    View errorRadioRpobWt3;
    @BindView(R.id.error_radio_rpob_wt4)
    View errorRadioRpobWt4;
    @BindView(R.id.error_radio_rpob_wt5)
    View errorRadioRpobWt5;
    @BindView(R.id.error_radio_rpob_wt6)
    View errorRadioRpobWt6;
    @BindView(R.id.error_radio_rpob_wt7)
    View errorRadioRpobWt7;
    @BindView(R.id.error_radio_rpob_wt8)
    View errorRadioRpobWt8;
    @BindView(R.id.error_radio_rpob_mut1)
    View errorRadioRpobMut1;
    @BindView(R.id.error_radio_rpob_mut2a)
    View errorRadioRpobMut2a;
    @BindView(R.id.error_radio_rpob_mut2b)
    View errorRadioRpobMut2b;
    @BindView(R.id.error_radio_rpob_mut3)
    View errorRadioRpobMut3;
    @BindView(R.id.error_radio_katg)
    View errorRadioKatg;
    @BindView(R.id.error_radio_katg_wt1)
    View errorRadioKatgWt1;
    @BindView(R.id.error_radio_katg_mut1)
    View errorRadioKatgMut1;
    @BindView(R.id.error_radio_katg_mut2)
    View errorRadioKatgMut2;
    @BindView(R.id.error_radio_inha)
    View errorRadioInha;
    @BindView(R.id.error_radio_inha_wt1)
    View errorRadioInhaWt1;
    @BindView(R.id.error_radio_inha_wt2)
    View errorRadioInhaWt2;
    @BindView(R.id.error_radio_inha_mut1)
    View errorRadioInhaMut1;
    @BindView(R.id.error_radio_inha_mut2)
    View errorRadioInhaMut2;
    @BindView(R.id.error_radio_inha_mut3a)
    View errorRadioInhaMut3a;
    @BindView(R.id.error_radio_inha_mut3b)
    View errorRadioInhaMut3b;

    @BindView(R.id.scroll_view)
    ScrollView scrollView;

    /**
     * A BehaviorSubject keeps the latest validity value and replays it to each new subscriber, so
     * anyone subscribing through getValidity after the first refreshValidity gets the current
     * state at once.
     */
    private BehaviorSubject<Boolean> validitySubject = BehaviorSubject.create();

    @Override
    protected void onTestResumed(AddEditTestResult testResult) {
        // A missing result or one without stored data leaves the form as it is, with nothing
        // restored.
        if (testResult == null) return;
        if (testResult.getTestData() == null) return;

        // The stored test data is JSON in FLineLpaTest's shape, the same string onTestStarted
        // writes through toJSONString.
        FLineLpaTest data = new Gson().fromJson(testResult.getTestData(), FLineLpaTest.class);
        Util.checkRadioByText(radioGroupSample, data.getSample());
        Util.checkRadioByText(radioGroupTub, data.getTUB());
        // The rpoB choice is restored before radioRpobPresent is read, so the saved value decides
        // whether its twelve subgroups are filled; katG and inhA below follow the same order.
        Util.checkRadioByText(radioGroupRpob, data.getRpob());
        if(radioRpobPresent.isChecked())
        {
            Util.checkRadioByText(radioGroupRpobWt1, data.getRpobWt1());
            Util.checkRadioByText(radioGroupRpobWt2, data.getRpobWt2());
            Util.checkRadioByText(radioGroupRpobWt3, data.getRpobWt3());
            Util.checkRadioByText(radioGroupRpobWt4, data.getRpobWt4());
            Util.checkRadioByText(radioGroupRpobWt5, data.getRpobWt5());
            Util.checkRadioByText(radioGroupRpobWt6, data.getRpobWt6());
            Util.checkRadioByText(radioGroupRpobWt7, data.getRpobWt7());
            Util.checkRadioByText(radioGroupRpobWt8, data.getRpobWt8());
            Util.checkRadioByText(radioGroupRpobMut1, data.getRpobMut1());
            Util.checkRadioByText(radioGroupRpobMut2a, data.getRpobMut2a());
            Util.checkRadioByText(radioGroupRpobMut2b, data.getRpobMut2b());
            Util.checkRadioByText(radioGroupRpobMut3, data.getRpobMut3());
        }
        Util.checkRadioByText(radioGroupKatg, data.getKatg());
        if(radioKatgPresent.isChecked())
        {
            Util.checkRadioByText(radioGroupKatgWt1, data.getKatgWt1());
            Util.checkRadioByText(radioGroupKatgMut1, data.getKatgMut1());
            Util.checkRadioByText(radioGroupKatgMut2, data.getKatgMut2());
        }
        Util.checkRadioByText(radioGroupInha, data.getInha());
        if(radioInhaPresent.isChecked())
        {
            Util.checkRadioByText(radioGroupInhaWt1, data.getInhaWt1());
            Util.checkRadioByText(radioGroupInhaWt2, data.getInhaWt2());
            Util.checkRadioByText(radioGroupInhaMut1, data.getInhaMut1());
            Util.checkRadioByText(radioGroupInhaMut2, data.getInhaMut2());
            Util.checkRadioByText(radioGroupInhaMut3a, data.getInhaMut3a());
            Util.checkRadioByText(radioGroupInhaMut3b, data.getInhaMut3b());
        }

        textLabSerial.setText(data.getLab());

        // Restored values may complete the form, so validity and the error views are recomputed
        // after everything is set.
        refreshValidity();
    }

    @Override
    public void onTestStarted(AddEditTestResult addTestResult) {

        if (addTestResult == null) return;

        // A fresh record is built on every call from the current state of the views, not from what
        // onTestResumed loaded.
        FLineLpaTest fLineLpaTest = new FLineLpaTest();

        // Sample, TUB and the lab serial are recorded on every call, whatever the TUB answer.
        fLineLpaTest.setSample(Util.getCheckedText(radioGroupSample));
        fLineLpaTest.setTUB(Util.getCheckedText(radioGroupTub));
        fLineLpaTest.setLab(textLabSerial.getText().toString());
        // The three top-level answers are stored only when TUB is not the absent choice, matching
        // refreshValidity, which ignores them in that case.
        if (radioGroupTub.getCheckedRadioButtonId() != radioBtnTubAbsent.getId()) {
            fLineLpaTest.setRpob(Util.getCheckedText(radioGroupRpob));
            fLineLpaTest.setKatg(Util.getCheckedText(radioGroupKatg));
            fLineLpaTest.setInha(Util.getCheckedText(radioGroupInha));
        }
        // Subgroup answers are copied only when their top-level group reads present; otherwise
        // those fields keep whatever a new FLineLpaTest holds.
        if(radioRpobPresent.isChecked())
        {
            fLineLpaTest.setRpobWt1(Util.getCheckedText(radioGroupRpobWt1));
            fLineLpaTest.setRpobWt2(Util.getCheckedText(radioGroupRpobWt2));
            fLineLpaTest.setRpobWt3(Util.getCheckedText(radioGroupRpobWt3));
            fLineLpaTest.setRpobWt4(Util.getCheckedText(radioGroupRpobWt4));
            fLineLpaTest.setRpobWt5(Util.getCheckedText(radioGroupRpobWt5));
            fLineLpaTest.setRpobWt6(Util.getCheckedText(radioGroupRpobWt6));
            fLineLpaTest.setRpobWt7(Util.getCheckedText(radioGroupRpobWt7));
            fLineLpaTest.setRpobWt8(Util.getCheckedText(radioGroupRpobWt8));
            fLineLpaTest.setRpobMut1(Util.getCheckedText(radioGroupRpobMut1));
            fLineLpaTest.setRpobMut2a(Util.getCheckedText(radioGroupRpobMut2a));
            fLineLpaTest.setRpobMut2b(Util.getCheckedText(radioGroupRpobMut2b));
            fLineLpaTest.setRpobMut3(Util.getCheckedText(radioGroupRpobMut3));
        }
        if(radioKatgPresent.isChecked())
        {
            fLineLpaTest.setKatgWt1(Util.getCheckedText(radioGroupKatgWt1));
            fLineLpaTest.setKatgMut1(Util.getCheckedText(radioGroupKatgMut1));
            fLineLpaTest.setKatgMut2(Util.getCheckedText(radioGroupKatgMut2));
        }
        if(radioInhaPresent.isChecked())
        {
            fLineLpaTest.setInhaWt1(Util.getCheckedText(radioGroupInhaWt1));
            fLineLpaTest.setInhaWt2(Util.getCheckedText(radioGroupInhaWt2));
            fLineLpaTest.setInhaMut1(Util.getCheckedText(radioGroupInhaMut1));
            fLineLpaTest.setInhaMut2(Util.getCheckedText(radioGroupInhaMut2));
            fLineLpaTest.setInhaMut3a(Util.getCheckedText(radioGroupInhaMut3a));
            fLineLpaTest.setInhaMut3b(Util.getCheckedText(radioGroupInhaMut3b));
        }

        // Sets valid to true and stores the JSON form of the record in the result's test data, the
        // field onTestResumed parses.
        addTestResult.setValid(true);
        addTestResult.setTestData(fLineLpaTest.toJSONString());
    }

    @Override
    protected int getContentLayoutId()
    {
        return R.layout.fragment_add_flinelpa_result;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Links the scroll view to the lab serial field's focus through the base class helper.
        attachScrollOnFocus(scrollView, textLabSerial);

        // Serial changes route to onSerialChanged, so the required-serial check and its error text
        // follow the field's contents.
        Util.addEditTextListeners(this::onSerialChanged, textLabSerial);

        radioGroupSample.setOnCheckedChangeListener(this::onSampleChecked);
        radioGroupTub.setOnCheckedChangeListener(this::onTubSelected);
        // Sets onTubChecked on the TUB group; a RadioGroup holds one listener, so whichever
        // setOnCheckedChangeListener call runs last is the one that fires.
        bindTubListener();
        bindRpobListeners();
        bindKatgListeners();
        bindInhaListeners();

        // Publishes a first value so validitySubject holds one before any interaction and the
        // error views match the initial form.
        refreshValidity();
    }

    @Override
    public Observable<Boolean> getValidity() {
        // Returns the subject itself, so subscribers receive every later value pushed by
        // refreshValidity.
        return validitySubject;
    }

    //region Refresh logic
    private void refreshValidity() {
        final boolean valid;
        // Valid needs a sample choice, a non-empty serial and a TUB choice; TUB absent ends the
        // check there. Otherwise rpoB, katG and inhA must each be checked and, unless absent, have
        // every subgroup answered. Example: TUB not absent, rpoB present with 11 of 12 subgroups
        // checked, katG and inhA absent: getRpobSubgroups().allMatch returns false, so valid is
        // false.
        valid = radioGroupSample.getCheckedRadioButtonId() != -1 &&
                !textLabSerial.getText().toString().isEmpty() &&
                radioGroupTub.getCheckedRadioButtonId() != -1 &&
                ((radioGroupTub.getCheckedRadioButtonId() == radioBtnTubAbsent.getId()) ||
                        (getTopGroups().allMatch(group -> isTopGroupChecked(group)) &&
                                radioGroupRpob.getCheckedRadioButtonId() != -1 &&
                                        ((radioGroupRpob.getCheckedRadioButtonId() == radioRpobAbsent.getId()) ||
                                                getRpobSubgroups().allMatch(group -> isRpobSubgroupChecked(group))) &&
                                radioGroupKatg.getCheckedRadioButtonId() != -1 &&
                                        ((radioGroupKatg.getCheckedRadioButtonId() == radioKatgAbsent.getId()) ||
                                                getKatgSubgroups().allMatch(group -> isKatgSubgroupChecked(group))) &&
                                radioGroupInha.getCheckedRadioButtonId() != -1 &&
                                        ((radioGroupInha.getCheckedRadioButtonId() == radioInhaAbsent.getId()) ||
                                                getInhaSubgroups().allMatch(group -> isInhaSubgroupChecked(group)))));

        // The value is pushed on every call, even when unchanged, so subscribers may see repeated
        // equal values.
        validitySubject.onNext(valid);

        // Each error flag depends only on its own group's selection; unlike valid, it ignores
        // whether TUB or the parent group is absent.
        errorRadioSample.setVisibility(radioGroupSample.getCheckedRadioButtonId() == -1 ? View.VISIBLE : View.GONE);

        // A null message is passed once the serial has text; an empty serial gets the prompt.
        showError(textLabSerial, textLabSerial.getText().toString().isEmpty() ? "Please enter Sample Serial No" : null);

        errorRadioTub.setVisibility(radioGroupTub.getCheckedRadioButtonId() == -1 ? View.VISIBLE : View.GONE);
        errorRadioRpob.setVisibility(radioGroupRpob.getCheckedRadioButtonId() == -1 ? View.VISIBLE : View.GONE);
        errorRadioRpobWt1.setVisibility(radioGroupRpobWt1.getCheckedRadioButtonId() == -1 ? View.VISIBLE : View.GONE);
        errorRadioRpobWt2.setVisibility(radioGroupRpobWt2.getCheckedRadioButtonId() == -1 ? View.VISIBLE : View.GONE);
        errorRadioRpobWt3.setVisibility(radioGroupRpobWt3.getCheckedRadioButtonId() == -1 ? View.VISIBLE : View.GONE);
        errorRadioRpobWt4.setVisibility(radioGroupRpobWt4.getCheckedRadioButtonId() == -1 ? View.VISIBLE : View.GONE);
        errorRadioRpobWt5.setVisibility(radioGroupRpobWt5.getCheckedRadioButtonId() == -1 ? View.VISIBLE : View.GONE);
        errorRadioRpobWt6.setVisibility(radioGroupRpobWt6.getCheckedRadioButtonId() == -1 ? View.VISIBLE : View.GONE);
        errorRadioRpobWt7.setVisibility(radioGroupRpobWt7.getCheckedRadioButtonId() == -1 ? View.VISIBLE : View.GONE);
        errorRadioRpobWt8.setVisibility(radioGroupRpobWt8.getCheckedRadioButtonId() == -1 ? View.VISIBLE : View.GONE);
        errorRadioRpobMut1.setVisibility(radioGroupRpobMut1.getCheckedRadioButtonId() == -1 ? View.VISIBLE : View.GONE);
        errorRadioRpobMut2a.setVisibility(radioGroupRpobMut2a.getCheckedRadioButtonId() == -1 ? View.VISIBLE : View.GONE);
        errorRadioRpobMut2b.setVisibility(radioGroupRpobMut2b.getCheckedRadioButtonId() == -1 ? View.VISIBLE : View.GONE);
        errorRadioRpobMut3.setVisibility(radioGroupRpobMut3.getCheckedRadioButtonId() == -1 ? View.VISIBLE : View.GONE);
        errorRadioKatg.setVisibility(radioGroupKatg.getCheckedRadioButtonId() == -1 ? View.VISIBLE : View.GONE);
        errorRadioKatgWt1.setVisibility(radioGroupKatgWt1.getCheckedRadioButtonId() == -1 ? View.VISIBLE : View.GONE);
        errorRadioKatgMut1.setVisibility(radioGroupKatgMut1.getCheckedRadioButtonId() == -1 ? View.VISIBLE : View.GONE);
        errorRadioKatgMut2.setVisibility(radioGroupKatgMut2.getCheckedRadioButtonId() == -1 ? View.VISIBLE : View.GONE);
        errorRadioInha.setVisibility(radioGroupInha.getCheckedRadioButtonId() == -1 ? View.VISIBLE : View.GONE);
        errorRadioInhaWt1.setVisibility(radioGroupInhaWt1.getCheckedRadioButtonId() == -1 ? View.VISIBLE : View.GONE);
        errorRadioInhaWt2.setVisibility(radioGroupInhaWt2.getCheckedRadioButtonId() == -1 ? View.VISIBLE : View.GONE);
        errorRadioInhaMut1.setVisibility(radioGroupInhaMut1.getCheckedRadioButtonId() == -1 ? View.VISIBLE : View.GONE);
        errorRadioInhaMut2.setVisibility(radioGroupInhaMut2.getCheckedRadioButtonId() == -1 ? View.VISIBLE : View.GONE);
        errorRadioInhaMut3a.setVisibility(radioGroupInhaMut3a.getCheckedRadioButtonId() == -1 ? View.VISIBLE : View.GONE);
        errorRadioInhaMut3b.setVisibility(radioGroupInhaMut3b.getCheckedRadioButtonId() == -1 ? View.VISIBLE : View.GONE);
    }

//endregion

    //region Listeners
    private void onSerialChanged() {
        refreshValidity();
    }

    private void onSampleChecked(RadioGroup group, int id) {
        refreshValidity();
    }

    private void onTubSelected(RadioGroup group, int id) {
        refreshValidity();
    }


    private void bindTubListener() {
        // Every change to the TUB group runs onTubChecked, which updates the section visibility
        // before recomputing validity.
        radioGroupTub.setOnCheckedChangeListener(this::onTubChecked);
    }
    private void onTubChecked(RadioGroup group, int id) {
        // The current checked id is compared rather than the id argument; with nothing checked, -1
        // differs from the absent id, so the section is shown.
        layoutRpogKatgInha.setVisibility(radioGroupTub.getCheckedRadioButtonId() != radioBtnTubAbsent.getId() ? View.VISIBLE : View.GONE);
        refreshValidity();
    }


    private void bindRpobListeners() {
        radioGroupRpob.setOnCheckedChangeListener(this::onRpobChecked);
        getRpobSubgroups().forEach(this::attachRpobSubgroupListener);
    }

    /**
     * Any id other than the present button, including -1 after a clear, hides the subgroups.
     */
    private void onRpobChecked(RadioGroup group, int id) {
        layoutRpobPresent.setVisibility(id == radioRpobPresent.getId() ? View.VISIBLE : View.GONE);
        // Only the absent choice clears the subgroups, so after rpoB returns to present they must
        // be answered again before the form is valid.
        if (id == radioRpobAbsent.getId()) {
            // Clearing a group that had a selection fires its own listener, so refreshValidity can
            // run once per cleared group before the final call below.
            getRpobSubgroups().forEach(RadioGroup::clearCheck);
        }
        refreshValidity();
    }

    private static boolean isRpobSubgroupChecked(RadioGroup radioGroup) {
        // RadioGroup reports -1 when no button in it is checked.
        return radioGroup.getCheckedRadioButtonId() != -1;
    }

    private void attachRpobSubgroupListener(RadioGroup radioGroup) {
        // Every rpoB subgroup shares one handler that only recomputes validity.
        radioGroup.setOnCheckedChangeListener(this::onRpobSubgroupChecked);
    }

    private void onRpobSubgroupChecked(RadioGroup group, int id) {
        refreshValidity();
    }


    private void bindKatgListeners() {
        radioGroupKatg.setOnCheckedChangeListener(this::onKatgChecked);
        getKatgSubgroups().forEach(this::attachKatgSubgroupListener);
    }

    /**
     * Same scheme as onRpobChecked for katG: shown only on present, cleared only on absent.
     */
    private void onKatgChecked(RadioGroup group, int id) {
        layoutKatgPresent.setVisibility(id == radioKatgPresent.getId() ? View.VISIBLE : View.GONE);
        if (id == radioKatgAbsent.getId()) {
            // Clearing the three katG subgroups fires their listeners and drops their answers from
            // the next onTestStarted record only if katG stays absent.
            getKatgSubgroups().forEach(RadioGroup::clearCheck);
        }
        refreshValidity();
    }

    private static boolean isKatgSubgroupChecked(RadioGroup radioGroup) {
        return radioGroup.getCheckedRadioButtonId() != -1;
    }

    private void attachKatgSubgroupListener(RadioGroup radioGroup) {
        radioGroup.setOnCheckedChangeListener(this::onKatgSubgroupChecked);
    }

    private void onKatgSubgroupChecked(RadioGroup group, int id) {
        refreshValidity();
    }


    private void bindInhaListeners() {
        radioGroupInha.setOnCheckedChangeListener(this::onInhaChecked);
        getInhaSubgroups().forEach(this::attachInhaSubgroupListener);
    }

    /**
     * Same scheme as onRpobChecked for inhA: shown only on present, cleared only on absent.
     */
    private void onInhaChecked(RadioGroup group, int id) {
        layoutInhaPresent.setVisibility(id == radioInhaPresent.getId() ? View.VISIBLE : View.GONE);
        if (id == radioInhaAbsent.getId()) {
            // Clears all six inhA subgroups, each clear re-running refreshValidity through its
            // listener.
            getInhaSubgroups().forEach(RadioGroup::clearCheck);
        }
        refreshValidity();
    }

    private static boolean isInhaSubgroupChecked(RadioGroup radioGroup) {
        return radioGroup.getCheckedRadioButtonId() != -1;
    }

    private void attachInhaSubgroupListener(RadioGroup radioGroup) {
        radioGroup.setOnCheckedChangeListener(this::onInhaSubgroupChecked);
    }

    private void onInhaSubgroupChecked(RadioGroup group, int id) {
        refreshValidity();
    }

//endregion

    //region Finder methods
    Stream<RadioGroup> getInhaSubgroups() {
        // A new Stream is built on each call, so validation, clearing and listener binding each
        // get their own pass over the six inhA subgroups.
        return Stream.of(radioGroupInhaWt1,radioGroupInhaWt2 ,radioGroupInhaMut1,radioGroupInhaMut2 ,
                radioGroupInhaMut3a,radioGroupInhaMut3b   );
    }

    Stream<RadioGroup> getKatgSubgroups() {
        // The three katG subgroups, rebuilt per call like the other finders.
        return Stream.of(radioGroupKatgWt1, radioGroupKatgMut1, radioGroupKatgMut2);
    }

    Stream<RadioGroup> getTopGroups() {
        // allMatch stops at the first unchecked group, so the order rpoB, inhA, katG changes only
        // how far it looks, not the result.
        return Stream.of(radioGroupRpob, radioGroupInha, radioGroupKatg);
    }

    Stream<RadioGroup> getRpobSubgroups() {
        // The twelve rpoB subgroups in layout order: eight wt groups, then mut1, mut2a, mut2b and
        // mut3.
        return Stream.of(radioGroupRpobWt1,radioGroupRpobWt2,radioGroupRpobWt3,radioGroupRpobWt4,
                radioGroupRpobWt5,radioGroupRpobWt6,radioGroupRpobWt7,radioGroupRpobWt8,radioGroupRpobMut1,
                radioGroupRpobMut2a,radioGroupRpobMut2b,radioGroupRpobMut3);
    }


    //endregion

    //region Static
    private static boolean isTopGroupChecked(RadioGroup rg) {
        // True when the group has any selection, the condition the top-level check in
        // refreshValidity needs.
        return rg.getCheckedRadioButtonId() != -1;
    }

    /**
     * Takes no arguments; the fragment gets its data through onTestResumed and returns it through
     * onTestStarted.
     */
    public static AddFLineLpaResultFragment newInstance() {
        return new AddFLineLpaResultFragment();
    }

    //endregion

}
