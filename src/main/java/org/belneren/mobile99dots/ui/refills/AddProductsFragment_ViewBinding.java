/*
 * ButterKnife binding for AddProductsFragment. The constructor looks up the three product rows and
 * the add button inside the given view and stores them in the fragment's fields.
 */
package org.belneren.mobile99dots.ui.refills;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.belneren.mobile99dots.ui.views.RefillsProductView;
import org.rntcp.nikshay.R;

/**
 * Binds the fragment's views and routes the add button's clicks to addProduct. unbind() undoes both.
 */
public class AddProductsFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, which is how a second unbind call is detected.
     */
    private AddProductsFragment target;

    private View addProductView;

    public AddProductsFragment_ViewBinding(AddProductsFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with the quoted field name when the id is absent or the
        // view has another type.
        target.product1 = Utils.findRequiredViewAsType(source, R.id.product1, "field 'product1'", RefillsProductView.class);
        target.product2 = Utils.findRequiredViewAsType(source, R.id.product2, "field 'product2'", RefillsProductView.class);
        target.product3 = Utils.findRequiredViewAsType(source, R.id.product3, "field 'product3'", RefillsProductView.class);
        View view;
        // The button is looked up once and used both for the field and for the click listener.
        view = Utils.findRequiredView(source, R.id.button_add_product, "field 'addProductButton' and method 'addProduct'");
        target.addProductButton = Utils.castView(view, R.id.button_add_product, "field 'addProductButton'", Button.class);
        // Kept so unbind can still detach the listener after the fragment's field has been nulled.
        addProductView = view;
        // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so one
        // tap does not reveal two rows.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.addProduct();
            }
        });
    }

    @Override
    public void unbind() {
        AddProductsFragment target = this.target;
        // Unbinding twice throws instead of silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.product1 = null;
        target.product2 = null;
        target.product3 = null;
        target.addProductButton = null;

        addProductView.setOnClickListener(null);
        addProductView = null;

    }
}
