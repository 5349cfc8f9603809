/*
 * ButterKnife binding for the activity: the constructor looks up the six annotated views by id and
 * assigns them to the activity's fields, and unbind sets those fields back to null. It has to run
 * after setContentView, because the views are searched for inside the given view.
 */
package org.belneren.mobile99dots.ui.diagnostics.search;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import org.rntcp.nikshay.R;

public class DiagnosticsSearchTestActivity_ViewBinding implements Unbinder {
  private DiagnosticsSearchTestActivity target;

  /**
   * The one-argument form searches the window's decor view, which holds the content set by
   * setContentView.
   */
  public DiagnosticsSearchTestActivity_ViewBinding(DiagnosticsSearchTestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DiagnosticsSearchTestActivity_ViewBinding(DiagnosticsSearchTestActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is missing or the view has
    // a different type, so a layout change shows up at bind time.
    target.searchToolbar = Utils.findRequiredViewAsType(source, R.id.diagnostics_toolbar, "field 'searchToolbar'", Toolbar.class);
    target.editSearchText = Utils.findRequiredViewAsType(source, R.id.diagnostics_edit_search_text, "field 'editSearchText'", EditText.class);
    target.diagnosticsTabLayout = Utils.findRequiredViewAsType(source, R.id.diagnostics_tab_layout, "field 'diagnosticsTabLayout'", TabLayout.class);
    target.diagnosticsSearchPager = Utils.findRequiredViewAsType(source, R.id.diagnostics_pager, "field 'diagnosticsSearchPager'", ViewPager.class);
    target.diagnosticsSearchButton = Utils.findRequiredViewAsType(source, R.id.diagnostics_text_search_button, "field 'diagnosticsSearchButton'", TextView.class);
    target.diagnosticsSearchFilterSpinner = Utils.findRequiredViewAsType(source, R.id.diagnostics_test_search_filter_spinner, "field 'diagnosticsSearchFilterSpinner'", Spinner.class);
  }

  @Override
  public void unbind() {
    DiagnosticsSearchTestActivity target = this.target;
    // unbind works only once: the target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchToolbar = null;
    target.editSearchText = null;
    target.diagnosticsTabLayout = null;
    target.diagnosticsSearchPager = null;
    target.diagnosticsSearchButton = null;
    target.diagnosticsSearchFilterSpinner = null;
  }
}
