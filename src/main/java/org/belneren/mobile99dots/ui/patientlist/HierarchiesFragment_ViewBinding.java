/*
 * Binds the fragment's progress bar and hierarchy list from its inflated view on construction, and
 * clears those fields and its own target when unbound.
 */
package org.belneren.mobile99dots.ui.patientlist;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.rntcp.nikshay.R;

public class HierarchiesFragment_ViewBinding implements Unbinder {
    private HierarchiesFragment target;

    public HierarchiesFragment_ViewBinding(HierarchiesFragment target, View source) {
        this.target = target;

        // The ids must be present in the source layout, because a required lookup fails instead of
        // leaving the field null.
        target.progress = Utils.findRequiredViewAsType(source, R.id.pb_hierarchy_list, "field 'progress'", ProgressBar.class);
        target.recyclerViewHierarchy = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerViewHierarchy'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        HierarchiesFragment target = this.target;
        // A second unbind call throws here, since the first call nulls the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields keeps the fragment from holding views after they are gone.
        target.progress = null;
        target.recyclerViewHierarchy = null;
    }
}
