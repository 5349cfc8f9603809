/*
 * Binds ViewActiveMermActivity's annotated fields to views in its window, and routes clicks on the
 * floating button, the add icon and the add button to addEditTestResult. Each clickable view is
 * also stored here, so unbind can detach its listener after the activity's fields have been
 * nulled. unbind clears everything and throws if it is called again.
 */
package org.belneren.mobile99dots.ui.merm;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.rntcp.nikshay.R;

public class ViewActiveMermActivity_ViewBinding implements Unbinder {
    private ViewActiveMermActivity target;

    private View viewFabAddEditMerm;

    private View viewAddMermIcon;

    private View viewAddMermButton;

    /**
     * Uses the window's decor view as the search root, so setContentView must already have run.
     * onCreate calls ButterKnife.bind only after it.
     */
    public ViewActiveMermActivity_ViewBinding(ViewActiveMermActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ViewActiveMermActivity_ViewBinding(final ViewActiveMermActivity target, View source) {
        this.target = target;

        View view;
        target.snackBarFrame = Utils.findRequiredView(source, R.id.snackbar_frame, "field 'snackBarFrame'");
        // All three tap targets call addEditTestResult through separate debounced listeners.
        view = Utils.findRequiredView(source, R.id.fab_add_edit_merm, "field 'fabAddEditMerm' and method 'addEditTestResult'");
        target.fabAddEditMerm = Utils.castView(view, R.id.fab_add_edit_merm, "field 'fabAddEditMerm'", FloatingActionButton.class);
        viewFabAddEditMerm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addEditTestResult();
            }
        });
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.frameMermDetails = Utils.findRequiredView(source, R.id.frame_merm_details, "field 'frameMermDetails'");
        target.empty = Utils.findRequiredView(source, R.id.empty, "field 'empty'");
        view = Utils.findRequiredView(source, R.id.add_merm_icon, "field 'addMermIcon' and method 'addEditTestResult'");
        // addMermIcon and addMermButton are plain View fields, so no cast is needed, unlike
        // fabAddEditMerm, which is checked against FloatingActionButton.
        target.addMermIcon = view;
        viewAddMermIcon = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addEditTestResult();
            }
        });
        view = Utils.findRequiredView(source, R.id.add_merm_button, "field 'addMermButton' and method 'addEditTestResult'");
        target.addMermButton = view;
        viewAddMermButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addEditTestResult();
            }
        });
    }

    @Override
    public void unbind() {
        ViewActiveMermActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target here is what makes a repeated unbind fail the check above.
        this.target = null;

        target.snackBarFrame = null;
        target.fabAddEditMerm = null;
        target.progressBar = null;
        target.frameMermDetails = null;
        target.empty = null;
        target.addMermIcon = null;
        target.addMermButton = null;

        // The listeners hold the activity through the final target parameter, so they are removed
        // before the view references are dropped.
        viewFabAddEditMerm.setOnClickListener(null);
        viewFabAddEditMerm = null;
        viewAddMermIcon.setOnClickListener(null);
        viewAddMermIcon = null;
        viewAddMermButton.setOnClickListener(null);
        viewAddMermButton = null;
    }
}
