/*
 * Connects a RefillsProductView to its layout. The constructor looks up each annotated view by id
 * in source, casts it to the field's type and assigns it, then wires the remove link to
 * target.remove(); unbind reverses all of this. ButterKnife.bind(this) in RefillsProductView.init
 * leads here, with the view as both target and source.
 */
package org.belneren.mobile99dots.ui.views;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;

import fr.ganfra.materialspinner.MaterialSpinner;

import org.rntcp.nikshay.R;

public class RefillsProductView_ViewBinding implements Unbinder {
    private RefillsProductView target;

    /**
     * Kept so unbind can detach the click listener.
     */
    private View removeView;

    public RefillsProductView_ViewBinding(RefillsProductView target) {
        // Searches the view's own children, which is the layout inflated in init.
        this(target, target);
    }

    public RefillsProductView_ViewBinding(final RefillsProductView target, View source) {
        this.target = target;

        // Each findRequired call throws if the id is missing from source, so a layout without one
        // of these views fails at bind time rather than later through a null field.
        target.productNo = Utils.findRequiredViewAsType(source, R.id.text_product_number, "field 'productNo'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.remove, "field 'remove' and method 'remove'");
        target.remove = Utils.castView(view, R.id.remove, "field 'remove'", TextView.class);
        removeView = view;
        // DebouncingOnClickListener ignores further clicks until a re-enable posted to the main
        // thread runs, so a quick double tap reaches remove() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.remove();
            }
        });
        target.radioGroupProductType = Utils.findRequiredViewAsType(source, R.id.radio_group_product_type, "field 'radioGroupProductType'", RadioGroup.class);
        target.errorProductType = Utils.findRequiredView(source, R.id.error_product_type, "field 'errorProductType'");
        target.radioGroupAdultPed = Utils.findRequiredViewAsType(source, R.id.radio_group_adult_ped, "field 'radioGroupAdultPed'", RadioGroup.class);
        target.errorAdultPed = Utils.findRequiredView(source, R.id.error_adult_ped, "field 'errorAdultPed'");
        target.spinnerProductName = Utils.findRequiredViewAsType(source, R.id.spinner_product_name, "field 'spinnerProductName'", MaterialSpinner.class);
        target.spinnerWeightBand = Utils.findRequiredViewAsType(source, R.id.spinner_weight_band, "field 'spinnerWeightBand'", MaterialSpinner.class);
        target.editTextNumberOfUnits = Utils.findRequiredViewAsType(source, R.id.edit_number_of_units, "field 'editTextNumberOfUnits'", TextInputEditText.class);
        target.etNumberOfDays = Utils.findRequiredViewAsType(source, R.id.edit_number_of_days, "field 'etNumberOfDays'", TextInputEditText.class);
    }

    /**
     * Nulls every bound field and detaches the click listener. A second call throws
     * IllegalStateException because target is already cleared.
     */
    @Override
    public void unbind() {
        RefillsProductView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.productNo = null;
        target.remove = null;
        target.radioGroupProductType = null;
        target.errorProductType = null;
        target.radioGroupAdultPed = null;
        target.errorAdultPed = null;
        target.spinnerProductName = null;
        target.spinnerWeightBand = null;
        target.editTextNumberOfUnits = null;
        target.etNumberOfDays = null;

        removeView.setOnClickListener(null);
        removeView = null;
    }
}
