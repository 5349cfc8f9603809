/*
 * Runs a two-step wizard for adding or editing a prescription refill. A ViewPager shows the
 * product step and then the validation step, and both steps read and write one AddEditRefill held
 * here. A new refill is built from a patient id extra, while edit mode unwraps a parcelled refill.
 * Back and next clicks become step offsets that all go through goToStep, which saves the page
 * being left, clamps the target, submits when moving past the last page, and binds the next
 * button's enabled state to the new page's validity. Submission adds or updates through
 * DataManager and, on success, returns RESULT_OK with a refresh flag.
 */
package org.belneren.mobile99dots.ui.refills;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jakewharton.rxbinding4.view.RxView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.data.UserManager;
import org.belneren.mobile99dots.models.AddEditRefill;
import org.belneren.mobile99dots.models.AddRefillResponse;
import org.belneren.mobile99dots.ui.BaseActivity;
import org.belneren.mobile99dots.ui.ValidatorFragment;
import org.belneren.mobile99dots.ui.addpatient.DottedProgressBar;
import org.belneren.mobile99dots.ui.custom.EWToast;
import org.belneren.mobile99dots.ui.main.MatomoHelper;
import org.belneren.mobile99dots.utils.Util;
import org.parceler.Parcels;
import org.rntcp.nikshay.R;

/**
 * This page will show the add Refill Screen. <br >
 *
 */
public class AddRefillActivity extends BaseActivity {

    @Inject UserManager userManager;
    @Inject DataManager dataManager;
    @Inject MatomoHelper matomoHelper;

    @BindView(R.id.snackbar_frame) CoordinatorLayout snackbarFrame;
    @BindView(R.id.progress_bar) ProgressBar progressBar;
    @BindView(R.id.content) View content;

    @BindView(R.id.view_pager) ViewPager pager;
    @BindView(R.id.back_button) Button backButton;
    @BindView(R.id.next_button) Button nextButton;
    @BindView(R.id.dotted_progress_bar) DottedProgressBar dottedProgressBar;

    /**
     * Read once in onCreate from the intent; it chooses update or add for the server call, the
     * labels and the tracking event.
     */
    private boolean editMode = false;
    /**
     * The single refill every step loads from and saves into, and the one sent to the server.
     */
    private AddEditRefill refill;
    /**
     * Feeds the current page's validity into the next button; replaced on every page change so
     * only one page drives it.
     */
    private Disposable validitySubscription;


    /**
     * Stays null until the first onResume, which is how setupNavigation is kept to a single run.
     */
    private AddRefillPagerAdapter pagerAdapter;

    private static final String ROUTE_PATIENT_ID = "AddRefillActivity.EXTRA_PATIENT_ID";
    private static final String EDIT_MODE = "AddRefillActivity.EXTRA_EDIT_MODE";
    private static final String REFILL = "AddRefillActivity.EXTRA_REFILL";

    /**
     * Order and size define the steps: the size sets the dot count, the last page index and the
     * upper clamp in goToStep.
     */
    List<Callable<AbstractAddRefillFragment>> fragmentFactories = Arrays.asList(
            () -> AddProductsFragment.newInstance(),
            () -> ValidateRefillFragment.newInstance()
    );

    public static Intent newPatientIntent(Context context, int patientId) {
        Intent i = new Intent(context, AddRefillActivity.class);
        i.putExtra(ROUTE_PATIENT_ID, patientId);
        return i;
    }

    /**
     * The edit intent carries no patient id; the patient id is then read from the refill itself.
     */
    public static Intent newEditIntent(Context context, AddEditRefill refill) {
        Intent i = new Intent(context, AddRefillActivity.class);
        i.putExtra(EDIT_MODE, true);
        i.putExtra(REFILL, Parcels.wrap(refill));
        return i;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_test);

        getComponent().inject(this);
        ButterKnife.bind(this);
        editMode = getIntent().getBooleanExtra(EDIT_MODE, false);

        if (editMode) {
            refill = Parcels.unwrap(getIntent().getParcelableExtra(REFILL));

            if (refill == null) {
                new EWToast(this).showMessage(getString(R.string.something_went_wrong), 0);
                finish();
            }
        } else {
            // A missing patient id extra falls back to 0.
            int patientId = getIntent().getIntExtra(ROUTE_PATIENT_ID, 0);
            refill = new AddEditRefill();
            refill.setPatientId(patientId);
        }



        dottedProgressBar.setDotCount(fragmentFactories.size());
        dottedProgressBar.setSelectedIndex(0, false);
        updateTitle();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (pagerAdapter == null) {
            setupNavigation();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The toolbar home button asks confirmDiscard before leaving, whichever page is showing.
        if (itemId == android.R.id.home) {
            confirmDiscard(this::superBackPressedFromHome);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back steps backwards inside the wizard; only on the first page does it lead out of the
        // activity, through confirmDiscard.
        if (pager.getCurrentItem() > 0) {
            goToStep(pager.getCurrentItem() - 1);
        } else {
            confirmDiscard(this::superBackPressed);
        }
    }

    /**
     * Wraps super.onBackPressed so it can be passed as a callback; passing this::onBackPressed
     * would re-enter the step logic above.
     */
    private void superBackPressed() {
        super.onBackPressed();
    }

    private void superBackPressedFromHome() {
        super.onBackPressed();
    }

    private void setupNavigation() {
        pagerAdapter = new AddRefillPagerAdapter(getSupportFragmentManager(), fragmentFactories);
        pager.setAdapter(pagerAdapter);

        // Back maps to -1 and next to +1. The leading 0 runs goToStep on the current page at once,
        // which sets the button labels and subscribes to the first page's validity.
        RxView.clicks(backButton).map(unit -> -1)
                .mergeWith(RxView.clicks(nextButton).map(unit -> 1))
                .startWithItem(0)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onStepClicked, Util::reportError);
    }

    private void onStepClicked(Integer step) throws Throwable {
        goToStep(pager.getCurrentItem() + step);
    }

    private void updateNavigationButtons(int position) {
        backButton.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        String nextText;
        // With two steps position 1 is the last, so the next button reads add or update instead of
        // next.
        if (position == pagerAdapter.getCount() - 1) {
            nextText = editMode ? getResources().getString(R.string._update) : getResources().getString(R.string._add);
        } else {
            nextText = getString(R.string.view_pager_next);

        }
        nextButton.setText(nextText);
    }

    private void goToStep(int target) {
        hideKeyboard();
        dottedProgressBar.setSelectedIndex(target, true);
        // The page being left saves its input first, but only while visible, so a page that was
        // never shown does not overwrite the refill.
        AbstractAddRefillFragment oldFragment = pagerAdapter.getFragment(pager.getCurrentItem());
        if (oldFragment != null && oldFragment.isVisible()) {
            oldFragment.saveRefill(refill);
        }
        // The range is 0 to size, one past the last page. With two steps, next on page 1 gives 2,
        // which submits and falls back to 1; back on page 0 gives -1, which is clamped to 0.
        target = Math.max(0, Math.min(fragmentFactories.size(), target));
        // Moving past the last step submits the refill and stays on the last step
        if (target == fragmentFactories.size()) {
            addRefill();
            target--;
        }
        // The old page's validity is dropped before switching so it cannot enable or disable next
        // for the new page.
        if (validitySubscription != null) {
            validitySubscription.dispose();
        }
        pager.setCurrentItem(target);
        updateNavigationButtons(target);

        // AddProductsFragment's validity replays its latest value, so for that page next is set as
        // soon as this subscribes; if no fragment exists yet, next keeps its previous state.
        ValidatorFragment newFragment = pagerAdapter.getFragment(target);
        if (newFragment != null) {
            Log.d(AddRefillActivity.class.getSimpleName(), "getting valid observable");
            validitySubscription = newFragment.getValidity().subscribe(nextButton::setEnabled, Util::reportError);
        }
    }

    private void addRefill() {
        Observable<AddRefillResponse> observable;
        // The same verb is used for the log line and the dialog text.
        String mode = editMode ? getResources().getString(R.string._updating) : getResources().getString(R.string._adding);
        Log.d("AddRefillActivity", mode + " Patient...");
        // The dialog ignores touches outside it and is closed only by the success or error
        // handler.
        MaterialDialog progressDialog =
                new MaterialDialog.Builder(this)
                        .title(getResources ().getString (R.string._please_wait) + "...")
                        .content(mode + " " + getResources ().getString (R.string._prescriptions) + "...")
                        .progress(true, 0)
                        .canceledOnTouchOutside(false)
                        .show();
        // Both branches send the same shared refill; only the endpoint differs.
        observable = editMode ? dataManager.updateRefill(refill) : dataManager.addRefill(refill);
        pendingDisposable = observable.subscribe(
                response -> onRefillSaved(progressDialog, response),
                error -> onRefillError(progressDialog, error));
    }

    private void onRefillSaved(MaterialDialog progressDialog, AddRefillResponse response) throws Throwable {
        Log.d("AddRefillActivity", "success = " + response.isSuccess());
        progressDialog.dismiss();
        // On success the caller gets RESULT_OK with a Util.Refresh flag, plus, in edit mode, the
        // refill returned by the server under the REFILL key, and the activity finishes.
        if (response.isSuccess()) {
            Intent data = new Intent();
            data.putExtra("Util.Refresh", true);
            new EWToast(this).showMessage((editMode ? getString(R.string._updated) : getString(R.string._added)) + " " + getResources().getString(R.string._successfully) + "!", 1);
            if (editMode) {
                data.putExtra(REFILL, Parcels.wrap(response.getRefill()));
                matomoHelper.trackEditPrescription(refill.getPatientId(), refill.getId());
            } else {
                matomoHelper.trackAddPrescription(refill.getPatientId());
            }
            setResult(RESULT_OK, data);
            finish();
        } else {
            // A rejected request leaves the user on the last page with the server's message, so
            // pressing next again retries.
            Util.createWhiteTextSnackbar(snackbarFrame, response.getMessage(), 0).show();
        }
    }

    private void onRefillError(MaterialDialog progressDialog, Throwable error) throws Throwable {
        // Errors are reported and shown with a generic message; the activity stays open.
        Util.reportError(error);
        progressDialog.dismiss();
        Util.createWhiteTextSnackbar(snackbarFrame, getString(R.string.something_went_wrong), 0).show();
    }

    private void updateTitle(){
        setTitle((editMode ? getString(R.string.edit) + " " : getString(R.string._add) + " ") + " " +
                getString(R.string._prescriptions));
    }

    /**
     * Called by each step on resume and pause; every caller gets this same mutable instance.
     */
    public AddEditRefill getRefill() {
        return refill;
    }
}
