/*
 * Finds the activity's four bound views by id in a given root view, by default the window's decor
 * view, and stores them in its package-visible fields. unbind clears those fields, and a second
 * call throws because the target is already null.
 */
package org.belneren.mobile99dots.ui.diagnostics.get;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.rntcp.nikshay.R;

public class DiagnosticsTestResultsActivity_ViewBinding implements Unbinder {
  private DiagnosticsTestResultsActivity target;

  public DiagnosticsTestResultsActivity_ViewBinding(DiagnosticsTestResultsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DiagnosticsTestResultsActivity_ViewBinding(DiagnosticsTestResultsActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // field in the message.
    target.pb_pdf_download = Utils.findRequiredViewAsType(source, R.id.pb_pdf_download, "field 'pb_pdf_download'", ProgressBar.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.recyclerViewTests = Utils.findRequiredViewAsType(source, R.id.diagnostics_tests_list, "field 'recyclerViewTests'", RecyclerView.class);
    target.fabAddTest = Utils.findRequiredViewAsType(source, R.id.fab_add_test, "field 'fabAddTest'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    DiagnosticsTestResultsActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pb_pdf_download = null;
    target.progressBar = null;
    target.recyclerViewTests = null;
    target.fabAddTest = null;
  }
}
