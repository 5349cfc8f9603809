/*
 * Binds the activity's edit button. It finds the view with id fab, stores it cast to
 * FloatingActionButton in the activity's fab field, and attaches a debouncing click listener that
 * calls editDetails. The one-argument constructor searches from the window's decor view. unbind
 * may run only once: it clears the field, removes the listener and drops its own view reference.
 */
package org.belneren.mobile99dots.ui.followup;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.rntcp.nikshay.R;

public class ViewEditFollowUpDetailsActivity_ViewBinding implements Unbinder {
    private ViewEditFollowUpDetailsActivity target;

    /**
     * Kept so unbind can still remove the click listener after the activity's fab field has been
     * nulled.
     */
    private View fabView;

    public ViewEditFollowUpDetailsActivity_ViewBinding(ViewEditFollowUpDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ViewEditFollowUpDetailsActivity_ViewBinding(final ViewEditFollowUpDetailsActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'editDetails'");
        target.fab = Utils.castView(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
        fabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.editDetails();
            }
        });
    }

    @Override
    public void unbind() {
        ViewEditFollowUpDetailsActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.fab = null;
            fabView.setOnClickListener(null);
            fabView = null;
        }
    }
}
