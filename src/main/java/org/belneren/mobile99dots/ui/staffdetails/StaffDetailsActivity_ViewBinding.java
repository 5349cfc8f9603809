/*
 * Looks up the four views of StaffDetailsActivity by id and writes them into its package-private
 * fields, and clears them again on unbind. The one-argument constructor searches the window's
 * decor view, and the other searches a given root view.
 */
package org.belneren.mobile99dots.ui.staffdetails;

import android.view.View;
import android.widget.ProgressBar;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import org.rntcp.nikshay.R;

public class StaffDetailsActivity_ViewBinding implements Unbinder {
    private StaffDetailsActivity activity;

    public StaffDetailsActivity_ViewBinding(StaffDetailsActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    public StaffDetailsActivity_ViewBinding(StaffDetailsActivity activity, View rootView) {
        this.activity = activity;
        // findRequiredViewAsType throws an error naming the field when the id is missing from the
        // layout or the view has another type.
        activity.progressBar = Utils.findRequiredViewAsType(rootView, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        activity.viewPager = Utils.findRequiredViewAsType(rootView, R.id.pager_staff, "field 'viewPager'", ViewPager.class);
        activity.tabLayout = Utils.findRequiredViewAsType(rootView, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        activity.fabAddStaff = Utils.findRequiredViewAsType(rootView, R.id.fab_add_staff, "field 'fabAddStaff'", FloatingActionButton.class);
    }

    @Override
    public void unbind() {
        StaffDetailsActivity activity = this.activity;
        // unbind works only once: the first call drops the activity reference, so a second call
        // throws.
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        activity.progressBar = null;
        activity.viewPager = null;
        activity.tabLayout = null;
        activity.fabAddStaff = null;
    }
}
