/*
 * Runs a four-page editor over one AddEditComorbidityResults object and then passes it to
 * DataManager.saveComorbidityDetails. onCreate unpacks the results from the launching intent,
 * sizes the dot indicator and builds a ViewPager whose pages come from fragmentFactories. Each
 * page reads the shared results through getResults on resume and writes into them on pause, or
 * when showPage leaves it. Back and Next clicks become -1 and +1 steps added to the current page.
 * showPage clamps the target, collects the page being left, submits when stepping past the last
 * page, and ties the Next button's enabled state to the new page's validity stream.
 */
package org.belneren.mobile99dots.ui.comorbidity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

import kotlin.Unit;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.models.AddEditComorbidityResults;
import org.belneren.mobile99dots.models.ComorbidityResponse;
import org.belneren.mobile99dots.ui.BaseActivity;
import org.belneren.mobile99dots.ui.ValidatorFragment;
import org.belneren.mobile99dots.ui.addpatient.DottedProgressBar;
import org.belneren.mobile99dots.ui.custom.EWToast;
import org.belneren.mobile99dots.utils.Util;
import org.parceler.Parcels;
import org.rntcp.nikshay.R;

public class AddComorbidityDetailsActivity extends BaseActivity {
    @BindView(R.id.view_pager)
    ViewPager pager;
    @BindView(R.id.back_button)
    Button backButton;
    @BindView(R.id.next_button)
    Button nextButton;
    @BindView(R.id.content)
    View content;
    @BindView(R.id.dotted_progress_bar)
    DottedProgressBar dottedProgressBar;
    @BindView(R.id.snackbar_frame)
    CoordinatorLayout snackbarFrame;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    private AddComorbidityPagerAdapter pagerAdapter;
    private Disposable validitySubscription;

    /**
     * Replaced in onCreate by the object unpacked from the intent; all pages read and write this
     * same instance.
     */
    private AddEditComorbidityResults results = new AddEditComorbidityResults();

    @Inject
    DataManager dataManager;

    /**
     * List order is page order. Its size sets the dot count, the adapter's page count and the step
     * at which showPage submits.
     */
    @SuppressWarnings("unchecked")
    final List<Callable<AbstractAddComorbidityFragment>> fragmentFactories = Arrays.asList(
            AddHivInfoFragment::newInstance,
            AddDiabetesInfoFragment::newInstance,
            AddCovid19InfoFragment::newInstance,
            AddComorbidityAdditionInfoFragment::newInstance
            );


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_comorbidity_details);

        // Must follow setContentView so the ids can be found; injection fills dataManager, which
        // only submitResults uses.
        ButterKnife.bind(this);
        getComponent().inject(this);

        loadResultsFromIntent();

        dottedProgressBar.setDotCount(fragmentFactories.size());
        dottedProgressBar.setSelectedIndex(0, false);

        setScreenTitle();
        setupPager();
    }

    private void setupPager() {
        pagerAdapter = new AddComorbidityPagerAdapter(getSupportFragmentManager(), fragmentFactories);
        pager.setAdapter(pagerAdapter);

        Observable<Integer> back = RxView.clicks(backButton).map(AddComorbidityDetailsActivity::backStep);
        Observable<Integer> next = RxView.clicks(nextButton).map(AddComorbidityDetailsActivity::nextStep);

        // startWithItem(0) makes goToStep(0) run as soon as the subscription starts, so page 0
        // gets its navigation buttons and validity subscription before any click.
        back.mergeWith(next)
                .startWithItem(0)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::goToStep, Util::reportError);
    }

    private void loadResultsFromIntent() {
        // Reads the same key and Parceler wrapping that createIntent writes.
        this.results = Parcels.unwrap(getIntent().getParcelableExtra(EXTRA_COMORBIDITY_DATA));
    }

    private static final String EXTRA_COMORBIDITY_DATA = "EXTRA_COMORBIDITY_DATA";

    public static Intent createIntent(Context context, AddEditComorbidityResults results) {
        Intent intent = new Intent(context, AddComorbidityDetailsActivity.class);
        intent.putExtra(EXTRA_COMORBIDITY_DATA, Parcels.wrap(results));
        return intent;
    }


    private void setScreenTitle() {
        setTitle("Edit Comorbidity Details");
    }

    private void backPressedDefault() {
        super.onBackPressed();
    }



    private void homeBackPressed() {
        super.onBackPressed();
    }

    public AddEditComorbidityResults getResults() {
        return results;
    }

    /**
     * Example with four pages: step 0 hides Back, and step 3 labels Next as Update, because one
     * more Next submits.
     */
    private void updateNavigation(int step) {
        backButton.setVisibility(step == 0 ? View.GONE : View.VISIBLE);
        nextButton.setText(step == pagerAdapter.getCount() - 1 ? "Update" : "Next");
    }

    private void showPage(int step) {
        hideKeyboard();
        dottedProgressBar.setSelectedIndex(step, true);

        // Read before setCurrentItem, so this is the page being left. A page the adapter has not
        // instantiated comes back null, and a hidden one is skipped.
        AbstractAddComorbidityFragment source = pagerAdapter.getCachedFragment(pager.getCurrentItem());
        if (source != null && source.isVisible()) {
            source.collectResults(results);
        }

        // Clamps to the range 0 through the page count inclusive; the extra top value is the
        // submit signal. Example with four pages: -1 from page 0 gives 0, and +1 from page 3 gives
        // 4, which submits and becomes 3 again.
        step = Math.max(0, Math.min(fragmentFactories.size(), step));
        // Moving past the last page submits the results and stays on the last page
        if (step == fragmentFactories.size()) {
            submitResults();
            step--;
        }

        // Drops the previous page's validity stream so that only the new page drives the Next
        // button.
        if (validitySubscription != null) {
            validitySubscription.dispose();
        }

        pager.setCurrentItem(step);
        updateNavigation(step);
        // Null when the adapter has not instantiated that page, in which case the button keeps its
        // current enabled state.
        ValidatorFragment dest = pagerAdapter.getCachedFragment(step);
        if (dest != null) {
            validitySubscription = dest.getValidity().subscribe(nextButton::setEnabled, Util::reportError);
        }
    }

    private static Integer backStep(Unit u) throws Throwable {
        return -1;
    }
    private static Integer nextStep(Unit u) throws Throwable {
        return +1;
    }

    /**
     * step is a change, not a position: 0 from startWithItem, -1 from Back and +1 from Next.
     */
    private void goToStep(Integer step) throws Throwable {
        showPage(pager.getCurrentItem() + step);
    }

    @Override
    public void onBackPressed() {
        // Goes through showPage, so the page being left is collected just as with the Back button.
        if (pager.getCurrentItem() > 0) {
            showPage(pager.getCurrentItem() - 1);
        } else {
            confirmDiscard(this::backPressedDefault);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                confirmDiscard(this::homeBackPressed);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void submitResults() {
        // Not cancelable, so it stays up until onSubmitSuccess or onSubmitError dismisses it.
        MaterialDialog progress = new MaterialDialog.Builder(this)
                .title("Please wait")
                .content("Adding Results...")
                .progress(true, 0)
                .cancelable(false)
                .show();

        pendingDisposable = dataManager.saveComorbidityDetails(results)
                .subscribe(response -> onSubmitSuccess(progress, response),
                        error -> onSubmitError(progress, error));
    }

    private void onSubmitSuccess(MaterialDialog progress, ComorbidityResponse result) throws Throwable {
        // The response reports its outcome as a string: the text false means success, and any
        // other text is shown to the user as the message. Either way the activity finishes.
        if (result.getError().equals("false")) {
            new EWToast(AddComorbidityDetailsActivity.this).showMessage("Co-morbidity results added successfully!", 0);
        } else {
            new EWToast(AddComorbidityDetailsActivity.this).showMessage(result.getError(), 0);
        }
        finish();
        progress.dismiss();
    }

    private void onSubmitError(MaterialDialog progress, Throwable error) throws Throwable {
        Util.reportError(error);
        progress.dismiss();
        finish();
    }
}
