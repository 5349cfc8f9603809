/*
 * ButterKnife view binding for RequestTransferInActivity. The constructor finds the two input
 * fields, the search button, the results container, the error text and the input layout by id and
 * assigns each to the activity's field of the same name. unbind nulls all six fields again so the
 * activity stops holding its views.
 */
package org.belneren.mobile99dots.ui.transfer;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.rntcp.nikshay.R;

public class RequestTransferInActivity_ViewBinding implements Unbinder {
  private RequestTransferInActivity target;

  /**
   * The one-argument form searches the activity's whole window decor view, so the layout must be
   * set with setContentView before binding.
   */
  public RequestTransferInActivity_ViewBinding(RequestTransferInActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RequestTransferInActivity_ViewBinding(RequestTransferInActivity target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another class throws here, and the
    // quoted field name appears in that error.
    target.etPatientId = Utils.findRequiredViewAsType(source, R.id.et_patient_id, "field 'etPatientId'", EditText.class);
    target.etMobileNumber = Utils.findRequiredViewAsType(source, R.id.et_mobile_number, "field 'etMobileNumber'", EditText.class);
    target.buttonSearch = Utils.findRequiredViewAsType(source, R.id.button_search, "field 'buttonSearch'", Button.class);
    // This container and the input layout below are the two views the activity swaps between,
    // showing results or the search form.
    target.flRequestTransferIn = Utils.findRequiredViewAsType(source, R.id.fl_request_transfer_in, "field 'flRequestTransferIn'", FrameLayout.class);
    target.tvErrorMessage = Utils.findRequiredViewAsType(source, R.id.tv_error_message, "field 'tvErrorMessage'", TextView.class);
    target.layoutRequestTransferIn = Utils.findRequiredViewAsType(source, R.id.layout_request_transfer_input, "field 'layoutRequestTransferIn'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RequestTransferInActivity target = this.target;
    // unbind nulls the target on its first call, so calling it a second time throws instead of
    // clearing again.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.etPatientId = null;
    target.etMobileNumber = null;
    target.buttonSearch = null;
    target.flRequestTransferIn = null;
    target.tvErrorMessage = null;
    target.layoutRequestTransferIn = null;
  }
}
