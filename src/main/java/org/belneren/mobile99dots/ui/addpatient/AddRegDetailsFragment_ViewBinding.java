/*
 * Binds the fragment's scroll view, registration date field, provider field and progress bar from
 * the inflated view, and wires up clicks. The date field and the date button both call
 * selectDateRegistration, and the provider field calls openSelectProviderActivity. The clicked
 * views are kept in fields so unbind can detach their listeners and drop every reference.
 */
package org.belneren.mobile99dots.ui.addpatient;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;

import org.rntcp.nikshay.R;

public class AddRegDetailsFragment_ViewBinding implements Unbinder {
  private AddRegDetailsFragment target;

  private View dateTextView;

  private View providerView;

  private View dateButtonView;

  public AddRegDetailsFragment_ViewBinding(final AddRegDetailsFragment target, View source) {
    this.target = target;

    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    View view;
    // The description names both the field and the method, and appears in the error if the view is
    // missing.
    view = Utils.findRequiredView(source, R.id.text_date_registration, "field 'textRegistrationDate' and method 'selectDateRegistration'");
    target.textRegistrationDate = Utils.castView(view, R.id.text_date_registration, "field 'textRegistrationDate'", EditText.class);
    dateTextView = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a quick double
    // tap does not open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectDateRegistration();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_text_provider, "field 'editTextProvider' and method 'openSelectProviderActivity'");
    target.editTextProvider = Utils.castView(view, R.id.edit_text_provider, "field 'editTextProvider'", TextInputEditText.class);
    providerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openSelectProviderActivity();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    // The date button is bound only as a click source, not to a fragment field.
    view = Utils.findRequiredView(source, R.id.button_date_registration, "method 'selectDateRegistration'");
    dateButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectDateRegistration();
      }
    });
  }

  @Override
  public void unbind() {
    AddRegDetailsFragment target = this.target;
    // A second unbind fails because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.textRegistrationDate = null;
    target.editTextProvider = null;
    target.progressBar = null;

    // Listeners are removed so the views stop calling into the fragment after unbinding.
    dateTextView.setOnClickListener(null);
    dateTextView = null;
    providerView.setOnClickListener(null);
    providerView = null;
    dateButtonView.setOnClickListener(null);
    dateButtonView = null;
  }
}
