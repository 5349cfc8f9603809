/*
 * Binds the five view fields of DbtTabActivity (tab layout, pager, app bar, filter button and
 * submit button) to views looked up by id, and clears them on unbind. The one-argument constructor
 * uses the activity window's decor view as the search root. A missing view, or one of another
 * type, makes the lookup fail with an error naming the field.
 */
package org.belneren.mobile99dots.ui.dbt;

import android.view.View;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import org.rntcp.nikshay.R;

public class DbtTabActivity_ViewBinding implements Unbinder {
    private DbtTabActivity target;

    public DbtTabActivity_ViewBinding(DbtTabActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DbtTabActivity_ViewBinding(DbtTabActivity target, View source) {
        this.target = target;

        target.dbtTabLayout = Utils.findRequiredViewAsType(source, R.id.dbt_tab_layout, "field 'dbtTabLayout'", TabLayout.class);
        target.dbtViewPager = Utils.findRequiredViewAsType(source, R.id.dbt_view_pager, "field 'dbtViewPager'", ViewPager.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBarLayout'", AppBarLayout.class);
        target.floatingFilterButton = Utils.findRequiredViewAsType(source, R.id.floating_button_filter, "field 'floatingFilterButton'", FloatingActionButton.class);
        target.btnSubmitAction = Utils.findRequiredViewAsType(source, R.id.btn_submit_action, "field 'btnSubmitAction'", Button.class);
    }

    @Override
    public void unbind() {
        DbtTabActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Dropping the target first means any later unbind call throws. The activity's view fields
        // are null from this point, so they must not be used once unbound.
        this.target = null;

        target.dbtTabLayout = null;
        target.dbtViewPager = null;
        target.appBarLayout = null;
        target.floatingFilterButton = null;
        target.btnSubmitAction = null;
    }
}
