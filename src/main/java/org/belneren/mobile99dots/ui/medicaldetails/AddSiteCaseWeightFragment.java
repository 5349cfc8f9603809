/*
 * Supplies the wizard page for disease site, case definition, weight and height. After the base
 * class creates the view from getContentLayoutId, onViewCreated wires the two site-type radios so
 * the extra-pulmonary site section shows or hides on click. It also sets up scrolling for the
 * three text fields and passes the six extra-pulmonary site radios to a MultiRadioGroup.
 */
package org.belneren.mobile99dots.ui.medicaldetails;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import butterknife.BindView;

import com.annimon.stream.Stream;

import org.belneren.mobile99dots.models.MedicalDetails;
import org.belneren.mobile99dots.utils.MultiRadioGroup;
import org.rntcp.nikshay.R;

public class AddSiteCaseWeightFragment extends AbstractAddMedicalDetailsFragment {
    // Layout views
    @BindView(R.id.scroll_view) ScrollView scrollView;
    @BindView(R.id.radio_pulmonary) RadioButton radioPulmonary;
    @BindView(R.id.radio_extra_pulmonary) RadioButton radioEp;
    @BindView(R.id.layout_ep_site) View viewEpSite;
    @BindView(R.id.radio_lymphnode) RadioButton radioLymphnode;
    @BindView(R.id.radio_spine) RadioButton radioSpine;
    @BindView(R.id.radio_brain) RadioButton radioBrain;
    @BindView(R.id.radio_pleural_effusion) RadioButton radioPleuralEffusion;
    @BindView(R.id.radio_abdominal)  RadioButton radioAbdominal;
    @BindView(R.id.radio_other) RadioButton radioOther;
    @BindView(R.id.text_ep_site) EditText textEpSite;
    @BindView(R.id.radio_group_case_definition)  RadioGroup radioGroupCaseDefinition;
    @BindView(R.id.radio_mb_confirmed)  RadioButton radioMbConfirmed;
    @BindView(R.id.radio_clinic_diagnosed) RadioButton radioClinicDiagnosed;
    @BindView(R.id.text_weight) EditText textWeight;
    @BindView(R.id.text_height) EditText textHeight;

    private void bindSiteRadios() {
        // Only the two site-type buttons get the listener. Visibility is recomputed only when one
        // of them is clicked, so until then the section keeps its layout state.
        Stream.of(radioPulmonary, radioEp)
                .forEach(this::attachSiteListener);
    }

    // Listeners
    private void updateEpSiteVisibility(View source) {
        // The section is shown whenever pulmonary is unchecked, including when neither button is
        // checked. The source argument is unused and only matches the click listener's signature.
        viewEpSite.setVisibility(radioPulmonary.isChecked() ? View.GONE : View.VISIBLE);
    }
    private void attachSiteListener(RadioButton rb) {
        rb.setOnClickListener(this::updateEpSiteVisibility);
    }
    /**
     * Sets no arguments on the new fragment.
     */
    public static AddSiteCaseWeightFragment newInstance() {
        AddSiteCaseWeightFragment fragment = new AddSiteCaseWeightFragment();
        return fragment;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_add_site_case_weight;
    }

    @Override
    public void onViewCreated(View v, Bundle state) {
        super.onViewCreated(v, state);
        bindSiteRadios();
        scrollOnInteraction(scrollView, textEpSite, textWeight, textHeight);

        // The fragment does not store this instance. Only its construction over these six buttons
        // happens here.
        new MultiRadioGroup(radioLymphnode, radioSpine, radioBrain,
                radioAbdominal, radioPleuralEffusion, radioOther);
    }

    @Override
    protected void refreshMedicalDetails(MedicalDetails details) {

    }

    @Override
    public void loadMedicalDetails(MedicalDetails details) {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
