/*
 * Binds the activity's seven layout views to its fields by ID and clears them again on unbind. The
 * constructor resolves each ID under a root view and assigns the result straight into the
 * activity's package-visible fields. unbind nulls the same seven fields and drops its reference to
 * the activity.
 */
package org.belneren.mobile99dots.ui.medicaldetails;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.belneren.mobile99dots.ui.addpatient.DottedProgressBar;
import org.rntcp.nikshay.R;

/**
 * ViewBinding for `AddMedicalDetailsActivity`.
 */
public class AddMedicalDetailsActivity_ViewBinding implements Unbinder {
    private AddMedicalDetailsActivity target;

    public AddMedicalDetailsActivity_ViewBinding(AddMedicalDetailsActivity target) {
        // Uses the window's decor view as the root, so the layout must already be set, as onCreate
        // does before binding.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Binds the views of `AddMedicalDetailsActivity`.
     * @param target Activity to bind to.
     * @param source Source view.
     */
    public AddMedicalDetailsActivity_ViewBinding(AddMedicalDetailsActivity target,
                                         View source) {
        // Kept so unbind() can clear exactly this activity's fields.
        this.target = target;

        // Each required lookup fails, naming the quoted field, instead of leaving a field null.
        // The class argument gives the field's type.
        target.snackbarFrame = Utils.findRequiredViewAsType(source, R.id.snackbar_frame,
                "field 'snackbarFrame'", CoordinatorLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar,
                "field 'progressBar'", ProgressBar.class);
        // content is held as a plain View, so the untyped lookup is enough.
        target.content = Utils.findRequiredView(source, R.id.content,
                "field 'content'");
        target.pager = Utils.findRequiredViewAsType(source, R.id.view_pager,
                "field 'pager'", ViewPager.class);
        target.backButton = Utils.findRequiredViewAsType(source, R.id.back_button,
                "field 'backButton'", Button.class);
        target.nextButton = Utils.findRequiredViewAsType(source, R.id.next_button,
                "field 'nextButton'", Button.class);
        target.dottedProgressBar = Utils.findRequiredViewAsType(source, R.id.dotted_progress_bar,
                "field 'dottedProgressBar'",DottedProgressBar.class);

    }

    @Override
    public void unbind() {
        AddMedicalDetailsActivity target = this.target;
        // unbind() may run only once per binding; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields are, so any later call stops at the check
        // above.
        this.target = null;

        target.snackbarFrame = null;
        target.progressBar = null;
        target.content = null;
        target.pager = null;
        target.backButton = null;
        target.nextButton = null;
        target.dottedProgressBar = null;
    }
}
