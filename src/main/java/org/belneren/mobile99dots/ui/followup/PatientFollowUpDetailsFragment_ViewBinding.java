/*
 * Binds the fragment's content, progress bar and table by looking up their ids in the given root
 * view and writing the results into the fragment's fields. findRequiredViewAsType fails at bind
 * time if an id is missing or has the wrong type. unbind nulls those fields, and a second call
 * throws IllegalStateException.
 */
package org.belneren.mobile99dots.ui.followup;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.rntcp.nikshay.R;

public class PatientFollowUpDetailsFragment_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind clears it, which is how a repeated unbind is detected.
     */
    private PatientFollowUpDetailsFragment target;

    public PatientFollowUpDetailsFragment_ViewBinding(PatientFollowUpDetailsFragment target, View source) {
        this.target = target;

        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
        target.table = Utils.findRequiredViewAsType(source, R.id.table, "field 'table'", TableLayout.class);
    }

    @Override
    public void unbind() {
        PatientFollowUpDetailsFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.content = null;
            target.progressBar = null;
            target.table = null;
        }
    }
}
