/*
 * Runs a multi-step pager form that fills one AddEditFollowUpInput, read from the launching
 * intent, and saves it through DataManager. Pages come from a list of factories that the adapter
 * shares by reference, so updateFragmentsForStatus can cut it to the first page or restore all
 * four and then notify the adapter. Back and Next clicks become steps of -1 and +1 into goToPage.
 * goToPage has the current page write into the input, clamps the target, submits when stepping
 * past the last page, and binds Next's enabled state to the new page's validity. After a submit
 * the activity finishes on success, failure or error.
 */
package org.belneren.mobile99dots.ui.followup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jakewharton.rxbinding4.view.RxView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import kotlin.Unit;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.models.AddEditFollowUpInput;
import org.belneren.mobile99dots.models.ApiResponse;
import org.belneren.mobile99dots.ui.BaseActivity;
import org.belneren.mobile99dots.ui.ValidatorFragment;
import org.belneren.mobile99dots.ui.addpatient.DottedProgressBar;
import org.belneren.mobile99dots.ui.custom.EWToast;
import org.belneren.mobile99dots.utils.StringUtil;
import org.belneren.mobile99dots.utils.Util;
import org.parceler.Parcels;
import org.rntcp.nikshay.R;

public class AddFollowUpFirstVisitActivity extends BaseActivity {

    @Inject
    DataManager dataManager;
    /**
     * Single object shared by all pages: each page writes into it through applyInputOnStart when
     * left, and submitFollowUp sends it or a narrowed copy of it.
     */
    private AddEditFollowUpInput input;
    /**
     * Validity subscription of the page now shown; it is disposed before binding the next page, so
     * only one page drives the Next button.
     */
    private Disposable subscription;
    /**
     * Mutable list passed by reference to the adapter; its size is both the page count and the
     * index at which goToPage submits.
     */
    List<Callable<AbstractAddFollowUpFirstVisitFragment>> fragmentFactories;
    /**
     * Four-step order used whenever the initial status is not Incorrect Contact Details.
     */
    final List<Callable<AbstractAddFollowUpFirstVisitFragment>> defaultFragmentFactories = Arrays.asList(
            AddFirstFollowUpDetailsFragment::new,
            AddFollowUpDetailsFragment::new,
            AddFirstFollowUpBankDetailsFragment::new,
            AddFollowUpOtherDetailsFragment::new
    );

    private AddFollowUpFirstVisitAdapter pagerAdapter;

    @BindView(R.id.snackbar_frame)
    CoordinatorLayout snackbarFrame;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.content)
    View content;
    @BindView(R.id.view_pager)
    ViewPager pager;
    @BindView(R.id.back_button)
    Button backButton;
    @BindView(R.id.next_button)
    Button nextButton;
    @BindView(R.id.dotted_progress_bar)
    DottedProgressBar dottedProgressBar;

    /**
     * Chooses the payload by status. For "Incorrect Contact Details", "Rescheduled" or no consent,
     * only the first-visit fields are sent. Otherwise the whole collected input is sent.
     */
    private void submitFollowUp() {
        final MaterialDialog progressDialog = new MaterialDialog.Builder(this)
                .content("Please wait...")
                .progress(true, 0)
                .cancelable(false)
                .show();

        // Rescheduled alone also carries the next follow-up type and date further down.
        boolean asyncCallConditionFirst = StringUtil.nullToEmpty(this.input.getFollowUpStatus()).equals("Rescheduled");
        // True for Incorrect Contact Details or Rescheduled; either selects the narrowed payload.
        boolean asyncCallConditionSecond = StringUtil.nullToEmpty(this.input.getFollowUpStatus()).equals("Incorrect Contact Details") || asyncCallConditionFirst;
        // No consent is read from the mode, not the status, and also selects the narrowed payload.
        boolean asyncCallConditionThird = StringUtil.nullToEmpty(this.input.getMode()).equals("Patient did not provide consent");

        AddEditFollowUpInput firstVisitInput = new AddEditFollowUpInput();

        if (asyncCallConditionSecond || asyncCallConditionThird) {
            firstVisitInput.setPatientId(input.getPatientId());
            firstVisitInput.setFollowUpDate(input.getFollowUpDate());
            firstVisitInput.setMode(input.getMode());
            firstVisitInput.setFollowUpStatus(input.getFollowUpStatus());
            firstVisitInput.setNoConsentReason(input.getNoConsentReason());
            firstVisitInput.setNoConsentOtherReason(input.getNoConsentOtherReason());
            firstVisitInput.setId(input.getId());
        }

        if (asyncCallConditionThird) {
            // Status is cleared even when it was set: mode without consent plus status Rescheduled
            // sends a null status but still adds the next follow-up fields below.
            firstVisitInput.setFollowUpStatus(null);
        }

        if (asyncCallConditionFirst) {
            firstVisitInput.setNextFollowUpType(input.getNextFollowUpType());
            firstVisitInput.setNextFollowUpDate(input.getNextFollowUpDate());
        }

        AddEditFollowUpInput inputToSubmit = asyncCallConditionSecond || asyncCallConditionThird ? firstVisitInput : input;
        // The save subscription is kept in pendingDisposable; both handlers dismiss the
        // non-cancelable dialog and end the activity.
        pendingDisposable = dataManager
                .saveFollowUpDetails(inputToSubmit)
                .subscribe(apiResponse -> onSubmitSuccess(progressDialog, apiResponse),
                        e -> onSubmitError(progressDialog, e));
    }

    /**
     * Reads the same extra key, through Parcels, that createIntent writes.
     */
    private void readInputFromIntent() {
        input = Parcels.unwrap(getIntent().getParcelableExtra(ViewEditFollowUpDetailsActivity.extraFollowUpDetails));
    }

    /**
     * Builds the intent this activity expects, with the input wrapped under extraFollowUpDetails.
     */
    public static Intent createIntent(Context context, AddEditFollowUpInput input) {
        Intent intent = new Intent(context, AddFollowUpFirstVisitActivity.class);
        intent.putExtra(ViewEditFollowUpDetailsActivity.extraFollowUpDetails, Parcels.wrap(input));
        return intent;
    }

    /**
     * Back clicks map to -1 and Next clicks to +1, merged into one stream. startWithItem(0) makes
     * moveByStep(0) run once at setup, so goToPage(0) sets the buttons and binds Next to the first
     * page's validity.
     */
    private void setUpPager() {
        pagerAdapter = new AddFollowUpFirstVisitAdapter(getSupportFragmentManager(), fragmentFactories);
        pager.setAdapter(pagerAdapter);

        // Handle next and back button
        RxView.clicks(backButton)
                .map(AddFollowUpFirstVisitActivity::toPreviousStep)
                .mergeWith(RxView.clicks(nextButton).map(AddFollowUpFirstVisitActivity::toNextStep))
                .startWithItem(0)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::moveByStep, Util::reportError);
    }

    /**
     * RESULT_OK with the returned data is set only when apiResponse.success; on failure only a
     * toast is shown and no result is set, but the activity still finishes.
     */
    private void onSubmitSuccess(MaterialDialog progressDialog, ApiResponse apiResponse) throws Throwable {
        if (apiResponse.success) {
            Intent data = new Intent();
            data.putExtra(ViewEditFollowUpDetailsActivity.extraFollowUpDetails, Parcels.wrap(apiResponse.getData()));
            setResult(RESULT_OK, data);
            new EWToast(this).showMessage("Details Added Successfully!", Toast.LENGTH_LONG);
        } else {
            new EWToast(this).showMessage("Something went wrong!", Toast.LENGTH_LONG);
        }
        progressDialog.dismiss();
        finish();
    }

    /**
     * The dialog is dismissed before finishing, and the error is passed to Util.reportError
     * afterwards.
     */
    private void onSubmitError(final MaterialDialog progressDialog, final Throwable e) throws Throwable {
        progressDialog.dismiss();
        finish();
        Util.reportError(e);
    }

    /**
     * Click events carry only Unit, so these mappers turn a back click into -1 and a next click
     * into +1.
     */
    private static Integer toPreviousStep(Unit _unused) throws Throwable {
        return -1;
    }

    private static Integer toNextStep(Unit _unused) throws Throwable {
        return 1;
    }

    /**
     * Relative move: on page 2, Next gives goToPage(3); bounds are enforced in goToPage.
     */
    private void moveByStep(Integer step) throws Throwable {
        goToPage(pager.getCurrentItem() + step);
    }

    /**
     * Reaches the base back handling directly; calling onBackPressed here would re-enter this
     * class's override and ask for confirmation again.
     */
    private void callSuperOnBackPressed() {
        super.onBackPressed();
    }

    /**
     * Same base back handling, as a separate callback for the toolbar home button.
     */
    private void callSuperOnBackPressedFromHome() {
        super.onBackPressed();
    }

    /**
     * Back is hidden on the first page. Next reads "Next" except on the last page, where it reads
     * "Add" for an input without id and "Update" otherwise.
     */
    private void updateButtons(int requestedPage) {
        this.backButton.setVisibility(requestedPage == 0 ? View.GONE : View.VISIBLE);
        String nextButtonText;

        if (input.getId() == null) {
            nextButtonText = "Add";
        } else {
            nextButtonText = "Update";
        }

        this.nextButton.setText(requestedPage != pagerAdapter.getCount() - 1 ? "Next" : nextButtonText);
    }

    private void goToPage(int requestedPage) {

        hideKeyboard();
        this.dottedProgressBar.setSelectedIndex(requestedPage, true);

        // Saves the page being left before anything else, so its values are in the input before a
        // possible submit; a cached fragment that is not visible is skipped.
        AbstractAddFollowUpFirstVisitFragment currentFragment = pagerAdapter.getCachedFragment(pager.getCurrentItem());
        if (currentFragment != null && currentFragment.isVisible()) {
            currentFragment.applyInputOnStart(this.input);
        }

        // With four pages, a request for 4 (Next on the last page) equals the size and triggers
        // submit, then drops back to 3 to stay on the last page; a request for -1 becomes 0.
        int intendedPageIndex = Math.max(0, Math.min(fragmentFactories.size(), requestedPage));
        if (intendedPageIndex == fragmentFactories.size()) {
            // Proceeding, submit values to backend!
            submitFollowUp();
            intendedPageIndex -= 1;
        }

        // Drops the previous page's validity binding so an old page can no longer toggle Next.
        if (subscription != null)
            subscription.dispose();
        pager.setCurrentItem(intendedPageIndex);
        updateButtons(intendedPageIndex);

        // If the target page has not been instantiated yet, nothing is bound and Next keeps its
        // previous enabled state.
        ValidatorFragment intendedFragment = pagerAdapter.getCachedFragment(intendedPageIndex);
        if (intendedFragment != null) {
            subscription = intendedFragment
                    .getValidity()
                    .subscribe(nextButton::setEnabled, Util::reportError);
        }
    }

    private void setToolbarTitle() {
        setTitle("Add Follow-Up");
    }

    /**
     * Returns the shared input object itself, not a copy.
     */
    public AddEditFollowUpInput getInput() {
        return input;
    }


    @Override
    public void onBackPressed() {
        if (pager.getCurrentItem() > 0) {
            // If the user is currently looking at the first step, allow the system to handle the
            // Back button. This calls finish() on this activity and pops the back stack.
            // Otherwise, select the previous step.
            goToPage(pager.getCurrentItem() - 1);
        } else {
            // On the first step, leaving goes through confirmDiscard, with a callback that runs
            // the base back handling.
            confirmDiscard(this::callSuperOnBackPressed);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_follow_up_first_visit);
        ButterKnife.bind(this);
        getComponent().inject(this);

        // Must run before the page list is built, because the status decides which pages exist.
        readInputFromIntent();

        // Filling the fragments list with missing details according to follow up status
        fragmentFactories = new ArrayList<>();
        // Only Incorrect Contact Details is checked here; Rescheduled and the no-consent mode
        // reduce the pages only when updateFragmentsForStatus is called.
        if (StringUtil.nullToEmpty(this.input.getFollowUpStatus()).equals("Incorrect Contact Details")) {
            fragmentFactories.add(AddFirstFollowUpDetailsFragment::new);
        } else {
            fragmentFactories.addAll(defaultFragmentFactories);
        }

        // Dot count is set from the page list before the pager is created, so both agree from the
        // start.
        dottedProgressBar.setDotCount(fragmentFactories.size());
        dottedProgressBar.setSelectedIndex(0, false);
        setToolbarTitle();
        setUpPager();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar home button goes through the same discard confirmation as Back on
                // the first page.
                confirmDiscard(this::callSuperOnBackPressedFromHome);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * status must not be null, because every check calls status.equals on it. The size checks make
     * the method do nothing when the page list already fits, e.g. four pages and status
     * Rescheduled leave one page, and a later change to any other status brings back four.
     */
    public void updateFragmentsForStatus(String status) {
        if (((status.equals("Incorrect Contact Details")) || (status.equals("Rescheduled")) || (status.equals("Patient did not provide consent"))) && (fragmentFactories.size() > 1)) {
            // Remove all cards except first visit first card if the follow up status has changed to ICD/Rescheduled/NPC
            // if the first card is already visible and follow up status is still ICD/Rescheduled/NPC, do nothing
            fragmentFactories.clear();
            fragmentFactories.add(AddFirstFollowUpDetailsFragment::new);
            pagerAdapter.notifyDataSetChanged();
            dottedProgressBar.setDotCount(fragmentFactories.size());
            // Re-running goToPage on the current index refreshes dots, buttons and the Next
            // binding for the new page count.
            goToPage(pager.getCurrentItem());
        } else if ((!status.equals("Incorrect Contact Details")) && (!status.equals("Rescheduled")) && (!status.equals("Patient did not provide consent")) && (fragmentFactories.size() == 1)) {
            // Add all the cards if the follow up status has changed from ICD/Rescheduled/NPC
            fragmentFactories.add(AddFollowUpDetailsFragment::new);
            fragmentFactories.add(AddFirstFollowUpBankDetailsFragment::new);
            fragmentFactories.add(AddFollowUpOtherDetailsFragment::new);
            pagerAdapter.notifyDataSetChanged();
            dottedProgressBar.setDotCount(fragmentFactories.size());
            goToPage(pager.getCurrentItem());
        }
    }
}
