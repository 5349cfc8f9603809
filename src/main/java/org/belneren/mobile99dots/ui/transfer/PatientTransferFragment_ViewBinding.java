/*
 * ButterKnife view binding for PatientTransferFragment. The constructor looks up four views by id
 * under the given root view and assigns them to the fragment's fields. unbind nulls those same
 * fields so the fragment stops holding the old view tree.
 */
package org.belneren.mobile99dots.ui.transfer;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.rntcp.nikshay.R;

public class PatientTransferFragment_ViewBinding implements Unbinder {
  private PatientTransferFragment target;

  public PatientTransferFragment_ViewBinding(PatientTransferFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is of another class, and the
    // quoted field name appears in that error, so layout and field must change together.
    target.tvNoResult = Utils.findRequiredViewAsType(source, R.id.tv_no_result, "field 'tvNoResult'", TextView.class);
    target.patientTransferRecyclerview = Utils.findRequiredViewAsType(source, R.id.patient_transfer_recyclerview, "field 'patientTransferRecyclerview'", RecyclerView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.pb_patient_transfer, "field 'progress'", ProgressBar.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeContainer, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    PatientTransferFragment target = this.target;
    // The target is nulled on the first unbind, so a second call lands here and throws; each
    // binding can be cleared once.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvNoResult = null;
    target.patientTransferRecyclerview = null;
    target.progress = null;
    target.swipeRefreshLayout = null;
  }
}
