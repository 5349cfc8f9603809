package org.belneren.mobile99dots.ui.refills;

import android.content.Context;

import org.belneren.mobile99dots.models.AddEditRefill;
import org.belneren.mobile99dots.ui.ValidatorFragment;

/**
 * Base for each step of the add-refill pager. Every step reads and writes the single refill held
 * by AddRefillActivity.
 */
public abstract class AbstractAddRefillFragment extends ValidatorFragment {

    private AddRefillActivity activity;

    // Writes this step's input into the refill shared by the activity.
    @Override
    public void onPause() {
        super.onPause();

        saveRefill(activity.getRefill());
    }

    // Fills this step's views from the refill shared by the activity.
    @Override
    public void onResume() {
        super.onResume();

        loadRefill(activity.getRefill());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Any other host fails here at once, because onPause and onResume both dereference activity.
        if (context instanceof AddRefillActivity) {
            this.activity = (AddRefillActivity) context;
        }else {
            throw new IllegalStateException(this.getClass().getSimpleName() + " must be attached to AddRefillActivity.");
        }
    }

    protected abstract void loadRefill(AddEditRefill refill);
    public abstract void saveRefill(AddEditRefill refill);

}
