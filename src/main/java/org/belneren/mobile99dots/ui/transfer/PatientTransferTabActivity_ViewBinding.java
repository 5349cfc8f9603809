/*
 * ButterKnife view binding for PatientTransferTabActivity. It finds the tab layout, view pager and
 * submit button by id and assigns them to the activity's fields, and unbind nulls the same three
 * fields again.
 */
package org.belneren.mobile99dots.ui.transfer;

import android.view.View;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import org.rntcp.nikshay.R;

public class PatientTransferTabActivity_ViewBinding implements Unbinder {
  private PatientTransferTabActivity target;

  /**
   * The one-argument form searches the activity's whole window decor view, so the views must be in
   * the content set by setContentView before binding.
   */
  public PatientTransferTabActivity_ViewBinding(PatientTransferTabActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PatientTransferTabActivity_ViewBinding(PatientTransferTabActivity target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another class throws here, with the
    // field name in the message.
    target.patientTransferTabLayout = Utils.findRequiredViewAsType(source, R.id.patient_transfer_tab_layout, "field 'patientTransferTabLayout'", TabLayout.class);
    target.patientTransferViewPager = Utils.findRequiredViewAsType(source, R.id.patient_transfer_view_pager, "field 'patientTransferViewPager'", ViewPager.class);
    target.btnSubmitAction = Utils.findRequiredViewAsType(source, R.id.btn_submit_transfer_action, "field 'btnSubmitAction'", Button.class);
  }

  @Override
  public void unbind() {
    PatientTransferTabActivity target = this.target;
    // The target is nulled by the first unbind, so unbinding again throws rather than doing
    // nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.patientTransferTabLayout = null;
    target.patientTransferViewPager = null;
    target.btnSubmitAction = null;
  }
}
