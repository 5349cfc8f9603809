/*
 * Links ComorbidityDetailsFragment.table to the R.id.table view in the given root, typed as
 * TableLayout. unbind clears that link.
 */
package org.belneren.mobile99dots.ui.comorbidity;

import android.view.View;
import android.widget.TableLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.rntcp.nikshay.R;

public class ComorbidityDetailsFragment_ViewBinding implements Unbinder {
    private ComorbidityDetailsFragment fragment;

    public ComorbidityDetailsFragment_ViewBinding(ComorbidityDetailsFragment fragment, View source) {
        this.fragment = fragment;
        fragment.table = Utils.findRequiredViewAsType(source, R.id.table, "field 'table'", TableLayout.class);
    }

    @Override
    public void unbind() {
        ComorbidityDetailsFragment target = fragment;
        // A second unbind finds fragment already null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        fragment = null;
        target.table = null;
    }
}
