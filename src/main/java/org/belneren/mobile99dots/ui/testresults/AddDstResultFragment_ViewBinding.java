/*
 * Connects an AddDstResultFragment to the views of its inflated layout and later cuts those links
 * again. The constructor looks up a scroll view, then fifteen pairs of a RadioGroup and a matching
 * error view, and stores each in a field of the fragment. unbind() reverses this by setting every
 * one of those fields to null. The constructor must run before the fragment touches these fields,
 * and unbind() may run only once per binding.
 */
package org.belneren.mobile99dots.ui.testresults;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.rntcp.nikshay.R;

public class AddDstResultFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields this binding fills; it is set to null by unbind(), so a non-null value
   * means the binding is still active.
   */
  private AddDstResultFragment target;

  /**
   * Every lookup is required: if the source view lacks one of these IDs, or the view found has the
   * wrong type, ButterKnife throws an IllegalStateException that names the field from the quoted
   * description, and any fields set before the failure stay set.
   */
  public AddDstResultFragment_ViewBinding(AddDstResultFragment target, View source) {
    this.target = target;

    // The result is cast to the requested class, so the layout must use a ScrollView or a subclass
    // of it under this ID.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.radioGroupCulture = Utils.findRequiredViewAsType(source, R.id.radio_group_culture, "field 'radioGroupCulture'", RadioGroup.class);
    // Error views are fetched as plain View with no cast, so the layout may use any widget type
    // for them; only the radio groups are type-checked.
    target.errorRadioCulture = Utils.findRequiredView(source, R.id.error_radio_culture, "field 'errorRadioCulture'");
    target.radioGroupH = Utils.findRequiredViewAsType(source, R.id.radio_group_h, "field 'radioGroupH'", RadioGroup.class);
    target.errorRadioH = Utils.findRequiredView(source, R.id.error_radio_h, "field 'errorRadioH'");
    target.radioGroupR = Utils.findRequiredViewAsType(source, R.id.radio_group_r, "field 'radioGroupR'", RadioGroup.class);
    target.errorRadioR = Utils.findRequiredView(source, R.id.error_radio_r, "field 'errorRadioR'");
    target.radioGroupE = Utils.findRequiredViewAsType(source, R.id.radio_group_e, "field 'radioGroupE'", RadioGroup.class);
    target.errorRadioE = Utils.findRequiredView(source, R.id.error_radio_e, "field 'errorRadioE'");
    target.radioGroupZ = Utils.findRequiredViewAsType(source, R.id.radio_group_z, "field 'radioGroupZ'", RadioGroup.class);
    target.errorRadioZ = Utils.findRequiredView(source, R.id.error_radio_z, "field 'errorRadioZ'");
    target.radioGroupKm = Utils.findRequiredViewAsType(source, R.id.radio_group_km, "field 'radioGroupKm'", RadioGroup.class);
    target.errorRadioKm = Utils.findRequiredView(source, R.id.error_radio_km, "field 'errorRadioKm'");
    target.radioGroupCm = Utils.findRequiredViewAsType(source, R.id.radio_group_cm, "field 'radioGroupCm'", RadioGroup.class);
    target.errorRadioCm = Utils.findRequiredView(source, R.id.error_radio_cm, "field 'errorRadioCm'");
    target.radioGroupLfx = Utils.findRequiredViewAsType(source, R.id.radio_group_lfx, "field 'radioGroupLfx'", RadioGroup.class);
    target.errorRadioLfx = Utils.findRequiredView(source, R.id.error_radio_lfx, "field 'errorRadioLfx'");
    target.radioGroupMfx5 = Utils.findRequiredViewAsType(source, R.id.radio_group_mfx5, "field 'radioGroupMfx5'", RadioGroup.class);
    target.errorRadioMfx5 = Utils.findRequiredView(source, R.id.error_radio_mfx5, "field 'errorRadioMfx5'");
    target.radioGroupMfx2 = Utils.findRequiredViewAsType(source, R.id.radio_group_mfx2, "field 'radioGroupMfx2'", RadioGroup.class);
    target.errorRadioMfx2 = Utils.findRequiredView(source, R.id.error_radio_mfx2, "field 'errorRadioMfx2'");
    target.radioGroupLzd = Utils.findRequiredViewAsType(source, R.id.radio_group_lzd, "field 'radioGroupLzd'", RadioGroup.class);
    target.errorRadioLzd = Utils.findRequiredView(source, R.id.error_radio_lzd, "field 'errorRadioLzd'");
    target.radioGroupEto = Utils.findRequiredViewAsType(source, R.id.radio_group_eto, "field 'radioGroupEto'", RadioGroup.class);
    target.errorRadioEto = Utils.findRequiredView(source, R.id.error_radio_eto, "field 'errorRadioEto'");
    target.radioGroupPas = Utils.findRequiredViewAsType(source, R.id.radio_group_pas, "field 'radioGroupPas'", RadioGroup.class);
    target.errorRadioPas = Utils.findRequiredView(source, R.id.error_radio_pas, "field 'errorRadioPas'");
    target.radioGroupCfz = Utils.findRequiredViewAsType(source, R.id.radio_group_cfz, "field 'radioGroupCfz'", RadioGroup.class);
    target.errorRadioCfz = Utils.findRequiredView(source, R.id.error_radio_cfz, "field 'errorRadioCfz'");
    // This is the last pair; each radio group in this list has exactly one matching error field.
    target.radioGroupBdq = Utils.findRequiredViewAsType(source, R.id.radio_group_bdq, "field 'radioGroupBdq'", RadioGroup.class);
    target.errorRadioBdq = Utils.findRequiredView(source, R.id.error_radio_bdq, "field 'errorRadioBdq'");
  }

  @Override
  public void unbind() {
    AddDstResultFragment target = this.target;
    // A second call to unbind(), or a call after a failed clear, ends here with an exception
    // rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding's own reference is cleared before the fragment's fields, so even if a later step
    // failed, this binding would still count as spent.
    this.target = null;

    // Nulling each field lets the fragment drop its references to the old views; after this, any
    // fragment code that reads these fields gets null until a new binding is made.
    target.scrollView = null;
    target.radioGroupCulture = null;
    target.errorRadioCulture = null;
    target.radioGroupH = null;
    target.errorRadioH = null;
    target.radioGroupR = null;
    target.errorRadioR = null;
    target.radioGroupE = null;
    target.errorRadioE = null;
    target.radioGroupZ = null;
    target.errorRadioZ = null;
    target.radioGroupKm = null;
    target.errorRadioKm = null;
    target.radioGroupCm = null;
    target.errorRadioCm = null;
    target.radioGroupLfx = null;
    target.errorRadioLfx = null;
    target.radioGroupMfx5 = null;
    target.errorRadioMfx5 = null;
    target.radioGroupMfx2 = null;
    target.errorRadioMfx2 = null;
    target.radioGroupLzd = null;
    target.errorRadioLzd = null;
    target.radioGroupEto = null;
    target.errorRadioEto = null;
    target.radioGroupPas = null;
    target.errorRadioPas = null;
    target.radioGroupCfz = null;
    target.errorRadioCfz = null;
    target.radioGroupBdq = null;
    target.errorRadioBdq = null;
  }
}
