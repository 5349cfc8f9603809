/*
 * Binds the episode-details fragment's views. The constructor looks up seven views by id in the
 * inflated source view and stores each one, cast to its widget type, into the matching fragment
 * field. unbind later sets those fields back to null. The fields are package-visible on the
 * fragment so that they can be assigned from here.
 */
package org.belneren.mobile99dots.ui.addpatient;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.ganfra.materialspinner.MaterialSpinner;

import org.rntcp.nikshay.R;

public class AddEpisodeDetailsFragment_ViewBinding implements Unbinder {
  private AddEpisodeDetailsFragment target;

  public AddEpisodeDetailsFragment_ViewBinding(AddEpisodeDetailsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of the
    // given type; the quoted field text names the field in that error.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.spinnerPatientType = Utils.findRequiredViewAsType(source, R.id.spinner_type_of_case, "field 'spinnerPatientType'", MaterialSpinner.class);
    target.monthsSinceLastEpisode = Utils.findRequiredViewAsType(source, R.id.text_months_last_episode, "field 'monthsSinceLastEpisode'", EditText.class);
    target.durationOfPrevTreatment = Utils.findRequiredViewAsType(source, R.id.text_duration_of_prev_treatment, "field 'durationOfPrevTreatment'", EditText.class);
    target.layoutTypeOfCaseDepended = Utils.findRequiredViewAsType(source, R.id.layout_type_of_case_depended, "field 'layoutTypeOfCaseDepended'", LinearLayout.class);
    target.layoutRegimeType = Utils.findRequiredViewAsType(source, R.id.layout_regiment_type, "field 'layoutRegimeType'", LinearLayout.class);
    target.regimenType = Utils.findRequiredViewAsType(source, R.id.spinner_regimen_type, "field 'regimenType'", MaterialSpinner.class);
  }

  @Override
  public void unbind() {
    AddEpisodeDetailsFragment target = this.target;
    // A second unbind fails here instead of passing silently. The binding drops its own reference
    // before clearing the fragment's fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.spinnerPatientType = null;
    target.monthsSinceLastEpisode = null;
    target.durationOfPrevTreatment = null;
    target.layoutTypeOfCaseDepended = null;
    target.layoutRegimeType = null;
    target.regimenType = null;
  }
}
