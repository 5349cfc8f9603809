/*
 * Finds the fragment's radio groups and text layouts in a given root view and assigns them to its
 * fields. It also attaches debounced click listeners that open the two date pickers, and unbind
 * undoes all of it. Each required lookup fails with an exception naming the field or method if the
 * id is absent or, for typed lookups, of the wrong class. The four clickable views are kept only
 * so unbind can detach their listeners.
 */
package org.belneren.mobile99dots.ui.followup;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ab.radiogroupes.RadioGroupErrorSupport;
import com.google.android.material.textfield.TextInputLayout;

import org.rntcp.nikshay.R;

public class AddFollowUpOtherDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private AddFollowUpOtherDetailsFragment target;

  private View viewButtonDateNextFollowUp;

  private View viewEditTextDateNextFollowUp;

  private View viewEditTextDateNextFollowUpDoc;

  private View viewButtonDateNextFollowUpDoc;

  public AddFollowUpOtherDetailsFragment_ViewBinding(final AddFollowUpOtherDetailsFragment target,
      View source) {
    this.target = target;

    View view;
    // The quoted strings only name the member in the exception raised when a view is missing.
    target.radioGroupMigrant = Utils.findRequiredViewAsType(source, R.id.radio_group_migrant, "field 'radioGroupMigrant'", RadioGroupErrorSupport.class);
    target.radioGroupSupport = Utils.findRequiredViewAsType(source, R.id.radio_group_support, "field 'radioGroupSupport'", RadioGroupErrorSupport.class);
    target.radioGroupFinancial = Utils.findRequiredViewAsType(source, R.id.radio_group_financial, "field 'radioGroupFinancial'", RadioGroupErrorSupport.class);
    target.radioGroupIssue = Utils.findRequiredViewAsType(source, R.id.radio_group_issue, "field 'radioGroupIssue'", RadioGroupErrorSupport.class);
    target.radioGroupGetBetter = Utils.findRequiredViewAsType(source, R.id.radio_group_get_better, "field 'radioGroupGetBetter'", RadioGroupErrorSupport.class);
    target.radioGroupNextFollowUpVisitType = Utils.findRequiredViewAsType(source, R.id.radio_group_next_follow_up_type, "field 'radioGroupNextFollowUpVisitType'", RadioGroupErrorSupport.class);
    target.textNotes = Utils.findRequiredViewAsType(source, R.id.til_notes, "field 'textNotes'", TextInputLayout.class);
    target.textDateNextFollowUp = Utils.findRequiredViewAsType(source, R.id.til_date_next_follow_up, "field 'textDateNextFollowUp'", TextInputLayout.class);
    target.textDateNextFollowUpDoc = Utils.findRequiredViewAsType(source, R.id.til_date_next_follow_up_doc , "field 'textDateNextFollowUpDoc'", TextInputLayout.class);

    // The text field and the button next to it both open the same picker. The debouncing listener
    // ignores a click that follows another before the main thread has re-enabled clicks, so a
    // quick double tap opens only one dialog.
    view = Utils.findRequiredView(source, R.id.edit_text_date_next_follow_up, "method 'selectNextDate'");
    viewEditTextDateNextFollowUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectNextDate();
      }
    });

    view = Utils.findRequiredView(source, R.id.button_date_next_follow_up, "method 'selectNextDate'");
    viewButtonDateNextFollowUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectNextDate();
      }
    });

    // Same pairing for the doctor's visit date, routed to selectNextDateDoc.
    view = Utils.findRequiredView(source, R.id.edit_text_date_next_follow_up_doc, "method 'selectNextDateDoc'");
    viewEditTextDateNextFollowUpDoc = view;
    view.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public void doClick(View view) {
        target.selectNextDateDoc();
      }
    });

    view = Utils.findRequiredView(source, R.id.button_date_next_follow_up_doc, "method 'selectNextDateDoc'");
    viewButtonDateNextFollowUpDoc = view;
    view.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public void doClick(View view) {
        target.selectNextDateDoc();
      }
    });
  }

  /**
   * A second call throws. Clearing the fields keeps the fragment from holding views that are gone,
   * and removing the listeners drops the views' references to the fragment.
   */
  @Override
  public void unbind() {
    AddFollowUpOtherDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioGroupMigrant = null;
    target.radioGroupSupport = null;
    target.radioGroupFinancial = null;
    target.radioGroupIssue = null;
    target.radioGroupGetBetter = null;
    target.radioGroupNextFollowUpVisitType = null;
    target.textNotes = null;
    target.textDateNextFollowUp = null;
    target.textDateNextFollowUpDoc = null;

    viewButtonDateNextFollowUp.setOnClickListener(null);
    viewButtonDateNextFollowUp = null;
    viewEditTextDateNextFollowUp.setOnClickListener(null);
    viewEditTextDateNextFollowUp = null;
    viewEditTextDateNextFollowUpDoc.setOnClickListener(null);
    viewEditTextDateNextFollowUpDoc = null;
    viewButtonDateNextFollowUpDoc.setOnClickListener(null);
    viewButtonDateNextFollowUpDoc = null;
  }
}
