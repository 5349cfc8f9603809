/*
 * Binds the activity's ViewPager by id and clears it on unbind; the lookup fails if the view is
 * missing or is not a ViewPager.
 */
package org.belneren.mobile99dots.ui.info;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.rntcp.nikshay.R;

public class TrainingMaterialsActivity_ViewBinding implements Unbinder {
	private TrainingMaterialsActivity target;

	public TrainingMaterialsActivity_ViewBinding(TrainingMaterialsActivity target) {
		// With no root given, the window's decor view is searched, covering the whole activity
		// layout.
		this(target, target.getWindow().getDecorView());
	}

	public TrainingMaterialsActivity_ViewBinding(TrainingMaterialsActivity target, View source) {
		this.target = target;

		target.pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'pager'", ViewPager.class);
	}

	@Override
	public void unbind() {
		TrainingMaterialsActivity target = this.target;
		// Unbinding twice throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.pager = null;
	}
}
