/*
 * Binds the views of AddFirstFollowUpDetailsFragment under ButterKnife's Unbinder contract. The
 * constructor looks up each required view in the fragment's root and assigns it to the matching
 * field, then wires the two first-date views to selectDate and the two next-date views to
 * selectNextDate. The four clickable views are kept in fields so unbind can later detach their
 * listeners. unbind nulls every bound field and listener, and a second call throws because target
 * is cleared first.
 */
package org.belneren.mobile99dots.ui.followup;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ab.radiogroupes.RadioGroupErrorSupport;
import com.google.android.material.textfield.TextInputLayout;

import fr.ganfra.materialspinner.MaterialSpinner;

import org.rntcp.nikshay.R;

public class AddFirstFollowUpDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which also marks that unbinding has already happened.
   */
  private AddFirstFollowUpDetailsFragment target;

  private View editDateFirstFollowUpView;

  private View buttonDateFirstFollowUpView;

  private View editDateNextFollowUpView;

  private View buttonDateNextFollowUpView;

  /**
   * findRequiredViewAsType throws an exception naming the field when a view is missing or of
   * another type, so a layout lacking any of these ids fails here rather than at first use.
   */
  public AddFirstFollowUpDetailsFragment_ViewBinding(
      final AddFirstFollowUpDetailsFragment target, View source) {
    this.target = target;

    target.spinnerFollowUpStatus = Utils.findRequiredViewAsType(source, R.id.spinner_follow_up_status, "field 'spinnerFollowUpStatus'", MaterialSpinner.class);
    target.spinnerModeOfFirstVisit = Utils.findRequiredViewAsType(source, R.id.spinner_mode_of_first_visit, "field 'spinnerModeOfFirstVisit'", MaterialSpinner.class);
    target.textFirstFollowUp = Utils.findRequiredViewAsType(source, R.id.text_date_first_follow_up, "field 'textFirstFollowUp'", TextInputLayout.class);
    target.layoutNoConsent = Utils.findRequiredViewAsType(source, R.id.layout_no_consent, "field 'layoutNoConsent'", LinearLayout.class);
    target.radioGroupNoConsent = Utils.findRequiredViewAsType(source, R.id.radio_group_reason, "field 'radioGroupNoConsent'", RadioGroupErrorSupport.class);
    target.textOtherReason = Utils.findRequiredViewAsType(source, R.id.til_other_reason, "field 'textOtherReason'", TextInputLayout.class);
    target.layoutDetails = Utils.findRequiredViewAsType(source, R.id.layout_details, "field 'layoutDetails'", LinearLayout.class);
    target.weightAvailable = Utils.findRequiredViewAsType(source, R.id.weight_available, "field 'weightAvailable'", CheckBox.class);
    target.textWeightLayout = Utils.findRequiredViewAsType(source, R.id.til_weight, "field 'textWeightLayout'", TextInputLayout.class);
    target.textFollowUpOtherReason = Utils.findRequiredViewAsType(source, R.id.til_other_followup_reason, "field 'textFollowUpOtherReason'", TextInputLayout.class);
    target.radioGroupImprovement = Utils.findRequiredViewAsType(source, R.id.radio_group_improvement, "field 'radioGroupImprovement'", RadioGroup.class);
    target.textDateNextFollowUp = Utils.findRequiredViewAsType(source, R.id.til_date_next_follow_up, "field 'textDateNextFollowUp'", TextInputLayout.class);
    target.radioGroupNextFollowUpVisitType = Utils.findRequiredViewAsType(source, R.id.radio_group_next_follow_up_type, "field 'radioGroupNextFollowUpVisitType'", RadioGroupErrorSupport.class);
    target.layoutType = Utils.findRequiredViewAsType(source, R.id.layout_type, "field 'layoutType'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.edit_text_date_first_follow_up, "method 'selectDate'");
    editDateFirstFollowUpView = view;
    // DebouncingOnClickListener drops a click that arrives while the previous click's re-enable is
    // still pending on the main thread, so a rapid double tap does not open two pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectDate();
      }
    });
    // The text field and the button of each date open the same picker.
    view = Utils.findRequiredView(source, R.id.button_date_first_follow_up, "method 'selectDate'");
    buttonDateFirstFollowUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_text_date_next_follow_up, "method 'selectNextDate'");
    editDateNextFollowUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectNextDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_date_next_follow_up, "method 'selectNextDate'");
    buttonDateNextFollowUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectNextDate();
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing target before anything else makes a repeated unbind throw instead of touching the
    // views a second time.
    AddFirstFollowUpDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's references to the views, so they are not held through these fields
    // after unbinding.
    target.spinnerFollowUpStatus = null;
    target.spinnerModeOfFirstVisit = null;
    target.textFirstFollowUp = null;
    target.layoutNoConsent = null;
    target.radioGroupNoConsent = null;
    target.textOtherReason = null;
    target.layoutDetails = null;
    target.weightAvailable = null;
    target.textWeightLayout = null;
    target.textFollowUpOtherReason = null;
    target.radioGroupImprovement = null;
    target.textDateNextFollowUp = null;
    target.radioGroupNextFollowUpVisitType = null;
    target.layoutType = null;

    // The anonymous listeners capture the fragment, so removing them stops the views from holding
    // it.
    editDateFirstFollowUpView.setOnClickListener(null);
    editDateFirstFollowUpView = null;
    buttonDateFirstFollowUpView.setOnClickListener(null);
    buttonDateFirstFollowUpView = null;
    editDateNextFollowUpView.setOnClickListener(null);
    editDateNextFollowUpView = null;
    buttonDateNextFollowUpView.setOnClickListener(null);
    buttonDateNextFollowUpView = null;
  }
}
