/*
 * Connects an AddHivInfoFragment to its inflated layout: it looks up each view by id, assigns it
 * to the matching fragment field, and sends the eight date fields and buttons to selectDateTested.
 * It keeps its own reference to each clickable view so that unbind can remove the listeners later.
 * The constructor must run before the fragment uses any bound field, and unbind may run only once;
 * after that, the fragment's view fields are null.
 */
package org.belneren.mobile99dots.ui.comorbidity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.rntcp.nikshay.R;

/**
 * One instance serves one fragment and one view tree; unbind ends that link.
 */
public class AddHivInfoFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private AddHivInfoFragment target;

  /**
   * The eight clickable views are kept apart from the fragment's fields, so unbind can still reach
   * them after it has cleared those fields.
   */
  private View viewTextDateHivTesting;

  private View viewButtonDateHivTesting;

  private View viewTextDateCptDelivered;

  private View viewButtonDateCptDelivered;

  private View viewTextDateReferredToArt;

  private View viewButtonDateReferredToArt;

  private View viewTextDateArtInitiation;

  private View viewButtonDateHivInitiation;

  /**
   * The source is the root of the inflated layout; every id looked up below must exist in it.
   */
  public AddHivInfoFragment_ViewBinding(final AddHivInfoFragment target, View source) {
    this.target = target;

    // Reused for each clickable view in turn, before it is cast and stored.
    View view;
    // Looks up the view and checks its type in one call; the description string names the field in
    // the error raised when the id is missing.
    target.radioGroupHivStatus = Utils.findRequiredViewAsType(source, R.id.radio_group_hiv_status, "field 'radioGroupHivStatus'", RadioGroup.class);
    target.radioGroupArtInitiated = Utils.findRequiredViewAsType(source, R.id.radio_group_art_initiation, "field 'radioGroupArtInitiated'", RadioGroup.class);
    // Looked up untyped first, because the same view also needs a click listener; the description
    // names both the field and the handler.
    view = Utils.findRequiredView(source, R.id.text_date_hiv_testing, "field 'textDateHivTesting' and method 'selectDateTested'");
    // The cast checks that the view really is an EditText before it is assigned to the fragment.
    target.textDateHivTesting = Utils.castView(view, R.id.text_date_hiv_testing, "field 'textDateHivTesting'", EditText.class);
    viewTextDateHivTesting = view;
    // The debouncing listener drops repeated rapid clicks, so one tap opens one date picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The clicked view is passed on unchanged, so selectDateTested can tell from its id which
        // date is being edited.
        target.selectDateTested(clickedView);
      }
    });
    // The buttons go through the same handler as their text fields, so either one opens the picker
    // for the same date.
    view = Utils.findRequiredView(source, R.id.button_date_hiv_testing, "field 'buttonDateHivTesting' and method 'selectDateTested'");
    target.buttonDateHivTesting = Utils.castView(view, R.id.button_date_hiv_testing, "field 'buttonDateHivTesting'", Button.class);
    viewButtonDateHivTesting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.selectDateTested(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_date_cpt_delivered, "field 'textDateCptDelivered' and method 'selectDateTested'");
    target.textDateCptDelivered = Utils.castView(view, R.id.text_date_cpt_delivered, "field 'textDateCptDelivered'", EditText.class);
    viewTextDateCptDelivered = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.selectDateTested(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_date_cpt_delivered, "field 'buttonDateCptDelivered' and method 'selectDateTested'");
    target.buttonDateCptDelivered = Utils.castView(view, R.id.button_date_cpt_delivered, "field 'buttonDateCptDelivered'", Button.class);
    viewButtonDateCptDelivered = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.selectDateTested(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_date_referral_to_art, "field 'textDateReferredToArt' and method 'selectDateTested'");
    target.textDateReferredToArt = Utils.castView(view, R.id.text_date_referral_to_art, "field 'textDateReferredToArt'", EditText.class);
    viewTextDateReferredToArt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.selectDateTested(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_date_referral_to_art, "field 'buttonDateReferredToArt' and method 'selectDateTested'");
    target.buttonDateReferredToArt = Utils.castView(view, R.id.button_date_referral_to_art, "field 'buttonDateReferredToArt'", Button.class);
    viewButtonDateReferredToArt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.selectDateTested(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_date_hiv_initiation, "field 'textDateArtInitiation' and method 'selectDateTested'");
    target.textDateArtInitiation = Utils.castView(view, R.id.text_date_hiv_initiation, "field 'textDateArtInitiation'", EditText.class);
    viewTextDateArtInitiation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.selectDateTested(clickedView);
      }
    });
    // The id names HIV initiation, but the field and its text field hold the ART initiation date.
    view = Utils.findRequiredView(source, R.id.button_date_hiv_initiation, "field 'buttonDateHivInitiation' and method 'selectDateTested'");
    target.buttonDateHivInitiation = Utils.castView(view, R.id.button_date_hiv_initiation, "field 'buttonDateHivInitiation'", Button.class);
    viewButtonDateHivInitiation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.selectDateTested(clickedView);
      }
    });
    // The remaining views have no handlers, so they are only looked up and assigned.
    target.textPidNo = Utils.findRequiredViewAsType(source, R.id.text_pid_no, "field 'textPidNo'", EditText.class);
    target.textCd4Count = Utils.findRequiredViewAsType(source, R.id.text_cd4_count, "field 'textCd4Count'", EditText.class);
    target.textPreArtNo = Utils.findRequiredViewAsType(source, R.id.text_pre_art_no, "field 'textPreArtNo'", EditText.class);
    target.textArtNo = Utils.findRequiredViewAsType(source, R.id.text_art_no, "field 'textArtNo'", EditText.class);
    target.layoutHIV = Utils.findRequiredViewAsType(source, R.id.layout_hiv, "field 'layoutHIV'", LinearLayout.class);
    target.layoutCPTDelivered = Utils.findRequiredViewAsType(source, R.id.layout_cpt_delivered, "field 'layoutCPTDelivered'", LinearLayout.class);
    target.layoutARTReferral = Utils.findRequiredViewAsType(source, R.id.layout_art_referral, "field 'layoutARTReferral'", LinearLayout.class);
    target.layoutARTInitiation = Utils.findRequiredViewAsType(source, R.id.layout_art_initiation, "field 'layoutARTInitiation'", LinearLayout.class);
    target.layoutARTInitiationDate = Utils.findRequiredViewAsType(source, R.id.layout_art_initiation_date, "field 'layoutARTInitiationDate'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copied into a local before the field is cleared, so the fragment's fields can still be reset
    // below.
    final AddHivInfoFragment target = this.target;
    // A second call finds the target already null and fails instead of clearing again.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing this first marks the binding as used, even though the rest of the method still
    // runs.
    this.target = null;

    // Clearing these fields stops the fragment from holding views from a layout that is being torn
    // down.
    target.radioGroupHivStatus = null;
    target.radioGroupArtInitiated = null;
    target.textDateHivTesting = null;
    target.buttonDateHivTesting = null;
    target.textDateCptDelivered = null;
    target.buttonDateCptDelivered = null;
    target.textDateReferredToArt = null;
    target.buttonDateReferredToArt = null;
    target.textDateArtInitiation = null;
    target.buttonDateHivInitiation = null;
    target.textPidNo = null;
    target.textCd4Count = null;
    target.textPreArtNo = null;
    target.textArtNo = null;
    target.layoutHIV = null;
    target.layoutCPTDelivered = null;
    target.layoutARTReferral = null;
    target.layoutARTInitiation = null;
    target.layoutARTInitiationDate = null;

    // The listeners capture the fragment, so removing them stops the views from keeping the
    // fragment reachable; each stored view is then dropped as well.
    viewTextDateHivTesting.setOnClickListener(null);
    viewTextDateHivTesting = null;
    viewButtonDateHivTesting.setOnClickListener(null);
    viewButtonDateHivTesting = null;
    viewTextDateCptDelivered.setOnClickListener(null);
    viewTextDateCptDelivered = null;
    viewButtonDateCptDelivered.setOnClickListener(null);
    viewButtonDateCptDelivered = null;
    viewTextDateReferredToArt.setOnClickListener(null);
    viewTextDateReferredToArt = null;
    viewButtonDateReferredToArt.setOnClickListener(null);
    viewButtonDateReferredToArt = null;
    viewTextDateArtInitiation.setOnClickListener(null);
    viewTextDateArtInitiation = null;
    viewButtonDateHivInitiation.setOnClickListener(null);
    viewButtonDateHivInitiation = null;
  }
}
