/*
 * Binds HierarchyListActivity's five view fields to views found by id under a root view, and
 * clears them again on unbind. The one-argument constructor uses the window's decor view as its
 * root, so it must run after setContentView. The required lookups throw when an id is missing or
 * its view has the wrong type.
 */
package org.belneren.mobile99dots.ui.patientlist;

import android.view.View;
import android.widget.ProgressBar;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import org.rntcp.nikshay.R;

public class HierarchyListActivity_ViewBinding implements Unbinder {
  private HierarchyListActivity target;

  public HierarchyListActivity_ViewBinding(HierarchyListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HierarchyListActivity_ViewBinding(HierarchyListActivity target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.pagerHierarchies = Utils.findRequiredViewAsType(source, R.id.pager_hierarchies, "field 'pagerHierarchies'", ViewPager.class);
    target.bottomSheet = Utils.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'bottomSheet'", SummaryBottomSheet.class);
    target.empty = Utils.findRequiredView(source, R.id.empty, "field 'empty'");
  }

  @Override
  public void unbind() {
    HierarchyListActivity target = this.target;
    // The first unbind nulls target before clearing the fields, so any later unbind call fails
    // this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.tabLayout = null;
    target.pagerHierarchies = null;
    target.bottomSheet = null;
    target.empty = null;
  }
}
