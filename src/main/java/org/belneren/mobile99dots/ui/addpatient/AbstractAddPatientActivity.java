/*
 * Host activity for the multi-page add or edit patient flow. It owns the AddEditPatientInput that
 * its page fragments read and write, the pager with its back and next buttons, and a dotted
 * progress indicator. The input survives recreation: it is wrapped with Parceler into the saved
 * state and unwrapped on restore. The up button asks for confirmation before going back.
 */
package org.belneren.mobile99dots.ui.addpatient;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

import javax.inject.Inject;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.data.UserManager;
import org.belneren.mobile99dots.models.AddEditPatientInput;
import org.belneren.mobile99dots.models.Patient;
import org.belneren.mobile99dots.ui.BaseActivity;
import org.belneren.mobile99dots.ui.main.MatomoHelper;
import org.parceler.Parcels;
import org.rntcp.nikshay.R;

public abstract class AbstractAddPatientActivity extends BaseActivity {
    private static final String STATE_PATIENT_INPUT = "AbstractAddPatientActivity.STATE_PATIENT_INPUT";

    /**
     * Shared with every page fragment, which fills itself from it on resume and writes back to it
     * on pause.
     */
    public AddEditPatientInput patientInput;
    public Patient.Stage stage;
    public List<AbstractAddPatientFragment> fragments;
    /**
     * Switches the last page's button text between update and add.
     */
    public boolean updating = false;

    @BindView(R.id.snackbar_frame) public CoordinatorLayout snackbarFrame;
    @BindView(R.id.progress_bar) public ProgressBar progressBar;
    @BindView(R.id.content) public View content;
    @BindView(R.id.view_pager) public ViewPager pager;
    @BindView(R.id.back_button) public Button backButton;
    @BindView(R.id.next_button) public Button nextButton;
    @BindView(R.id.dotted_progress_bar) public DottedProgressBar dottedProgressBar;

    @Inject public UserManager userManager;
    @Inject public DataManager dataManager;
    public Disposable disposable;
    @Inject public MatomoHelper matomoHelper;

    public AddPatientFragmentPagerAdapter pagerAdapter;

    public void updateProgress() {
        // Does nothing until fragments is set; otherwise it shows one dot per page with the first
        // selected.
        if (fragments != null) {
            dottedProgressBar.setDotCount(fragments.size());
            dottedProgressBar.setSelectedIndex(0, false);
        }
    }

    public AddEditPatientInput getPatientInput() {
        return patientInput;
    }

    public boolean isUpdating() {
        return updating;
    }

    public void updateButtons(int position) {
        // Example: with three pages, position 0 hides back and shows next, position 1 shows both
        // with next, and position 2 shows the update or add text.
        backButton.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        String lastText = getString(updating ? R.string._update : R.string._add);
        nextButton.setText(
                position != pagerAdapter.getCount() - 1 ?
                        getString(R.string.view_pager_next) : lastText
        );
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Consumes the up button; back navigation happens only through the callback passed to
            // confirmDiscard.
            confirmDiscard(this::navigateBack);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void navigateBack() {
        // Kept in its own method so the method reference can still reach the BaseActivity version
        // of onBackPressed.
        super.onBackPressed();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Parcelable parcelable = savedInstanceState.getParcelable(STATE_PATIENT_INPUT);
        // Leaves patientInput unchanged when the bundle holds no saved input.
        if (parcelable != null) {
            patientInput = Parcels.unwrap(parcelable);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putParcelable(STATE_PATIENT_INPUT, Parcels.wrap(patientInput));
    }
}
