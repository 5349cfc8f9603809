/*
 * Looks up the edit floating button under the given root, throws if it is absent, and keeps it so
 * unbind can detach the listener. No other views of the activity are bound.
 */
package org.belneren.mobile99dots.ui.details;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.rntcp.nikshay.R;

/**
 * Wires only the edit button to clickEditInfo. unbind() removes the listener and drops the activity,
 * and a second call throws.
 */
public class PatientBasicDetailsActivity_ViewBinding implements Unbinder {

    private PatientBasicDetailsActivity target;

    private View viewEditPatientBasicDetails;

    public PatientBasicDetailsActivity_ViewBinding(PatientBasicDetailsActivity target) {
        // Searches the window's decor view, so this must run after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    public PatientBasicDetailsActivity_ViewBinding(final PatientBasicDetailsActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.fab_edit_patient_basic_details, "method 'clickEditInfo'");
        viewEditPatientBasicDetails = view;
        // The debouncing listener ignores rapid repeat taps, which prevents the edit screen from
        // being launched twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickEditInfo();
            }
        });
    }

    @Override
    public void unbind(){
        PatientBasicDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        viewEditPatientBasicDetails.setOnClickListener(null);
        viewEditPatientBasicDetails = null;

        this.target = null;
    }
}
