/*
 * Binds the activity's progress bar, list and add button, and sends add-button clicks to fabAction
 * through a debounced listener; unbind clears the fields and the listener. Missing views fail at
 * bind time with an exception naming the member.
 */
package org.belneren.mobile99dots.ui.followup;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.rntcp.nikshay.R;

public class FollowUpResultsActivity_ViewBinding implements Unbinder {
  private FollowUpResultsActivity target;

  private View viewFabAdd;

  public FollowUpResultsActivity_ViewBinding(FollowUpResultsActivity target) {
    // Uses the window's decor view as the root, so lookups cover the whole activity content.
    this(target, target.getWindow().getDecorView());
  }

  public FollowUpResultsActivity_ViewBinding(final FollowUpResultsActivity target, View source) {
    this.target = target;

    View view;
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // One view serves both as the addButton field and as the click target for fabAction.
    view = Utils.findRequiredView(source, R.id.fab_add, "field 'addButton' and method 'fabAction'");
    target.addButton = view;
    viewFabAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fabAction();
      }
    });
  }

  @Override
  public void unbind() {
    FollowUpResultsActivity target = this.target;
    // A second unbind throws. Clearing the fields and listener drops the references between the
    // views and the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.recyclerView = null;
    target.addButton = null;

    viewFabAdd.setOnClickListener(null);
    viewFabAdd = null;
  }
}
