/*
 * Binds each view field of an AddSLineLpaResultFragment to its view in the inflated layout and
 * later clears those fields. The constructor looks up every view by its resource id under the
 * given source view and assigns it directly into the fragment's fields. Views the fragment uses as
 * ScrollView, RadioGroup or RadioButton are cast to that type, and the rest are kept as plain
 * View. unbind nulls the same fields again, and it works only once per binding because it first
 * drops its own reference to the fragment.
 */
package org.belneren.mobile99dots.ui.testresults;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.rntcp.nikshay.R;

/**
 * Implements butterknife's Unbinder, so the owner can keep this object and call unbind when the
 * fragment's view is torn down.
 */
public class AddSLineLpaResultFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  private AddSLineLpaResultFragment target;

  /**
   * Each lookup is required: a missing id in source makes butterknife's Utils throw, and the
   * quoted "field '...'" text names the field in that error. So a layout that lacks any of these
   * ids fails here, at bind time, rather than later with a null field inside the fragment.
   */
  public AddSLineLpaResultFragment_ViewBinding(AddSLineLpaResultFragment target, View source) {
    this.target = target;

    // After the scroll view, the fields follow one pattern per section (Gyra, Gyrb, Rrs, Eis).
    // Each section has a top RadioGroup with its present and absent RadioButtons, an error view
    // and a layout view. These are followed by Wt and Mut RadioGroups, each paired with its own
    // error view.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.radioGroupGyra = Utils.findRequiredViewAsType(source, R.id.radio_group_gyra, "field 'radioGroupGyra'", RadioGroup.class);
    target.radioGyraPresent = Utils.findRequiredViewAsType(source, R.id.radio_gyra_present, "field 'radioGyraPresent'", RadioButton.class);
    target.radioGyraAbsent = Utils.findRequiredViewAsType(source, R.id.radio_gyra_absent, "field 'radioGyraAbsent'", RadioButton.class);
    // Error and layout views are fetched without a type, so they only need to exist. Their
    // concrete class in the layout can change without touching this code, as long as the fragment
    // field stays a View.
    target.errorRadioGyra = Utils.findRequiredView(source, R.id.error_radio_gyra, "field 'errorRadioGyra'");
    target.layoutGyraPresent = Utils.findRequiredView(source, R.id.layout_gyra_present, "field 'layoutGyraPresent'");
    target.radioGroupGyraWt1 = Utils.findRequiredViewAsType(source, R.id.radio_group_gyra_wt1, "field 'radioGroupGyraWt1'", RadioGroup.class);
    target.errorRadioGyraWt1 = Utils.findRequiredView(source, R.id.error_radio_gyra_wt1, "field 'errorRadioGyraWt1'");
    target.radioGroupGyraWt2 = Utils.findRequiredViewAsType(source, R.id.radio_group_gyra_wt2, "field 'radioGroupGyraWt2'", RadioGroup.class);
    target.errorRadioGyraWt2 = Utils.findRequiredView(source, R.id.error_radio_gyra_wt2, "field 'errorRadioGyraWt2'");
    target.radioGroupGyraWt3 = Utils.findRequiredViewAsType(source, R.id.radio_group_gyra_wt3, "field 'radioGroupGyraWt3'", RadioGroup.class);
    target.errorRadioGyraWt3 = Utils.findRequiredView(source, R.id.error_radio_gyra_wt3, "field 'errorRadioGyraWt3'");
    target.radioGroupGyraMut1 = Utils.findRequiredViewAsType(source, R.id.radio_group_gyra_mut1, "field 'radioGroupGyraMut1'", RadioGroup.class);
    target.errorRadioGyraMut1 = Utils.findRequiredView(source, R.id.error_radio_gyra_mut1, "field 'errorRadioGyraMut1'");
    target.radioGroupGyraMut2 = Utils.findRequiredViewAsType(source, R.id.radio_group_gyra_mut2, "field 'radioGroupGyraMut2'", RadioGroup.class);
    target.errorRadioGyraMut2 = Utils.findRequiredView(source, R.id.error_radio_gyra_mut2, "field 'errorRadioGyraMut2'");
    // Only the Gyra section has lettered Mut3 groups, a through d, and each has its own error
    // view.
    target.radioGroupGyraMut3a = Utils.findRequiredViewAsType(source, R.id.radio_group_gyra_mut3a, "field 'radioGroupGyraMut3a'", RadioGroup.class);
    target.errorRadioGyraMut3a = Utils.findRequiredView(source, R.id.error_radio_gyra_mut3a, "field 'errorRadioGyraMut3a'");
    target.radioGroupGyraMut3b = Utils.findRequiredViewAsType(source, R.id.radio_group_gyra_mut3b, "field 'radioGroupGyraMut3b'", RadioGroup.class);
    target.errorRadioGyraMut3b = Utils.findRequiredView(source, R.id.error_radio_gyra_mut3b, "field 'errorRadioGyraMut3b'");
    target.radioGroupGyraMut3c = Utils.findRequiredViewAsType(source, R.id.radio_group_gyra_mut3c, "field 'radioGroupGyraMut3c'", RadioGroup.class);
    target.errorRadioGyraMut3c = Utils.findRequiredView(source, R.id.error_radio_gyra_mut3c, "field 'errorRadioGyraMut3c'");
    target.radioGroupGyraMut3d = Utils.findRequiredViewAsType(source, R.id.radio_group_gyra_mut3d, "field 'radioGroupGyraMut3d'", RadioGroup.class);
    target.errorRadioGyraMut3d = Utils.findRequiredView(source, R.id.error_radio_gyra_mut3d, "field 'errorRadioGyraMut3d'");
    // The Gyrb section binds one Wt group and two Mut groups, each with an error view.
    target.radioGroupGyrb = Utils.findRequiredViewAsType(source, R.id.radio_group_gyrb, "field 'radioGroupGyrb'", RadioGroup.class);
    target.radioGyrbPresent = Utils.findRequiredViewAsType(source, R.id.radio_gyrb_present, "field 'radioGyrbPresent'", RadioButton.class);
    target.radioGyrbAbsent = Utils.findRequiredViewAsType(source, R.id.radio_gyrb_absent, "field 'radioGyrbAbsent'", RadioButton.class);
    target.errorRadioGyrb = Utils.findRequiredView(source, R.id.error_radio_gyrb, "field 'errorRadioGyrb'");
    target.layoutGyrbPresent = Utils.findRequiredView(source, R.id.layout_gyrb_present, "field 'layoutGyrbPresent'");
    target.radioGroupGyrbWt1 = Utils.findRequiredViewAsType(source, R.id.radio_group_gyrb_wt1, "field 'radioGroupGyrbWt1'", RadioGroup.class);
    target.errorRadioGyrbWt1 = Utils.findRequiredView(source, R.id.error_radio_gyrb_wt1, "field 'errorRadioGyrbWt1'");
    target.radioGroupGyrbMut1 = Utils.findRequiredViewAsType(source, R.id.radio_group_gyrb_mut1, "field 'radioGroupGyrbMut1'", RadioGroup.class);
    target.errorRadioGyrbMut1 = Utils.findRequiredView(source, R.id.error_radio_gyrb_mut1, "field 'errorRadioGyrbMut1'");
    target.radioGroupGyrbMut2 = Utils.findRequiredViewAsType(source, R.id.radio_group_gyrb_mut2, "field 'radioGroupGyrbMut2'", RadioGroup.class);
    target.errorRadioGyrbMut2 = Utils.findRequiredView(source, R.id.error_radio_gyrb_mut2, "field 'errorRadioGyrbMut2'");
    // The Rrs section binds two Wt groups and two Mut groups, each with an error view.
    target.radioGroupRrs = Utils.findRequiredViewAsType(source, R.id.radio_group_rrs, "field 'radioGroupRrs'", RadioGroup.class);
    target.radioRrsPresent = Utils.findRequiredViewAsType(source, R.id.radio_rrs_present, "field 'radioRrsPresent'", RadioButton.class);
    target.radioRrsAbsent = Utils.findRequiredViewAsType(source, R.id.radio_rrs_absent, "field 'radioRrsAbsent'", RadioButton.class);
    target.errorRadioRrs = Utils.findRequiredView(source, R.id.error_radio_rrs, "field 'errorRadioRrs'");
    target.layoutRrsPresent = Utils.findRequiredView(source, R.id.layout_rrs_present, "field 'layoutRrsPresent'");
    target.radioGroupRrsWt1 = Utils.findRequiredViewAsType(source, R.id.radio_group_rrs_wt1, "field 'radioGroupRrsWt1'", RadioGroup.class);
    target.errorRadioRrsWt1 = Utils.findRequiredView(source, R.id.error_radio_rrs_wt1, "field 'errorRadioRrsWt1'");
    target.radioGroupRrsWt2 = Utils.findRequiredViewAsType(source, R.id.radio_group_rrs_wt2, "field 'radioGroupRrsWt2'", RadioGroup.class);
    target.errorRadioRrsWt2 = Utils.findRequiredView(source, R.id.error_radio_rrs_wt2, "field 'errorRadioRrsWt2'");
    target.radioGroupRrsMut1 = Utils.findRequiredViewAsType(source, R.id.radio_group_rrs_mut1, "field 'radioGroupRrsMut1'", RadioGroup.class);
    target.errorRadioRrsMut1 = Utils.findRequiredView(source, R.id.error_radio_rrs_mut1, "field 'errorRadioRrsMut1'");
    target.radioGroupRrsMut2 = Utils.findRequiredViewAsType(source, R.id.radio_group_rrs_mut2, "field 'radioGroupRrsMut2'", RadioGroup.class);
    target.errorRadioRrsMut2 = Utils.findRequiredView(source, R.id.error_radio_rrs_mut2, "field 'errorRadioRrsMut2'");
    // The Eis section binds three Wt groups and one Mut group. Its Mut1 pair is the last binding
    // made.
    target.radioGroupEis = Utils.findRequiredViewAsType(source, R.id.radio_group_eis, "field 'radioGroupEis'", RadioGroup.class);
    target.radioEisPresent = Utils.findRequiredViewAsType(source, R.id.radio_eis_present, "field 'radioEisPresent'", RadioButton.class);
    target.radioEisAbsent = Utils.findRequiredViewAsType(source, R.id.radio_eis_absent, "field 'radioEisAbsent'", RadioButton.class);
    target.errorRadioEis = Utils.findRequiredView(source, R.id.error_radio_eis, "field 'errorRadioEis'");
    target.layoutEisPresent = Utils.findRequiredView(source, R.id.layout_eis_present, "field 'layoutEisPresent'");
    target.radioGroupEisWt1 = Utils.findRequiredViewAsType(source, R.id.radio_group_eis_wt1, "field 'radioGroupEisWt1'", RadioGroup.class);
    target.errorRadioEisWt1 = Utils.findRequiredView(source, R.id.error_radio_eis_wt1, "field 'errorRadioEisWt1'");
    target.radioGroupEisWt2 = Utils.findRequiredViewAsType(source, R.id.radio_group_eis_wt2, "field 'radioGroupEisWt2'", RadioGroup.class);
    target.errorRadioEisWt2 = Utils.findRequiredView(source, R.id.error_radio_eis_wt2, "field 'errorRadioEisWt2'");
    target.radioGroupEisWt3 = Utils.findRequiredViewAsType(source, R.id.radio_group_eis_wt3, "field 'radioGroupEisWt3'", RadioGroup.class);
    target.errorRadioEisWt3 = Utils.findRequiredView(source, R.id.error_radio_eis_wt3, "field 'errorRadioEisWt3'");
    target.radioGroupEisMut1 = Utils.findRequiredViewAsType(source, R.id.radio_group_eis_mut1, "field 'radioGroupEisMut1'", RadioGroup.class);
    target.errorRadioEisMut1 = Utils.findRequiredView(source, R.id.error_radio_eis_mut1, "field 'errorRadioEisMut1'");
  }

  @Override
  public void unbind() {
    // The reference is copied to a local first, so this.target can be cleared before the
    // fragment's fields are nulled through the local.
    AddSLineLpaResultFragment target = this.target;
    // Calling unbind a second time throws IllegalStateException instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference here ends this binding's hold on the fragment, even though the fields
    // below are still being cleared.
    this.target = null;

    // Every field assigned in the constructor is nulled here in the same order, so the fragment
    // keeps no reference to the old view tree. A field added to the constructor needs a matching
    // line here, or its view outlives the binding.
    target.scrollView = null;
    target.radioGroupGyra = null;
    target.radioGyraPresent = null;
    target.radioGyraAbsent = null;
    target.errorRadioGyra = null;
    target.layoutGyraPresent = null;
    target.radioGroupGyraWt1 = null;
    target.errorRadioGyraWt1 = null;
    target.radioGroupGyraWt2 = null;
    target.errorRadioGyraWt2 = null;
    target.radioGroupGyraWt3 = null;
    target.errorRadioGyraWt3 = null;
    target.radioGroupGyraMut1 = null;
    target.errorRadioGyraMut1 = null;
    target.radioGroupGyraMut2 = null;
    target.errorRadioGyraMut2 = null;
    target.radioGroupGyraMut3a = null;
    target.errorRadioGyraMut3a = null;
    target.radioGroupGyraMut3b = null;
    target.errorRadioGyraMut3b = null;
    target.radioGroupGyraMut3c = null;
    target.errorRadioGyraMut3c = null;
    target.radioGroupGyraMut3d = null;
    target.errorRadioGyraMut3d = null;
    target.radioGroupGyrb = null;
    target.radioGyrbPresent = null;
    target.radioGyrbAbsent = null;
    target.errorRadioGyrb = null;
    target.layoutGyrbPresent = null;
    target.radioGroupGyrbWt1 = null;
    target.errorRadioGyrbWt1 = null;
    target.radioGroupGyrbMut1 = null;
    target.errorRadioGyrbMut1 = null;
    target.radioGroupGyrbMut2 = null;
    target.errorRadioGyrbMut2 = null;
    target.radioGroupRrs = null;
    target.radioRrsPresent = null;
    target.radioRrsAbsent = null;
    target.errorRadioRrs = null;
    target.layoutRrsPresent = null;
    target.radioGroupRrsWt1 = null;
    target.errorRadioRrsWt1 = null;
    target.radioGroupRrsWt2 = null;
    target.errorRadioRrsWt2 = null;
    target.radioGroupRrsMut1 = null;
    target.errorRadioRrsMut1 = null;
    target.radioGroupRrsMut2 = null;
    target.errorRadioRrsMut2 = null;
    target.radioGroupEis = null;
    target.radioEisPresent = null;
    target.radioEisAbsent = null;
    target.errorRadioEis = null;
    target.layoutEisPresent = null;
    target.radioGroupEisWt1 = null;
    target.errorRadioEisWt1 = null;
    target.radioGroupEisWt2 = null;
    target.errorRadioEisWt2 = null;
    target.radioGroupEisWt3 = null;
    target.errorRadioEisWt3 = null;
    target.radioGroupEisMut1 = null;
    target.errorRadioEisMut1 = null;
  }
}
