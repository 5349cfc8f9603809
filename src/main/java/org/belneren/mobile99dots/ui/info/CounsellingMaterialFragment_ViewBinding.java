/*
 * Binds the recycler view field of a CounsellingMaterialFragment to the view with id recycler_view
 * under a given root, failing if that view is absent or is not a RecyclerView; unbind nulls the
 * field and throws if it is called twice.
 */
package org.belneren.mobile99dots.ui.info;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.rntcp.nikshay.R;

public class CounsellingMaterialFragment_ViewBinding implements Unbinder {
  private CounsellingMaterialFragment target;

  public CounsellingMaterialFragment_ViewBinding(CounsellingMaterialFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CounsellingMaterialFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
