/*
 * ButterKnife binding for TaskListListActivity that finds the required content LinearLayout in the
 * given view, or in the window's decor view, and clears the field again on unbind.
 */
package org.belneren.mobile99dots.ui.tasklist;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.rntcp.nikshay.R;

public class TaskListListActivity_ViewBinding implements Unbinder {
  private TaskListListActivity target;

  public TaskListListActivity_ViewBinding(TaskListListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TaskListListActivity_ViewBinding(TaskListListActivity target, View source) {
    this.target = target;


    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TaskListListActivity target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    target.content = null;
  }
}
