/*
 * Looks up the event log RecyclerView and the no-result TextView in an EventLogsActivity layout,
 * writes them into the activity's fields, and clears both on unbind.
 */
package org.belneren.mobile99dots.ui.callLogs;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.rntcp.nikshay.R;

public class EventLogsActivity_ViewBinding implements Unbinder {
  private EventLogsActivity target;

  public EventLogsActivity_ViewBinding(EventLogsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EventLogsActivity_ViewBinding(EventLogsActivity target, View source) {
    this.target = target;

    // Required lookups: a missing id, or a view of another type, throws, so both views must exist
    // in the bound layout.
    target.rvEventLogs = Utils.findRequiredViewAsType(source, R.id.rv_event_logs, "field 'rvEventLogs'", RecyclerView.class);
    target.tvNoResult = Utils.findRequiredViewAsType(source, R.id.tv_no_result, "field 'tvNoResult'", TextView.class);
  }

  @Override
  public void unbind() {
    EventLogsActivity target = this.target;
    // Unbinding twice throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvEventLogs = null;
    target.tvNoResult = null;
  }
}
