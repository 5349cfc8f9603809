/*
 * Connects six buttons in the bank details fragment's layout to the fragment's handler methods,
 * and later disconnects them. The constructor looks up each button inside the given source view
 * and keeps it in a field. It then sets a listener on it that calls the matching method on target.
 * unbind removes those listeners and drops every reference. Unlike the add-visit binding, it
 * assigns no fields on the fragment, so the fragment holds no view references through it.
 */
package org.belneren.mobile99dots.ui.followup;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.rntcp.nikshay.R;

public class AddFirstFollowUpBankDetailsFragment_ViewBinding implements Unbinder {
  /**
   * unbind nulls this field. A null value at a later unbind makes that call throw
   * IllegalStateException.
   */
  private AddFirstFollowUpBankDetailsFragment target;

  private View dbtButton;

  private View locationButton;

  private View contactTracingButton;

  private View comorbidityButton;

  private View prescriptionButton;

  private View testsButton;

  /**
   * source must be the fragment's inflated root view. If a button id is missing, findRequiredView
   * throws, and the quoted handler name appears in the message.
   */
  public AddFirstFollowUpBankDetailsFragment_ViewBinding(AddFirstFollowUpBankDetailsFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.button_open_dbt, "method 'openDbT'");
    dbtButton = view;
    // The debouncing listener ignores rapid repeat taps, so a quick burst opens the DBT screen
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openDbT();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_open_location, "method 'openLocation'");
    locationButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openLocation();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_open_contact_tracing, "method 'openCT'");
    contactTracingButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openCT();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_open_comorbidity, "method 'openCMorbidity'");
    comorbidityButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openCMorbidity();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_open_prescription, "method 'openPrescription'");
    prescriptionButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openPrescription();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_open_tests, "method 'openTests'");
    testsButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openTests();
      }
    });
  }

  @Override
  public void unbind() {
    AddFirstFollowUpBankDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each listener captures target. Clearing it breaks the path from the button back to the
    // fragment before the button field is dropped.
    dbtButton.setOnClickListener(null);
    dbtButton = null;
    locationButton.setOnClickListener(null);
    locationButton = null;
    contactTracingButton.setOnClickListener(null);
    contactTracingButton = null;
    comorbidityButton.setOnClickListener(null);
    comorbidityButton = null;
    prescriptionButton.setOnClickListener(null);
    prescriptionButton = null;
    testsButton.setOnClickListener(null);
    testsButton = null;
  }
}
