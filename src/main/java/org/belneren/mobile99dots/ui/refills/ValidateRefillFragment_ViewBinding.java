/*
 * Connects ValidateRefillFragment to its layout. The constructor looks up the four text fields by
 * id, and Utils fails if a required view is missing or has the wrong type. Clicks on both the date
 * field and the date button go to selectDateValidation through debouncing listeners. unbind
 * reverses all of this and may run only once.
 */
package org.belneren.mobile99dots.ui.refills;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;

import org.rntcp.nikshay.R;

public class ValidateRefillFragment_ViewBinding implements Unbinder {
  private ValidateRefillFragment target;

  private View textDateValidationView;

  private View dateButtonView;

  public ValidateRefillFragment_ViewBinding(final ValidateRefillFragment target, View source) {
    this.target = target;

    target.textChemistId = Utils.findRequiredViewAsType(source, R.id.text_chemist_id, "field 'textChemistId'", TextInputEditText.class);
    View view;
    // The date field is both a bound field and a click target, so its view is also kept here for
    // removing the listener in unbind.
    view = Utils.findRequiredView(source, R.id.text_date_validation, "field 'textDateValidation' and method 'selectDateValidation'");
    target.textDateValidation = Utils.castView(view, R.id.text_date_validation, "field 'textDateValidation'", TextInputEditText.class);
    textDateValidationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectDateValidation();
      }
    });
    target.textRemarks = Utils.findRequiredViewAsType(source, R.id.text_remarks, "field 'textRemarks'", TextInputEditText.class);
    target.textAmount = Utils.findRequiredViewAsType(source, R.id.text_amount, "field 'textAmount'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.button_date_validation, "method 'selectDateValidation'");
    dateButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectDateValidation();
      }
    });
  }

  @Override
  public void unbind() {
    ValidateRefillFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textChemistId = null;
    target.textDateValidation = null;
    target.textRemarks = null;
    target.textAmount = null;

    // Removing the listeners stops the views from holding references to the fragment.
    textDateValidationView.setOnClickListener(null);
    textDateValidationView = null;
    dateButtonView.setOnClickListener(null);
    dateButtonView = null;
  }
}
