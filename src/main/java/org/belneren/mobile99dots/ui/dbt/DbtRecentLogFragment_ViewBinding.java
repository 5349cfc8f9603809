/*
 * Connects the four view fields of DbtRecentLogFragment to views found by id under a given root
 * view, and clears them again on unbind. Each lookup requires the view to exist with the expected
 * type, and the quoted field name is used in the error when it does not.
 */
package org.belneren.mobile99dots.ui.dbt;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.rntcp.nikshay.R;

public class DbtRecentLogFragment_ViewBinding implements Unbinder {
    private DbtRecentLogFragment target;

    public DbtRecentLogFragment_ViewBinding(DbtRecentLogFragment target, View source) {
        this.target = target;

        target.layoutRecentLog = Utils.findRequiredViewAsType(source, R.id.layout_recent_log, "field 'layoutRecentLog'", LinearLayout.class);
        target.imageBackButton = Utils.findRequiredViewAsType(source, R.id.image_back_button, "field 'imageBackButton'", ImageView.class);
        target.dialogRecentLog = Utils.findRequiredViewAsType(source, R.id.dialog_recent_log, "field 'dialogRecentLog'", LinearLayout.class);
        target.dialogRecentLogCard = Utils.findRequiredViewAsType(source, R.id.dialog_recent_log_card, "field 'dialogRecentLogCard'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // The target is cleared before the fields, so a second unbind call finds null and throws.
        DbtRecentLogFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.layoutRecentLog = null;
        target.imageBackButton = null;
        target.dialogRecentLog = null;
        target.dialogRecentLogCard = null;
    }
}
