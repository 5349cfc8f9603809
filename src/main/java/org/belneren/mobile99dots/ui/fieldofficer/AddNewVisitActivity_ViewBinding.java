/*
 * Binds the views of the add-visit screen to fields and click handlers on an AddNewVisitActivity,
 * and later undoes that binding. The constructor finds each view by id inside a source view and
 * stores it in a field of the activity. It also gives eight clickable views debouncing listeners
 * that call methods on the activity, and keeps each of those views in a private field. unbind is
 * the only reader of those private fields: it clears the activity fields, removes every listener
 * and drops all references. A second call to unbind throws.
 */
package org.belneren.mobile99dots.ui.fieldofficer;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TableLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ab.radiogroupes.RadioGroupErrorSupport;
import com.google.android.material.textfield.TextInputLayout;

import fr.ganfra.materialspinner.MaterialSpinner;

import org.rntcp.nikshay.R;

public class AddNewVisitActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind runs. unbind sets it to null, so a null value at the next
   * unbind means the bindings were already cleared.
   */
  private AddNewVisitActivity target;

  /**
   * The View fields are kept only so that unbind can remove their click listeners. The constructor
   * sets each one and unbind reads it.
   */
  private View submitButton;

  private View updateLocationButton;

  private View seeLocOnMapButton;

  private View dateVisitTextView;

  private View dateVisitButton;

  private View meetingTimeTextView;

  private View meetingTimeButton;

  private View providerEditText;

  public AddNewVisitActivity_ViewBinding(AddNewVisitActivity target) {
    // Uses the window's decor view as the search root. The activity's content view must already be
    // set, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public AddNewVisitActivity_ViewBinding(final AddNewVisitActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent under source or the view is not of the
    // given class. The quoted text only names the field in that error message.
    target.textRntcpDistrcit = Utils.findRequiredViewAsType(source, R.id.til_rntcp_district, "field 'textRntcpDistrcit'", TextInputLayout.class);
    target.texFieldOfficerName = Utils.findRequiredViewAsType(source, R.id.til_fo_name, "field 'texFieldOfficerName'", TextInputLayout.class);
    target.textDateOfVisit = Utils.findRequiredViewAsType(source, R.id.til_date_of_visit, "field 'textDateOfVisit'", TextInputLayout.class);
    target.texTimeOfMeeting = Utils.findRequiredViewAsType(source, R.id.til_time_of_meeting, "field 'texTimeOfMeeting'", TextInputLayout.class);
    target.textArea = Utils.findRequiredViewAsType(source, R.id.til_area, "field 'textArea'", TextInputLayout.class);
    target.textProvidersName = Utils.findRequiredViewAsType(source, R.id.til_providers_name, "field 'textProvidersName'", TextInputLayout.class);
    target.textNotes = Utils.findRequiredViewAsType(source, R.id.til_notes, "field 'textNotes'", TextInputLayout.class);
    target.radioGroupVisitType = Utils.findRequiredViewAsType(source, R.id.radio_group_visit_type, "field 'radioGroupVisitType'", RadioGroupErrorSupport.class);
    target.spinnerVisitSummary = Utils.findRequiredViewAsType(source, R.id.spinner_visit_summary, "field 'spinnerVisitSummary'", MaterialSpinner.class);
    // The submit button is both stored on the activity and wired to submitDetails. It is found
    // once and then cast, instead of being looked up twice.
    view = Utils.findRequiredView(source, R.id.button_submit, "field 'buttonSubmit' and method 'submitDetails'");
    target.buttonSubmit = Utils.castView(view, R.id.button_submit, "field 'buttonSubmit'", Button.class);
    submitButton = view;
    // DebouncingOnClickListener ignores rapid repeat clicks. A quick double tap therefore triggers
    // submitDetails once instead of twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitDetails();
      }
    });
    target.radioBtnVisitDr = Utils.findRequiredViewAsType(source, R.id.radio_visit_type_dr_meet, "field 'radioBtnVisitDr'", RadioButton.class);
    target.radioBtnMeetingReview = Utils.findRequiredViewAsType(source, R.id.radio_visit_type_meet_review, "field 'radioBtnMeetingReview'", RadioButton.class);
    target.radioBtnTraining = Utils.findRequiredViewAsType(source, R.id.radio_visit_type_training, "field 'radioBtnTraining'", RadioButton.class);
    target.table = Utils.findRequiredViewAsType(source, R.id.table, "field 'table'", TableLayout.class);
    view = Utils.findRequiredView(source, R.id.button_update_location, "method 'updateLocation'");
    updateLocationButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateLocation();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_see_loc_on_map, "method 'seeLocOnMap'");
    seeLocOnMapButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.seeLocOnMap();
      }
    });
    // The date text and the date button both lead to selectVisitDate. Tapping either one has the
    // same effect, and the two time views below work the same way with selectMeetingTime.
    view = Utils.findRequiredView(source, R.id.text_date_visit, "method 'selectVisitDate'");
    dateVisitTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectVisitDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_date_visit, "method 'selectVisitDate'");
    dateVisitButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectVisitDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_time_of_meeting, "method 'selectMeetingTime'");
    meetingTimeTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectMeetingTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_time_of_meeting, "method 'selectMeetingTime'");
    meetingTimeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectMeetingTime();
      }
    });
    // The provider field is bound only as a click target that calls showProviders. It is not
    // stored on the activity.
    view = Utils.findRequiredView(source, R.id.edit_text_provider, "method 'showProviders'");
    providerEditText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showProviders();
      }
    });
  }

  @Override
  public void unbind() {
    AddNewVisitActivity target = this.target;
    // Throws instead of doing nothing, because the line below clears this.target and any later
    // call must find it null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields lets the views be released while the activity object
    // itself can still live on.
    target.textRntcpDistrcit = null;
    target.texFieldOfficerName = null;
    target.textDateOfVisit = null;
    target.texTimeOfMeeting = null;
    target.textArea = null;
    target.textProvidersName = null;
    target.textNotes = null;
    target.radioGroupVisitType = null;
    target.spinnerVisitSummary = null;
    target.buttonSubmit = null;
    target.radioBtnVisitDr = null;
    target.radioBtnMeetingReview = null;
    target.radioBtnTraining = null;
    target.table = null;

    // Each listener is an anonymous class that captures target. Removing it cuts the view's path
    // back to the activity before the field is dropped.
    submitButton.setOnClickListener(null);
    submitButton = null;
    updateLocationButton.setOnClickListener(null);
    updateLocationButton = null;
    seeLocOnMapButton.setOnClickListener(null);
    seeLocOnMapButton = null;
    dateVisitTextView.setOnClickListener(null);
    dateVisitTextView = null;
    dateVisitButton.setOnClickListener(null);
    dateVisitButton = null;
    meetingTimeTextView.setOnClickListener(null);
    meetingTimeTextView = null;
    meetingTimeButton.setOnClickListener(null);
    meetingTimeButton = null;
    providerEditText.setOnClickListener(null);
    providerEditText = null;
  }
}
