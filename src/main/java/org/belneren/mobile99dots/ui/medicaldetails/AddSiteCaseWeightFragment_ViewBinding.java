/*
 * Binds the sixteen views of the site, case and weight page to the fragment's fields and clears
 * them on unbind. Unlike the activity binding, it has only the constructor that takes an explicit
 * root view. Each field is filled by a required lookup under that root, and unbind nulls the same
 * sixteen fields in the same order. A field added to one list must therefore be added to the
 * other.
 */
package org.belneren.mobile99dots.ui.medicaldetails;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.rntcp.nikshay.R;

/**
 * ViewBinding for `AddSiteCaseWeightFragment`.
 */
public class AddSiteCaseWeightFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind(), after which the binding no longer refers to the fragment.
     */
    private AddSiteCaseWeightFragment target;

    public AddSiteCaseWeightFragment_ViewBinding(AddSiteCaseWeightFragment target, View source) {
        // Stored before the lookups so unbind() can later reach the fragment whose fields were
        // filled.
        this.target = target;
        // A missing ID, or a view of another class, makes the lookup fail with the field named in
        // the message. A layout change that drops a view is therefore caught at bind time rather
        // than showing up later as a null field.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view,
                "field 'scrollView'", ScrollView.class);
        target.radioPulmonary = Utils.findRequiredViewAsType(source, R.id.radio_pulmonary,
                "field 'radioPulmonary'", RadioButton.class);
        target.radioEp = Utils.findRequiredViewAsType(source, R.id.radio_extra_pulmonary,
                "field 'radioEp'", RadioButton.class);
        // viewEpSite is held as a plain View, so the untyped lookup is enough. It is the section
        // that the fragment shows or hides.
        target.viewEpSite = Utils.findRequiredView(source, R.id.layout_ep_site,
                "field 'viewEpSite'");

        target.radioLymphnode = Utils.findRequiredViewAsType(source, R.id.radio_lymphnode,
                "field 'radioLymphnode'", RadioButton.class);
        target.radioSpine = Utils.findRequiredViewAsType(source, R.id.radio_spine,
                "field 'radioSpine'", RadioButton.class);
        target.radioBrain = Utils.findRequiredViewAsType(source, R.id.radio_brain,
                "field 'radioBrain'", RadioButton.class);
        target.radioPleuralEffusion = Utils.findRequiredViewAsType(source, R.id.radio_pleural_effusion,
                "field 'radioPleuralEffusion'", RadioButton.class);
        target.radioAbdominal = Utils.findRequiredViewAsType(source, R.id.radio_abdominal,
                "field 'radioAbdominal'", RadioButton.class);
        target.radioOther = Utils.findRequiredViewAsType(source, R.id.radio_other,
                "field 'radioOther'", RadioButton.class);
        target.textEpSite = Utils.findRequiredViewAsType(source, R.id.text_ep_site,
                "field 'textEpSite'", EditText.class);
        target.radioGroupCaseDefinition = Utils.findRequiredViewAsType(source, R.id.radio_group_case_definition,
                "field 'radioGroupCaseDefinition'", RadioGroup.class);
        target.radioMbConfirmed = Utils.findRequiredViewAsType(source, R.id.radio_mb_confirmed,
                "field 'radioMbConfirmed'", RadioButton.class);
        target.radioClinicDiagnosed = Utils.findRequiredViewAsType(source, R.id.radio_clinic_diagnosed,
                "field 'radioClinicDiagnosed'", RadioButton.class);
        target.textWeight = Utils.findRequiredViewAsType(source, R.id.text_weight,
                "field 'textWeight'", EditText.class);
        target.textHeight = Utils.findRequiredViewAsType(source, R.id.text_height,
                "field 'textHeight'", EditText.class);
    }

    @Override
    public void unbind() {
        AddSiteCaseWeightFragment target = this.target;
        // unbind() may run only once per binding; a second call throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references lets the fragment outlive its view without keeping the old
        // views reachable through its fields.
        target.scrollView= null;
        target.radioPulmonary= null;
        target.radioEp= null;
        target.viewEpSite= null;

        // The six site radios are cleared together, in the same order as their lookups in the
        // constructor.
        target.radioLymphnode= null;
        target.radioSpine= null;
        target.radioBrain = null;
        target.radioPleuralEffusion = null;
        target.radioAbdominal= null;
        target.radioOther= null;
        target.textEpSite= null;
        target.radioGroupCaseDefinition= null;
        target.radioMbConfirmed= null;
        target.radioClinicDiagnosed = null;
        target.textWeight = null;
        target.textHeight = null;

    }
}
