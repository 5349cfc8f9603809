/*
 * Records why a test is being done. A reason spinner picks one of four reasons and shows only the
 * sections that reason needs, and their fields are read back into an AddEditTestResult.
 * onTestResumed fills the widgets from a stored result, onTestStarted writes them out, and
 * publishValidity reruns after every edit to push a fresh valid flag through validitySubject and
 * refresh field errors. The reason, follow-up and symptom spinners treat position 0 as no choice,
 * so position k stands for options[k-1], while the multi-select spinners index their arrays
 * directly. All reasons share the single subReason field of the result.
 */
package org.belneren.mobile99dots.ui.testresults;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.ab.radiogroupes.RadioGroupErrorSupport;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import fr.ganfra.materialspinner.MaterialSpinner;

import io.apptik.widget.multiselectspinner.MultiSelectSpinner;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import java.util.Arrays;
import java.util.List;

import org.belneren.mobile99dots.models.AddEditTestResult;
import org.belneren.mobile99dots.utils.StringUtil;
import org.belneren.mobile99dots.utils.Util;
import org.rntcp.nikshay.R;

public class AddTestReasonFragment extends AbstractAddTestFragment {
    /**
     * Array order fixes spinner positions, while the switches in publishValidity and
     * showSectionsFor match these exact strings. The chosen text is what gets stored as the
     * reason.
     */
    String[] reasonOptions = {"Diagnosis of DSTB", "Follow-up of DSTB (Smear)", "Diagnosis of DRTB",
            "Follow-up of DRTB (Smear and Culture)"};
    String[] followUpDstbOptions = {"END IP", "END CP", "Post treatment 6M", "Post treatment 12M", "Post treatment 18M", "Post treatment 24M"};
    /**
     * Month stands for a typed month count rather than a fixed label; see monthIndex.
     */
    String[] followUpDrtbOptions = {"Month", "Post treatment 6M", "Post treatment 12M", "Post treatment 18M", "Post treatment 24M"};
    /**
     * Choices for the two multi-select spinners. A diagnosis reason stores the checked ones
     * comma-joined in subReason, and Private Referral appears in both lists.
     */
    String[] dstbPresumptiveOptions={"Presumptive","TB Repeat Exam","Private Referral","Presumptive NTM"};
    String[] drtbPresumptiveOptions={"At Diagnosis","Contact of MDR/RR TB","Follow-up SM + VE at END IP","Private Referral","Presumptive H Mono/Poly","MDR/RR TB at Diagnosis",">= 4 Months Culture Positive","3 Monthly for Persistent Culture Positives","Culture Reversion","Failure of MDR/RR-TB Regimen","Recurrent Case of Second Line Treatment"};

    public static final String[] symptomOptions = {"Cough", "Fever", "Weight Loss", "Night Sweat", "Blood in Sputum", "Others/Extra Pulmonary"};

    @BindView(R.id.layout_parent)
    LinearLayout layoutParent;

    @BindView(R.id.spinner_test_reason)
    MaterialSpinner spinnerTestReason;
    ArrayAdapter<String> reasonAdapter;

    @BindView(R.id.layout_common_dstb_drtb)
    LinearLayout layoutCommonDstbDrtb;

    @BindView(R.id.spinner_predominant_symptom)
    MaterialSpinner spinnerPredominantSymptom;
    ArrayAdapter<String> symptomAdapter;

    @BindView(R.id.layout_dstb)
    LinearLayout layoutDstb;
    /**
     * Index of Month in followUpDrtbOptions, which is 0 here, so Month sits at spinner position 1
     * once the no-choice slot is counted. Declared after followUpDrtbOptions so that array is
     * already set when this initializer runs.
     */
    final private int monthIndex =Arrays.asList(followUpDrtbOptions).indexOf("Month");
    @BindView(R.id.spinner_follow_up_dstb)
    MaterialSpinner spinnerFollowUpDstb;
    @BindView(R.id.multiselect_spinner_dstb)
    MultiSelectSpinner multiselectSpinnerDstb;
    ArrayAdapter<String> followUpDstbAdapter;


    @BindView(R.id.layout_drtb)
    LinearLayout layoutDrtb;

    @BindView(R.id.spinner_follow_up_drtb)
    MaterialSpinner spinnerFollowUpDrtb;
    ArrayAdapter<String> followUpDrtbAdapter;
    @BindView(R.id.test_reason_duration)
    TextInputLayout testReasonDuration;
    @BindView(R.id.test_reason_hcp_visits)
    TextInputLayout testReasonHcpVisits;
    @BindView(R.id.radio_group_history)
    RadioGroupErrorSupport radioGroupHistory;
    @BindView(R.id.text_follow_up_drtb_test_reason_design)
    TextInputLayout textFollowUpDrtbDesign;
    @BindView(R.id.text_follow_up_drtb_test_reason)
    TextInputEditText textFollowUpDRTB;

    @BindView(R.id.multiselect_spinner_drtb)
    MultiSelectSpinner multiselectSpinnerDrtb;

    /**
     * Keeps the last valid flag and replays it to each new subscriber of getValidity. Nothing is
     * emitted until publishValidity first runs.
     */
    private BehaviorSubject<Boolean> validitySubject = BehaviorSubject.create();

    public AddTestReasonFragment() {
        // Required empty public constructor
    }

    /**
     * Runs each time the follow-up DRTB reason is shown. It first sets the month field's
     * visibility from the current selection, because hideAllSections has just hidden it. It then
     * installs a listener, replacing any earlier one, that shows the month field only while Month
     * is picked and republishes validity.
     */
    private void setupFollowUpDrtb() {
        if (spinnerFollowUpDrtb.getSelectedItemPosition() == monthIndex + 1) {
            textFollowUpDrtbDesign.setVisibility(View.VISIBLE);
        } else {
            textFollowUpDrtbDesign.setVisibility(View.GONE);
        }
        spinnerFollowUpDrtb.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (parent.getItemAtPosition(position).toString().equals("Month")) {
                    textFollowUpDrtbDesign.setVisibility(View.VISIBLE);
                    publishValidity();
                } else {
                    textFollowUpDrtbDesign.setVisibility(View.GONE);
                    publishValidity();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Each change to the month count goes through validateFollowUpDays, which may clear it.
        Util.addEditTextListeners(this::validateFollowUpDays, textFollowUpDRTB);

    }

    /**
     * Binds each single-choice spinner to its option array; the array order decides which position
     * maps to which stored text.
     */
    private void setupAdapters() {
        reasonAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, reasonOptions);
        reasonAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerTestReason.setAdapter(reasonAdapter);

        symptomAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, symptomOptions);
        symptomAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerPredominantSymptom.setAdapter(symptomAdapter);

        followUpDstbAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, followUpDstbOptions);
        followUpDstbAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerFollowUpDstb.setAdapter(followUpDstbAdapter);

        followUpDrtbAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, followUpDrtbOptions);
        followUpDrtbAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerFollowUpDrtb.setAdapter(followUpDrtbAdapter);
    }

    /**
     * The all-unchecked text set here must match the No Items Selected check in onTestStarted,
     * which treats that spinner text as an empty selection.
     */
    private void setupMultiSelectSpinners() {
        ArrayAdapter<String> adapterDrtb = new ArrayAdapter<>(
                getActivity(),
                android.R.layout.simple_list_item_multiple_choice,drtbPresumptiveOptions);
        ArrayAdapter<String> adapterDstb = new ArrayAdapter<>(
                getActivity(),
                android.R.layout.simple_list_item_multiple_choice,dstbPresumptiveOptions);

        multiselectSpinnerDrtb
                .setListAdapter(adapterDrtb)
                .setAllUncheckedText("No Items Selected")
                .setAllCheckedText("All Items Selected")
                .setTitle("Type of Presumptive DRTB");
        multiselectSpinnerDstb
                 .setListAdapter(adapterDstb)
                .setAllCheckedText("All Items Selected")
                .setAllUncheckedText("No Items Selected")
                .setTitle("Diagnosis Of TB");

    }

    /**
     * Clears a month count above 50 or equal to 0. For example, 51 and 0 are wiped while 7 is
     * kept. Empty or non-numeric text is left alone, and validity is republished either way.
     */
    private void validateFollowUpDays() throws Throwable {
        if(textFollowUpDRTB.getText()!=null && !StringUtil.isNullOrEmpty(textFollowUpDRTB.getText().toString()) && Util.isNumeric(textFollowUpDRTB.getText().toString()) ) {
            int days = Integer.parseInt(textFollowUpDRTB.getText().toString());
            if (days > 50 || days==0)
                textFollowUpDRTB.setText(null);
        }
        publishValidity();
    }

    /**
     * Clears the history error on any change; publishValidity sets it again only if nothing is
     * checked.
     */
    private void onHistoryChanged(RadioGroup radioGroup, int selectedChanged) {
        radioGroupHistory.setError("");
        publishValidity();
    }

    public static AddTestReasonFragment newInstance() {
        final AddTestReasonFragment fragment = new AddTestReasonFragment();
        return fragment;
    }

    /**
     * Recomputes validity for the whole form. A reason must be chosen, and both diagnosis reasons
     * also need a history answer. Follow-up of DRTB needs a follow-up choice plus a non-blank
     * month count while the month field shows, and follow-up of DSTB needs nothing more here. The
     * duration and HCP visit texts are then checked for every reason, and the field errors set at
     * the end do not feed back into valid.
     */
    private void publishValidity() {

        boolean valid = true;
        if (spinnerTestReason.getSelectedItemPosition() > 0) {

            // Subtracting 1 turns the position into an array index; for example, position 3 gives
            // Diagnosis of DRTB.
            String s = reasonOptions[spinnerTestReason.getSelectedItemPosition() - 1];
            switch (s) {
                case "Diagnosis of DSTB":
                    valid &= radioGroupHistory.getCheckedRadioButtonId() != -1;
                    break;
                case "Follow-up of DRTB (Smear and Culture)":
                    if (spinnerFollowUpDrtb.getSelectedItemPosition() > 0) {
                        valid &= (textFollowUpDrtbDesign.getVisibility() != View.VISIBLE)
                                || textFollowUpDRTB.getText().toString().trim().length() > 0;
                    } else {
                        // Reached only with position 0 or less, so this always makes valid false.
                        valid &= spinnerFollowUpDrtb.getSelectedItemPosition() > 1;
                    }
                    break;
                case "Diagnosis of DRTB":
                    valid &= radioGroupHistory.getCheckedRadioButtonId() != -1;
                    break;
            }
        } else {
            valid = false;
        }
        // Text of five or more characters fails. For example, 1234 passes and clears the error,
        // while 12345 sets the error and fails the form. Empty text passes, so the field is
        // optional.
        if (testReasonDuration.getEditText().getText().toString().isEmpty() || testReasonDuration.getEditText().getText().toString().length() < 5) {
            testReasonDuration.setError(null);

        } else {
            testReasonDuration.setError("Please enter a valid day limit.");
            valid = false;
        }
        // Same five-character limit and error text as the duration.
        if(testReasonHcpVisits.getEditText().getText().toString().length() < 5){
            testReasonHcpVisits.setError(null);
        }else {
            testReasonHcpVisits.setError("Please enter a valid day limit.");
            valid = false;
        }
        validitySubject.onNext(valid);
        // Set regardless of the chosen reason.
        radioGroupHistory.setError(radioGroupHistory.getCheckedRadioButtonId() == -1 ? "  This Field is Required" : null);
        // A zero measured width means the spinner has not been laid out yet, so its error is only
        // set after layout.
        if (spinnerTestReason.getMeasuredWidth() > 0) {
            spinnerTestReason.setError(spinnerTestReason.getSelectedItemPosition() <= 0 ? "This Field is Required" : null);
        }
        // The month field's error depends only on whether its text is empty, not on whether the
        // field is visible.
        textFollowUpDrtbDesign.setErrorEnabled(StringUtil.isNullOrEmpty(textFollowUpDrtbDesign.getEditText().getText().toString()));
        textFollowUpDrtbDesign.setError(textFollowUpDrtbDesign.isErrorEnabled() ? "This Field is Required" : null);
    }

    /**
     * Maps each stored text back to a spinner position by adding 1 to its array index. A text
     * missing from the array gives indexOf -1 and so position 0, the no-choice slot. Because one
     * field serves all reasons, subReason is offered to every widget that could hold it, and
     * validity is republished at the end.
     */
    @Override
    protected void onTestResumed(AddEditTestResult testResult) {
        if (testResult == null) {
            return;
        }

        if (!StringUtil.isNullOrEmpty(testResult.getReason())) {
            final List<String> testReasons = Arrays.asList(reasonOptions);
            spinnerTestReason.setSelection(testReasons.indexOf(testResult.getReason()) + 1);
        }
        if (!StringUtil.isNullOrEmpty(testResult.getPredominantSymptom())) {
            final List<String> symptomOption = Arrays.asList(symptomOptions);
            spinnerPredominantSymptom.setSelection(symptomOption.indexOf(testResult.getPredominantSymptom()) + 1);
        }
        if (!StringUtil.isNullOrEmpty(testResult.getSubReason()) && Arrays.asList(followUpDstbOptions).indexOf(testResult.getSubReason()) != -1) {
            final List<String> testReasons = Arrays.asList(followUpDstbOptions);
            spinnerFollowUpDstb.setSelection(testReasons.indexOf(testResult.getSubReason()) + 1);
        }
        if (!StringUtil.isNullOrEmpty(testResult.getSubReason()) && Arrays.asList(followUpDrtbOptions).indexOf(testResult.getSubReason()) != -1) {
            final List<String> testReasons = Arrays.asList(followUpDrtbOptions);
            spinnerFollowUpDrtb.setSelection(testReasons.indexOf(testResult.getSubReason()) + 1);
        }else if(!StringUtil.isNullOrEmpty(testResult.getSubReason()) && "Follow-up of DRTB (Smear and Culture)".equals(testResult.getReason())){
            spinnerFollowUpDrtb.setSelection(monthIndex+1);
            textFollowUpDRTB.setText (String.valueOf(testResult.getSubReason()).replace("M",""));
        }else {
            spinnerFollowUpDrtb.setSelection(-1);
        }

        if (testResult.getPredominantSymptomDuration() != null) {
            testReasonDuration.getEditText().setText(String.valueOf(testResult.getPredominantSymptomDuration()));
        }
        testReasonHcpVisits.getEditText().setText(testResult.getHCPVisited());
        if (testResult.getPreviousATT() != null) {
            // Checks the radio button whose text is Yes or No; if none matches, nothing is
            // checked.
            final RadioButton rb = Util.findRadioByText(radioGroupHistory, testResult.getPreviousATT() ?
                    "Yes" : "No");
            if (rb != null) {
                rb.setChecked(true);
                rb.setSelected(true);
                rb.jumpDrawablesToCurrentState();
            }

        }

        // Each comma-separated part is checked against both presumptive lists. A value found in
        // both, such as Private Referral, is ticked in both spinners, and parts found in neither
        // are ignored.
        if (!StringUtil.isNullOrEmpty(testResult.getSubReason())) {
            String[] selectedDstb=testResult.getSubReason().split(",");
            int indexes;
            for(String item:selectedDstb){
                indexes=Arrays.asList(dstbPresumptiveOptions).indexOf(item);
                if(indexes!=-1) {
                    multiselectSpinnerDstb.selectItem(indexes, true);
                }
            }
        }

        if (!StringUtil.isNullOrEmpty(testResult.getSubReason())) {
            String[] selectedDrtb=testResult.getSubReason().split(",");
            int indexes;

            for(String item:selectedDrtb){
                indexes=Arrays.asList(drtbPresumptiveOptions).indexOf(item);
                if(indexes!=-1) {
                    multiselectSpinnerDrtb.selectItem(indexes, true);
                }
            }

        }

        publishValidity();
    }

    /**
     * Writes the widgets into the result in a fixed order where later steps overwrite earlier
     * ones. subReason is first taken from the DSTB follow-up spinner, then the DRTB follow-up, and
     * finally the reason-specific rules below replace or clear it. A spinner left at the no-choice
     * slot leaves its result field untouched, except where cleared below.
     */
    @Override
    public void onTestStarted(AddEditTestResult testResult) {

        if (testResult == null) {
            return;
        }

        if (spinnerTestReason.getSelectedItemPosition() > 0) {
            testResult.setReason(reasonOptions[spinnerTestReason.getSelectedItemPosition() - 1]);
        }

        if (spinnerFollowUpDstb.getSelectedItemPosition() > 0) {
            testResult.setSubReason(followUpDstbOptions[spinnerFollowUpDstb.getSelectedItemPosition() - 1]);
        }

        if (spinnerFollowUpDrtb.getSelectedItemPosition() > 0) {

            if (textFollowUpDrtbDesign.getVisibility() == View.VISIBLE) {
                if (textFollowUpDRTB.getText().toString().trim().length() > 0) {
                    // A typed month count is stored with an M suffix, so 3 becomes 3M, which
                    // onTestResumed strips again. A visible but blank field leaves subReason
                    // unchanged.
                    testResult.setSubReason(textFollowUpDRTB.getText().toString().trim() + "M");
                }
            } else {
                testResult.setSubReason(followUpDrtbOptions[spinnerFollowUpDrtb.getSelectedItemPosition() - 1]);
            }
        }
        if (spinnerPredominantSymptom.getSelectedItemPosition() > 0) {
            testResult.setPredominantSymptom(symptomOptions[spinnerPredominantSymptom.getSelectedItemPosition() - 1]);
        }

        // Duration and HCP visits are always copied as text, even when empty, and are cleared
        // below for follow-up reasons.
        testResult.setPredominantSymptomDuration(testReasonDuration.getEditText().getText().toString());
        testResult.setHCPVisited(testReasonHcpVisits.getEditText().getText().toString());

        if (radioGroupHistory.getCheckedRadioButtonId() != -1) {
            // Previous ATT becomes true only when the checked button's text is Yes.
            testResult.setPreviousATT(Util.getCheckedText(radioGroupHistory).equals("Yes"));
        }
        // Follow-up reasons drop symptom and history data even if those widgets still hold values.
        if (spinnerTestReason.getSelectedItemPosition()>0 &&(reasonOptions[spinnerTestReason.getSelectedItemPosition()-1].equals("Follow-up of DSTB (Smear)") || reasonOptions[spinnerTestReason.getSelectedItemPosition()-1].equals("Follow-up of DRTB (Smear and Culture)"))){
            testResult.setPredominantSymptomDuration(null);
            testResult.setHCPVisited(null);
            testResult.setPreviousATT(null);
            testResult.setPredominantSymptom(null);
        }
        // A follow-up reason with no follow-up choice clears any subReason set by an earlier step
        // or a stored result.
        if (spinnerTestReason.getSelectedItemPosition()>0 ) {
            if ( reasonOptions[spinnerTestReason.getSelectedItemPosition() - 1].equals("Follow-up of DSTB (Smear)") && spinnerFollowUpDstb.getSelectedItemPosition() <= 0) {
                testResult.setSubReason(null);
            }
            if ( reasonOptions[spinnerTestReason.getSelectedItemPosition() - 1].equals("Follow-up of DRTB (Smear and Culture)") && spinnerFollowUpDrtb.getSelectedItemPosition() <= 0) {
                testResult.setSubReason(null);
            }
        }
        if(spinnerTestReason.getSelectedItemPosition()>0 &&  reasonOptions[spinnerTestReason.getSelectedItemPosition() - 1].equals("Diagnosis of DSTB")) {
            // The spinner text joins checked items with a comma and a space, and the space is
            // removed. For example, Presumptive, Private Referral becomes Presumptive,Private
            // Referral, matching the split in onTestResumed.
            if(!multiselectSpinnerDstb.getSpinnerText().equals("No Items Selected")) {
                testResult.setSubReason(multiselectSpinnerDstb.getSpinnerText().replaceAll(", ", ","));
            }else{
                testResult.setSubReason(null);
            }
        }
        if(spinnerTestReason.getSelectedItemPosition()>0 && reasonOptions[spinnerTestReason.getSelectedItemPosition() - 1].equals("Diagnosis of DRTB") ){
            if(!multiselectSpinnerDrtb.getSpinnerText().equals("No Items Selected")){
                testResult.setSubReason(multiselectSpinnerDrtb.getSpinnerText().replaceAll(", ",","));
            }else{
                testResult.setSubReason(null);
            }
        }
    }

    /**
     * Sets every reason-specific part to GONE. showSectionsFor calls this first, so switching
     * reasons leaves no earlier reason's widgets visible.
     */
    void hideAllSections() {
        layoutCommonDstbDrtb.setVisibility(View.GONE);
        layoutDstb.setVisibility(View.GONE);
        layoutDrtb.setVisibility(View.GONE);

        spinnerFollowUpDstb.setVisibility(View.GONE);
        spinnerFollowUpDrtb.setVisibility(View.GONE);
        textFollowUpDrtbDesign.setVisibility(View.GONE);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_add_test_reason;
    }

    /**
     * Binds adapters and listeners once the views exist. The text watchers and the history and
     * reason listeners all end in publishValidity, so each edit refreshes the validity stream.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupAdapters();
        setupMultiSelectSpinners();

        testReasonDuration.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                publishValidity();
            }
        });
        testReasonHcpVisits.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                publishValidity();
            }
        });
        radioGroupHistory.setOnCheckedChangeListener(this::onHistoryChanged);
        spinnerTestReason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // A negative position hides every section; otherwise the position picks the reason
                // whose sections are shown.
                if (position >= 0) {

                    showSectionsFor(reasonOptions[position]);

                } else {

                    hideAllSections();
                }
                publishValidity();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * Hides everything, then shows only the parts the given reason needs. An unrecognised text
     * leaves everything hidden.
     */
    void showSectionsFor(String section) {

        hideAllSections();

        switch (section) {
            case "Follow-up of DSTB (Smear)":
                spinnerFollowUpDstb.setVisibility(View.VISIBLE);
                break;

            case "Diagnosis of DSTB":
                layoutCommonDstbDrtb.setVisibility(View.VISIBLE);
                layoutDstb.setVisibility(View.VISIBLE);
                break;

            case "Follow-up of DRTB (Smear and Culture)":
                spinnerFollowUpDrtb.setVisibility(View.VISIBLE);
                // Needed here because hideAllSections has just hidden the month field, and this
                // spinner's listener has to be in place.
                setupFollowUpDrtb();
                break;

            case "Diagnosis of DRTB":
                layoutDrtb.setVisibility(View.VISIBLE);
                layoutCommonDstbDrtb.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Callers get the subject itself, so they see the last published flag at once and every later
     * one.
     */
    @Override
    public Observable<Boolean> getValidity() {
        return validitySubject;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
