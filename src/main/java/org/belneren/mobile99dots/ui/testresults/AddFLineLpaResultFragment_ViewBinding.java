/*
 * Connects each view field of AddFLineLpaResultFragment to a view found by id inside the given
 * source view, then drops all of those references again in unbind. The constructor fills every
 * field in one pass, and the fragment's code can read those fields only after that pass completes
 * and before unbind runs. The target field is the only state: it is non-null between construction
 * and the first unbind, and null afterwards. A second unbind call throws instead of silently doing
 * nothing. Each lookup names its field in a quoted description, so a missing id or wrong view type
 * reports which fragment field failed.
 */
package org.belneren.mobile99dots.ui.testresults;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.rntcp.nikshay.R;

/**
 * Implementing Unbinder lets whoever holds this object release every binding through a single
 * unbind call, without knowing the list of fields.
 */
public class AddFLineLpaResultFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment whose fields were filled; unbind sets it to null, and that null is the
   * marker that the bindings have already been cleared.
   */
  private AddFLineLpaResultFragment target;

  /**
   * Searches the hierarchy under source for each id; a missing id or a view of the wrong class
   * makes the lookup throw, and any fields after it are never assigned, so the layout must contain
   * every id listed here.
   */
  public AddFLineLpaResultFragment_ViewBinding(AddFLineLpaResultFragment target, View source) {
    this.target = target;

    // The third argument, such as "field 'scrollView'", is only used in the failure message, so it
    // must be kept in step with the field name when a field is renamed.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.radioGroupSample = Utils.findRequiredViewAsType(source, R.id.radio_group_sample, "field 'radioGroupSample'", RadioGroup.class);
    target.radioSampleDirect = Utils.findRequiredViewAsType(source, R.id.radio_sample_direct, "field 'radioSampleDirect'", RadioButton.class);
    target.radioSampleIndirect = Utils.findRequiredViewAsType(source, R.id.radio_sample_indirect, "field 'radioSampleIndirect'", RadioButton.class);
    // findRequiredView returns a plain View with no cast, so this and every other error indicator
    // and layout bound this way must be declared as View, or a supertype of View, in the fragment.
    target.errorRadioSample = Utils.findRequiredView(source, R.id.error_radio_sample, "field 'errorRadioSample'");
    target.textLabSerial = Utils.findRequiredViewAsType(source, R.id.text_lab_serial, "field 'textLabSerial'", EditText.class);
    target.radioGroupTub = Utils.findRequiredViewAsType(source, R.id.radio_group_tub, "field 'radioGroupTub'", RadioGroup.class);
    // Only the absent button of the tub group is bound; the rpob, katg and inha groups below bind
    // both their present and absent buttons.
    target.radioBtnTubAbsent = Utils.findRequiredViewAsType(source, R.id.radio_tub_absent, "field 'radioBtnTubAbsent'", RadioButton.class);
    target.errorRadioTub = Utils.findRequiredView(source, R.id.error_radio_tub, "field 'errorRadioTub'");
    target.radioGroupRpob = Utils.findRequiredViewAsType(source, R.id.radio_group_rpob, "field 'radioGroupRpob'", RadioGroup.class);
    target.radioRpobPresent = Utils.findRequiredViewAsType(source, R.id.radio_rpob_present, "field 'radioRpobPresent'", RadioButton.class);
    target.radioRpobAbsent = Utils.findRequiredViewAsType(source, R.id.radio_rpob_absent, "field 'radioRpobAbsent'", RadioButton.class);
    target.errorRadioRpob = Utils.findRequiredView(source, R.id.error_radio_rpob, "field 'errorRadioRpob'");
    // Each of the rpob, katg and inha groups binds its present button, its absent button, its own
    // error view and a present layout as a plain View, followed by its detail groups.
    target.layoutRpobPresent = Utils.findRequiredView(source, R.id.layout_rpob_present, "field 'layoutRpobPresent'");
    // The eight numbered Wt groups and the Mut groups each come paired with an error view of the
    // same suffix, so adding a group to the layout needs both ids plus matching lines here and in
    // unbind.
    target.radioGroupRpobWt1 = Utils.findRequiredViewAsType(source, R.id.radio_group_rpob_wt1, "field 'radioGroupRpobWt1'", RadioGroup.class);
    target.errorRadioRpobWt1 = Utils.findRequiredView(source, R.id.error_radio_rpob_wt1, "field 'errorRadioRpobWt1'");
    target.radioGroupRpobWt2 = Utils.findRequiredViewAsType(source, R.id.radio_group_rpob_wt2, "field 'radioGroupRpobWt2'", RadioGroup.class);
    target.errorRadioRpobWt2 = Utils.findRequiredView(source, R.id.error_radio_rpob_wt2, "field 'errorRadioRpobWt2'");
    target.radioGroupRpobWt3 = Utils.findRequiredViewAsType(source, R.id.radio_group_rpob_wt3, "field 'radioGroupRpobWt3'", RadioGroup.class);
    target.errorRadioRpobWt3 = Utils.findRequiredView(source, R.id.error_radio_rpob_wt3, "field 'errorRadioRpobWt3'");
    target.radioGroupRpobWt4 = Utils.findRequiredViewAsType(source, R.id.radio_group_rpob_wt4, "field 'radioGroupRpobWt4'", RadioGroup.class);
    target.errorRadioRpobWt4 = Utils.findRequiredView(source, R.id.error_radio_rpob_wt4, "field 'errorRadioRpobWt4'");
    target.radioGroupRpobWt5 = Utils.findRequiredViewAsType(source, R.id.radio_group_rpob_wt5, "field 'radioGroupRpobWt5'", RadioGroup.class);
    target.errorRadioRpobWt5 = Utils.findRequiredView(source, R.id.error_radio_rpob_wt5, "field 'errorRadioRpobWt5'");
    target.radioGroupRpobWt6 = Utils.findRequiredViewAsType(source, R.id.radio_group_rpob_wt6, "field 'radioGroupRpobWt6'", RadioGroup.class);
    target.errorRadioRpobWt6 = Utils.findRequiredView(source, R.id.error_radio_rpob_wt6, "field 'errorRadioRpobWt6'");
    target.radioGroupRpobWt7 = Utils.findRequiredViewAsType(source, R.id.radio_group_rpob_wt7, "field 'radioGroupRpobWt7'", RadioGroup.class);
    target.errorRadioRpobWt7 = Utils.findRequiredView(source, R.id.error_radio_rpob_wt7, "field 'errorRadioRpobWt7'");
    target.radioGroupRpobWt8 = Utils.findRequiredViewAsType(source, R.id.radio_group_rpob_wt8, "field 'radioGroupRpobWt8'", RadioGroup.class);
    target.errorRadioRpobWt8 = Utils.findRequiredView(source, R.id.error_radio_rpob_wt8, "field 'errorRadioRpobWt8'");
    target.radioGroupRpobMut1 = Utils.findRequiredViewAsType(source, R.id.radio_group_rpob_mut1, "field 'radioGroupRpobMut1'", RadioGroup.class);
    target.errorRadioRpobMut1 = Utils.findRequiredView(source, R.id.error_radio_rpob_mut1, "field 'errorRadioRpobMut1'");
    target.radioGroupRpobMut2a = Utils.findRequiredViewAsType(source, R.id.radio_group_rpob_mut2a, "field 'radioGroupRpobMut2a'", RadioGroup.class);
    target.errorRadioRpobMut2a = Utils.findRequiredView(source, R.id.error_radio_rpob_mut2a, "field 'errorRadioRpobMut2a'");
    target.radioGroupRpobMut2b = Utils.findRequiredViewAsType(source, R.id.radio_group_rpob_mut2b, "field 'radioGroupRpobMut2b'", RadioGroup.class);
    target.errorRadioRpobMut2b = Utils.findRequiredView(source, R.id.error_radio_rpob_mut2b, "field 'errorRadioRpobMut2b'");
    target.radioGroupRpobMut3 = Utils.findRequiredViewAsType(source, R.id.radio_group_rpob_mut3, "field 'radioGroupRpobMut3'", RadioGroup.class);
    target.errorRadioRpobMut3 = Utils.findRequiredView(source, R.id.error_radio_rpob_mut3, "field 'errorRadioRpobMut3'");
    // The katg block repeats the rpob pattern with one Wt group and two Mut groups.
    target.radioGroupKatg = Utils.findRequiredViewAsType(source, R.id.radio_group_katg, "field 'radioGroupKatg'", RadioGroup.class);
    target.radioKatgPresent = Utils.findRequiredViewAsType(source, R.id.radio_katg_present, "field 'radioKatgPresent'", RadioButton.class);
    target.radioKatgAbsent = Utils.findRequiredViewAsType(source, R.id.radio_katg_absent, "field 'radioKatgAbsent'", RadioButton.class);
    target.errorRadioKatg = Utils.findRequiredView(source, R.id.error_radio_katg, "field 'errorRadioKatg'");
    target.layoutKatgPresent = Utils.findRequiredView(source, R.id.layout_katg_present, "field 'layoutKatgPresent'");
    target.radioGroupKatgWt1 = Utils.findRequiredViewAsType(source, R.id.radio_group_katg_wt1, "field 'radioGroupKatgWt1'", RadioGroup.class);
    target.errorRadioKatgWt1 = Utils.findRequiredView(source, R.id.error_radio_katg_wt1, "field 'errorRadioKatgWt1'");
    target.radioGroupKatgMut1 = Utils.findRequiredViewAsType(source, R.id.radio_group_katg_mut1, "field 'radioGroupKatgMut1'", RadioGroup.class);
    target.errorRadioKatgMut1 = Utils.findRequiredView(source, R.id.error_radio_katg_mut1, "field 'errorRadioKatgMut1'");
    target.radioGroupKatgMut2 = Utils.findRequiredViewAsType(source, R.id.radio_group_katg_mut2, "field 'radioGroupKatgMut2'", RadioGroup.class);
    target.errorRadioKatgMut2 = Utils.findRequiredView(source, R.id.error_radio_katg_mut2, "field 'errorRadioKatgMut2'");
    // The inha block uses two Wt groups and four Mut groups, two of which carry the a and b
    // suffixes.
    target.radioGroupInha = Utils.findRequiredViewAsType(source, R.id.radio_group_inha, "field 'radioGroupInha'", RadioGroup.class);
    target.radioInhaPresent = Utils.findRequiredViewAsType(source, R.id.radio_inha_present, "field 'radioInhaPresent'", RadioButton.class);
    target.radioInhaAbsent = Utils.findRequiredViewAsType(source, R.id.radio_inha_absent, "field 'radioInhaAbsent'", RadioButton.class);
    target.errorRadioInha = Utils.findRequiredView(source, R.id.error_radio_inha, "field 'errorRadioInha'");
    target.layoutInhaPresent = Utils.findRequiredView(source, R.id.layout_inha_present, "field 'layoutInhaPresent'");
    target.radioGroupInhaWt1 = Utils.findRequiredViewAsType(source, R.id.radio_group_inha_wt1, "field 'radioGroupInhaWt1'", RadioGroup.class);
    target.errorRadioInhaWt1 = Utils.findRequiredView(source, R.id.error_radio_inha_wt1, "field 'errorRadioInhaWt1'");
    target.radioGroupInhaWt2 = Utils.findRequiredViewAsType(source, R.id.radio_group_inha_wt2, "field 'radioGroupInhaWt2'", RadioGroup.class);
    target.errorRadioInhaWt2 = Utils.findRequiredView(source, R.id.error_radio_inha_wt2, "field 'errorRadioInhaWt2'");
    target.radioGroupInhaMut1 = Utils.findRequiredViewAsType(source, R.id.radio_group_inha_mut1, "field 'radioGroupInhaMut1'", RadioGroup.class);
    target.errorRadioInhaMut1 = Utils.findRequiredView(source, R.id.error_radio_inha_mut1, "field 'errorRadioInhaMut1'");
    target.radioGroupInhaMut2 = Utils.findRequiredViewAsType(source, R.id.radio_group_inha_mut2, "field 'radioGroupInhaMut2'", RadioGroup.class);
    target.errorRadioInhaMut2 = Utils.findRequiredView(source, R.id.error_radio_inha_mut2, "field 'errorRadioInhaMut2'");
    target.radioGroupInhaMut3a = Utils.findRequiredViewAsType(source, R.id.radio_group_inha_mut3a, "field 'radioGroupInhaMut3a'", RadioGroup.class);
    target.errorRadioInhaMut3a = Utils.findRequiredView(source, R.id.error_radio_inha_mut3a, "field 'errorRadioInhaMut3a'");
    target.radioGroupInhaMut3b = Utils.findRequiredViewAsType(source, R.id.radio_group_inha_mut3b, "field 'radioGroupInhaMut3b'", RadioGroup.class);
    target.errorRadioInhaMut3b = Utils.findRequiredView(source, R.id.error_radio_inha_mut3b, "field 'errorRadioInhaMut3b'");
    // The field is named layoutRpogKatgInha while its id is layout_rpob_katg_inha, so searching
    // for one spelling will not find the other. It is also the only binding cast to LinearLayout,
    // so the layout element with that id must be a LinearLayout.
    target.layoutRpogKatgInha = Utils.findRequiredViewAsType(source, R.id.layout_rpob_katg_inha, "field 'layoutRpogKatgInha'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copies target into a local before clearing it, so the field assignments below can still
    // reach the fragment after this.target is already null.
    AddFLineLpaResultFragment target = this.target;
    // A second call finds target already null and throws IllegalStateException rather than
    // touching the fragment again, so each binding object can be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored reference first means that this object no longer keeps the fragment
    // reachable, even while the fields are being reset.
    this.target = null;

    // Setting every bound field to null lets the detached views be collected while the fragment
    // itself lives on. Fragment code that reads these fields after unbind will hit a
    // NullPointerException. Each field assigned in the constructor needs a matching line here.
    target.scrollView = null;
    target.radioGroupSample = null;
    target.radioSampleDirect = null;
    target.radioSampleIndirect = null;
    target.errorRadioSample = null;
    target.textLabSerial = null;
    target.radioGroupTub = null;
    target.radioBtnTubAbsent = null;
    target.errorRadioTub = null;
    target.radioGroupRpob = null;
    target.radioRpobPresent = null;
    target.radioRpobAbsent = null;
    target.errorRadioRpob = null;
    target.layoutRpobPresent = null;
    target.radioGroupRpobWt1 = null;
    target.errorRadioRpobWt1 = null;
    target.radioGroupRpobWt2 = null;
    target.errorRadioRpobWt2 = null;
    target.radioGroupRpobWt3 = null;
    target.errorRadioRpobWt3 = null;
    target.radioGroupRpobWt4 = null;
    target.errorRadioRpobWt4 = null;
    target.radioGroupRpobWt5 = null;
    target.errorRadioRpobWt5 = null;
    target.radioGroupRpobWt6 = null;
    target.errorRadioRpobWt6 = null;
    target.radioGroupRpobWt7 = null;
    target.errorRadioRpobWt7 = null;
    target.radioGroupRpobWt8 = null;
    target.errorRadioRpobWt8 = null;
    target.radioGroupRpobMut1 = null;
    target.errorRadioRpobMut1 = null;
    target.radioGroupRpobMut2a = null;
    target.errorRadioRpobMut2a = null;
    target.radioGroupRpobMut2b = null;
    target.errorRadioRpobMut2b = null;
    target.radioGroupRpobMut3 = null;
    target.errorRadioRpobMut3 = null;
    // The katg and inha fields are cleared in the same order in which the constructor assigned
    // them, which makes gaps easy to spot when adding or removing a binding.
    target.radioGroupKatg = null;
    target.radioKatgPresent = null;
    target.radioKatgAbsent = null;
    target.errorRadioKatg = null;
    target.layoutKatgPresent = null;
    target.radioGroupKatgWt1 = null;
    target.errorRadioKatgWt1 = null;
    target.radioGroupKatgMut1 = null;
    target.errorRadioKatgMut1 = null;
    target.radioGroupKatgMut2 = null;
    target.errorRadioKatgMut2 = null;
    target.radioGroupInha = null;
    target.radioInhaPresent = null;
    target.radioInhaAbsent = null;
    target.errorRadioInha = null;
    target.layoutInhaPresent = null;
    target.radioGroupInhaWt1 = null;
    target.errorRadioInhaWt1 = null;
    target.radioGroupInhaWt2 = null;
    target.errorRadioInhaWt2 = null;
    target.radioGroupInhaMut1 = null;
    target.errorRadioInhaMut1 = null;
    target.radioGroupInhaMut2 = null;
    target.errorRadioInhaMut2 = null;
    target.radioGroupInhaMut3a = null;
    target.errorRadioInhaMut3a = null;
    target.radioGroupInhaMut3b = null;
    target.errorRadioInhaMut3b = null;
    // Clears the LinearLayout binding last, matching its position as the final assignment in the
    // constructor.
    target.layoutRpogKatgInha = null;
  }
}
