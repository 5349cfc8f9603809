/*
 * Links the activity's fabEdit field to the R.id.fab_edit_details view and clears it on unbind.
 * The one-argument constructor searches the window's decor view by delegating to the two-argument
 * form. A second unbind throws IllegalStateException.
 */
package org.belneren.mobile99dots.ui.comorbidity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.rntcp.nikshay.R;

public class ComorbidityViewEditDetailsActivity_ViewBinding implements Unbinder {
    private ComorbidityViewEditDetailsActivity activity;

    public ComorbidityViewEditDetailsActivity_ViewBinding(ComorbidityViewEditDetailsActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @Override
    public void unbind() {
        ComorbidityViewEditDetailsActivity target = activity;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        activity = null;
        target.fabEdit = null;
    }

    public ComorbidityViewEditDetailsActivity_ViewBinding(ComorbidityViewEditDetailsActivity target, View source) {
        this.activity = target;
        // The view is required, so a layout without fab_edit_details fails here instead of leaving
        // fabEdit null.
        target.fabEdit = Utils.findRequiredView(source, R.id.fab_edit_details, "field 'fabEdit'");
    }
}
