/*
 * Opens the form for adding or editing a patient's active MERM and packs the launch arguments into
 * intent extras under the ARG_ keys. The hosted fragment reads those keys back from the activity's
 * intent in its own onCreate. Back presses and the toolbar home button both go through
 * confirmDiscard before the default back handling runs.
 */
package org.belneren.mobile99dots.ui.merm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import org.belneren.mobile99dots.models.MermDetails;
import org.belneren.mobile99dots.ui.BaseActivity;
import org.parceler.Parcels;
import org.rntcp.nikshay.R;

public class AddEditActiveMermActivity extends BaseActivity {
    static final String ARG_EDIT_MODE = "AddEditActiveMermActivity.EDIT_MODE";
    static final String ARG_PATIENT_ID = "AddEditActiveMermActivity.PATIENT_ID";
    static final String ARG_MERM_DETAILS = "AddEditActiveMermActivity.MERM_DETAILS";

    private AddEditActiveMermFragment fragment;

    /**
     * The details object is wrapped with Parcels whether or not editMode is set, so a null
     * existing value is still stored; the fragment unwraps it only when editMode is true.
     */
    public static Intent createIntent(Context context, final boolean editMode, int patientId, MermDetails existing) {
        Intent intent = new Intent(context, AddEditActiveMermActivity.class);
        intent.putExtra(ARG_EDIT_MODE, editMode);
        intent.putExtra(ARG_PATIENT_ID,patientId);
        intent.putExtra(ARG_MERM_DETAILS,Parcels.wrap(existing));
        return intent;
    }

    /**
     * Runs the default back handling; it is the action handed to confirmDiscard, so leaving the
     * screen is deferred to that callback.
     */
    private void callSuperOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        confirmDiscard(() -> callSuperOnBackPressed());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_edit_active_merm);
        // A new fragment replaces whatever is in root_frame on each onCreate, including a
        // recreation with saved state.
        fragment = (AddEditActiveMermFragment) AddEditActiveMermFragment.newInstance();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.root_frame,fragment);
        transaction.commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow is routed through onBackPressed, so it gets the same discard
        // confirmation as the hardware back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
