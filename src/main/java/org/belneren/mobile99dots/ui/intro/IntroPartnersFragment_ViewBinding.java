/*
 * Binds the partners grid RecyclerView field from the fragment's view and clears it on unbind. A
 * second unbind throws IllegalStateException because target is nulled on the first call.
 */
package org.belneren.mobile99dots.ui.intro;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.rntcp.nikshay.R;

public class IntroPartnersFragment_ViewBinding implements Unbinder {
  private IntroPartnersFragment target;

  public IntroPartnersFragment_ViewBinding(IntroPartnersFragment target, View source) {
    this.target = target;

    target.recyclerViewPartners = Utils.findRequiredViewAsType(source, R.id.recycler_view_partners, "field 'recyclerViewPartners'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    IntroPartnersFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewPartners = null;
  }
}
