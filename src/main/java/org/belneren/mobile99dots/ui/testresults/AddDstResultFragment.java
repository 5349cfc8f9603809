/*
 * Records a DST result as fifteen radio groups, one for culture type plus fourteen others, each
 * paired with its own error view. getRadioGroups is the one list that onViewCreated uses to attach
 * listeners and that refreshValidity uses to decide validity. A new group must be added there as
 * well as to the error toggles, onTestResumed and onTestStarted. Any check change re-runs
 * refreshValidity, which emits true only when every group has a choice. Saved JSON is parsed into
 * a DstTest to restore the checks, and the current checks are copied into a new DstTest when a
 * test starts.
 */
package org.belneren.mobile99dots.ui.testresults;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import butterknife.BindView;

import com.annimon.stream.Stream;
import com.google.gson.Gson;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import org.belneren.mobile99dots.models.AddEditTestResult;
import org.belneren.mobile99dots.models.DstTest;
import org.belneren.mobile99dots.utils.Util;
import org.rntcp.nikshay.R;

public class AddDstResultFragment extends AbstractAddTestFragment {

    @BindView(R.id.scroll_view)
    ScrollView scrollView;

    @BindView(R.id.radio_group_culture)
    RadioGroup radioGroupCulture;

    @BindView(R.id.radio_group_h)
    RadioGroup radioGroupH;

    @BindView(R.id.radio_group_r)
    RadioGroup radioGroupR;

    @BindView(R.id.radio_group_e)
    RadioGroup radioGroupE;

    @BindView(R.id.radio_group_z)
    RadioGroup radioGroupZ;

    @BindView(R.id.radio_group_km)
    RadioGroup radioGroupKm;

    @BindView(R.id.radio_group_cm)
    RadioGroup radioGroupCm;

    @BindView(R.id.radio_group_lfx)
    RadioGroup radioGroupLfx;

    @BindView(R.id.radio_group_mfx5)
    RadioGroup radioGroupMfx5;

    @BindView(R.id.radio_group_mfx2)
    RadioGroup radioGroupMfx2;

    @BindView(R.id.radio_group_lzd)
    RadioGroup radioGroupLzd;

    @BindView(R.id.radio_group_eto)
    RadioGroup radioGroupEto;

    @BindView(R.id.radio_group_pas)
    RadioGroup radioGroupPas;

    @BindView(R.id.radio_group_cfz)
    RadioGroup radioGroupCfz;

    @BindView(R.id.radio_group_bdq)
    RadioGroup radioGroupBdq;

    /**
     * Each error view below is shown while its matching group is unchecked and hidden once it has
     * a choice.
     */
    @BindView(R.id.error_radio_culture)
    View errorRadioCulture;

    @BindView(R.id.error_radio_h)
    View errorRadioH;

    @BindView(R.id.error_radio_r)
    View errorRadioR;

    @BindView(R.id.error_radio_e)
    View errorRadioE;

    @BindView(R.id.error_radio_z)
    View errorRadioZ;

    @BindView(R.id.error_radio_km)
    View errorRadioKm;

    @BindView(R.id.error_radio_cm)
    View errorRadioCm;

    @BindView(R.id.error_radio_lfx)
    View errorRadioLfx;

    @BindView(R.id.error_radio_mfx5)
    View errorRadioMfx5;

    @BindView(R.id.error_radio_mfx2)
    View errorRadioMfx2;

    @BindView(R.id.error_radio_lzd)
    View errorRadioLzd;

    @BindView(R.id.error_radio_eto)
    View errorRadioEto;

    @BindView(R.id.error_radio_pas)
    View errorRadioPas;

    @BindView(R.id.error_radio_cfz)
    View errorRadioCfz;

    @BindView(R.id.error_radio_bdq)
    View errorRadioBdq;

    /**
     * A BehaviorSubject keeps the latest flag, so a late subscriber gets the current state at
     * once.
     */
    private BehaviorSubject<Boolean> validitySubject = BehaviorSubject.create();

    private void onGroupChecked(RadioGroup radioGroup, int i) {
        refreshValidity();
    }

    /**
     * All groups share one listener; which group changed is ignored, because refreshValidity
     * re-checks them all.
     */
    private void attachCheckListener(RadioGroup group) {
        group.setOnCheckedChangeListener(this::onGroupChecked);
    }

    private static boolean isGroupAnswered(RadioGroup it) {
        // -1 means nothing is checked, so any real button id counts as answered.
        return it.getCheckedRadioButtonId() > -1;
    }

    public static AddDstResultFragment newInstance() {
        AddDstResultFragment fragment = new AddDstResultFragment();
        return fragment;
    }

    private void refreshValidity() {
        validitySubject.onNext(
                getRadioGroups().allMatch(AddDstResultFragment::isGroupAnswered)
        );
        // Each error view is toggled from its own group, so the user sees which groups still lack
        // a choice; < 0 is the negation of isGroupAnswered.
        errorRadioCulture.setVisibility(radioGroupCulture.getCheckedRadioButtonId() < 0
                ? View.VISIBLE : View.GONE);
        errorRadioH.setVisibility(radioGroupH.getCheckedRadioButtonId() < 0
                ? View.VISIBLE : View.GONE);
        errorRadioR.setVisibility(radioGroupR.getCheckedRadioButtonId() < 0
                ? View.VISIBLE : View.GONE);
        errorRadioE.setVisibility(radioGroupE.getCheckedRadioButtonId() < 0
                ? View.VISIBLE : View.GONE);
        errorRadioZ.setVisibility(radioGroupZ.getCheckedRadioButtonId() < 0
                ? View.VISIBLE : View.GONE);
        errorRadioKm.setVisibility(radioGroupKm.getCheckedRadioButtonId() < 0
                ? View.VISIBLE : View.GONE);
        errorRadioCm.setVisibility(radioGroupCm.getCheckedRadioButtonId() < 0
                ? View.VISIBLE : View.GONE);
        errorRadioLfx.setVisibility(radioGroupLfx.getCheckedRadioButtonId() < 0
                ? View.VISIBLE : View.GONE);
        errorRadioMfx5.setVisibility(radioGroupMfx5.getCheckedRadioButtonId() < 0
                ? View.VISIBLE : View.GONE);
        errorRadioMfx2.setVisibility(radioGroupMfx2.getCheckedRadioButtonId() < 0
                ? View.VISIBLE : View.GONE);
        errorRadioLzd.setVisibility(radioGroupLzd.getCheckedRadioButtonId() < 0
                ? View.VISIBLE : View.GONE);
        errorRadioEto.setVisibility(radioGroupEto.getCheckedRadioButtonId() < 0
                ? View.VISIBLE : View.GONE);
        errorRadioPas.setVisibility(radioGroupPas.getCheckedRadioButtonId() < 0
                ? View.VISIBLE : View.GONE);
        errorRadioCfz.setVisibility(radioGroupCfz.getCheckedRadioButtonId() < 0
                ? View.VISIBLE : View.GONE);
        errorRadioBdq.setVisibility(radioGroupBdq.getCheckedRadioButtonId() < 0
                ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onTestResumed(final AddEditTestResult resumedResult) {
        if (resumedResult == null) {
            return;
        }
        if (resumedResult.getTestData() == null) {
            return;
        }

        // Gson throws on malformed JSON; a null result or null data returns above and leaves the
        // form as it is.
        DstTest data = new Gson().fromJson(resumedResult.getTestData(), DstTest.class);

        // Each group is restored from the DstTest field of the same name, in the order
        // getRadioGroups lists them.
        Util.checkRadioByText(radioGroupCulture, data.getCultureType());
        Util.checkRadioByText(radioGroupH, data.getH());
        Util.checkRadioByText(radioGroupR, data.getR());
        Util.checkRadioByText(radioGroupE, data.getE());
        Util.checkRadioByText(radioGroupZ, data.getZ());
        Util.checkRadioByText(radioGroupKm, data.getKm());
        Util.checkRadioByText(radioGroupCm, data.getCm());
        Util.checkRadioByText(radioGroupLfx, data.getLfx());
        Util.checkRadioByText(radioGroupMfx5, data.getMfx5());
        Util.checkRadioByText(radioGroupMfx2, data.getMfx2());
        Util.checkRadioByText(radioGroupLzd, data.getLzd());
        Util.checkRadioByText(radioGroupEto, data.getEto());
        Util.checkRadioByText(radioGroupPas, data.getPas());
        Util.checkRadioByText(radioGroupCfz, data.getCfz());
        Util.checkRadioByText(radioGroupBdq, data.getBdq());

        // Recomputed once after all fifteen restores, so the flag and every error view reflect the
        // restored state.
        refreshValidity();
    }


    @Override
    public void onTestStarted(AddEditTestResult newResult) {
        if (newResult == null) {
            return;
        }
        DstTest dstTest = new DstTest();
        dstTest.setCultureType(Util.getCheckedText(radioGroupCulture));
        dstTest.setH(Util.getCheckedText(radioGroupH));
        dstTest.setR(Util.getCheckedText(radioGroupR));
        dstTest.setE(Util.getCheckedText(radioGroupE));
        dstTest.setZ(Util.getCheckedText(radioGroupZ));
        dstTest.setKm(Util.getCheckedText(radioGroupKm));
        dstTest.setCm(Util.getCheckedText(radioGroupCm));
        dstTest.setLfx(Util.getCheckedText(radioGroupLfx));
        dstTest.setMfx5(Util.getCheckedText(radioGroupMfx5));
        dstTest.setMfx2(Util.getCheckedText(radioGroupMfx2));
        dstTest.setLzd(Util.getCheckedText(radioGroupLzd));
        dstTest.setEto(Util.getCheckedText(radioGroupEto));
        dstTest.setPas(Util.getCheckedText(radioGroupPas));
        dstTest.setCfz(Util.getCheckedText(radioGroupCfz));
        dstTest.setBdq(Util.getCheckedText(radioGroupBdq));
        // The result is marked valid whether or not every group is answered; completeness is
        // reported through getValidity.
        newResult.setTestData(dstTest.toJSONString());
        newResult.setValid(true);
    }

    public Stream<RadioGroup> getRadioGroups() {
        // A fresh Stream is built on each call because a Stream can be consumed only once, and
        // both refreshValidity and onViewCreated need their own.
        return Stream.of(new RadioGroup[]{
                radioGroupCulture,
                radioGroupH,
                radioGroupR,
                radioGroupE,
                radioGroupZ,
                radioGroupKm,
                radioGroupCm,
                radioGroupLfx,
                radioGroupMfx5,
                radioGroupMfx2,
                radioGroupLzd,
                radioGroupEto,
                radioGroupPas,
                radioGroupCfz,
                radioGroupBdq
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Listeners go on before the first refreshValidity, so no later change is missed.
        getRadioGroups().forEach(this::attachCheckListener);

        // Emits the starting state; if the layout checks nothing in advance, the flag is false and
        // all fifteen error views show.
        refreshValidity();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_add_dst_result;
    }

    @Override
    public Observable<Boolean> getValidity() {
        return validitySubject;
    }

}
