/*
 * Looks up the four views a DbtBenefitFragment needs from its root view, stores them in the
 * fragment's fields, and clears them again on unbind. The constructor fails if any required view
 * id is missing or has the wrong type. unbind may run only once, because a second call finds the
 * target already cleared and throws.
 */
package org.belneren.mobile99dots.ui.dbt;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.rntcp.nikshay.R;

public class DbtBenefitFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the bindings as cleared and
   * makes a further unbind throw.
   */
  private DbtBenefitFragment target;

  public DbtBenefitFragment_ViewBinding(DbtBenefitFragment target, View source) {
    this.target = target;

    target.dbtProgressbar = Utils.findRequiredViewAsType(source, R.id.dbt_progressbar, "field 'dbtProgressbar'", ProgressBar.class);
    target.dbtBenefitRecyclerView = Utils.findRequiredViewAsType(source, R.id.dbt_benefit_recyclerview, "field 'dbtBenefitRecyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeContainer, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.tvNoresult = Utils.findRequiredViewAsType(source, R.id.tv_no_result, "field 'tvNoresult'", TextView.class);
  }

  @Override
  public void unbind() {
    DbtBenefitFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dbtProgressbar = null;
    target.dbtBenefitRecyclerView = null;
    target.swipeRefreshLayout = null;
    target.tvNoresult = null;
  }
}
