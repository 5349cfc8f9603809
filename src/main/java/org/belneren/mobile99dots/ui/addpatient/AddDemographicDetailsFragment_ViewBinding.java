/*
 * Binds the three radio groups and the occupation spinner of an AddDemographicDetailsFragment to
 * the views in a layout root, and clears them again in unbind().
 */
package org.belneren.mobile99dots.ui.addpatient;

import android.view.View;

import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ab.radiogroupes.RadioGroupErrorSupport;

import org.rntcp.nikshay.R;

public class AddDemographicDetailsFragment_ViewBinding implements Unbinder {
  private AddDemographicDetailsFragment target;

  public AddDemographicDetailsFragment_ViewBinding(AddDemographicDetailsFragment target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is missing from source or the view is
    // not of the requested class.
    target.radioGroupArea = Utils.findRequiredViewAsType(source, R.id.radio_group_area, "field 'radioGroupArea'", RadioGroupErrorSupport.class);
    target.radioGroupMaritalStatus = Utils.findRequiredViewAsType(source, R.id.radio_group_marital_status, "field 'radioGroupMaritalStatus'", RadioGroupErrorSupport.class);
    target.radioGroupSocioeconomic = Utils.findRequiredViewAsType(source, R.id.radio_group_socioeconomic, "field 'radioGroupSocioeconomic'", RadioGroupErrorSupport.class);
    target.spinnerOccupation = Utils.findRequiredViewAsType(source, R.id.spinner_occupation, "field 'spinnerOccupation'", AppCompatSpinner.class);
  }

  @Override
  public void unbind() {
    AddDemographicDetailsFragment target = this.target;
    // A second unbind() throws here because target was already set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the fragment's hold on the old view hierarchy.
    target.radioGroupArea = null;
    target.radioGroupMaritalStatus = null;
    target.radioGroupSocioeconomic = null;
    target.spinnerOccupation = null;
  }
}
