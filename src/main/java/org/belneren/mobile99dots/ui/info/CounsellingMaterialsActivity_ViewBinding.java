/*
 * Connects the pager and tab layout fields of a CounsellingMaterialsActivity to their views and
 * clears them again on unbind. The one-argument constructor searches the activity window's decor
 * view, so setContentView must have run first. Each lookup throws if its id is absent or the view
 * has the wrong type.
 */
package org.belneren.mobile99dots.ui.info;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import org.rntcp.nikshay.R;

public class CounsellingMaterialsActivity_ViewBinding implements Unbinder {
  private CounsellingMaterialsActivity target;

  public CounsellingMaterialsActivity_ViewBinding(CounsellingMaterialsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CounsellingMaterialsActivity_ViewBinding(CounsellingMaterialsActivity target,
      View source) {
    this.target = target;

    target.pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'pager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    CounsellingMaterialsActivity target = this.target;
    // A second unbind throws, since the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
    target.tabLayout = null;
  }
}
