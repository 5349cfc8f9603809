package org.belneren.mobile99dots.ui.medicaldetails;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.text.SimpleDateFormat;

import org.belneren.mobile99dots.models.MedicalDetails;
import org.rntcp.nikshay.R;

/**
 * Comorbidity page with HIV, diabetes and other-comorbidity sections whose sub-layouts show or
 * hide from the current radio choices.
 */
public class AddComorbidityDetailsFragment extends AbstractAddMedicalDetailsFragment {

    @BindView
    ScrollView scrollView;

    @BindView
    RadioGroup radioGroupHivStatus;
    @BindView
    RadioButton radioHivReactive;
    @BindView
    RadioButton radioHivNonReactive;
    @BindView
    RadioButton radioHivUnknown;

    @BindView
    View layoutReactiveNonReactive;
    @BindView
    EditText textDateHivTest;
    @BindView
    Button buttonHivTest;
    @BindView
    EditText textPidNumber;
    @BindView
    View layoutHivReactive;
    @BindView
    RadioGroup radioGroupCpt;
    @BindView
    RadioButton radioCptYes;
    @BindView
    RadioButton radioCptNo;
    @BindView
    RadioGroup radioGroupArt;
    @BindView
    RadioButton radioArtYes;
    @BindView
    RadioButton radioArtNo;
    @BindView
    EditText textArtNo;
    @BindView
    View layoutHivUnknown;
    @BindView
    RadioGroup radioGroupHivTestOffered;
    @BindView
    RadioButton radioHivTestOfferedYes;
    @BindView
    RadioButton radioHivTestOfferedNo;
    @BindView
    TextView textSuggestHIVTest;

    @BindView
    RadioGroup radioGroupDiabeticStatus;
    @BindView
    RadioButton radioDiabetic;
    @BindView
    RadioButton radioNonDiabetic;
    @BindView
    RadioButton radioDiabeticUnknown;
    @BindView
    View layoutDiabeticNonDiabetic;
    @BindView
    EditText testFastingSugar;
    @BindView
    EditText textRandomSugar;
    @BindView
    View layoutDiabetic;
    @BindView
    RadioGroup radioGroupDiabeticTest;
    @BindView
    RadioButton radioDiabTreatYes;
    @BindView
    RadioButton radioDiabTreatno;
    @BindView
    EditText textAntiDiabProgNo;
    @BindView
    View layoutDiabeticUnknown;
    @BindView
    RadioGroup radioGroupDiabeticTestOffered;
    @BindView
    RadioButton radioDiabTestOfferedYes;
    @BindView
    RadioButton radioDiabTestOfferedNo;
    @BindView
    TextView textSuggestDiabetesTest;

    @BindView
    RadioGroup radioGroupOtherComorbidityt;
    @BindView
    RadioButton radioOtherComorbidityYes;
    @BindView
    RadioButton radioOtherComorbidityNo;
    @BindView
    EditText textOtherComorbidity;

    private SimpleDateFormat pattern = new SimpleDateFormat("d MMM yyyy");

    public static AddComorbidityDetailsFragment newInstance() {
        return new AddComorbidityDetailsFragment();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_comorbidity_details;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each setup attaches its listener and then syncs the layouts with whatever is already
        // checked, so state restored before the listener existed is still shown. The configure
        // calls below do the same initial sync for the click-driven views.
        setupHivView();
        configureHivTestOfferingView();
        configureARTView();

        setupDiabeticView();
        configureDiabeticTestOfferingView();
        configureDiabeticTreatmentView();

        configureOtherComorbidityView();

    }

    private void setupDiabeticView() {
        radioGroupDiabeticStatus.setOnCheckedChangeListener(this::onDiabeticStatusChanged);
        updateDiabeticLayout(radioGroupDiabeticStatus.getCheckedRadioButtonId());
    }

    /**
     * Maps the checked id to three sections. Diabetic shows layoutDiabeticNonDiabetic and
     * layoutDiabetic, non-diabetic shows only the first, and unknown shows only
     * layoutDiabeticUnknown. With nothing checked (id -1) all three are GONE.
     */
    private void updateDiabeticLayout(int checkedId) {
        layoutDiabeticNonDiabetic.setVisibility(checkedId == R.id.radio_diabetic || checkedId == R.id.radio_non_diabetic ? View.VISIBLE : View.GONE);
        layoutDiabetic.setVisibility(checkedId == R.id.radio_diabetic ? View.VISIBLE : View.GONE);
        layoutDiabeticUnknown.setVisibility(checkedId == R.id.radio_diabetic_unknown ? View.VISIBLE : View.GONE);
    }

    private void setupHivView() {
        radioGroupHivStatus.setOnCheckedChangeListener(this::onHivStatusChanged);
        updateHivLayout(radioGroupHivStatus.getCheckedRadioButtonId());
    }

    /**
     * Same mapping as the diabetic section. Reactive shows both reactive layouts, non-reactive
     * shows only layoutReactiveNonReactive, and unknown shows only layoutHivUnknown; -1 hides all
     * three.
     */
    private void updateHivLayout(int checkedId) {
        layoutReactiveNonReactive.setVisibility(checkedId == R.id.radio_reactive || checkedId == R.id.radio_non_reactive ? View.VISIBLE : View.GONE);
        layoutHivReactive.setVisibility(checkedId == R.id.radio_reactive ? View.VISIBLE : View.GONE);
        layoutHivUnknown.setVisibility(checkedId == R.id.radio_hiv_unknown ? View.VISIBLE : View.GONE);
    }

    private void onDiabeticStatusChanged(RadioGroup radioGroup, int i) {
        updateDiabeticLayout(i);
    }

    private void onHivStatusChanged(RadioGroup radioGroup, int i) {
        updateHivLayout(i);
    }

    /**
     * Bound to both the yes and no buttons, so it reads the checked state instead of relying on
     * which button was clicked. The hint shows only while "no" is checked.
     */
    @OnClick
    void configureHivTestOfferingView() {
        textSuggestHIVTest.setVisibility( radioHivTestOfferedNo.isChecked() ? View.VISIBLE : View.GONE);
    }

    @OnClick
    void configureARTView() {
        // The number field shows only while radioArtYes is checked; "no" or no choice hides it.
        textArtNo.setVisibility(radioArtYes.isChecked() ? View.VISIBLE : View.GONE);
    }

    @OnClick
    void configureDiabeticTestOfferingView() {
        textSuggestDiabetesTest.setVisibility(radioDiabTestOfferedNo.isChecked() ? View.VISIBLE : View.GONE);
    }

    @OnClick
    void configureDiabeticTreatmentView() {
        textAntiDiabProgNo.setVisibility(radioDiabTreatYes.isChecked() ? View.VISIBLE : View.GONE);
    }

    @OnClick
    void configureOtherComorbidityView() {
        // The free-text field shows only while "yes" is checked; "no" or no choice hides it.
        textOtherComorbidity.setVisibility( radioOtherComorbidityYes.isChecked() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void s2(Bundle savedInstanceState) {
        super.s2(savedInstanceState);
    }

    @Override
    protected void refreshMedicalDetails(MedicalDetails medicalDetails) {}

    @Override
    public void loadMedicalDetails(MedicalDetails medicalDetails) {}
}
