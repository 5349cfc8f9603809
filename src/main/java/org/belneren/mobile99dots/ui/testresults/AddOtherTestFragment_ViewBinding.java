/*
 * Connects the three views of the other-test layout to AddOtherTestFragment's fields by id and
 * clears them again on unbind. The constructor throws if scroll_view, spinner_test_type or
 * text_result is absent or has another type, and unbind may run only once.
 */
package org.belneren.mobile99dots.ui.testresults;

import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.ganfra.materialspinner.MaterialSpinner;

import org.rntcp.nikshay.R;

public class AddOtherTestFragment_ViewBinding implements Unbinder {
  private AddOtherTestFragment target;

  public AddOtherTestFragment_ViewBinding(AddOtherTestFragment target, View source) {
    this.target = target;

    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.spinnerTestType = Utils.findRequiredViewAsType(source, R.id.spinner_test_type, "field 'spinnerTestType'", MaterialSpinner.class);
    target.textResult = Utils.findRequiredViewAsType(source, R.id.text_result, "field 'textResult'", EditText.class);
  }

  @Override
  public void unbind() {
    AddOtherTestFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.spinnerTestType = null;
    target.textResult = null;
  }
}
