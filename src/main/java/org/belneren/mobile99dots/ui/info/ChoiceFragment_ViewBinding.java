/*
 * Connects the question text and choices container fields of a ChoiceFragment to views found under
 * a given root, failing if either view is missing or has the wrong type; unbind clears both fields
 * and the stored target.
 */
package org.belneren.mobile99dots.ui.info;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.rntcp.nikshay.R;

public class ChoiceFragment_ViewBinding implements Unbinder {
  private ChoiceFragment target;

  public ChoiceFragment_ViewBinding(ChoiceFragment target, View source) {
    this.target = target;

    target.questionText = Utils.findRequiredViewAsType(source, R.id.question, "field 'questionText'", TextView.class);
    target.choicesContainer = Utils.findRequiredViewAsType(source, R.id.choices, "field 'choicesContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ChoiceFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.questionText = null;
    target.choicesContainer = null;
  }
}
