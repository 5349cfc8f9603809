/*
 * Shows the additional-info page of the comorbidity editor: radio groups for tobacco use, alcohol
 * intake and pregnancy, plus an RCH id field, all mirrored into the host's shared
 * AddEditComorbidityResults. Change listeners registered in onViewCreated show or hide each
 * dependent section and reset its sub-answers whenever the parent answer changes. bindResults, run
 * on resume, checks the buttons whose text matches the stored strings. collectResults, run on
 * pause, reads the checked button text back, so the page and the stored results are linked by
 * button labels rather than view ids.
 */
package org.belneren.mobile99dots.ui.comorbidity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import org.belneren.mobile99dots.models.AddEditComorbidityResults;
import org.belneren.mobile99dots.utils.StringUtil;
import org.belneren.mobile99dots.utils.Util;
import org.rntcp.nikshay.R;

public class AddComorbidityAdditionInfoFragment extends AbstractAddComorbidityFragment {

    @BindView(R.id.radio_group_current_tobacco_user)
    RadioGroup radioGroupCurrentTobaccoUser;
    @BindView(R.id.radio_group_tobacco_type)
    RadioGroup radioGroupTobaccoType;
    @BindView(R.id.radio_group_cessation)
    RadioGroup radioGroupCessation;
    @BindView(R.id.radio_group_tobacco_status_at_end)
    RadioGroup radioGroupEndTobaccoStatus;
    @BindView(R.id.radio_group_alcohol_intake)
    RadioGroup radioGroupAlcoholIntake;
    @BindView(R.id.radio_group_de_addiction)
    RadioGroup radioGroupDeAddiction;
    @BindView(R.id.radio_group_pregnancy)
    RadioGroup radioGroupPregnancy;
    @BindView(R.id.layout_tobacco)
    LinearLayout layoutTobacco;
    @BindView(R.id.layout_deaddiction)
    LinearLayout layoutDeaddiction;
    @BindView(R.id.layout_pregnancy)
    LinearLayout layoutPregnancy;
    @BindView(R.id.radio_btn_current_tobacco_user_positive)
    RadioButton tobaccoUser;
    @BindView(R.id.text_rch_id)
    EditText textRchId;

    /**
     * A BehaviorSubject replays its latest value to each new subscriber, so the activity's Next
     * button picks up the current state as soon as it subscribes; until a value is pushed,
     * subscribers receive nothing.
     */
    private BehaviorSubject<Boolean> validitySubject = BehaviorSubject.create();


    /**
     * Relies on the bound view fields already being set, which is why it is called only from
     * onViewCreated.
     */
    private void setupListeners() {
        radioGroupCurrentTobaccoUser.setOnCheckedChangeListener(this::onTobaccoUserChanged);
        radioGroupTobaccoType.setOnCheckedChangeListener(this::onTobaccoTypeChanged);
        radioGroupCessation.setOnCheckedChangeListener(this::onCessationChanged);
        radioGroupAlcoholIntake.setOnCheckedChangeListener(this::onAlcoholIntakeChanged);
        radioGroupPregnancy.setOnCheckedChangeListener(this::onPregnancyChanged);
    }

    /**
     * The positive button shows the tobacco section and preselects smoking, plus NA for cessation
     * and end status. Any other id, including -1 from clearCheck, hides the section and unchecks
     * the three sub-groups, so collectResults skips them. Order matters here: clearing cessation
     * fires onCessationChanged, which checks NA on end status, and only the following line clears
     * that again.
     */
    private void onTobaccoUserChanged(RadioGroup group, int id){
        if (id == R.id.radio_btn_current_tobacco_user_positive){
            layoutTobacco.setVisibility(View.VISIBLE);
            radioGroupTobaccoType.check(R.id.radio_btn_tobacco_type_smoking);
            radioGroupCessation.check(R.id.radio_btn_cessation_na);
            radioGroupEndTobaccoStatus.check(R.id.radio_btn_non_tobacco_status_at_end_na);
        } else {
            layoutTobacco.setVisibility(View.GONE);
            radioGroupTobaccoType.clearCheck();
            radioGroupCessation.clearCheck();
            radioGroupEndTobaccoStatus.clearCheck();
        }
    }

    /**
     * Only the smokeless choice forces cessation and end status to NA; choosing smoking leaves
     * both as they are.
     */
    private void onTobaccoTypeChanged(RadioGroup group, int id){
        if(id == R.id.radio_btn_tobacco_type_smokeless){
            radioGroupCessation.check(R.id.radio_btn_cessation_na);
            radioGroupEndTobaccoStatus.check(R.id.radio_btn_non_tobacco_status_at_end_na);
        }
    }

    /**
     * Fires for any change, including the -1 that clearCheck reports, and each time puts end
     * status back to NA.
     */
    private void onCessationChanged(RadioGroup group, int id){
        radioGroupEndTobaccoStatus.check(R.id.radio_btn_non_tobacco_status_at_end_na);
    }

    /**
     * Yes shows the de-addiction section with NA preselected; any other id hides it and unchecks
     * it.
     */
    private void onAlcoholIntakeChanged(RadioGroup group, int id){
        if(id == R.id.radio_btn_alcohol_intake_yes){
            layoutDeaddiction.setVisibility(View.VISIBLE);
            radioGroupDeAddiction.check(R.id.radio_btn_de_addiction_na);
        } else {
            layoutDeaddiction.setVisibility(View.GONE);
            radioGroupDeAddiction.clearCheck();
        }
    }

    /**
     * Choosing pregnant only reveals the RCH field and keeps its text; any other answer also
     * empties the field.
     */
    private void onPregnancyChanged(RadioGroup group, int id){
        if(id == R.id.radio_btn_pregnancy_pregnant){
            layoutPregnancy.setVisibility(View.VISIBLE);
        } else {
            layoutPregnancy.setVisibility(View.GONE);
            textRchId.setText(null);
        }
    }

    /**
     * Takes no arguments, because all of the page's state comes from the host's shared results in
     * onResume.
     */
    public static AddComorbidityAdditionInfoFragment newInstance() {
        AddComorbidityAdditionInfoFragment fragment = new AddComorbidityAdditionInfoFragment();
        return fragment;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupListeners();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_add_comorbidity_addition_info;
    }

    @Override
    public Observable<Boolean> getValidity() {
        return validitySubject;
    }

    /**
     * Each stored string is matched to a button by its text through Util.findRadioByText; if no
     * button matches, that group is left unchanged. setSelected and jumpDrawablesToCurrentState
     * make the button show its checked look at once, without the transition animation.
     */
    @Override
    protected void bindResults(AddEditComorbidityResults results) {
        if (results == null) {
            return;
        }

        // Checking the positive tobacco button fires onTobaccoUserChanged, which fills in default
        // sub-answers; the later blocks then overwrite those defaults with the stored ones.
        if(results.getCurrentTobaccoUser() != null){
            RadioButton btn = Util.findRadioByText(radioGroupCurrentTobaccoUser, results.getCurrentTobaccoUser());
            if (btn != null) {
                btn.setChecked(true);
                btn.setSelected(true);
                btn.jumpDrawablesToCurrentState();
            }
        } else{
            // With no stored answer, the unknown button is checked. Its id is not the positive
            // one, so the tobacco section is hidden and its groups are cleared.
            radioGroupCurrentTobaccoUser.check(R.id.radio_btn_current_tobacco_user_unknown);
        }

        if(results.getTobaccoType() != null){
            RadioButton btn = Util.findRadioByText(radioGroupTobaccoType, results.getTobaccoType());
            if(btn != null){
                btn.setChecked(true);
                btn.setSelected(true);
                btn.jumpDrawablesToCurrentState();
            }
        }

        if(results.getLinkedForCessation() != null){
            RadioButton btn = Util.findRadioByText(radioGroupCessation, results.getLinkedForCessation());
            if(btn != null){
                btn.setChecked(true);
                btn.setSelected(true);
                btn.jumpDrawablesToCurrentState();
            }
        }

        // Bound after cessation because checking a cessation button resets this group to NA
        // through onCessationChanged.
        if(results.getStatusAtTobaccoTreatmentEnd() != null){
            RadioButton btn = Util.findRadioByText(radioGroupEndTobaccoStatus,
                    results.getStatusAtTobaccoTreatmentEnd());

            if(btn != null){
                btn.setChecked(true);
                btn.setSelected(true);
                btn.jumpDrawablesToCurrentState();
            }
        }

        // A stored Yes fires onAlcoholIntakeChanged, which checks NA for de-addiction; the next
        // block then replaces it with the stored value.
        if(results.getHoAlcoholIntake() != null){
            RadioButton btn = Util.findRadioByText(radioGroupAlcoholIntake, results.getHoAlcoholIntake());
            if(btn != null){
                btn.setChecked(true);
                btn.setSelected(true);
                btn.jumpDrawablesToCurrentState();
            }
        }

        if(results.getLinkedForDeaddiction() != null){
            RadioButton btn = Util.findRadioByText(radioGroupDeAddiction, results.getLinkedForDeaddiction());

            if(btn != null){
                btn.setChecked(true);
                btn.setSelected(true);
                btn.jumpDrawablesToCurrentState();
            }
        }

        if(results.getPregnancyStatus() != null){
            RadioButton btn = Util.findRadioByText(radioGroupPregnancy, results.getPregnancyStatus());

            if(btn != null){
                btn.setChecked(true);
                btn.setSelected(true);
                btn.jumpDrawablesToCurrentState();
            }
        }

        // An empty stored id leaves the field as it is instead of clearing it.
        if(!StringUtil.isNullOrEmpty(results.getRCHId())){
            textRchId.setText(results.getRCHId());
        }
    }

    /**
     * A group with nothing checked (id -1) leaves its stored value untouched. A null or empty
     * label, or Positive, counts as a tobacco user, and each sub-group that has a checked button
     * is copied. Any other label, such as the unknown button's, sets all three tobacco fields to
     * null. Alcohol with Yes and pregnancy with Pregnant follow the same pattern.
     */
    @Override
    public void collectResults(AddEditComorbidityResults results) {
        if (results == null) {
            return;
        }

        if(radioGroupCurrentTobaccoUser.getCheckedRadioButtonId() != -1){
            String ct = Util.getCheckedText(radioGroupCurrentTobaccoUser);
            results.setCurrentTobaccoUser(ct);
            if(StringUtil.isNullOrEmpty(ct) || ct.equals("Positive")){
                if(radioGroupTobaccoType.getCheckedRadioButtonId() != -1){
                    results.setTobaccoType(Util.getCheckedText(radioGroupTobaccoType));
                }

                if(radioGroupEndTobaccoStatus.getCheckedRadioButtonId() != -1){
                    results.setStatusAtTobaccoTreatmentEnd(Util.getCheckedText(radioGroupEndTobaccoStatus));
                }

                if(radioGroupCessation.getCheckedRadioButtonId() != -1){
                    results.setLinkedForCessation(Util.getCheckedText(radioGroupCessation));
                }
            } else {
                results.setTobaccoType(null);
                results.setStatusAtTobaccoTreatmentEnd(null);
                results.setLinkedForCessation(null);
            }
        }

        if(radioGroupAlcoholIntake.getCheckedRadioButtonId() != -1) {
            String ai = Util.getCheckedText(radioGroupAlcoholIntake);
            results.setHoAlcoholIntake(ai);
            if (StringUtil.isNullOrEmpty(ai) || ai.equals("Yes")) {
                if (radioGroupDeAddiction.getCheckedRadioButtonId() != -1) {
                    results.setLinkedForDeaddiction(Util.getCheckedText(radioGroupDeAddiction));
                }
            } else {
                results.setLinkedForDeaddiction(null);
            }
        }

        if(radioGroupPregnancy.getCheckedRadioButtonId() != -1) {
            String p = Util.getCheckedText(radioGroupPregnancy);
            results.setPregnancyStatus(p);
            if (StringUtil.isNullOrEmpty(p) || p.equals("Pregnant")) {
                // An empty field leaves any earlier stored id in place; only a non-pregnant answer
                // sets it to null.
                if (!StringUtil.isNullOrEmpty(textRchId.getText().toString())) {
                    results.setRCHId(textRchId.getText().toString());
                }
            } else {
                results.setRCHId(null);
            }
        }
    }
}
