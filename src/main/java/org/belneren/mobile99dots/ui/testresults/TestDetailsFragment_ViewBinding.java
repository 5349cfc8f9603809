/*
 * Connects a TestDetailsFragment to views in an inflated layout: the constructor finds the content
 * and table views by id and assigns them to the fragment's fields. unbind later clears those
 * fields.
 */
package org.belneren.mobile99dots.ui.testresults;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.rntcp.nikshay.R;

public class TestDetailsFragment_ViewBinding implements Unbinder {
  private TestDetailsFragment target;

  /**
   * Each lookup throws if its view is missing or has another type, so the layout must contain both
   * ids.
   */
  public TestDetailsFragment_ViewBinding(TestDetailsFragment target, View source) {
    this.target = target;

    target.content = Utils.findRequiredViewAsType(source, R.id.basic_info_content, "field 'content'", LinearLayout.class);
    target.table = Utils.findRequiredViewAsType(source, R.id.table, "field 'table'", TableLayout.class);
  }

  /**
   * Clears the fragment's view fields and drops the target; a second call throws
   * IllegalStateException because the target is already null.
   */
  @Override
  public void unbind() {
    TestDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.table = null;
  }
}
