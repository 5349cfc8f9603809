/*
 * Looks up each view the diabetes fragment uses in the inflated layout and assigns it to the
 * matching field, failing with the field name in the message if an id is missing or has the wrong
 * type. The date text field and the date button both get debouncing click listeners that call
 * selectDate, so either one opens the date dialog. unbind reverses this: it nulls each assigned
 * field, then detaches both click listeners and drops the views it kept for them.
 */
package org.belneren.mobile99dots.ui.comorbidity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.rntcp.nikshay.R;

public class AddDiabetesInfoFragment_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind, and doubles as the already-unbound check.
     */
    private AddDiabetesInfoFragment fragment;
    /**
     * Kept only so unbind can remove the click listeners set on them.
     */
    private View dateTextClickTarget, dateButtonClickTarget;

    public AddDiabetesInfoFragment_ViewBinding(AddDiabetesInfoFragment fragment, View view) {
        this.fragment = fragment;
        fragment.radioGroupDiabetesStatus = Utils.findRequiredViewAsType(view, R.id.radio_group_diabetes_status, "field 'radioGroupDiabetesStatus'", RadioGroup.class);
        fragment.radioGroupAntiDiabetesInitiated = Utils.findRequiredViewAsType(view, R.id.radio_group_anti_diabetic, "field 'radioGroupAntiDiabetesInitiated'", RadioGroup.class);
        // findRequiredView followed by castView keeps the plain View for the click listener while
        // still type-checking the field; the description names both the field and selectDate, so a
        // missing id reports both.
        View dateTextView = Utils.findRequiredView(view, R.id.text_date_diabetes_initiation, "field 'texDatetDiabetesInitiated' and method 'selectDate'");
        fragment.texDatetDiabetesInitiated = Utils.castView(dateTextView, R.id.text_date_diabetes_initiation, "field 'texDatetDiabetesInitiated'", EditText.class);
        dateTextClickTarget = dateTextView;
        // DebouncingOnClickListener drops a click that follows another too closely, so a quick
        // double tap opens one dialog, not two.
        dateTextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Calls the captured constructor argument rather than this.fragment, so only
                // detaching the listener in unbind stops these calls.
                fragment.selectDate(v);
            }
        });
        View dateButtonView = Utils.findRequiredView(view, R.id.button_date_diabetes_initiation, "field 'buttonDateDiabetesInitiated' and method 'selectDate'");
        fragment.buttonDateDiabetesInitiated = Utils.castView(dateButtonView, R.id.button_date_diabetes_initiation, "field 'buttonDateDiabetesInitiated'", Button.class);
        dateButtonClickTarget = dateButtonView;
        dateButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.selectDate(v);
            }
        });
        // The remaining views take no listeners and are assigned directly with a type check.
        fragment.textRbs = Utils.findRequiredViewAsType(view, R.id.text_rbs, "field 'textRbs'", EditText.class);
        fragment.textFbs = Utils.findRequiredViewAsType(view, R.id.text_fbs, "field 'textFbs'", EditText.class);
        fragment.textEndOfIP = Utils.findRequiredViewAsType(view, R.id.text_end_of_ip, "field 'textEndOfIP'", EditText.class);
        fragment.textEndOfTreatment = Utils.findRequiredViewAsType(view, R.id.text_end_of_treatment, "field 'textEndOfTreatment'", EditText.class);
        fragment.textOtherComorbidity = Utils.findRequiredViewAsType(view, R.id.text_other_comorbidity, "field 'textOtherComorbidity'", EditText.class);
        fragment.layoutDiabetes = Utils.findRequiredViewAsType(view, R.id.layout_diabetes, "field 'layoutDiabetes'", LinearLayout.class);
        fragment.layoutDiabetesInitiated = Utils.findRequiredViewAsType(view, R.id.layout_diabetes_initiated, "field 'layoutDiabetesInitiated'", LinearLayout.class);
        fragment.layoutDateDiabetesInitiated = Utils.findRequiredViewAsType(view, R.id.layout_date_diabetes_initiation, "field 'layoutDateDiabetesInitiated'", LinearLayout.class);
        fragment.layoutEndOfIp = Utils.findRequiredViewAsType(view, R.id.layout_end_of_ip, "field 'layoutEndOfIp'", LinearLayout.class);
        fragment.layoutEndOfTreatment = Utils.findRequiredViewAsType(view, R.id.layout_end_of_treatment, "field 'layoutEndOfTreatment'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        AddDiabetesInfoFragment fragment = this.fragment;
        // Calling unbind a second time throws.
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
        this.fragment = null;
        fragment.radioGroupDiabetesStatus = null;
        fragment.radioGroupAntiDiabetesInitiated = null;
        fragment.texDatetDiabetesInitiated = null;
        fragment.buttonDateDiabetesInitiated = null;
        fragment.textRbs = null;
        fragment.textFbs = null;
        fragment.textEndOfIP = null;
        fragment.textEndOfTreatment = null;
        fragment.textOtherComorbidity = null;
        fragment.layoutDiabetes = null;
        fragment.layoutDiabetesInitiated = null;
        fragment.layoutDateDiabetesInitiated = null;
        fragment.layoutEndOfIp = null;
        fragment.layoutEndOfTreatment = null;

        // Detaching the listeners stops clicks from reaching selectDate on a fragment whose view
        // fields are now null.
        dateTextClickTarget.setOnClickListener(null);
        dateTextClickTarget = null;
        dateButtonClickTarget.setOnClickListener(null);
        dateButtonClickTarget = null;
    }
}
