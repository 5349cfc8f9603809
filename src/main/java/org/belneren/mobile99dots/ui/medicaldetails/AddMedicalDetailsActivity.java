/*
 * Runs a two-page wizard for entering medical details. A ViewPager shows one page per entry in
 * fragmentFactories, and Back and Next clicks become offsets of -1 and +1, merged into one stream
 * that drives goToPage. Each move hands medicalDetails to the page being left, clamps the target,
 * ties the Next button's enabled state to the new page's validity stream, and relabels the
 * buttons. Stepping past the last page shows a work-in-progress dialog, and its OK closes the
 * activity. The back key and the Up item go back one page, or on the first page ask confirmDiscard
 * before leaving.
 */
package org.belneren.mobile99dots.ui.medicaldetails;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jakewharton.rxbinding4.view.RxView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.belneren.mobile99dots.models.MedicalDetails;
import org.belneren.mobile99dots.ui.BaseActivity;
import org.belneren.mobile99dots.ui.ValidatorFragment;
import org.belneren.mobile99dots.ui.addpatient.DottedProgressBar;
import org.belneren.mobile99dots.utils.Util;
import org.rntcp.nikshay.R;

public class AddMedicalDetailsActivity extends BaseActivity {
    // Layout views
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

    // State
    private MedicalDetails medicalDetails;

    private boolean editMode = false;

    private AddMedicalDetailsPagerAdapter pagerAdapter;
    /**
     * Holds the validity subscription of the page on screen. It is disposed on every page change,
     * so only one page controls the Next button at a time.
     */
    private Disposable pageSubscription;

    /**
     * Page order follows list order. The list size also sets the dot count and the clamp bound in
     * goToPage, so adding a factory adds a page.
     */
    List<Callable<AbstractAddMedicalDetailsFragment>> fragmentFactories = Arrays.asList(
          () -> AddSiteCaseWeightFragment.newInstance(),
          () -> AddComorbidityDetailsFragment.newInstance()
    );

    private void setupButtons() {

        pagerAdapter = new AddMedicalDetailsPagerAdapter(
                getSupportFragmentManager(), fragmentFactories
        );
        pager.setAdapter(pagerAdapter);

        // startWithItem(0) calls goToPage once at start-up, which labels the buttons and
        // subscribes to the first page's validity before any click. For example, Next on page 0
        // emits 1 and moves to page 1.
        RxView.clicks(backButton).map(unit -> -1)
                .mergeWith(RxView.clicks(nextButton).map(unit -> 1))
                .startWithItem(0).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::moveByOffset, Util::reportError);

    }

    private void moveByOffset(int offset) throws Throwable {
        goToPage(pager.getCurrentItem() + offset);
    }

    private void performBack() {
        // Calls the superclass directly, which skips the paging in this class's onBackPressed so
        // the activity really goes back.
        super.onBackPressed();
    }

    private void performUpNavigation() {
        super.onBackPressed();
    }

    private void onWipDismissed(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
        finish();
    }

    private void updateButtons(int targetPage) {
        // With two pages, page 0 hides Back and shows the next label. Page 1 shows Back and labels
        // Next with the add or update text, depending on editMode.
        backButton.setVisibility(targetPage == 0 ? View.GONE : View.VISIBLE);
        String submit = getString(editMode ? R.string._update : R.string._add);
        nextButton.setText(targetPage == (pagerAdapter.getCount() - 1)
                ? submit :
                getString(R.string.view_pager_next)
        );
    }

    private void onSubmitRequested() {
        showWorkInProgressDialog();
    }


    private void goToPage(int pageIndex) {
        hideKeyboard();
        dottedProgressBar.setSelectedIndex(pageIndex, true);

        // Pass the medical details to the page being left
        AbstractAddMedicalDetailsFragment oldPage = pagerAdapter.getFragment(pager.getCurrentItem());
        // Skips a page that the adapter returns as null or that is not attached to the activity.
        if (oldPage != null && oldPage.isAdded())
            oldPage.loadMedicalDetails(medicalDetails);

        // Clamp the target page; moving past the last page submits
        int newPageIndex = Math.max(0, Math.min(fragmentFactories.size(), pageIndex));
        if (newPageIndex == fragmentFactories.size()) {
            onSubmitRequested();
            newPageIndex = fragmentFactories.size() - 1;
        }
        // Disposing first means the old page's validity can no longer toggle Next after the
        // switch.
        if (pageSubscription != null)
            pageSubscription.dispose();
        pager.setCurrentItem(newPageIndex);
        updateButtons(newPageIndex);

        ValidatorFragment newPage = pagerAdapter.getFragment(newPageIndex);
        // When no fragment is available for the page, Next keeps whatever enabled state it last
        // had.
        if (newPage != null)
            pageSubscription = newPage.getValidity().subscribe(nextButton::setEnabled,
                    Util::reportError);
    }


    private void showWorkInProgressDialog() {
        new MaterialDialog.Builder(this)
                .title("Work in Progress")
                .titleColor(getResources().getColor(R.color.colorPrimary))
                .content("This is just to give a flavour of what is coming up. " +
                        "Medical Details wil not be saved as of now.")
                .positiveText("OK")
                .onPositive(this::onWipDismissed)
                .show();
    }

    public MedicalDetails getMedicalDetails() {
        return medicalDetails;
    }

    @Override
    public void onBackPressed() {
        // On a later page the back key only steps back one page. The discard prompt appears only
        // on the first page.
        if (pager.getCurrentItem() > 0)
            goToPage(pager.getCurrentItem() - 1);
        else
            confirmDiscard(this::performBack);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_medical_details);
        // Binding must follow setContentView. setupButtons comes last because its stream calls
        // goToPage at once, and goToPage needs the bound views, the adapter and the dot count.
        ButterKnife.bind(this);
        dottedProgressBar.setDotCount(fragmentFactories.size());
        dottedProgressBar.setSelectedIndex(0, false);
        setupButtons();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                confirmDiscard(this::performUpNavigation);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
