/*
 * Looks up four views of a BeneficiaryApprovalFragment under a root View by resource id and nulls
 * them again on unbind. ButterKnife's findRequiredViewAsType throws if an id is missing or the
 * view has another type, and the quoted field name appears in that error. Only the first unbind
 * succeeds, because it clears target.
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

public class BeneficiaryApprovalFragment_ViewBinding implements Unbinder {
  private BeneficiaryApprovalFragment target;

  public BeneficiaryApprovalFragment_ViewBinding(BeneficiaryApprovalFragment target, View source) {
    this.target = target;

    // The lookups go through source, the root passed in, so that root must already contain all
    // four ids.
    target.beneficiaryApprovalPb = Utils.findRequiredViewAsType(source, R.id.beneficiary_approval_pb, "field 'beneficiaryApprovalPb'", ProgressBar.class);
    target.tvNoResult = Utils.findRequiredViewAsType(source, R.id.tv_no_result, "field 'tvNoResult'", TextView.class);
    target.beneficiaryApprovalRecyclerview = Utils.findRequiredViewAsType(source, R.id.beneficiary_approval_recyclerview, "field 'beneficiaryApprovalRecyclerview'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeContainer, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    BeneficiaryApprovalFragment target = this.target;
    // Clearing target makes the binding single-use. The local copy keeps the reference so the
    // fields below can still be nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.beneficiaryApprovalPb = null;
    target.tvNoResult = null;
    target.beneficiaryApprovalRecyclerview = null;
    target.swipeRefreshLayout = null;
  }
}
