/*
 * Finds the nine @BindView views of TransferInputActivity by id and assigns them to its fields,
 * and unbind clears them again. Building an instance binds immediately, so the fields are usable
 * right after ButterKnife.bind in onCreate. One instance binds one activity once; after unbind it
 * holds no target.
 */
package org.belneren.mobile99dots.ui.transfer;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import fr.ganfra.materialspinner.MaterialSpinner;

import org.rntcp.nikshay.R;

public class TransferInputActivity_ViewBinding implements Unbinder {
  private TransferInputActivity target;

  /**
   * Uses the window's decor view as the root, so any view in the activity's layout can be found.
   */
  public TransferInputActivity_ViewBinding(TransferInputActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TransferInputActivity_ViewBinding(TransferInputActivity target, View source) {
    this.target = target;

    // A missing view or one of the wrong class makes this lookup fail, and the quoted field name
    // identifies which binding failed.
    target.spinnerReason = Utils.findRequiredViewAsType(source, R.id.spinner_reason, "field 'spinnerReason'", MaterialSpinner.class);
    target.rgLabSelector = Utils.findRequiredViewAsType(source, R.id.rg_lab_type, "field 'rgLabSelector'", RadioGroup.class);
    target.rbPrivate = Utils.findRequiredViewAsType(source, R.id.rb_private, "field 'rbPrivate'", RadioButton.class);
    target.rbPublic = Utils.findRequiredViewAsType(source, R.id.rb_public, "field 'rbPublic'", RadioButton.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_update_transfer, "field 'btnSubmit'", Button.class);
    target.etNewAddress = Utils.findRequiredViewAsType(source, R.id.text_input_new_address, "field 'etNewAddress'", TextInputLayout.class);
    target.etAlternateNumber = Utils.findRequiredViewAsType(source, R.id.text_input_alternate_number, "field 'etAlternateNumber'", TextInputLayout.class);
    target.etRemarks = Utils.findRequiredViewAsType(source, R.id.text_input_remarks, "field 'etRemarks'", TextInputLayout.class);
    target.layoutTransferForm = Utils.findRequiredViewAsType(source, R.id.layout_transfer_form, "field 'layoutTransferForm'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TransferInputActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so the binding no longer holds the
    // activity.
    this.target = null;

    target.spinnerReason = null;
    target.rgLabSelector = null;
    target.rbPrivate = null;
    target.rbPublic = null;
    target.btnSubmit = null;
    target.etNewAddress = null;
    target.etAlternateNumber = null;
    target.etRemarks = null;
    target.layoutTransferForm = null;
  }
}
