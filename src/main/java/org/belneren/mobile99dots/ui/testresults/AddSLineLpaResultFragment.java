/*
 * Collects one line-probe result form of four genes (gyrA, gyrB, rrs, eis), each with a
 * present/absent radio group that controls a set of dependent band groups. onViewCreated wires a
 * change listener to every group, and each listener ends in updateValidity, which pushes a Boolean
 * into validitySubject and toggles the per-group error views. onTestStarted reads the checked
 * radios into an SLineLpaTest and stores it as JSON on the AddEditTestResult. onTestResumed parses
 * that JSON back and re-checks the radios, so a saved result can be reopened and edited.
 */
package org.belneren.mobile99dots.ui.testresults;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import butterknife.BindView;

import com.annimon.stream.Stream;
import com.google.gson.Gson;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import org.belneren.mobile99dots.models.AddEditTestResult;
import org.belneren.mobile99dots.models.SLineLpaTest;
import org.belneren.mobile99dots.utils.Util;
import org.rntcp.nikshay.R;

public class AddSLineLpaResultFragment extends AbstractAddTestFragment {

    /**
     * The fields below are bound by ButterKnife from fragment_add_slinelpa_result, so they are
     * null until the view is bound and must not be used before onViewCreated.
     */
    @BindView(R.id.scroll_view)
    ScrollView scrollView;

    /**
     * Top-level gene group; its present and absent buttons are kept as fields because their ids
     * are compared against checkedId in the listeners and in updateValidity.
     */
    @BindView(R.id.radio_group_gyra)
    RadioGroup radioGroupGyra;
    @BindView(R.id.radio_gyra_present)
    RadioButton radioGyraPresent;
    @BindView(R.id.radio_gyra_absent)
    RadioButton radioGyraAbsent;

    /**
     * Band groups that only count for gyrA when it is marked present; the same group objects are
     * listed again in gyraDependentGroups.
     */
    @BindView(R.id.radio_group_gyra_wt1)
    RadioGroup radioGroupGyraWt1;
    @BindView(R.id.radio_group_gyra_wt2)
    RadioGroup radioGroupGyraWt2;
    @BindView(R.id.radio_group_gyra_wt3)
    RadioGroup radioGroupGyraWt3;
    @BindView(R.id.radio_group_gyra_mut1)
    RadioGroup radioGroupGyraMut1;
    @BindView(R.id.radio_group_gyra_mut2)
    RadioGroup radioGroupGyraMut2;
    @BindView(R.id.radio_group_gyra_mut3a)
    RadioGroup radioGroupGyraMut3a;
    @BindView(R.id.radio_group_gyra_mut3b)
    RadioGroup radioGroupGyraMut3b;
    @BindView(R.id.radio_group_gyra_mut3c)
    RadioGroup radioGroupGyraMut3c;
    @BindView(R.id.radio_group_gyra_mut3d)
    RadioGroup radioGroupGyraMut3d;

    @BindView(R.id.radio_group_gyrb)
    RadioGroup radioGroupGyrb;
    @BindView(R.id.radio_gyrb_present)
    RadioButton radioGyrbPresent;
    @BindView(R.id.radio_gyrb_absent)
    RadioButton radioGyrbAbsent;

    @BindView(R.id.radio_group_gyrb_wt1)
    RadioGroup radioGroupGyrbWt1;
    @BindView(R.id.radio_group_gyrb_mut1)
    RadioGroup radioGroupGyrbMut1;
    @BindView(R.id.radio_group_gyrb_mut2)
    RadioGroup radioGroupGyrbMut2;

    @BindView(R.id.radio_group_rrs)
    RadioGroup radioGroupRrs;
    @BindView(R.id.radio_rrs_present)
    RadioButton radioRrsPresent;
    @BindView(R.id.radio_rrs_absent)
    RadioButton radioRrsAbsent;

    @BindView(R.id.radio_group_rrs_wt1)
    RadioGroup radioGroupRrsWt1;
    @BindView(R.id.radio_group_rrs_wt2)
    RadioGroup radioGroupRrsWt2;
    @BindView(R.id.radio_group_rrs_mut1)
    RadioGroup radioGroupRrsMut1;
    @BindView(R.id.radio_group_rrs_mut2)
    RadioGroup radioGroupRrsMut2;

    @BindView(R.id.radio_group_eis)
    RadioGroup radioGroupEis;
    @BindView(R.id.radio_eis_present)
    RadioButton radioEisPresent;
    @BindView(R.id.radio_eis_absent)
    RadioButton radioEisAbsent;

    @BindView(R.id.radio_group_eis_wt1)
    RadioGroup radioGroupEisWt1;
    @BindView(R.id.radio_group_eis_wt2)
    RadioGroup radioGroupEisWt2;
    @BindView(R.id.radio_group_eis_wt3)
    RadioGroup radioGroupEisWt3;
    @BindView(R.id.radio_group_eis_mut1)
    RadioGroup radioGroupEisMut1;

    /**
     * Containers that hold each gene's band groups; the gene listeners show one only while its
     * gene's present button is checked.
     */
    @BindView(R.id.layout_gyra_present)
    View layoutGyraPresent;
    @BindView(R.id.layout_gyrb_present)
    View layoutGyrbPresent;
    @BindView(R.id.layout_rrs_present)
    View layoutRrsPresent;
    @BindView(R.id.layout_eis_present)
    View layoutEisPresent;

    /**
     * Error markers, one per radio group, each made visible by updateValidity whenever its group
     * has no checked button.
     */
    @BindView(R.id.error_radio_gyra)
    View errorRadioGyra;
    @BindView(R.id.error_radio_gyra_wt1)
    View errorRadioGyraWt1;
    @BindView(R.id.error_radio_gyra_wt2)
    View errorRadioGyraWt2;
    @BindView(R.id.error_radio_gyra_wt3)
    View errorRadioGyraWt3;
    @BindView(R.id.error_radio_gyra_mut1)
    View errorRadioGyraMut1;
    @BindView(R.id.error_radio_gyra_mut2)
    View errorRadioGyraMut2;
    @BindView(R.id.error_radio_gyra_mut3a)
    View errorRadioGyraMut3a;
    @BindView(R.id.error_radio_gyra_mut3b)
    View errorRadioGyraMut3b;
    @BindView(R.id.error_radio_gyra_mut3c)
    View errorRadioGyraMut3c;
    @BindView(R.id.error_radio_gyra_mut3d)
    View errorRadioGyraMut3d;

    @BindView(R.id.error_radio_gyrb)
    View errorRadioGyrb;
    @BindView(R.id.error_radio_gyrb_wt1)
    View errorRadioGyrbWt1;
    @BindView(R.id.error_radio_gyrb_mut1)
    View errorRadioGyrbMut1;
    @BindView(R.id.error_radio_gyrb_mut2)
    View errorRadioGyrbMut2;

    @BindView(R.id.error_radio_rrs)
    View errorRadioRrs;
    @BindView(R.id.error_radio_rrs_wt1)
    View errorRadioRrsWt1;
    @BindView(R.id.error_radio_rrs_wt2)
    View errorRadioRrsWt2;
    @BindView(R.id.error_radio_rrs_mut1)
    View errorRadioRrsMut1;
    @BindView(R.id.error_radio_rrs_mut2)
    View errorRadioRrsMut2;

    @BindView(R.id.error_radio_eis)
    View errorRadioEis;
    @BindView(R.id.error_radio_eis_wt1)
    View errorRadioEisWt1;
    @BindView(R.id.error_radio_eis_wt2)
    View errorRadioEisWt2;
    @BindView(R.id.error_radio_eis_wt3)
    View errorRadioEisWt3;
    @BindView(R.id.error_radio_eis_mut1)
    View errorRadioEisMut1;



    /**
     * Holds the latest validity; as a BehaviorSubject it replays the last value to each new
     * subscriber, and it emits nothing until onViewCreated first calls updateValidity.
     */
    private BehaviorSubject<Boolean> validitySubject = BehaviorSubject.create();

    /**
     * Builds a fresh stream on each call because an annimon Stream can be consumed only once; the
     * same list drives listener binding, clearing on absent and the allMatch check in
     * updateValidity.
     */
    Stream<RadioGroup> gyraDependentGroups() {
        return Stream.of(new RadioGroup[]{radioGroupGyraWt1,
                radioGroupGyraWt2,
                radioGroupGyraWt3,
                radioGroupGyraMut1,
                radioGroupGyraMut2,
                radioGroupGyraMut3a,
                radioGroupGyraMut3b,
                radioGroupGyraMut3c,
                radioGroupGyraMut3d
        });
    }

    /**
     * The three gyrB band groups; adding a group here brings it into binding, clearing and
     * validation at once, but onTestStarted and onTestResumed list their fields by hand.
     */
    Stream<RadioGroup> gyrbDependentGroups() {
        return Stream.of(new RadioGroup[]{radioGroupGyrbWt1,
                radioGroupGyrbMut1,
                radioGroupGyrbMut2
        });
    }

    Stream<RadioGroup> rrsDependentGroups() {
        return Stream.of(new RadioGroup[]{radioGroupRrsWt1,
                radioGroupRrsWt2,
                radioGroupRrsMut1,
                radioGroupRrsMut2
        });
    }

    Stream<RadioGroup> eisDependentGroups() {
        return Stream.of(new RadioGroup[]{radioGroupEisWt1,
                radioGroupEisWt2,
                radioGroupEisWt3,
                radioGroupEisMut1
        });
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_add_slinelpa_result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Returns the subject itself, so callers observe every later change as well as the current
     * value.
     */
    @Override
    public Observable<Boolean> getValidity() {
        return validitySubject;
    }

    /**
     * Listeners are attached only after the base call so that the bound views already exist.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindGyraListeners();
        bindGyrbListeners();
        bindRrsListeners();
        bindEisListeners();
        // Emits a first value right away; with nothing checked it is false and every error view is
        // shown.
        updateValidity();
    }

    /**
     * Builds the stored record from the current radio state; band values are read only for a gene
     * whose present button is checked, so an absent gene's band fields are never set on the new
     * SLineLpaTest.
     */
    @Override
    public void onTestStarted(AddEditTestResult testResult) {
        // A null result leaves nothing to write into, so the method returns without reading the
        // form.
        if (null == testResult) {
            return;
        }

        SLineLpaTest test = new SLineLpaTest();
        // The gene's own answer is always copied, whatever it is; the gate on the next line
        // decides only whether its bands follow.
        test.setGyra(Util.getCheckedText(radioGroupGyra));
        if (radioGyraPresent.isChecked()) {
            test.setGyraWt1(Util.getCheckedText(radioGroupGyraWt1));
            test.setGyraWt2(Util.getCheckedText(radioGroupGyraWt2));
            test.setGyraWt3(Util.getCheckedText(radioGroupGyraWt3));
            test.setGyraMut1(Util.getCheckedText(radioGroupGyraMut1));
            test.setGyraMut2(Util.getCheckedText(radioGroupGyraMut2));

            test.setGyraMut3a(Util.getCheckedText(radioGroupGyraMut3a));
            test.setGyraMut3b(Util.getCheckedText(radioGroupGyraMut3b));
            test.setGyraMut3c(Util.getCheckedText(radioGroupGyraMut3c));
            test.setGyraMut3d(Util.getCheckedText(radioGroupGyraMut3d));
        }

        test.setGyrb(Util.getCheckedText(radioGroupGyrb));
        if (radioGyrbPresent.isChecked()) {
            test.setGyrbWt1(Util.getCheckedText(radioGroupGyrbWt1));
            test.setGyrbMut1(Util.getCheckedText(radioGroupGyrbMut1));
            test.setGyrbMut2(Util.getCheckedText(radioGroupGyrbMut2));
        }

        test.setRrs(Util.getCheckedText(radioGroupRrs));
        if (radioRrsPresent.isChecked()) {
            test.setRrsWt1(Util.getCheckedText(radioGroupRrsWt1));
            test.setRrsWt2(Util.getCheckedText(radioGroupRrsWt2));
            test.setRrsMut1(Util.getCheckedText(radioGroupRrsMut1));
            test.setRrsMut2(Util.getCheckedText(radioGroupRrsMut2));
        }

        test.setEis(Util.getCheckedText(radioGroupEis));
        if (radioEisPresent.isChecked()) {
            test.setEisWt1(Util.getCheckedText(radioGroupEisWt1));
            test.setEisWt2(Util.getCheckedText(radioGroupEisWt2));
            test.setEisWt3(Util.getCheckedText(radioGroupEisWt3));
            test.setEisMut1(Util.getCheckedText(radioGroupEisMut1));
        }

        // The flag is set to TRUE here without reading validitySubject, so the checks in
        // updateValidity are not applied at this point.
        testResult.setValid(Boolean.TRUE);
        // The record is stored as the string from toJSONString, which onTestResumed later parses
        // with Gson into the same class.
        testResult.setTestData(test.toJSONString());
    }

    /**
     * Restores a saved record into the radios; returns early when either the result or its stored
     * JSON is null, leaving the form as it is.
     */
    @Override
    protected void onTestResumed(AddEditTestResult testResult) {
        if (null == testResult) {
            return;
        }

        if (null == testResult.getTestData()) {
            return;
        }

        Gson gson = new Gson();
        // Gson maps the JSON back onto SLineLpaTest; a malformed string makes fromJson throw, and
        // that exception is not caught here.
        SLineLpaTest test = gson.fromJson(testResult.getTestData(), SLineLpaTest.class);

        // Checking the gene first matters: if listeners are bound, this fires onGyraChecked, which
        // shows the band layout, and the isChecked test below then decides whether the saved band
        // values are restored.
        Util.checkRadioByText(radioGroupGyra, test.getGyra());
        // When the saved gene is absent or unmatched, its saved band values are skipped, matching
        // how onTestStarted wrote them.
        if (radioGyraPresent.isChecked()) {
            Util.checkRadioByText(radioGroupGyraWt1, test.getGyraWt1());
            Util.checkRadioByText(radioGroupGyraWt2, test.getGyraWt2());
            Util.checkRadioByText(radioGroupGyraWt3, test.getGyraWt3());
            Util.checkRadioByText(radioGroupGyraMut1, test.getGyraMut1());
            Util.checkRadioByText(radioGroupGyraMut2, test.getGyraMut2());
            Util.checkRadioByText(radioGroupGyraMut3a, test.getGyraMut3a());
            Util.checkRadioByText(radioGroupGyraMut3b, test.getGyraMut3b());
            Util.checkRadioByText(radioGroupGyraMut3c, test.getGyraMut3c());
            Util.checkRadioByText(radioGroupGyraMut3d, test.getGyraMut3d());
        }

        Util.checkRadioByText(radioGroupGyrb, test.getGyrb());
        if (radioGyrbPresent.isChecked()) {
            Util.checkRadioByText(radioGroupGyrbWt1, test.getGyrbWt1());
            Util.checkRadioByText(radioGroupGyrbMut1, test.getGyrbMut1());
            Util.checkRadioByText(radioGroupGyrbMut2, test.getGyrbMut2());
        }

        Util.checkRadioByText(radioGroupRrs, test.getRrs());
        if (radioRrsPresent.isChecked()) {
            Util.checkRadioByText(radioGroupRrsWt1, test.getRrsWt1());
            Util.checkRadioByText(radioGroupRrsWt2, test.getRrsWt2());
            Util.checkRadioByText(radioGroupRrsMut1, test.getRrsMut1());
            Util.checkRadioByText(radioGroupRrsMut2, test.getRrsMut2());
        }

        Util.checkRadioByText(radioGroupEis, test.getEis());
        if (radioEisPresent.isChecked()) {
            Util.checkRadioByText(radioGroupEisWt1, test.getEisWt1());
            Util.checkRadioByText(radioGroupEisWt2, test.getEisWt2());
            Util.checkRadioByText(radioGroupEisWt3, test.getEisWt3());
            Util.checkRadioByText(radioGroupEisMut1, test.getEisMut1());
        }

        // Individual checks may already have fired listeners, but this final call makes sure the
        // emitted validity and error views match the restored state.
        updateValidity();
    }

    /**
     * Takes no arguments; any saved data reaches the fragment later through onTestResumed.
     */
    public static AddSLineLpaResultFragment newInstance() {
        return new AddSLineLpaResultFragment();
    }

    /**
     * Each gene uses one listener for its own group and a shared one for all of its band groups,
     * so every change ends in a recompute of validity.
     */
    private void bindGyraListeners() {
        // setOnCheckedChangeListener replaces any earlier listener, so calling this more than once
        // does not stack callbacks.
        radioGroupGyra.setOnCheckedChangeListener(this::onGyraChecked);

        gyraDependentGroups()
                .forEach(radioGroup -> {
                    radioGroup.setOnCheckedChangeListener(this::onGyraSubgroupChecked);
                });
    }

    private void bindGyrbListeners() {
        radioGroupGyrb.setOnCheckedChangeListener(this::onGyrbChecked);

        gyrbDependentGroups()
                .forEach(radioGroup -> {
                    radioGroup.setOnCheckedChangeListener(this::onGyrbSubgroupChecked);
                });
    }

    private void bindRrsListeners() {
        radioGroupRrs.setOnCheckedChangeListener(this::onRrsChecked);

        rrsDependentGroups()
                .forEach(radioGroup -> {
                    radioGroup.setOnCheckedChangeListener(this::onRrsSubgroupChecked);
                });
    }

    private void bindEisListeners() {
        radioGroupEis.setOnCheckedChangeListener(this::onEisChecked);

        eisDependentGroups()
                .forEach(radioGroup -> {
                    radioGroup.setOnCheckedChangeListener(this::onEisSubgroupChecked);
                });
    }

    // Valid when every gene is answered and, where marked present, all of its bands are answered too
    private void updateValidity() {
        // Each gene clause short-circuits: absent skips its bands entirely, while present needs
        // every band group answered. Example: gyrA present with 8 of its 9 band groups checked
        // makes allMatch false, so false is emitted even if gyrB, rrs and eis are complete;
        // switching gyrA to absent makes that clause true without looking at the bands.
        validitySubject.onNext(
                radioGroupGyra.getCheckedRadioButtonId() != -1
                        && (radioGroupGyra.getCheckedRadioButtonId() == radioGyraAbsent.getId() ||
                        gyraDependentGroups()
                                .allMatch(AddSLineLpaResultFragment::isGyraGroupAnswered))
                        && radioGroupGyrb.getCheckedRadioButtonId() != -1
                        && (radioGroupGyrb.getCheckedRadioButtonId() == radioGyrbAbsent.getId() ||
                        gyrbDependentGroups()
                                .allMatch(AddSLineLpaResultFragment::isGyrbGroupAnswered))
                        && radioGroupRrs.getCheckedRadioButtonId() != -1
                        && (radioGroupRrs.getCheckedRadioButtonId() == radioRrsAbsent.getId() ||
                        rrsDependentGroups()
                                .allMatch(AddSLineLpaResultFragment::isRrsGroupAnswered))
                        && radioGroupEis.getCheckedRadioButtonId() != -1
                        && (radioGroupEis.getCheckedRadioButtonId() == radioEisAbsent.getId() ||
                        eisDependentGroups()
                                .allMatch(AddSLineLpaResultFragment::isEisGroupAnswered))
        );

        // Error visibility depends only on whether each group itself is checked, not on whether
        // its gene is present or on the overall result.
        errorRadioGyra.setVisibility(radioGroupGyra.getCheckedRadioButtonId() == -1 ? View.VISIBLE : View.GONE);

        // Band markers follow the same rule; a band group cleared by choosing absent has no
        // checked id, so its marker is set to VISIBLE here.
        errorRadioGyraWt1.setVisibility(radioGroupGyraWt1.getCheckedRadioButtonId() == -1 ? View.VISIBLE : View.GONE);
        errorRadioGyraWt2.setVisibility(radioGroupGyraWt2.getCheckedRadioButtonId() == -1 ? View.VISIBLE : View.GONE);
        errorRadioGyraWt3.setVisibility(radioGroupGyraWt3.getCheckedRadioButtonId() == -1 ? View.VISIBLE : View.GONE);
        errorRadioGyraMut1.setVisibility(radioGroupGyraMut1.getCheckedRadioButtonId() == -1 ? View.VISIBLE : View.GONE);
        errorRadioGyraMut2.setVisibility(radioGroupGyraMut2.getCheckedRadioButtonId() == -1 ? View.VISIBLE : View.GONE);
        errorRadioGyraMut3a.setVisibility(radioGroupGyraMut3a.getCheckedRadioButtonId() == -1 ? View.VISIBLE : View.GONE);
        errorRadioGyraMut3b.setVisibility(radioGroupGyraMut3b.getCheckedRadioButtonId() == -1 ? View.VISIBLE : View.GONE);
        errorRadioGyraMut3c.setVisibility(radioGroupGyraMut3c.getCheckedRadioButtonId() == -1 ? View.VISIBLE : View.GONE);
        errorRadioGyraMut3d.setVisibility(radioGroupGyraMut3d.getCheckedRadioButtonId() == -1 ? View.VISIBLE : View.GONE);

        errorRadioGyrb.setVisibility(radioGroupGyrb.getCheckedRadioButtonId() == -1 ? View.VISIBLE : View.GONE);

        errorRadioGyrbWt1.setVisibility(radioGroupGyrbWt1.getCheckedRadioButtonId() == -1 ? View.VISIBLE : View.GONE);
        errorRadioGyrbMut1.setVisibility(radioGroupGyrbMut1.getCheckedRadioButtonId() == -1 ? View.VISIBLE : View.GONE);
        errorRadioGyrbMut2.setVisibility(radioGroupGyrbMut2.getCheckedRadioButtonId() == -1 ? View.VISIBLE : View.GONE);

        errorRadioRrs.setVisibility(radioGroupRrs.getCheckedRadioButtonId() == -1 ? View.VISIBLE : View.GONE);

        errorRadioRrsWt1.setVisibility(radioGroupRrsWt1.getCheckedRadioButtonId() == -1 ? View.VISIBLE : View.GONE);
        errorRadioRrsWt2.setVisibility(radioGroupRrsWt2.getCheckedRadioButtonId() == -1 ? View.VISIBLE : View.GONE);
        errorRadioRrsMut1.setVisibility(radioGroupRrsMut1.getCheckedRadioButtonId() == -1 ? View.VISIBLE : View.GONE);
        errorRadioRrsMut2.setVisibility(radioGroupRrsMut2.getCheckedRadioButtonId() == -1 ? View.VISIBLE : View.GONE);

        errorRadioEis.setVisibility(radioGroupEis.getCheckedRadioButtonId() == -1 ? View.VISIBLE : View.GONE);

        errorRadioEisWt1.setVisibility(radioGroupEisWt1.getCheckedRadioButtonId() == -1 ? View.VISIBLE : View.GONE);
        errorRadioEisWt2.setVisibility(radioGroupEisWt2.getCheckedRadioButtonId() == -1 ? View.VISIBLE : View.GONE);
        errorRadioEisWt3.setVisibility(radioGroupEisWt3.getCheckedRadioButtonId() == -1 ? View.VISIBLE : View.GONE);
        errorRadioEisMut1.setVisibility(radioGroupEisMut1.getCheckedRadioButtonId() == -1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Band answers never change which layouts are shown; they only affect validity and error
     * markers.
     */
    private void onGyraSubgroupChecked(RadioGroup radioGroup, int checkedId) {
        updateValidity();
    }

    /**
     * Handles every change of the gyrA group, including a cleared one where checkedId is -1.
     */
    private void onGyraChecked(RadioGroup radioGroup, int checkedId) {
        // Shows the bands only for the present id; absent or no selection hides them.
        layoutGyraPresent.setVisibility(checkedId == radioGyraPresent.getId() ? View.VISIBLE : View.GONE);
        // Clearing on absent keeps stale band answers from being saved or restored; each
        // clearCheck may fire onGyraSubgroupChecked, which runs updateValidity again before the
        // call below.
        if (checkedId == radioGyraAbsent.getId()) {
            gyraDependentGroups()
                    .forEach(RadioGroup::clearCheck);
        }
        // Runs after the clearing so the value finally emitted reflects the emptied band groups.
        updateValidity();
    }

    private void onGyrbSubgroupChecked(RadioGroup radioGroup, int checkedId) {
        updateValidity();
    }

    /**
     * Same flow as onGyraChecked for gyrB: show or hide the band layout, clear its three band
     * groups on absent, then recompute validity.
     */
    private void onGyrbChecked(RadioGroup radioGroup, int checkedId) {
        layoutGyrbPresent.setVisibility(checkedId == radioGyrbPresent.getId() ? View.VISIBLE : View.GONE);
        if (checkedId == radioGyrbAbsent.getId()) {
            gyrbDependentGroups()
                    .forEach(RadioGroup::clearCheck);
        }
        updateValidity();
    }

    private void onRrsSubgroupChecked(RadioGroup radioGroup, int checkedId) {
        updateValidity();
    }

    /**
     * Same flow for rrs over its four band groups; the clearing must come before updateValidity so
     * the last emitted value sees the cleared groups.
     */
    private void onRrsChecked(RadioGroup radioGroup, int checkedId) {
        layoutRrsPresent.setVisibility(checkedId == radioRrsPresent.getId() ? View.VISIBLE : View.GONE);
        if (checkedId == radioRrsAbsent.getId()) {
            rrsDependentGroups()
                    .forEach(RadioGroup::clearCheck);
        }
        updateValidity();
    }

    /**
     * Same flow for eis over its four band groups.
     */
    private void onEisChecked(RadioGroup radioGroup, int checkedId) {
        layoutEisPresent.setVisibility(checkedId == radioEisPresent.getId() ? View.VISIBLE : View.GONE);
        if (checkedId == radioEisAbsent.getId()) {
            eisDependentGroups()
                    .forEach(RadioGroup::clearCheck);
        }
        updateValidity();
    }

    private void onEisSubgroupChecked(RadioGroup radioGroup, int checkedId) {
        updateValidity();
    }

    /**
     * A group counts as answered when any button is checked, since RadioGroup reports -1 only when
     * none is; the four per-gene helpers apply the identical test.
     */
    private static boolean isGyraGroupAnswered(final RadioGroup rg) {
        return rg.getCheckedRadioButtonId() != -1;
    }

    private static boolean isGyrbGroupAnswered(final RadioGroup rg) {
        return rg.getCheckedRadioButtonId() != -1;
    }

    private static boolean isRrsGroupAnswered(final RadioGroup rg) {
        return rg.getCheckedRadioButtonId() != -1;
    }

    private static boolean isEisGroupAnswered(final RadioGroup rg) {
        return rg.getCheckedRadioButtonId() != -1;
    }
}
