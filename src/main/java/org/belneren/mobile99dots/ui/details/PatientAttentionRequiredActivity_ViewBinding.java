/*
 * Connects PatientAttentionRequiredActivity to its inflated layout. The constructor looks up each
 * view by id under the given root, stores it in the activity's field of the same role, and keeps
 * the alter button so unbind can detach its listener. The binding keeps a reference to the
 * activity until unbind clears it.
 */
package org.belneren.mobile99dots.ui.details;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;

import org.rntcp.nikshay.R;

/**
 * Binds the layout views to the activity's fields and wires the alter button to
 * alterAttentionRequired. unbind() undoes all of it.
 */
public class PatientAttentionRequiredActivity_ViewBinding implements Unbinder {

    private PatientAttentionRequiredActivity target;

    private View viewAlterAttentionRequired;

    public PatientAttentionRequiredActivity_ViewBinding(PatientAttentionRequiredActivity target) {
        // Uses the window's decor view as the search root, so this must run after setContentView
        // or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public PatientAttentionRequiredActivity_ViewBinding(final PatientAttentionRequiredActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing or the view has a different type; the description string
        // names the field in that error.
        target.textViewPatientName = Utils.findRequiredViewAsType(source, R.id.text_view_patient_name, "field 'textViewPatientName'", TextView.class);
        target.textViewPatientId = Utils.findRequiredViewAsType(source, R.id.text_view_patient_id, "field 'textViewPatientId'", TextView.class);
        target.textViewCurrentAttentionRequired = Utils.findRequiredViewAsType(source, R.id.text_view_current_attention_required, "field 'textViewCurrentAttentionRequired'", TextView.class);
        target.editNote = Utils.findRequiredViewAsType(source, R.id.edit_note, "field 'editNote'", TextInputEditText.class);
        // Typed only as View, so no type check is made for the snackbar anchor.
        target.snackBarFrame = Utils.findRequiredView(source, R.id.snackbar_frame, "field 'snackBarFrame'");
        target.radioGroupAttentionRequired = Utils.findRequiredViewAsType(source, R.id.radio_group_attention_required, "field 'radioGroupAttentionRequired'", RadioGroup.class);
        target.radioHigh = Utils.findRequiredViewAsType(source, R.id.radio_high, "field 'radioHigh'", RadioButton.class);
        target.radioMedium = Utils.findRequiredViewAsType(source, R.id.radio_medium, "field 'radioMedium'", RadioButton.class);
        target.radioLow = Utils.findRequiredViewAsType(source, R.id.radio_low, "field 'radioLow'", RadioButton.class);
        view = Utils.findRequiredView(source, R.id.button_alter_attention_required, "method 'alterAttentionRequired'");
        viewAlterAttentionRequired = view;
        // The debouncing listener drops repeated clicks that arrive in quick succession, which
        // keeps a fast double tap from starting two update requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.alterAttentionRequired();
            }
        });
    }

    @Override
    public void unbind(){
        PatientAttentionRequiredActivity target = this.target;
        // target is nulled at the end of unbind, so a second call lands here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.textViewPatientName = null;
        target.textViewPatientId = null;
        target.textViewCurrentAttentionRequired = null;
        target.editNote = null;
        target.snackBarFrame = null;
        target.radioGroupAttentionRequired = null;
        target.radioHigh = null;
        target.radioMedium = null;
        target.radioLow = null;

        // Removing the listener stops the button from holding the activity through the anonymous
        // class.
        viewAlterAttentionRequired.setOnClickListener(null);
        viewAlterAttentionRequired = null;

        this.target = null;
    }
}
