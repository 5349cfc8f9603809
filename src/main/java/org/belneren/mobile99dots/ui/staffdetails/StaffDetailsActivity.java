/*
 * Shows one hierarchy node's field staff and child units in a tabbed pager. onCreate builds a
 * cached request from the parent id in the launching intent and subscribes to it. When the data
 * arrives, onDetailsLoaded stores the node, builds a StaffDetailsPagerAdapter and links the tabs
 * to the pager, and a page listener keeps the add button in step with the current tab. Add,
 * view-staff and child-hierarchy screens are opened for a result with request codes 0, 2 and 1. A
 * result carrying the refresh flag rebuilds the request, resubscribes and passes the same result
 * upward, so a change deep in a chain of nested screens reloads every level.
 */
package org.belneren.mobile99dots.ui.staffdetails;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.functions.Function;

import javax.inject.Inject;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.data.UserManager;
import org.belneren.mobile99dots.models.FieldStaffEntry;
import org.belneren.mobile99dots.models.Hierarchy;
import org.belneren.mobile99dots.models.HierarchyWithFieldStaffDetails;
import org.belneren.mobile99dots.ui.BaseActivity;
import org.belneren.mobile99dots.utils.Util;
import org.rntcp.nikshay.R;

public class StaffDetailsActivity extends BaseActivity
        implements StaffAdapter.ViewStaffInterface, HierarchyListAdapter.ViewChildHierarchy {
    private static final String TAG = "StaffDetailsActivity";

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.pager_staff)
    ViewPager viewPager;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.fab_add_staff)
    FloatingActionButton fabAddStaff;
    @Inject
    DataManager dataManager;
    @Inject
    UserManager userManager;

    /**
     * Set only by onDetailsLoaded. onAddStaffClicked and openStaffEntry read its id, type and
     * level name, so both rely on a load having finished.
     */
    private Hierarchy hierarchy;
    private StaffDetailsPagerAdapter pagerAdapter;
    /**
     * Built in onCreate and replaced on each refresh; its cache() replays a finished result to
     * later subscribers instead of fetching again.
     */
    private Observable<HierarchyWithFieldStaffDetails> detailsObservable;
    /**
     * Intent extra key shared by createIntent and loadStaffDetails.
     */
    private static final String PARENT_ID = "StaffDetailsActivity.PARENT_ID";

    private Observable<HierarchyWithFieldStaffDetails> loadStaffDetails() {
        // An intent without the extra yields parent id 0.
        int parentId = getIntent().getIntExtra(PARENT_ID, 0);
        // retryWhen subscribes to the request again each time the stream from retryOnError emits,
        // so a failure leads to another fetch for as long as showErrorFor keeps emitting.
        return dataManager.getHierarchyWithFieldStaff(parentId).retryWhen(this::retryOnError).cache();
    }

    /**
     * Hides the button for view-only users and otherwise shows it only on the staff page. Example:
     * a node that cannot have staff gets staff mode 0, so page 0 is the children list and the
     * button stays hidden.
     */
    private void updateAddStaffButton(int pageIndex) {
        // Page changes can arrive before the first load has created the adapter.
        if (pagerAdapter == null)
            return;

        if (userManager.getUser().isViewOnly()) {
            fabAddStaff.setVisibility(View.GONE);
        } else {
            int pageType = pagerAdapter.getPageType(pageIndex);
            if (pageType == StaffDetailsPagerAdapter.PAGE_STAFF) {
                fabAddStaff.setVisibility(View.VISIBLE);
            } else {
                fabAddStaff.setVisibility(View.GONE);
            }
        }
    }

    public static Intent createIntent(Context context, int parentId) {
        Intent intent = new Intent(context, StaffDetailsActivity.class);
        intent.putExtra(PARENT_ID, parentId);
        return intent;
    }

    /**
     * Hands each error from the request to showErrorFor, and what that returns decides whether
     * retryWhen tries again.
     */
    private ObservableSource retryOnError(Observable observable) throws Throwable {
        return observable.flatMap((Function<Throwable, Observable>) this::showErrorFor);
    }

    private void onAddStaffClicked(View view) {
        Intent intent = AddEditViewStaffActivity.createIntent(this, AddEditViewStaffFragment.MODE_ADD, 0, null, hierarchy.getId(), hierarchy.getType(), hierarchy.getLevelName(1));
        // This is the same request code 0 that onActivityResult checks for.
        int REQUEST_ADD_STAFF = 0;
        startActivityForResult(intent, REQUEST_ADD_STAFF);
    }

    private void onDetailsLoaded(HierarchyWithFieldStaffDetails details) throws Throwable {
        setTitle(details.getHierarchy().getName() + " Staff Details");
        this.hierarchy = details.getHierarchy();
        // A new adapter is built on every load, so after a refresh the pages are rebuilt from the
        // new details; isRegistryEnabled selects singular tab titles.
        pagerAdapter = new StaffDetailsPagerAdapter(getSupportFragmentManager(), details, userManager.isRegistryEnabled());
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();
        // onPageSelected is not called for the initial page, so the button is set for page 0 here.
        updateAddStaffButton(0);
        tabLayout.setupWithViewPager(viewPager);
        setLoading(false);
    }

    private void subscribeToDetails() {
        setLoading(true);
        // Util::reportError receives errors that end the stream after the retry path.
        detailsObservable.subscribe(this::onDetailsLoaded, Util::reportError);
    }

    private void setLoading(boolean isLoading) {
        progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        // Asks for the options menu to be rebuilt whenever the loading state changes.
        invalidateOptionsMenu();
    }

    @Override
    public void openHierarchy(int hierarchyId) {
        // Request code 1 marks a child hierarchy screen, which is this same activity opened for
        // another parent id.
        startActivityForResult(createIntent(this, hierarchyId), 1);
    }

    @Override
    public void openStaffEntry(FieldStaffEntry staffEntry) {
        Intent intent = AddEditViewStaffActivity.createIntent(this, AddEditViewStaffFragment.MODE_VIEW, staffEntry.getId(), null, hierarchy.getId(), hierarchy.getType(), hierarchy.getLevelName(1));
        // Request code 2 marks the view-staff screen.
        startActivityForResult(intent, 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 || requestCode == 1 || requestCode == 2) {
            Log.d(TAG, " Result code:" + resultCode);

            // Both OK and canceled results count, as long as the returned intent carries the
            // "Util.Refresh" flag set to true.
            if ((resultCode == Activity.RESULT_OK || resultCode == Activity.RESULT_CANCELED) && data != null &&
                    data.getBooleanExtra("Util.Refresh", false)) {

                // Reload list
                detailsObservable = loadStaffDetails();
                // Resubscribing shows the progress bar and rebuilds the pager once the new data
                // arrives. The same intent then becomes this screen's result, so the parent level
                // refreshes too.
                subscribeToDetails();

                // Propagate back
                setResult(Activity.RESULT_OK, data);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staff_details);
        // The layout must be inflated before ButterKnife.bind. Injection must come before
        // loadStaffDetails, which uses dataManager.
        ButterKnife.bind(this);
        getComponent().inject(this);

        if (detailsObservable == null) {
            detailsObservable = loadStaffDetails();
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                updateAddStaffButton(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        fabAddStaff.setOnClickListener(this::onAddStaffClicked);
        // Subscribes last, after the page listener and the click handler are in place.
        subscribeToDetails();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Treats the toolbar's home button as a back press.
                onBackPressed();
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
