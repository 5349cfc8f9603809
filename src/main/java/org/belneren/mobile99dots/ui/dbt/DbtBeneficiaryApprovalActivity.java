/*
 * Shows DBT beneficiary approval tabs in a ViewPager, one BeneficiaryApprovalFragment per
 * category, with one shared submit button. onCreate injects dependencies, binds views, picks the
 * tab titles from the user's hierarchy type and then calls setupViewPager, which builds the same
 * tabs in the same order so that titles and pages share indexes. updateSubmitButton stores a
 * selection count per page in selectionCounts and shows or hides the button. A submit click posts
 * an RxBus event carrying the current tab's title.
 */
package org.belneren.mobile99dots.ui.dbt;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

import javax.inject.Inject;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.data.UserManager;
import org.belneren.mobile99dots.rxbus.RxBus;
import org.belneren.mobile99dots.rxevents.RxEvent;
import org.belneren.mobile99dots.ui.BaseActivity;
import org.rntcp.nikshay.R;

public class DbtBeneficiaryApprovalActivity extends BaseActivity {
    @Inject
    UserManager userManager;

    @Inject
    DataManager dataManager;

    @BindView(R.id.beneficiary_approval_tab_layout)
    TabLayout beneficiaryTabLayout;

    @BindView(R.id.beneficiary_approval_view_pager)
    ViewPager beneficiaryViewPager;

    @BindView(R.id.app_bar)
    AppBarLayout appBarLayout;

    @BindView(R.id.btn_submit_beneficiary)
    Button btnSubmitAction;

    PagerAdapter pagerAdapter;

    private List<String> tabTitles;

    /**
     * Maps a page index to its last reported selection count. A page with no entry counts as zero.
     */
    TreeMap<Integer, Integer> selectionCounts;

    /**
     * The index of the page the submit button refers to. Both onPageScrolled and onPageSelected
     * update it.
     */
    int currentPage = 0;

    private void setupViewPager() {
        beneficiaryTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        pagerAdapter = new PagerAdapter(getSupportFragmentManager(), this);
        // DISTRICT users get four tabs and everyone else gets only PATIENTS. This branch must list
        // the same titles, in the same order, as tabTitles in onCreate, because onSubmitClicked
        // looks titles up by page index.
        if (userManager.getUser().getHierarchy().getType().equals("DISTRICT")) {
            pagerAdapter.addItem(new BeneficiaryItem("PRIVATE SECTOR",
                    BeneficiaryApprovalFragment.newInstance("PRIVATE SECTOR")));

            pagerAdapter.addItem(new BeneficiaryItem("PATIENTS",
                    BeneficiaryApprovalFragment.newInstance("PATIENTS")));

            pagerAdapter.addItem(new BeneficiaryItem("TREATMENT SUPPORTER",
                    BeneficiaryApprovalFragment.newInstance("TREATMENT SUPPORTER")));

            pagerAdapter.addItem(new BeneficiaryItem("INFORMANTS",
                    BeneficiaryApprovalFragment.newInstance("INFORMANTS")));
        } else {
            pagerAdapter.addItem(new BeneficiaryItem("PATIENTS",
                    BeneficiaryApprovalFragment.newInstance("PATIENTS")));

            // With a single tab, this branch only changes the indicator colour.
            beneficiaryTabLayout.setSelectedTabIndicatorColor(getColor(R.color.colorPrimary));
        }

        // After setupWithViewPager, the TabLayout takes its tab labels from the adapter's
        // getPageTitle once the adapter is set below.
        beneficiaryTabLayout.setupWithViewPager(beneficiaryViewPager);
        beneficiaryViewPager.setAdapter(pagerAdapter);
        beneficiaryViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // onPageScrolled fires repeatedly while dragging, and position is the leftmost
                // visible page. For example, dragging from page 1 toward page 2 reports 1 and
                // restores page 1's stored count. The updateSubmitButton call then writes that
                // same count back under currentPage, so the map stays the same while the button
                // refreshes.
                currentPage = position;
                updateSubmitButton(selectionCounts.containsKey(currentPage) ?
                        selectionCounts.get(currentPage) : 0);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }
        });
    }

    /**
     * Pairs a tab title with its fragment, so PagerAdapter always adds both lists together.
     */
    public class BeneficiaryItem {
        String title;
        Fragment f;

        public BeneficiaryItem(String title, Fragment f) {
            this.title = title;
            this.f = f;
        }

        public Fragment getFragment() {
            return f;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * Keeps fragments and titles as parallel lists, filled only through addItem, so index i refers
     * to the same tab in both. getCount uses the fragment list.
     */
    class PagerAdapter extends FragmentStatePagerAdapter {

        List<Fragment> fragments;
        List<String> titles;

        public PagerAdapter(FragmentManager fm, Context context) {
            super(fm);
            this.fragments = new ArrayList<>();
            this.titles = new ArrayList<>();
        }

        public void addItem(BeneficiaryItem beneficiaryItem) {
            fragments.add(beneficiaryItem.getFragment());
            titles.add(beneficiaryItem.getTitle());
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    /**
     * Builds a plain explicit intent with no extras.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, DbtBeneficiaryApprovalActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection comes first because userManager is read below. ButterKnife.bind must follow
        // setContentView so that the bound views exist.
        getComponent().inject(this);
        setContentView(R.layout.activity_dbt_beneficiary_approval);
        ButterKnife.bind(this);
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();
        // The map is created before setupViewPager because the page listener reads it.
        selectionCounts = new TreeMap<>();
        if (userManager.getUser().getHierarchy().getType().equals("DISTRICT")) {
            tabTitles = Arrays.asList("PRIVATE SECTOR", "PATIENTS", "TREATMENT SUPPORTER",
                    "INFORMANTS");
        } else {
            tabTitles = Arrays.asList("PATIENTS");
        }

        setupViewPager();
        btnSubmitAction.setOnClickListener(view -> onSubmitClicked(view));
    }

    private void onSubmitClicked(View view) {
        // Sends the title of the current page. For example, a DISTRICT user on page 2 sends
        // "TREATMENT SUPPORTER"; a non-district user always sends "PATIENTS".
        RxBus.INSTANCE.send(new RxEvent.SubmitBeneficiaryAction(tabTitles.get(currentPage)));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home button behaves like back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else return super.onOptionsItemSelected(item);
    }

    /**
     * The count is stored under currentPage rather than a page the caller names, so it applies to
     * whichever page is current at that moment. A count of 3 shows "Submit (3)", while 0 or a
     * negative count hides the button.
     */
    public void updateSubmitButton(int count) {
        selectionCounts.put(currentPage, count);
        if (count > 0) {
            btnSubmitAction.setVisibility(View.VISIBLE);
            btnSubmitAction.setText("Submit (" + count + ")");
        } else
            btnSubmitAction.setVisibility(View.GONE);
    }
}
