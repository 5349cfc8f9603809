/*
 * Looks up the fragment's eight count inputs by id in the given view, assigns them to its fields,
 * and throws if any is missing or is not an EditText. unbind sets them all back to null.
 */
package org.belneren.mobile99dots.ui.contacttracing;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.rntcp.nikshay.R;

public class ContactTracingCommonAgeFragment_ViewBinding implements Unbinder {
  private ContactTracingCommonAgeFragment target;

  /**
   * There is no single-argument form, so the caller must pass the root view that holds these ids.
   */
  public ContactTracingCommonAgeFragment_ViewBinding(ContactTracingCommonAgeFragment target, View source) {
    this.target = target;

    target.noOfHouseholdContacts = Utils.findRequiredViewAsType(source, R.id.text_no_of_household_contacts, "field 'noOfHouseholdContacts'", EditText.class);
    target.noOfScreened = Utils.findRequiredViewAsType(source, R.id.text_no_of_screened, "field 'noOfScreened'", EditText.class);
    target.noWithSymptom = Utils.findRequiredViewAsType(source, R.id.text_no_with_symptoms, "field 'noWithSymptom'", EditText.class);
    target.noEvaluated = Utils.findRequiredViewAsType(source, R.id.text_no_evaluated, "field 'noEvaluated'", EditText.class);
    target.noDiagnosed = Utils.findRequiredViewAsType(source, R.id.text_no_diagnosed, "field 'noDiagnosed'", EditText.class);
    target.noPutOnTreatment = Utils.findRequiredViewAsType(source, R.id.text_no_put_on_treatment, "field 'noPutOnTreatment'", EditText.class);
    target.noEligibleForTPT = Utils.findRequiredViewAsType(source, R.id.text_no_eligible_for_tpt, "field 'noEligibleForTPT'", EditText.class);
    target.noProvidedTPT = Utils.findRequiredViewAsType(source, R.id.text_no_provided_tpt, "field 'noProvidedTPT'", EditText.class);
  }

  @Override
  public void unbind() {
    ContactTracingCommonAgeFragment target = this.target;
    // The target is nulled first, so a repeated unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's getters return null until it is bound again, so validate must not
    // run in between.
    target.noOfHouseholdContacts = null;
    target.noOfScreened = null;
    target.noWithSymptom = null;
    target.noEvaluated = null;
    target.noDiagnosed = null;
    target.noPutOnTreatment = null;
    target.noEligibleForTPT = null;
    target.noProvidedTPT = null;
  }
}
