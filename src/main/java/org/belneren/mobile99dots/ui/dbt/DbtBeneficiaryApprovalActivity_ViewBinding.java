/*
 * Binds the tab layout, view pager, app bar and submit button of a DbtBeneficiaryApprovalActivity,
 * and nulls them on unbind. The one-argument constructor uses the window's decor view as root, so
 * the content view must already be set; the activity calls ButterKnife.bind(this) after
 * setContentView. Each lookup throws if its id is missing or the view has the wrong type.
 */
package org.belneren.mobile99dots.ui.dbt;

import android.view.View;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import org.rntcp.nikshay.R;

public class DbtBeneficiaryApprovalActivity_ViewBinding implements Unbinder {
  private DbtBeneficiaryApprovalActivity target;

  public DbtBeneficiaryApprovalActivity_ViewBinding(DbtBeneficiaryApprovalActivity target) {
    // Searching from the decor view covers the whole window, including the app bar as well as the
    // content area.
    this(target, target.getWindow().getDecorView());
  }

  public DbtBeneficiaryApprovalActivity_ViewBinding(DbtBeneficiaryApprovalActivity target,
      View source) {
    this.target = target;

    target.beneficiaryTabLayout = Utils.findRequiredViewAsType(source, R.id.beneficiary_approval_tab_layout, "field 'beneficiaryTabLayout'", TabLayout.class);
    target.beneficiaryViewPager = Utils.findRequiredViewAsType(source, R.id.beneficiary_approval_view_pager, "field 'beneficiaryViewPager'", ViewPager.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBarLayout'", AppBarLayout.class);
    target.btnSubmitAction = Utils.findRequiredViewAsType(source, R.id.btn_submit_beneficiary, "field 'btnSubmitAction'", Button.class);
  }

  @Override
  public void unbind() {
    DbtBeneficiaryApprovalActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.beneficiaryTabLayout = null;
    target.beneficiaryViewPager = null;
    target.appBarLayout = null;
    target.btnSubmitAction = null;
  }
}
