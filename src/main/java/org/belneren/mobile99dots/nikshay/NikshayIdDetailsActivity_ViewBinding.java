/*
 * Connects NikshayIdDetailsActivity's table and fab_icon fields to views found by id and sends
 * clicks on the button to clickEditInfo. unbind undoes both. If a required view is missing, Utils
 * raises an error that names the field.
 */
package org.belneren.mobile99dots.nikshay;

import android.view.View;
import android.widget.TableLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.rntcp.nikshay.R;

public class NikshayIdDetailsActivity_ViewBinding implements Unbinder {
  private NikshayIdDetailsActivity target;

  private View fabEditView;

  public NikshayIdDetailsActivity_ViewBinding(NikshayIdDetailsActivity target) {
    // With no source view given, the lookups search the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public NikshayIdDetailsActivity_ViewBinding(final NikshayIdDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.table = Utils.findRequiredViewAsType(source, R.id.table_layout, "field 'table'", TableLayout.class);
    view = Utils.findRequiredView(source, R.id.fab_edit_nikshay_details, "field 'fab_icon' and method 'clickEditInfo'");
    target.fab_icon = Utils.castView(view, R.id.fab_edit_nikshay_details, "field 'fab_icon'", FloatingActionButton.class);
    fabEditView = view;
    // The DebouncingOnClickListener wrapper lets ButterKnife filter rapid repeated clicks before
    // clickEditInfo runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickEditInfo();
      }
    });
  }

  @Override
  public void unbind() {
    NikshayIdDetailsActivity target = this.target;
    // A second unbind throws, because target is set to null first; removing the listener stops the
    // button from keeping a reference to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.table = null;
    target.fab_icon = null;

    fabEditView.setOnClickListener(null);
    fabEditView = null;

  }
}
