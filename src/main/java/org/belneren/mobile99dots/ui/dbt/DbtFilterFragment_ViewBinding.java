/*
 * Finds the six views that DbtFilterFragment needs in the inflated source by id, checks each one's
 * type and assigns it to the fragment's field. unbind sets the same fields back to null and drops
 * the target.
 */
package org.belneren.mobile99dots.ui.dbt;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.rntcp.nikshay.R;

public class DbtFilterFragment_ViewBinding implements Unbinder{

    private DbtFilterFragment target;

    /**
     * Must run on the UI thread, and ButterKnife's Utils throws if any id is missing or has a
     * different view type.
     */
    @UiThread
    public DbtFilterFragment_ViewBinding(DbtFilterFragment target, View source) {
        this.target = target;

        target.recyclerViewFilterCategory = Utils.findRequiredViewAsType(source, R.id.recycler_view_filter_category, "field 'recyclerViewFilterCategory'", RecyclerView.class);
        target.tvApplyFilter = Utils.findRequiredViewAsType(source, R.id.tv_apply_filter, "field 'tvApplyFilter'", TextView.class);
        target.tvCloseFilter = Utils.findRequiredViewAsType(source, R.id.tv_close_filter, "field 'tvCloseFilter'", TextView.class);
        target.tvClearFilter = Utils.findRequiredViewAsType(source, R.id.tv_clear_filter, "field 'tvClearFilter'", TextView.class);
        target.layoutRecyclerContainer = Utils.findRequiredViewAsType(source, R.id.layout_recycler_container, "field 'layoutRecyclerContainer'", LinearLayout.class);
        target.layoutFilterComponent = Utils.findRequiredViewAsType(source, R.id.layout_filter_component, "field 'layoutFilterComponent'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        DbtFilterFragment target = this.target;
        // A second unbind throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerViewFilterCategory = null;
        target.tvApplyFilter = null;
        target.tvCloseFilter = null;
        target.tvClearFilter = null;
        target.layoutRecyclerContainer = null;
        target.layoutFilterComponent = null;
    }
}
