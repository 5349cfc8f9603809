/*
 * Binds the RecyclerView and ProgressBar fields of DbtSchemeActivity to views looked up by id, and
 * nulls them on unbind. The one-argument constructor searches the activity's window decor view.
 * Each lookup fails with an error naming the field if the view is missing or of another type.
 */
package org.belneren.mobile99dots.ui.dbt;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.rntcp.nikshay.R;

public class DbtSchemeActivity_ViewBinding implements Unbinder {
    private DbtSchemeActivity target;

    public DbtSchemeActivity_ViewBinding(DbtSchemeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DbtSchemeActivity_ViewBinding(DbtSchemeActivity target, View source) {
        this.target = target;

        target.dbtSchemeRecyclerView = Utils.findRequiredViewAsType(source, R.id.dbt_scheme_recycler_view, "field 'dbtSchemeRecyclerView'", RecyclerView.class);
        target.progressBarDbtScheme = Utils.findRequiredViewAsType(source, R.id.dbt_scheme_progressbar, "field 'progressBarDbtScheme'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        DbtSchemeActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target first makes a repeated unbind throw instead of passing silently.
        this.target = null;

        target.dbtSchemeRecyclerView = null;
        target.progressBarDbtScheme = null;
    }
}
