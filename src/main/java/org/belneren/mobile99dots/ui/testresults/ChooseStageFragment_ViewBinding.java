/*
 * Binds the three views that ChooseStageFragment uses (scroll view, stage radio group and error
 * indicator) from a root view by id, and sets them to null on unbind.
 */
package org.belneren.mobile99dots.ui.testresults;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.rntcp.nikshay.R;

public class ChooseStageFragment_ViewBinding implements Unbinder {
  private ChooseStageFragment target;

  public ChooseStageFragment_ViewBinding(ChooseStageFragment target, View source) {
    this.target = target;

    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.radioGroupStage = Utils.findRequiredViewAsType(source, R.id.radio_group_stage, "field 'radioGroupStage'", RadioGroup.class);
    target.errorStage = Utils.findRequiredView(source, R.id.error_stage, "field 'errorStage'");
  }

  @Override
  public void unbind() {
    ChooseStageFragment target = this.target;
    // Throws if unbind is called a second time, since target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.radioGroupStage = null;
    target.errorStage = null;
  }
}
