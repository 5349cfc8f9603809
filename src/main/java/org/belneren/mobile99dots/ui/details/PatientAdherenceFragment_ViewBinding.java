/*
 * Binds the fragment's view fields to views looked up by id in source and wires their click
 * handlers, and unbind undoes both. The four dose buttons all forward to editManualDoses with the
 * clicked view cast to Button, while cancel and confirm forward to their own methods. Clicks go
 * through ButterKnife's DebouncingOnClickListener.
 */
package org.belneren.mobile99dots.ui.details;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.rntcp.nikshay.R;

public class PatientAdherenceFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which makes a second unbind throw.
     */
    private PatientAdherenceFragment target;

    /**
     * Held only so unbind can remove the listeners; cancel and confirm have no fragment field.
     */
    private View missedDoseAddView;
    private View manualDoseAddView;
    private View missedDoseRemoveView;
    private View manualDoseRemoveView;
    private View cancelView;
    private View confirmView;

    /**
     * Each lookup is required, and the quoted description names the field or method in the error
     * raised when an id is missing from source.
     */
    public PatientAdherenceFragment_ViewBinding(final PatientAdherenceFragment target, View source) {
        this.target = target;

        View view;
        target.content = Utils.findRequiredViewAsType(source, R.id.adherence_content, "field 'content'", LinearLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.adherence_progress, "field 'progressBar'", ProgressBar.class);
        target.manualDoseButtons = Utils.findRequiredView(source, R.id.manual_dose_buttons, "field 'manualDoseButtons'");
        target.missedDoseButtons = Utils.findRequiredView(source, R.id.missed_dose_buttons, "field 'missedDoseButtons'");
        view = Utils.findRequiredView(source, R.id.add_missed_doses_button, "field 'missedDoseAddButton' and method 'editManualDoses'");
        target.missedDoseAddButton = view;
        missedDoseAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // castParam throws, naming editManualDoses and its parameter, if the clicked view
                // is not a Button.
                target.editManualDoses(Utils.castParam(v, "doClick", 0, "editManualDoses", 0, Button.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.add_manual_doses_button, "field 'manualDoseAddButton' and method 'editManualDoses'");
        target.manualDoseAddButton = view;
        manualDoseAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.editManualDoses(Utils.castParam(v, "doClick", 0, "editManualDoses", 0, Button.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.remove_missed_doses_button, "field 'missedDoseRemoveButton' and method 'editManualDoses'");
        target.missedDoseRemoveButton = view;
        missedDoseRemoveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.editManualDoses(Utils.castParam(v, "doClick", 0, "editManualDoses", 0, Button.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.remove_manual_doses_button, "field 'manualDoseRemoveButton' and method 'editManualDoses'");
        target.manualDoseRemoveButton = view;
        manualDoseRemoveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.editManualDoses(Utils.castParam(v, "doClick", 0, "editManualDoses", 0, Button.class));
            }
        });
        // Bound between the dose buttons and cancel/confirm, since those later handlers rely on
        // this field being set.
        target.confirmCancelButtons = Utils.findRequiredView(source, R.id.confirm_cancel_buttons, "field 'confirmCancelButtons'");
        target.helpText = Utils.findRequiredViewAsType(source, R.id.help_text, "field 'helpText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cancel_button, "method 'cancelEditDoses'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cancelEditDoses();
            }
        });
        view = Utils.findRequiredView(source, R.id.confirm_button, "method 'confirmEditManualDoses'");
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.confirmEditManualDoses();
            }
        });
    }

    @Override
    public void unbind() {
        PatientAdherenceFragment target = this.target;
        // Guards against clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Clears every bound field, so fragment code that can run after unbind must null-check
        // them, as cancelEditDoses does.
        target.content = null;
        target.progressBar = null;
        target.manualDoseButtons = null;
        target.missedDoseButtons = null;
        target.missedDoseAddButton = null;
        target.manualDoseAddButton = null;
        target.missedDoseRemoveButton = null;
        target.manualDoseRemoveButton = null;
        target.confirmCancelButtons = null;
        target.helpText = null;

        // Listeners are detached before the references are dropped so the views no longer call
        // into the fragment.
        missedDoseAddView.setOnClickListener(null);
        missedDoseAddView = null;
        manualDoseAddView.setOnClickListener(null);
        manualDoseAddView = null;
        missedDoseRemoveView.setOnClickListener(null);
        missedDoseRemoveView = null;
        manualDoseRemoveView.setOnClickListener(null);
        manualDoseRemoveView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
