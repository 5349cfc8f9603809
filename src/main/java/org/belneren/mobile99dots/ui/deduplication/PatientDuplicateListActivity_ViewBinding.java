/*
 * Looks up the activity's recycler view and two buttons by id and assigns them to its fields, then
 * clears those fields on unbind. The one-argument constructor searches from the window's decor
 * view, so the activity's content view must already be set. Each lookup requires the view to exist
 * with the expected type.
 */
package org.belneren.mobile99dots.ui.deduplication;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.rntcp.nikshay.R;

public class PatientDuplicateListActivity_ViewBinding implements Unbinder {
    private PatientDuplicateListActivity target;

    public PatientDuplicateListActivity_ViewBinding(PatientDuplicateListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PatientDuplicateListActivity_ViewBinding(PatientDuplicateListActivity target, View source) {
        this.target = target;

        target.recyclerViewPatientDuplicateList = Utils.findRequiredViewAsType(source, R.id.recycler_view_patient_duplicate_list, "field 'recyclerViewPatientDuplicateList'", RecyclerView.class);
        target.buttonExit = Utils.findRequiredViewAsType(source, R.id.button_exit, "field 'buttonExit'", Button.class);
        target.buttonProceed = Utils.findRequiredViewAsType(source, R.id.button_proceed, "field 'buttonProceed'", Button.class);
    }

    @Override
    public void unbind() {
        PatientDuplicateListActivity target = this.target;
        // A second unbind fails at once, because the first call drops the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerViewPatientDuplicateList = null;
        target.buttonExit = null;
        target.buttonProceed = null;
    }
}
