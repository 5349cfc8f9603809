/*
 * Hosts two PatientTransferFragment tabs, one for transfers pending with the user and one for
 * those pending with others, both created with the transfer type from the launching intent, plus
 * one submit button they share. Each fragment reports how many actions it has queued through
 * updatePendingCount; the activity stores that count under the current page index and shows or
 * hides the button with the count in its label. The pager listener keeps currentPage and
 * currentFragment in step with the page being scrolled, and pressing the button asks that fragment
 * to perform its queued actions.
 */
package org.belneren.mobile99dots.ui.transfer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import javax.inject.Inject;

import org.belneren.mobile99dots.ui.BaseActivity;
import org.belneren.mobile99dots.utils.Util;
import org.rntcp.nikshay.R;

public class PatientTransferTabActivity extends BaseActivity implements PatientTransferFragment.UpdateActionCount {
    @BindView(R.id.patient_transfer_tab_layout)
    TabLayout patientTransferTabLayout;
    @BindView(R.id.patient_transfer_view_pager)
    ViewPager patientTransferViewPager;
    @BindView(R.id.btn_submit_transfer_action)
    Button btnSubmitAction;

    @Inject
    PatientTransferHelper transferHelper;
    private String transferType;
    private int currentPage;
    /**
     * Page index to pending action count; a page with no entry is treated as having nothing to
     * submit. Created in onCreate before setupTabs, because the page listener reads it.
     */
    private TreeMap<Integer, Integer> actionCounts;
    /**
     * Set only by updateSubmitButton, which is the one place the page-to-fragment lookup happens;
     * onSubmitClicked relies on it.
     */
    private PatientTransferFragment currentFragment;

    PagerAdapter pagerAdapter;

    /**
     * Tabs are added in a fixed order, so index 0 is the pending-with-me page and index 1 the
     * pending-with-other page; actionCounts keys use these same indexes.
     */
    private void setupTabs() {
        patientTransferTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        pagerAdapter = new PagerAdapter(getSupportFragmentManager(), this);

        pagerAdapter
                .addItem(new TransferItem("PENDING WITH ME",
                        PatientTransferFragment.newInstance("PENDING_WITH_ME", transferType)));

        pagerAdapter.addItem(new TransferItem("PENDING WITH OTHER",
                PatientTransferFragment.newInstance("PENDING_WITH_OTHER", transferType)));

        // setupWithViewPager links the tabs to the pager; once the adapter is set, the tab titles
        // come from getPageTitle.
        patientTransferTabLayout.setupWithViewPager(patientTransferViewPager);

        patientTransferViewPager.setAdapter(pagerAdapter);

        // currentPage is still 0 on a fresh create, so the first tab is shown.
        patientTransferViewPager.setCurrentItem(currentPage);

        setupPageListener();
    }

    /**
     * Delegates to the fragment last picked by updateSubmitButton, so that method must have run at
     * least once before a click.
     */
    private void onSubmitClicked(View view) {
        currentFragment.performActions();
    }

    /**
     * Both extras are read back by the same keys in onCreate: TRANSFER_TYPE is passed to each
     * tab's fragment and LABEL becomes the action bar title.
     */
    public static Intent createIntent(Context context, String transferType, String label) {
        Intent intent = new Intent(context, PatientTransferTabActivity.class);
        intent.putExtra("TRANSFER_TYPE", transferType);
        intent.putExtra("LABEL", label);
        return intent;
    }

    private void setupSubmitButton() {
        btnSubmitAction.setOnClickListener(this::onSubmitClicked);
    }

    private void setupPageListener() {
        patientTransferViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // The position given while scrolling is the leftmost page on screen, so
                // currentPage changes as the pages move, and the button is refreshed on every
                // scroll callback.
                currentPage = i;
                updateSubmitButton();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageSelected(int i) {

            }
        });
    }

    private void updateSubmitButton() {
        // Reads the adapter's own list, which instantiateItem keeps pointing at the fragment
        // instances actually attached.
        currentFragment = (PatientTransferFragment) pagerAdapter.fragments.get(currentPage);

        // Example: counts {0=3} on page 0 show the button as "Submit (3)"; a stored count of 0
        // hides it; page 1 with no entry also hides it.
        if (actionCounts.containsKey(currentPage)) {
            btnSubmitAction.setVisibility(actionCounts.get(currentPage) > 0 ? View.VISIBLE : View.GONE);
            btnSubmitAction.setText("Submit (" + String.valueOf(actionCounts.get(currentPage)) + ")");
        } else {
            btnSubmitAction.setVisibility(View.GONE);
        }
    }

    @Override
    public void updatePendingCount(int actionCount) {
        // The count is filed under the page shown now, not under the fragment that reported it.
        actionCounts.put(currentPage, actionCount);
        updateSubmitButton();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_transfer_tab);
        // Injection runs before ButterKnife.bind and before any tab is built, so transferHelper is
        // set by the time the fragments exist.
        getComponent().inject(this);

        ButterKnife.bind(this);

        actionCounts = new TreeMap<>();

        transferType = getIntent().getStringExtra("TRANSFER_TYPE");

        if (getSupportActionBar() != null)
            getSupportActionBar().setTitle(getIntent().getStringExtra("LABEL"));

        setupSubmitButton();

        Util.createPleaseWaitDialog(this);

        setupTabs();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Pairs a tab title with its fragment so addItem can keep both adapter lists aligned.
     */
    public class TransferItem {
        String title;
        Fragment fragment;

        public TransferItem(String title, Fragment fragment) {
            this.title = title;
            this.fragment = fragment;
        }

        public Fragment getFragment() {
            return fragment;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * FragmentStatePagerAdapter that serves pages from a fixed list; fragments and titles share
     * indexes, so getPageTitle(i) names the page getItem(i) returns.
     */
    class PagerAdapter extends FragmentStatePagerAdapter {
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();

        public PagerAdapter(FragmentManager fm, Context context) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The fragment manager may hand back a different instance than the one added, for
            // example one restored from saved state; storing it here keeps fragments.get(position)
            // pointing at the live page.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.set(position, fragment);
            return fragment;
        }

        /**
         * Appends to both lists together; adding to only one would misalign titles and pages and
         * make getPageTitle fail for the last index.
         */
        public void addItem(TransferItem item) {
            fragments.add(item.getFragment());
            titles.add(item.getTitle());
        }
    }
}
