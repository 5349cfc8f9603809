/*
 * Fills the fragment's three LinearLayout fields by looking up their ids in a given view tree, and
 * clears them again on unbind. The constructor does the lookups, so the fields are set once it
 * returns.
 */
package org.belneren.mobile99dots.ui.dialogs;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.rntcp.nikshay.R;

public class TransferTaskSelectionFragment_ViewBinding implements Unbinder {
  private TransferTaskSelectionFragment target;

  public TransferTaskSelectionFragment_ViewBinding(TransferTaskSelectionFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a LinearLayout, and the
    // quoted field name goes into that error message.
    target.layoutTransferIn = Utils.findRequiredViewAsType(source, R.id.layout_transfer_in, "field 'layoutTransferIn'", LinearLayout.class);
    target.layoutTransferOut = Utils.findRequiredViewAsType(source, R.id.layout_transfer_out, "field 'layoutTransferOut'", LinearLayout.class);
    target.layoutRequestTransferIn = Utils.findRequiredViewAsType(source, R.id.layout_request_transfer_in, "field 'layoutRequestTransferIn'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the instance field is nulled before the views are
    // cleared. A second call to unbind therefore finds null and throws.
    TransferTaskSelectionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutTransferIn = null;
    target.layoutTransferOut = null;
    target.layoutRequestTransferIn = null;
  }
}
