/*
 * Connects the comparison activity's fields and click handlers to views in its layout. The
 * constructor finds the table, footer and note views by id and assigns them to the activity. It
 * then attaches debounced click listeners that call confirmNikshayId and cancelAction, and keeps
 * both button views so unbind can detach them. unbind undoes all of this and can succeed once.
 */
package org.belneren.mobile99dots.nikshay;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.rntcp.nikshay.R;

public class NikshayDetailsComparisionActivity_ViewBinding implements Unbinder {
    private NikshayDetailsComparisionActivity target;

    private View confirmButton;

    private View cancelButton;

    /**
     * Searches from the window's decor view, so the activity's content view must already be set
     * when this runs.
     */
    public NikshayDetailsComparisionActivity_ViewBinding(NikshayDetailsComparisionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public NikshayDetailsComparisionActivity_ViewBinding(final NikshayDetailsComparisionActivity target,
            View source) {
        this.target = target;

        View view;
        // Each findRequired call fails with the quoted description if the id is missing or has the
        // wrong type, so the layout must contain all five views.
        target.table = Utils.findRequiredViewAsType(source, R.id.table_layout_for_comparison, "field 'table'", TableLayout.class);
        target.footer = Utils.findRequiredViewAsType(source, R.id.nikshay_fixed_footer, "field 'footer'", LinearLayout.class);
        target.showNote = Utils.findRequiredViewAsType(source, R.id.nikshay_note, "field 'showNote'", TextView.class);
        view = Utils.findRequiredView(source, R.id.nikshay_btn_confirm, "method 'confirmNikshayId'");
        confirmButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.confirmNikshayId();
            }
        });
        view = Utils.findRequiredView(source, R.id.nikshay_btn_cancel, "method 'cancelAction'");
        cancelButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cancelAction();
            }
        });
    }

    @Override
    public void unbind() {
        NikshayDetailsComparisionActivity target = this.target;
        // A second unbind throws because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.table = null;
        target.footer = null;
        target.showNote = null;

        confirmButton.setOnClickListener(null);
        confirmButton = null;
        cancelButton.setOnClickListener(null);
        cancelButton = null;
    }
}
