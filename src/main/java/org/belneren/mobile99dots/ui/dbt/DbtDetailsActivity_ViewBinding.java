/*
 * Binds DbtDetailsActivity's six view fields from a root view, which defaults to the window's
 * decor view, and routes the edit button's clicks to editDbtDetails. The click goes through a
 * debouncing listener, so taps in quick succession don't start the editor several times. unbind
 * nulls every field, detaches the listener and throws if called twice.
 */
package org.belneren.mobile99dots.ui.dbt;

import android.view.View;
import android.widget.Switch;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.rntcp.nikshay.R;

public class DbtDetailsActivity_ViewBinding implements Unbinder {
  private DbtDetailsActivity target;

  /**
   * Kept apart from the target's field so unbind can still detach the listener after that field
   * has been nulled.
   */
  private View fabEditView;

  public DbtDetailsActivity_ViewBinding(DbtDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DbtDetailsActivity_ViewBinding(final DbtDetailsActivity target, View source) {
    this.target = target;

    target.tableDbtDetails = Utils.findRequiredViewAsType(source, R.id.table_dbt_details, "field 'tableDbtDetails'", TableLayout.class);
    target.tableDbtBenefitDetails = Utils.findRequiredViewAsType(source, R.id.table_dbt_benefit_details, "field 'tableDbtBenefitDetails'", TableLayout.class);
    target.benefitDetailsView = Utils.findRequiredViewAsType(source, R.id.benefit_details_view, "field 'benefitDetailsView'", RecyclerView.class);
    target.benefitDetailHeading = Utils.findRequiredViewAsType(source, R.id.benefit_detail_heading, "field 'benefitDetailHeading'", TextView.class);
    View view;
    // The description names both the field and the method, so a missing view id reports which
    // binding failed.
    view = Utils.findRequiredView(source, R.id.fab_edit_dbt_details, "field 'fabEditDbtDetails' and method 'editDbtDetails'");
    target.fabEditDbtDetails = view;
    fabEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editDbtDetails();
      }
    });
    target.foregoBenefitsSwitch = Utils.findRequiredViewAsType(source, R.id.forego_benefits_switch, "field 'foregoBenefitsSwitch'", Switch.class);
  }

  @Override
  public void unbind() {
    DbtDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tableDbtDetails = null;
    target.tableDbtBenefitDetails = null;
    target.benefitDetailsView = null;
    target.benefitDetailHeading = null;
    target.fabEditDbtDetails = null;
    target.foregoBenefitsSwitch = null;

    fabEditView.setOnClickListener(null);
    fabEditView = null;
  }
}
