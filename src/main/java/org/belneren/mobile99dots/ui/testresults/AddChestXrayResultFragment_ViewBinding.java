/*
 * Connects an AddChestXrayResultFragment to the views in its inflated layout. The constructor
 * looks up each bound id under the source view and stores it in the matching field, and unbind
 * clears those fields again. Each lookup uses ButterKnife's required variant, which throws if the
 * id is absent or the view has a different type.
 */
package org.belneren.mobile99dots.ui.testresults;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.rntcp.nikshay.R;

public class AddChestXrayResultFragment_ViewBinding implements Unbinder {
  private AddChestXrayResultFragment target;

  public AddChestXrayResultFragment_ViewBinding(AddChestXrayResultFragment target, View source) {
    this.target = target;

    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.radioGroupResult = Utils.findRequiredViewAsType(source, R.id.radio_group_result, "field 'radioGroupResult'", RadioGroup.class);
    target.radioButtonClinicallyDiagnosedOfTB = Utils.findRequiredViewAsType(source, R.id.radio_clinically_diagnoses_tb, "field 'radioButtonClinicallyDiagnosedOfTB'", RadioButton.class);
    target.radioButtonNonSuggestiveOfTB = Utils.findRequiredViewAsType(source, R.id.radio_non_suggestive_of_tb, "field 'radioButtonNonSuggestiveOfTB'", RadioButton.class);
    // The error view is bound as a plain View because the fragment only changes its visibility.
    target.errorRadioResult = Utils.findRequiredView(source, R.id.error_radio_result, "field 'errorRadioResult'");
  }

  @Override
  public void unbind() {
    AddChestXrayResultFragment target = this.target;
    // unbind may run only once: target is cleared first, so a second call fails here instead of
    // touching the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.radioGroupResult = null;
    target.radioButtonClinicallyDiagnosedOfTB = null;
    target.radioButtonNonSuggestiveOfTB = null;
    target.errorRadioResult = null;
  }
}
