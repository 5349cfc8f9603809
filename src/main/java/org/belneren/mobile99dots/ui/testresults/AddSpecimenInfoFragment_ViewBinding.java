/*
 * Looks up the views of the specimen-info layout inside a given root view and stores them in the
 * fragment's fields. It also attaches click handlers so that each date text field and its matching
 * button both call the same date method on the fragment. The constructor does every lookup at once
 * and throws if a required id is absent or holds a view of the wrong class; the string passed with
 * each lookup names the field in that error. unbind() reverses the work: it nulls every fragment
 * field, detaches the six click listeners and drops its own references, so it can run only once
 * per binding.
 */
package org.belneren.mobile99dots.ui.testresults;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.rntcp.nikshay.R;

/**
 * Holds the fragment only between construction and unbind(). A null value marks the binding as
 * already cleared.
 */
public class AddSpecimenInfoFragment_ViewBinding implements Unbinder {
  private AddSpecimenInfoFragment target;

  /**
   * The six view fields below keep the clickable views so that unbind() can still remove their
   * listeners after it has nulled the fragment's own fields.
   */
  private View viewTextDateTested;

  private View viewButtonDateTest;

  private View viewTextDateSpecimen;

  private View viewButtonDateSpecimen;

  private View viewTextDateReported;

  private View viewButtonDateReported;

  /**
   * source must be the inflated root that contains every id used here. A layout change that drops
   * or retypes one of these views makes the matching Utils lookup throw when the binding is built.
   */
  public AddSpecimenInfoFragment_ViewBinding(final AddSpecimenInfoFragment target, View source) {
    this.target = target;

    View view;
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    // errorSpecimen, viewSputum and errorSputumVisualAppearance are bound as plain View, so any
    // view class in the layout is accepted for them.
    target.errorSpecimen = Utils.findRequiredView(source, R.id.error_specimen, "field 'errorSpecimen'");
    target.radioGroupSpecimen = Utils.findRequiredViewAsType(source, R.id.radio_group_specimen, "field 'radioGroupSpecimen'", RadioGroup.class);
    target.radioSpecimenSputum = Utils.findRequiredViewAsType(source, R.id.radio_specimen_sputum, "field 'radioSpecimenSputum'", RadioButton.class);
    target.radioSpecimenOther = Utils.findRequiredViewAsType(source, R.id.radio_specimen_other, "field 'radioSpecimenOther'", RadioButton.class);
    target.textSpecimenType = Utils.findRequiredViewAsType(source, R.id.text_specimen_type, "field 'textSpecimenType'", EditText.class);
    target.viewSputum = Utils.findRequiredView(source, R.id.view_sputum, "field 'viewSputum'");
    target.errorSputumVisualAppearance = Utils.findRequiredView(source, R.id.error_sputum_visual_appearance, "field 'errorSputumVisualAppearance'");
    target.radioGroupVisual = Utils.findRequiredViewAsType(source, R.id.radio_group_visual, "field 'radioGroupVisual'", RadioGroup.class);
    target.radioMucopurulent = Utils.findRequiredViewAsType(source, R.id.radio_visual_mucopurulent, "field 'radioMucopurulent'", RadioButton.class);
    target.radioBloodStained = Utils.findRequiredViewAsType(source, R.id.radio_visual_blood_stained, "field 'radioBloodStained'", RadioButton.class);
    target.radioSaliva = Utils.findRequiredViewAsType(source, R.id.radio_visual_saliva, "field 'radioSaliva'", RadioButton.class);
    target.textReportedBy = Utils.findRequiredViewAsType(source, R.id.text_reported_by, "field 'textReportedBy'", EditText.class);
    // Each clickable view is found once, cast for the field, and kept in the local so that the
    // same instance gets the listener. The description names both the field and the method, so a
    // lookup failure points at both.
    view = Utils.findRequiredView(source, R.id.text_date_tested, "field 'textDateTested' and method 'selectDateTested'");
    target.textDateTested = Utils.castView(view, R.id.text_date_tested, "field 'textDateTested'", EditText.class);
    viewTextDateTested = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until a re-enable
    // task posted to the main thread has run, so a quick double tap does not call the date method
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectDateTested();
      }
    });
    // Both the text field above and this button call selectDateTested, so tapping either one
    // starts the same picker. The same pairing is repeated below for the specimen date and the
    // reported date.
    view = Utils.findRequiredView(source, R.id.button_date_test, "field 'buttonDateTest' and method 'selectDateTested'");
    target.buttonDateTest = Utils.castView(view, R.id.button_date_test, "field 'buttonDateTest'", Button.class);
    viewButtonDateTest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectDateTested();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_date_specimen, "field 'textDateSpecimen' and method 'selectDateSpecimen'");
    target.textDateSpecimen = Utils.castView(view, R.id.text_date_specimen, "field 'textDateSpecimen'", EditText.class);
    viewTextDateSpecimen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectDateSpecimen();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_date_specimen, "field 'buttonDateSpecimen' and method 'selectDateSpecimen'");
    target.buttonDateSpecimen = Utils.castView(view, R.id.button_date_specimen, "field 'buttonDateSpecimen'", Button.class);
    viewButtonDateSpecimen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectDateSpecimen();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_date_reported, "field 'textDateReported' and method 'selectDateReported'");
    target.textDateReported = Utils.castView(view, R.id.text_date_reported, "field 'textDateReported'", EditText.class);
    viewTextDateReported = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectDateReported();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_date_reported, "field 'buttonDateReported' and method 'selectDateReported'");
    target.buttonDateReported = Utils.castView(view, R.id.button_date_reported, "field 'buttonDateReported'", Button.class);
    viewButtonDateReported = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectDateReported();
      }
    });
    // testSpecimenLayout is only stored and gets no listener.
    target.testSpecimenLayout = Utils.findRequiredViewAsType(source, R.id.test_specimen_info, "field 'testSpecimenLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AddSpecimenInfoFragment target = this.target;
    // The first call clears target, so a second call throws here instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields drops its references to the views that were found in source.
    target.scrollView = null;
    target.errorSpecimen = null;
    target.radioGroupSpecimen = null;
    target.radioSpecimenSputum = null;
    target.radioSpecimenOther = null;
    target.textSpecimenType = null;
    target.viewSputum = null;
    target.errorSputumVisualAppearance = null;
    target.radioGroupVisual = null;
    target.radioMucopurulent = null;
    target.radioBloodStained = null;
    target.radioSaliva = null;
    target.textReportedBy = null;
    target.textDateTested = null;
    target.buttonDateTest = null;
    target.textDateSpecimen = null;
    target.buttonDateSpecimen = null;
    target.textDateReported = null;
    target.buttonDateReported = null;
    target.testSpecimenLayout = null;

    // Listeners are removed through the views stored in this binding because the fragment fields
    // are already null here. Each anonymous listener holds the fragment, so a listener left
    // attached would keep the fragment reachable from its view.
    viewTextDateTested.setOnClickListener(null);
    viewTextDateTested = null;
    viewButtonDateTest.setOnClickListener(null);
    viewButtonDateTest = null;
    viewTextDateSpecimen.setOnClickListener(null);
    viewTextDateSpecimen = null;
    viewButtonDateSpecimen.setOnClickListener(null);
    viewButtonDateSpecimen = null;
    viewTextDateReported.setOnClickListener(null);
    viewTextDateReported = null;
    viewButtonDateReported.setOnClickListener(null);
    viewButtonDateReported = null;
  }
}
