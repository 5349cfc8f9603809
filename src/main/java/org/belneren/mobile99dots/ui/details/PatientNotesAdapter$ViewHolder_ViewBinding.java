/*
 * Butter Knife binding for one note card: it stores the card's main text, byline and icon views in
 * the view holder's fields, and unbind clears them.
 */
package org.belneren.mobile99dots.ui.details;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.joanzapata.iconify.widget.IconTextView;

import org.rntcp.nikshay.R;

public class PatientNotesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PatientNotesAdapter.ViewHolder target;

  /**
   * Only a root-view constructor exists because a view holder has no window; the holder passes its
   * item view.
   */
  public PatientNotesAdapter$ViewHolder_ViewBinding(PatientNotesAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mainText = Utils.findRequiredViewAsType(source, R.id.main_text, "field 'mainText'", TextView.class);
    target.byline = Utils.findRequiredViewAsType(source, R.id.byline, "field 'byline'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon_support_action, "field 'icon'", IconTextView.class);
  }

  @Override
  public void unbind() {
    PatientNotesAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainText = null;
    target.byline = null;
    target.icon = null;
  }
}
