/*
 * Connects AddComorbidityAdditionInfoFragment's view fields to the views of an inflated layout,
 * and later releases them. The constructor looks up each id under source and assigns it to the
 * matching package-private field. findRequiredViewAsType fails straight away if a view is missing
 * or has the wrong type, and the quoted field name appears in that error. unbind sets the same
 * fields to null so the fragment stops holding the views; it may be called only once.
 */
package org.belneren.mobile99dots.ui.comorbidity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.rntcp.nikshay.R;

public class AddComorbidityAdditionInfoFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; that null is what marks the binding as already cleared.
     */
    private AddComorbidityAdditionInfoFragment target;

    public AddComorbidityAdditionInfoFragment_ViewBinding(AddComorbidityAdditionInfoFragment target,
                                                          View source) {
        this.target = target;
        target.radioGroupCurrentTobaccoUser = Utils.findRequiredViewAsType(source, R.id.radio_group_current_tobacco_user, "field 'radioGroupCurrentTobaccoUser'", RadioGroup.class);
        target.radioGroupTobaccoType = Utils.findRequiredViewAsType(source, R.id.radio_group_tobacco_type, "field 'radioGroupTobaccoType'", RadioGroup.class);
        target.radioGroupCessation = Utils.findRequiredViewAsType(source, R.id.radio_group_cessation, "field 'radioGroupCessation'", RadioGroup.class);
        target.radioGroupEndTobaccoStatus = Utils.findRequiredViewAsType(source, R.id.radio_group_tobacco_status_at_end, "field 'radioGroupEndTobaccoStatus'", RadioGroup.class);
        target.radioGroupAlcoholIntake = Utils.findRequiredViewAsType(source, R.id.radio_group_alcohol_intake, "field 'radioGroupAlcoholIntake'", RadioGroup.class);
        target.radioGroupDeAddiction = Utils.findRequiredViewAsType(source, R.id.radio_group_de_addiction, "field 'radioGroupDeAddiction'", RadioGroup.class);
        target.radioGroupPregnancy = Utils.findRequiredViewAsType(source, R.id.radio_group_pregnancy, "field 'radioGroupPregnancy'", RadioGroup.class);
        target.layoutTobacco = Utils.findRequiredViewAsType(source, R.id.layout_tobacco, "field 'layoutTobacco'", LinearLayout.class);
        target.layoutDeaddiction = Utils.findRequiredViewAsType(source, R.id.layout_deaddiction, "field 'layoutDeaddiction'", LinearLayout.class);
        target.layoutPregnancy = Utils.findRequiredViewAsType(source, R.id.layout_pregnancy, "field 'layoutPregnancy'", LinearLayout.class);
        // Binds the positive button separately from its group, which radioGroupCurrentTobaccoUser
        // also covers.
        target.tobaccoUser = Utils.findRequiredViewAsType(source, R.id.radio_btn_current_tobacco_user_positive, "field 'tobaccoUser'", RadioButton.class);
        target.textRchId = Utils.findRequiredViewAsType(source, R.id.text_rch_id, "field 'textRchId'", EditText.class);
    }

    @Override
    public void unbind() {
        // The local copy lets this.target be cleared first while the fields are still nulled
        // through it; a second call finds null and throws.
        AddComorbidityAdditionInfoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Must cover the same fields as the constructor; a field left out here would keep its view
        // referenced after unbinding.
        target.radioGroupCurrentTobaccoUser = null;
        target.radioGroupTobaccoType = null;
        target.radioGroupCessation = null;
        target.radioGroupEndTobaccoStatus = null;
        target.radioGroupAlcoholIntake = null;
        target.radioGroupDeAddiction = null;
        target.radioGroupPregnancy = null;
        target.layoutTobacco = null;
        target.layoutDeaddiction = null;
        target.layoutPregnancy = null;
        target.tobaccoUser = null;
        target.textRchId = null;
    }
}
