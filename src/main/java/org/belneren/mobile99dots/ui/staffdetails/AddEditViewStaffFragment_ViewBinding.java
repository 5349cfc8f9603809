/*
 * Connects an AddEditViewStaffFragment to the views in its inflated layout and later detaches
 * them. The constructor looks up every view by id under the source view, checks its type where a
 * concrete class is named, and stores it in the fragment's fields. Three overlay views also get
 * click listeners, and all three call the fragment's onOverlayClick. The binding keeps its own
 * references to those overlays so that unbind can remove their listeners after it has cleared the
 * fragment's fields. unbind may run only once for each binding.
 */
package org.belneren.mobile99dots.ui.staffdetails;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;

import org.rntcp.nikshay.R;

public class AddEditViewStaffFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. unbind sets it to null, and that null is the marker that the bindings
   * were already cleared.
   */
  private AddEditViewStaffFragment target;

  /**
   * These overlay references are kept apart from the fragment's fields so that unbind can still
   * reach the views after those fields are nulled.
   */
  private View overlayBasicDetailsView;

  private View overlaySmsConfigurationView;

  private View overlayChoosePatientsView;

  public AddEditViewStaffFragment_ViewBinding(final AddEditViewStaffFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is absent under source or the view is not of the
    // named class. The quoted text names the field in that error.
    target.textEditDetails = Utils.findRequiredViewAsType(source, R.id.text_edit_details, "field 'textEditDetails'", TextView.class);
    target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", TextInputEditText.class);
    target.editDesignation = Utils.findRequiredViewAsType(source, R.id.edit_designation, "field 'editDesignation'", TextInputEditText.class);
    target.editPrimaryNumber = Utils.findRequiredViewAsType(source, R.id.edit_primary_number, "field 'editPrimaryNumber'", TextInputEditText.class);
    target.editSecondaryNumber = Utils.findRequiredViewAsType(source, R.id.edit_secondary_number, "field 'editSecondaryNumber'", TextInputEditText.class);
    target.editEmail = Utils.findRequiredViewAsType(source, R.id.edit_email, "field 'editEmail'", TextInputEditText.class);
    target.radioNone = Utils.findRequiredViewAsType(source, R.id.alert_none, "field 'radioNone'", RadioButton.class);
    target.radioDaily = Utils.findRequiredViewAsType(source, R.id.alert_daily, "field 'radioDaily'", RadioButton.class);
    target.radioDailyPlusOne = Utils.findRequiredViewAsType(source, R.id.alert_daily_plus_one, "field 'radioDailyPlusOne'", RadioButton.class);
    target.radioWeekly = Utils.findRequiredViewAsType(source, R.id.alert_weekly, "field 'radioWeekly'", RadioButton.class);
    target.switchNotifyRntcp = Utils.findRequiredViewAsType(source, R.id.switch_notify_rntcp, "field 'switchNotifyRntcp'", SwitchCompat.class);
    target.switchNotifyArt = Utils.findRequiredViewAsType(source, R.id.switch_notify_art, "field 'switchNotifyArt'", SwitchCompat.class);
    target.radioGroupChoosePatients = Utils.findRequiredViewAsType(source, R.id.radio_group_choose_patients, "field 'radioGroupChoosePatients'", RadioGroup.class);
    target.radioAllPatients = Utils.findRequiredViewAsType(source, R.id.radio_all_patients, "field 'radioAllPatients'", RadioButton.class);
    target.radioSomePatients = Utils.findRequiredViewAsType(source, R.id.radio_some_patients, "field 'radioSomePatients'", RadioButton.class);
    // These use plain findRequiredView, so the fields receive a View with no type check.
    target.layoutChoosePatients = Utils.findRequiredView(source, R.id.layout_choose_patients, "field 'layoutChoosePatients'");
    target.layoutMappedPatients = Utils.findRequiredView(source, R.id.layout_mapped_patients, "field 'layoutMappedPatients'");
    target.mappedPatientsHeader = Utils.findRequiredViewAsType(source, R.id.text_mapped_patients_header, "field 'mappedPatientsHeader'", TextView.class);
    target.viewEditPatientsButton = Utils.findRequiredViewAsType(source, R.id.View_edit_patients_button, "field 'viewEditPatientsButton'", Button.class);
    target.textViewUnsavedChanges = Utils.findRequiredView(source, R.id.textview_unsaved_changes, "field 'textViewUnsavedChanges'");
    target.layoutSaveCancel = Utils.findRequiredView(source, R.id.layout_save_cancel, "field 'layoutSaveCancel'");
    target.buttonCancel = Utils.findRequiredViewAsType(source, R.id.button_cancel, "field 'buttonCancel'", Button.class);
    target.buttonSave = Utils.findRequiredViewAsType(source, R.id.button_save, "field 'buttonSave'", Button.class);
    target.snackBarFrame = Utils.findRequiredView(source, R.id.snackbar_frame, "field 'snackBarFrame'");
    target.fabEdit = Utils.findRequiredViewAsType(source, R.id.fab_edit_staff, "field 'fabEdit'", FloatingActionButton.class);
    target.content = Utils.findRequiredView(source, R.id.content, "field 'content'");
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    // The local view is reused for each overlay: it is stored in the fragment's field and in this
    // binding's own field, and then given a listener.
    view = Utils.findRequiredView(source, R.id.overlay_basic_details, "field 'overlayBasicDetails' and method 'onOverlayClick'");
    target.overlayBasicDetails = view;
    overlayBasicDetailsView = view;
    // The debouncing listener ignores a click that comes too soon after another, so a rapid double
    // tap calls onOverlayClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All three overlays call the same method, so the fragment cannot tell from the call which
        // overlay was tapped.
        target.onOverlayClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.overlay_sms_configuration, "field 'overlaySmsConfiguration' and method 'onOverlayClick'");
    target.overlaySmsConfiguration = view;
    overlaySmsConfigurationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onOverlayClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.overlay_choose_patients, "field 'overlayChoosePatients' and method 'onOverlayClick'");
    target.overlayChoosePatients = view;
    overlayChoosePatientsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onOverlayClick();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local before this.target is nulled, so the fields below can still
    // be cleared. A second call finds null and throws.
    AddEditViewStaffFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field releases the fragment's hold on the destroyed view tree.
    target.textEditDetails = null;
    target.editName = null;
    target.editDesignation = null;
    target.editPrimaryNumber = null;
    target.editSecondaryNumber = null;
    target.editEmail = null;
    target.radioNone = null;
    target.radioDaily = null;
    target.radioDailyPlusOne = null;
    target.radioWeekly = null;
    target.switchNotifyRntcp = null;
    target.switchNotifyArt = null;
    target.radioGroupChoosePatients = null;
    target.radioAllPatients = null;
    target.radioSomePatients = null;
    target.layoutChoosePatients = null;
    target.layoutMappedPatients = null;
    target.mappedPatientsHeader = null;
    target.viewEditPatientsButton = null;
    target.textViewUnsavedChanges = null;
    target.layoutSaveCancel = null;
    target.buttonCancel = null;
    target.buttonSave = null;
    target.snackBarFrame = null;
    target.fabEdit = null;
    target.content = null;
    target.progressBar = null;
    target.overlayBasicDetails = null;
    target.overlaySmsConfiguration = null;
    target.overlayChoosePatients = null;

    // Listeners are removed through the binding's own references because the fragment's overlay
    // fields were nulled just above. This stops the detached views from keeping listeners that
    // point back at the fragment.
    overlayBasicDetailsView.setOnClickListener(null);
    overlayBasicDetailsView = null;
    overlaySmsConfigurationView.setOnClickListener(null);
    overlaySmsConfigurationView = null;
    overlayChoosePatientsView.setOnClickListener(null);
    overlayChoosePatientsView = null;
  }
}
