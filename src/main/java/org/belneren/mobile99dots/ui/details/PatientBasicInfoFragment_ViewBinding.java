/*
 * Ties the content layout, progress bar and table fields of PatientBasicInfoFragment to views
 * found by id under the given root, and sets those fields back to null on unbind.
 */
package org.belneren.mobile99dots.ui.details;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.rntcp.nikshay.R;

public class PatientBasicInfoFragment_ViewBinding implements Unbinder {
  private PatientBasicInfoFragment target;

  public PatientBasicInfoFragment_ViewBinding(PatientBasicInfoFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type, and names
    // the field in its message, so the layout must contain all three ids.
    target.content = Utils.findRequiredViewAsType(source, R.id.basic_info_content, "field 'content'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.basic_info_progress, "field 'progressBar'", ProgressBar.class);
    target.table = Utils.findRequiredViewAsType(source, R.id.table, "field 'table'", TableLayout.class);
  }

  @Override
  public void unbind() {
    PatientBasicInfoFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.progressBar = null;
    target.table = null;
  }
}
