/*
 * Assigns MainActivity's six view fields (progress bar, content frame, drawer layout, navigation
 * view, expandable list and toolbar) from views found under a root view, and sets them back to
 * null in unbind.
 */
package org.belneren.mobile99dots.ui.main;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.navigation.NavigationView;

import org.rntcp.nikshay.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    public MainActivity_ViewBinding(MainActivity target) {
        // With no root given, the window's decor view is used, so lookups search the whole
        // activity window.
        this(target, target.getWindow().getDecorView());
    }

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent under source or the view is not of the stated
        // class, and the quoted text names the field in that error. Lookups run in order, so a
        // failure leaves the earlier fields already assigned.
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.contentFrame = Utils.findRequiredViewAsType(source, R.id.content_frame, "field 'contentFrame'", FrameLayout.class);
        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
        target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
        target.expandableList = Utils.findRequiredViewAsType(source, R.id.expandableListView, "field 'expandableList'", ExpandableListView.class);
        target.homepageToolbar = Utils.findRequiredViewAsType(source, R.id.homepage_toolbar, "field 'homepageToolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // target is cleared before the fields, so unbind is single-use and a second call throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progressBar = null;
        target.contentFrame = null;
        target.drawerLayout = null;
        target.navigationView = null;
        target.expandableList = null;
        target.homepageToolbar = null;
    }
}
