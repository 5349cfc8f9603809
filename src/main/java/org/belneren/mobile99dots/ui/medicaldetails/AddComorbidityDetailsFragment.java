/*
 * Shows the comorbidity step of the medical-details form, covering HIV status, diabetes status and
 * other comorbidities, and shows each sub-section only when the checked radio buttons call for it.
 * onViewCreated registers change listeners on the two status groups, then runs every visibility
 * method once so the screen matches whatever is already checked. After that, the status listeners
 * and the @OnClick handlers wired in AddComorbidityDetailsFragment_ViewBinding re-run the matching
 * method. Both MedicalDetails hooks have empty bodies, so the base class's pause and resume calls
 * change nothing here.
 */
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

public class AddComorbidityDetailsFragment extends AbstractAddMedicalDetailsFragment {

    @BindView(R.id.scroll_view)
    ScrollView scrollView;

    /**
     * The HIV status group's checked id alone decides which of the three HIV sub-layouts below are
     * shown.
     */
    @BindView(R.id.radio_group_hiv_status)
    RadioGroup radioGroupHivStatus;
    @BindView(R.id.radio_reactive)
    RadioButton radioHivReactive;
    @BindView(R.id.radio_non_reactive)
    RadioButton radioHivNonReactive;
    @BindView(R.id.radio_hiv_unknown)
    RadioButton radioHivUnknown;

    /**
     * Shown for both reactive and non-reactive, and hidden for unknown or when nothing is checked.
     */
    @BindView(R.id.layout_reactive_nonreactive)
    View layoutReactiveNonReactive;
    @BindView(R.id.text_date_hiv_test)
    EditText textDateHivTest;
    @BindView(R.id.button_date_hiv_test)
    Button buttonHivTest;
    @BindView(R.id.text_pid_number)
    EditText textPidNumber;
    @BindView(R.id.layout_hiv_reactive)
    View layoutHivReactive;
    @BindView(R.id.radio_group_cpt)
    RadioGroup radioGroupCpt;
    @BindView(R.id.radio_cpt_yes)
    RadioButton radioCptYes;
    @BindView(R.id.radio_cpt_no)
    RadioButton radioCptNo;
    @BindView(R.id.radio_group_art)
    RadioGroup radioGroupArt;
    @BindView(R.id.radio_art_yes)
    RadioButton radioArtYes;
    @BindView(R.id.radio_art_no)
    RadioButton radioArtNo;
    @BindView(R.id.text_art_no)
    EditText textArtNo;
    @BindView(R.id.layout_hiv_unknown)
    View layoutHivUnknown;
    @BindView(R.id.radio_group_hiv_offered)
    RadioGroup radioGroupHivTestOffered;
    @BindView(R.id.radio_hiv_test_offer_yes)
    RadioButton radioHivTestOfferedYes;
    @BindView(R.id.radio_hiv_test_offer_no)
    RadioButton radioHivTestOfferedNo;
    @BindView(R.id.text_suggest_hiv_test)
    TextView textSuggestHIVTest;

    /**
     * The diabetes status group follows the same three-layout scheme as the HIV group.
     */
    @BindView(R.id.radio_group_diabetic)
    RadioGroup radioGroupDiabeticStatus;
    @BindView(R.id.radio_diabetic)
    RadioButton radioDiabetic;
    @BindView(R.id.radio_non_diabetic)
    RadioButton radioNonDiabetic;
    @BindView(R.id.radio_diabetic_unknown)
    RadioButton radioDiabeticUnknown;
    @BindView(R.id.layout_diabetic_non_diabetic)
    View layoutDiabeticNonDiabetic;
    @BindView(R.id.text_fasting_sugar)
    EditText testFastingSugar;
    @BindView(R.id.text_random_sugar)
    EditText textRandomSugar;
    @BindView(R.id.layout_diabetic)
    View layoutDiabetic;
    @BindView(R.id.radio_group_diab_treat)
    RadioGroup radioGroupDiabeticTest;
    @BindView(R.id.radio_diab_treat_yes)
    RadioButton radioDiabTreatYes;
    @BindView(R.id.radio_diab_treat_no)
    RadioButton radioDiabTreatno;
    @BindView(R.id.text_anti_diab_no)
    EditText textAntiDiabProgNo;
    @BindView(R.id.layout_diabetic_unknown)
    View layoutDiabeticUnknown;
    @BindView(R.id.radio_group_diab_test_offered)
    RadioGroup radioGroupDiabeticTestOffered;
    @BindView(R.id.radio_diab_test_offer_yes)
    RadioButton radioDiabTestOfferedYes;
    @BindView(R.id.radio_diab_test_offer_no)
    RadioButton radioDiabTestOfferedNo;
    @BindView(R.id.text_suggest_diab_test)
    TextView textSuggestDiabetesTest;

    @BindView(R.id.radio_group_other_comorbidity)
    RadioGroup radioGroupOtherComorbidityt;
    @BindView(R.id.radio_other_com_yes)
    RadioButton radioOtherComorbidityYes;
    @BindView(R.id.radio_other_com_no)
    RadioButton radioOtherComorbidityNo;
    @BindView(R.id.text_other_comorbidity)
    EditText textOtherComorbidity;

    /**
     * Formats a date as the day without padding, the short month name and a four-digit year.
     * SimpleDateFormat keeps mutable state, so this shared instance must be used from one thread
     * only.
     */
    private SimpleDateFormat pattern = new SimpleDateFormat("d MMM yyyy");

    public static AddComorbidityDetailsFragment newInstance() {
        return new AddComorbidityDetailsFragment();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_comorbidity_details;
    }

    /**
     * Each method runs once here because the status listeners and click handlers fire only on
     * later changes. Without these calls, every section would keep the visibility set in the
     * layout.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupHivView();
        configureHivTestOfferingView();
        configureARTView();

        setupDiabeticView();
        configureDiabeticTestOfferingView();
        configureDiabeticTreatmentView();

        configureOtherComorbidityView();

    }

    /**
     * The listener handles later changes. The direct call applies the id checked now, which is -1
     * when no button is checked.
     */
    private void setupDiabeticView() {
        radioGroupDiabeticStatus.setOnCheckedChangeListener(this::onDiabeticStatusChanged);
        updateDiabeticLayout(radioGroupDiabeticStatus.getCheckedRadioButtonId());
    }

    /**
     * Example: radio_diabetic shows both the shared layout and layoutDiabetic. radio_non_diabetic
     * shows only the shared layout. radio_diabetic_unknown shows only layoutDiabeticUnknown. With
     * -1, all three are hidden.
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
     * Example: radio_reactive shows layoutReactiveNonReactive and layoutHivReactive.
     * radio_non_reactive shows only the first. radio_hiv_unknown shows only layoutHivUnknown. An
     * unchecked group, id -1, hides all three.
     */
    private void updateHivLayout(int checkedId) {
        layoutReactiveNonReactive.setVisibility(checkedId == R.id.radio_reactive || checkedId == R.id.radio_non_reactive ? View.VISIBLE : View.GONE);
        layoutHivReactive.setVisibility(checkedId == R.id.radio_reactive ? View.VISIBLE : View.GONE);
        layoutHivUnknown.setVisibility(checkedId == R.id.radio_hiv_unknown ? View.VISIBLE : View.GONE);
    }

    private void onDiabeticStatusChanged(RadioGroup radioGroup, int i) {
        updateDiabeticLayout(i);
    }

    /**
     * Matches the RadioGroup.OnCheckedChangeListener signature. i is the newly checked button id.
     */
    private void onHivStatusChanged(RadioGroup radioGroup, int i) {
        updateHivLayout(i);
    }

    /**
     * Reads isChecked instead of the clicked view, so one method serves both buttons and the
     * initial call. The suggestion text shows only when "no" is checked, and stays hidden when
     * neither is checked.
     */
    @OnClick({R.id.radio_hiv_test_offer_yes, R.id.radio_hiv_test_offer_no})
    void configureHivTestOfferingView() {
        textSuggestHIVTest.setVisibility( radioHivTestOfferedNo.isChecked() ? View.VISIBLE : View.GONE);
    }

    /**
     * The ART number field is shown only while "yes" is checked.
     */
    @OnClick({R.id.radio_art_yes, R.id.radio_art_no})
    void configureARTView() {
        textArtNo.setVisibility(radioArtYes.isChecked() ? View.VISIBLE : View.GONE);
    }

    /**
     * Same rule as the HIV offer: the suggestion shows only when the diabetes test was not
     * offered.
     */
    @OnClick({R.id.radio_diab_test_offer_yes, R.id.radio_diab_test_offer_no})
    void configureDiabeticTestOfferingView() {
        textSuggestDiabetesTest.setVisibility(radioDiabTestOfferedNo.isChecked() ? View.VISIBLE : View.GONE);
    }

    /**
     * The program number field is shown only while treatment "yes" is checked.
     */
    @OnClick({R.id.radio_diab_treat_yes, R.id.radio_diab_treat_no})
    void configureDiabeticTreatmentView() {
        textAntiDiabProgNo.setVisibility(radioDiabTreatYes.isChecked() ? View.VISIBLE : View.GONE);
    }

    /**
     * The free-text field is shown only while "yes" is checked, so it is hidden when neither
     * button is checked.
     */
    @OnClick({R.id.radio_other_com_yes, R.id.radio_other_com_no})
    void configureOtherComorbidityView() {
        textOtherComorbidity.setVisibility( radioOtherComorbidityYes.isChecked() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void refreshMedicalDetails(MedicalDetails medicalDetails) {}

    @Override
    public void loadMedicalDetails(MedicalDetails medicalDetails) {}
}
