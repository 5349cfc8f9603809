/*
 * Base for the form steps hosted by AddMedicalDetailsActivity, which holds the shared
 * MedicalDetails. onAttach checks the host type and keeps it. Each onResume passes the host's
 * MedicalDetails to refreshMedicalDetails, and each onPause passes the same object to
 * loadMedicalDetails, so subclasses exchange form data with the host only at those two points.
 * Subclasses can also call scrollOnInteraction on their own views.
 */
package org.belneren.mobile99dots.ui.medicaldetails;

import android.content.Context;
import android.view.View;
import android.widget.ScrollView;

import com.google.android.material.textfield.TextInputEditText;
import com.jakewharton.rxbinding4.view.RxView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

import org.belneren.mobile99dots.models.MedicalDetails;
import org.belneren.mobile99dots.ui.ValidatorFragment;
import org.belneren.mobile99dots.utils.Util;

public abstract class AbstractAddMedicalDetailsFragment extends ValidatorFragment {

    public abstract void loadMedicalDetails(MedicalDetails medicalDetails);
    protected abstract void refreshMedicalDetails(MedicalDetails medicalDetails);
    /**
     * Assigned only in onAttach. onPause and onResume dereference it, so they rely on attach
     * having happened first.
     */
    private AddMedicalDetailsActivity activity;

    // Scrolls each view into sight shortly after it gains focus or is clicked.
    protected void scrollOnInteraction(ScrollView scrollView, View... views) {
        for (View v1 : views) {
            // Text inputs scroll to their enclosing input layout rather than the bare field.
            final View v2 = v1 instanceof TextInputEditText ? (View) v1.getParent().getParent() : v1;
            // Clicks are mapped to TRUE so both streams carry Booleans. The filter drops focus
            // losses, and each remaining event scrolls 100 ms later, on the main thread, to the
            // target's top offset inside scrollView.
            RxView.focusChanges(v1).mergeWith(RxView.clicks(v1).map(aVoid -> Boolean.TRUE))
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter(b -> b)
                    .delay(100L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                    .subscribe(event -> scrollView.smoothScrollTo(0, Util.getTopOffsetTo(v2, scrollView)));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        loadMedicalDetails(activity.getMedicalDetails());
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshMedicalDetails(activity.getMedicalDetails());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other host fails here, before a cast that would otherwise throw ClassCastException.
        if (!(context instanceof AddMedicalDetailsActivity)) {
            throw new IllegalStateException(getClass().getSimpleName() + " must be attached to" +
                    " addMedicalDetailsActivity.");
        }
        activity = (AddMedicalDetailsActivity) context;
    }
}
