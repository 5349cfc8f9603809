/*
 * Binds MermDetailsFragment's content and table fields to the views with ids basic_info_content
 * and table, checking each one's type, and clears both in unbind. A second unbind throws, because
 * target is already null by then.
 */
package org.belneren.mobile99dots.ui.merm;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.rntcp.nikshay.R;

public class MermDetailsFragment_ViewBinding implements Unbinder {
    private MermDetailsFragment target;

    public MermDetailsFragment_ViewBinding(MermDetailsFragment target, View source) {
        this.target = target;

        // Both views are required. A missing id or a wrong type throws here, naming the field.
        target.content = Utils.findRequiredViewAsType(source, R.id.basic_info_content, "field 'content'", LinearLayout.class);
        target.table = Utils.findRequiredViewAsType(source, R.id.table, "field 'table'", TableLayout.class);
    }

    @Override
    public void unbind() {
        MermDetailsFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.content = null;
        target.table = null;
    }
}
