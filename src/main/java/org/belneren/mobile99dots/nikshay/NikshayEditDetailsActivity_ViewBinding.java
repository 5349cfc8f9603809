/*
 * Connects NikshayEditDetailsActivity's ID field and Search button to views in its layout.
 * Construction assigns the TextInputLayout found by id and attaches a debounced click listener
 * that calls getNikshayDetails, keeping the button view so unbind can remove the listener. The
 * one-argument constructor searches the window's decor view, so the content view must be set
 * first. unbind clears the field and listener and throws if called again.
 */
package org.belneren.mobile99dots.nikshay;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import org.rntcp.nikshay.R;

public class NikshayEditDetailsActivity_ViewBinding implements Unbinder {
    private NikshayEditDetailsActivity target;

    private View searchButton;

    public NikshayEditDetailsActivity_ViewBinding(NikshayEditDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public NikshayEditDetailsActivity_ViewBinding(final NikshayEditDetailsActivity target, View source) {
        this.target = target;

        View view;
        target.nikshayIDText = Utils.findRequiredViewAsType(source, R.id.edit_search_nikshay, "field 'nikshayIDText'", TextInputLayout.class);
        view = Utils.findRequiredView(source, R.id.button_search_nikshay, "method 'getNikshayDetails'");
        searchButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.getNikshayDetails();
            }
        });
    }

    @Override
    public void unbind() {
        NikshayEditDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nikshayIDText = null;

        searchButton.setOnClickListener(null);
        searchButton = null;
    }
}
