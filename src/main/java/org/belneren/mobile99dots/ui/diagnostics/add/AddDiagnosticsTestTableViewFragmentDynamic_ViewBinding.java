/*
 * Looks up ten views of the diagnostics sample fragment by id and stores them in its fields.
 * unbind nulls every field again. No click or checked-change listeners are attached here, because
 * the fragment sets those itself in setupListeners after the views are bound, which is why unbind
 * has no listeners to clear.
 */
package org.belneren.mobile99dots.ui.diagnostics.add;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.rntcp.nikshay.R;

public class AddDiagnosticsTestTableViewFragmentDynamic_ViewBinding implements Unbinder {
  /**
   * This is set in the constructor and nulled in unbind. A null value marks the bindings as
   * cleared.
   */
  private AddDiagnosticsTestTableViewFragmentDynamic target;

  public AddDiagnosticsTestTableViewFragmentDynamic_ViewBinding(
    AddDiagnosticsTestTableViewFragmentDynamic target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field if the view is absent or not of
    // the expected class. A layout missing any of these ids therefore cannot be bound.
    target.sampleOptionRadioGroup = Utils.findRequiredViewAsType(source, R.id.sample_option_radio_group, "field 'sampleOptionRadioGroup'", RadioGroup.class);
    target.addNewSampleToggle = Utils.findRequiredViewAsType(source, R.id.add_new_sample_radio_button, "field 'addNewSampleToggle'", RadioButton.class);
    target.addNewSampleLayout = Utils.findRequiredViewAsType(source, R.id.add_new_sample_layout, "field 'addNewSampleLayout'", LinearLayout.class);
    target.addNewSampleRecyclerView = Utils.findRequiredViewAsType(source, R.id.add_new_sample_recycler_view, "field 'addNewSampleRecyclerView'", RecyclerView.class);
    target.addNewSampleButton = Utils.findRequiredViewAsType(source, R.id.add_new_sample_button, "field 'addNewSampleButton'", Button.class);
    target.mapExistingSampleLayout = Utils.findRequiredViewAsType(source, R.id.map_existing_sample_layout, "field 'mapExistingSampleLayout'", LinearLayout.class);
    target.mapExistingSampleRecyclerView = Utils.findRequiredViewAsType(source, R.id.map_existing_sample_recycler_view, "field 'mapExistingSampleRecyclerView'", RecyclerView.class);
    target.mapExistingSampleButton = Utils.findRequiredViewAsType(source, R.id.map_existing_sample_button, "field 'mapExistingSampleButton'", Button.class);
    target.mapExistingSampleProgressBar = Utils.findRequiredViewAsType(source, R.id.map_existing_sample_progress_bar, "field 'mapExistingSampleProgressBar'", ProgressBar.class);
    target.noMappedSampleFound = Utils.findRequiredViewAsType(source, R.id.no_mapped_sample_found, "field 'noMappedSampleFound'", TextView.class);
  }

  @Override
  public void unbind() {
    AddDiagnosticsTestTableViewFragmentDynamic target = this.target;
    // Calling unbind a second time throws, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to the destroyed view hierarchy, so any
    // later use of them in the fragment must expect null.
    target.sampleOptionRadioGroup = null;
    target.addNewSampleToggle = null;
    target.addNewSampleLayout = null;
    target.addNewSampleRecyclerView = null;
    target.addNewSampleButton = null;
    target.mapExistingSampleLayout = null;
    target.mapExistingSampleRecyclerView = null;
    target.mapExistingSampleButton = null;
    target.mapExistingSampleProgressBar = null;
    target.noMappedSampleFound = null;
  }
}
