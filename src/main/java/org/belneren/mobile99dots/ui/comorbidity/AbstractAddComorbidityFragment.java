package org.belneren.mobile99dots.ui.comorbidity;

import android.content.Context;

import org.belneren.mobile99dots.models.AddEditComorbidityResults;
import org.belneren.mobile99dots.ui.ValidatorFragment;

/**
 * Base class for each page of AddComorbidityDetailsActivity. Every page reads from and writes to
 * the one results object that the activity holds.
 */
public abstract class AbstractAddComorbidityFragment extends ValidatorFragment {

    private AddComorbidityDetailsActivity host;

    public abstract void collectResults(AddEditComorbidityResults results);

    // Stores the page's current input into the shared results
    @Override
    public void onPause() {
        super.onPause();
        collectResults(host.getResults());
    }

    // Fills the page from the shared results
    @Override
    public void onResume() {
        super.onResume();
        bindResults(host.getResults());
    }

    @Override
    public void onAttach(Context context){
        super.onAttach((context));
        // Failing here at attach time means host is never null later, when onPause or onResume read the
        // shared results.
        if(context instanceof AddComorbidityDetailsActivity){
            this.host = (AddComorbidityDetailsActivity) context;
        }else{
            throw new IllegalStateException(getClass().getSimpleName() + " must be attached to AddComorbidityDetailsActivity.");
        }

    }
    protected abstract void bindResults(AddEditComorbidityResults results);

}
