package org.belneren.mobile99dots.ui.contacttracing;

import android.content.Context;

import org.belneren.mobile99dots.models.AddEditContactTracingResults;
import org.belneren.mobile99dots.ui.ValidatorFragment;

/**
 * AbstractAddContactTracingFragment serves as the base for the fragment to be shown in
 * {@link AddContactTracingDetailsActivity}.
 * The fields are populated from the activity's results and collected back into them.
 */
public abstract class AbstractAddContactTracingFragment extends ValidatorFragment {
    /**
     * Set in onAttach. The two overrides below dereference it, so they depend on the fragment
     * having been attached first.
     */
    private AddContactTracingDetailsActivity addActivity;

    protected abstract void populateFields(AddEditContactTracingResults results);

    public abstract void collectFields(AddEditContactTracingResults results);

    /**
     * Writes the form into the activity's shared results object, the same one populateFields reads
     * back from. This way the values survive switching between pages.
     */
    @Override
    public void onPause() {
        super.onPause();
        collectFields(addActivity.getResults());
    }

    @Override
    public void onResume() {
        super.onResume();
        populateFields(addActivity.getResults());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other host is rejected at attach time, because every page reads and writes the
        // results held by AddContactTracingDetailsActivity.
        if (context instanceof AddContactTracingDetailsActivity) {
            addActivity = (AddContactTracingDetailsActivity) context;
        } else {
            throw new IllegalStateException(getClass().getSimpleName()
                    + " must be attached to AddContactTracingDetailsActivity.");
        }
    }
}
