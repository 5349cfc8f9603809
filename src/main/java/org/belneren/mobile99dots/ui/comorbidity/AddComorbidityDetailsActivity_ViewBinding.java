/*
 * Finds AddComorbidityDetailsActivity's bound views and assigns them to its package-private
 * fields. unbind sets those fields back to null, and it may be called only once.
 */
package org.belneren.mobile99dots.ui.comorbidity;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.belneren.mobile99dots.ui.addpatient.DottedProgressBar;
import org.rntcp.nikshay.R;

public class AddComorbidityDetailsActivity_ViewBinding implements Unbinder {
    private AddComorbidityDetailsActivity target;

    public AddComorbidityDetailsActivity_ViewBinding(AddComorbidityDetailsActivity target) {
        // Searches the window's decor view, which contains the whole layout set through
        // setContentView.
        this(target, target.getWindow().getDecorView());
    }

    public AddComorbidityDetailsActivity_ViewBinding(AddComorbidityDetailsActivity target,
                                                     View source) {
        this.target = target;

        target.snackbarFrame = Utils.findRequiredViewAsType(source, R.id.snackbar_frame, "field 'snackbarFrame'", CoordinatorLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        // Looked up without a type check, because the field is declared as a plain View.
        target.content = Utils.findRequiredView(source, R.id.content, "field 'content'");
        target.pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'pager'", ViewPager.class);
        target.backButton = Utils.findRequiredViewAsType(source, R.id.back_button, "field 'backButton'", Button.class);
        target.nextButton = Utils.findRequiredViewAsType(source, R.id.next_button, "field 'nextButton'", Button.class);
        target.dottedProgressBar = Utils.findRequiredViewAsType(source, R.id.dotted_progress_bar, "field 'dottedProgressBar'", DottedProgressBar.class);
    }

    @Override
    public void unbind() {
        AddComorbidityDetailsActivity target = this.target;
        // Only the first call succeeds; the first call sets target to null, so any later call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
