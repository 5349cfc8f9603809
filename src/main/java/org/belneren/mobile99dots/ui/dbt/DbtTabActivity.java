/*
 * Shows one scheme's benefits in five pager tabs, PENDING, PROCESSING, PAID, REMOVED and DEFERRED,
 * each a DbtBenefitFragment for the scheme code passed in by createIntent. A page listener tracks
 * the visible tab and, together with setSelectedCount, switches between the filter button and a
 * "Submit (n)" button using a per-tab count. The filter button slides in a DbtFilterFragment on
 * the back stack. getFilter and setFilter keep one filter per tab title, and submitting publishes
 * the current tab title on RxBus.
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
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

import javax.inject.Inject;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.models.DbtFilterOption;
import org.belneren.mobile99dots.rxbus.RxBus;
import org.belneren.mobile99dots.rxevents.RxEvent;
import org.belneren.mobile99dots.ui.BaseActivity;
import org.rntcp.nikshay.R;

public class DbtTabActivity extends BaseActivity {

    @BindView(R.id.dbt_tab_layout)
    TabLayout dbtTabLayout;
    @BindView(R.id.dbt_view_pager)
    ViewPager dbtViewPager;
    @BindView(R.id.app_bar)
    AppBarLayout appBarLayout;
    @BindView(R.id.floating_button_filter)
    FloatingActionButton floatingFilterButton;
    @BindView(R.id.btn_submit_action)
    Button btnSubmitAction;

    @Inject
    DataManager dataManager;
    Gson gson;

    /**
     * Read in onCreate from the "SCHEME_CODE" extra that createIntent puts in the intent.
     */
    private String schemeCode;
    /**
     * Indexed by selectedPosition, so its order must match the order in which setupTabs adds the
     * pages.
     */
    private List<String> tabTitles;
    /**
     * Selected count per tab position; a tab with no entry is treated as 0.
     */
    private TreeMap<Integer, Integer> selectedCounts;
    private int selectedPosition = 0;
    private boolean filterShown = false;
    /**
     * Lets the first scroll callback set the button state for the initially shown page, once only.
     */
    private boolean firstPageLoad = true;

    PagerAdapter pagerAdapter;

    DbtFilterOption pendingFilter;
    DbtFilterOption processingFilter;
    DbtFilterOption paidFilter;
    DbtFilterOption removedFilter;
    DbtFilterOption deferredFilter;

    // Copies the filter through Gson and clears every value and selection in the copy
    private DbtFilterOption resetFilterValues(DbtFilterOption filter) {
        gson = new Gson();
        String json = gson.toJson(filter);
        DbtFilterOption dbtFilterOption = gson.fromJson(json, DbtFilterOption.class);
        // Radio sub-menus get value -1, date and edit-text components get an empty value, and
        // every component is deselected; other fields keep their values. The work is done on a
        // JSON round-trip copy, so the filter passed in is left unchanged.
        for (DbtFilterOption.Filter campaignFilter : dbtFilterOption.getFilter())
            for (DbtFilterOption.SubMenu menu : campaignFilter.getSubMenu()) {
                if (menu.getFieldType().equals("radio"))
                    menu.setValue(-1);
                for (DbtFilterOption.Component component : menu.getComponent()) {
                    if (menu.getFieldType().equals("date") || menu.getFieldType().equals("edit_text"))
                        component.setValue("");
                    component.setSelected(false);
                }
            }
        return dbtFilterOption;
    }

    /**
     * Tab titles come from the DBTSchemeItem titles through getPageTitle. Each fragment receives
     * the same title string that getFilter, setFilter and tabTitles use.
     */
    private void setupTabs() {
        dbtTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        pagerAdapter = new PagerAdapter(getSupportFragmentManager(), this);
        pagerAdapter.addItem(new DBTSchemeItem("PENDING", DbtBenefitFragment.newInstance(schemeCode, "PENDING")));
        pagerAdapter.addItem(new DBTSchemeItem("PROCESSING", DbtBenefitFragment.newInstance(schemeCode, "PROCESSING")));
        pagerAdapter.addItem(new DBTSchemeItem("PAID", DbtBenefitFragment.newInstance(schemeCode, "PAID")));
        pagerAdapter.addItem(new DBTSchemeItem("REMOVED", DbtBenefitFragment.newInstance(schemeCode, "REMOVED")));
        pagerAdapter.addItem(new DBTSchemeItem("DEFERRED", DbtBenefitFragment.newInstance(schemeCode, "DEFERRED")));

        // A limit of 5 covers the other four pages on either side, so no tab fragment is destroyed
        // while the user swipes between them.
        dbtViewPager.setOffscreenPageLimit(5);
        dbtTabLayout.setupWithViewPager(dbtViewPager);
        dbtViewPager.setAdapter(pagerAdapter);
    }

    public static Intent createIntent(Context context, String schemeCode) {
        Intent intent = new Intent(context, DbtTabActivity.class);
        intent.putExtra("SCHEME_CODE", schemeCode);
        return intent;
    }

    private void onFilterClicked(View view) {
        showFilterFragment();
    }

    private void onSubmitClicked(View view) {
        // Any RxBus subscriber for SubmitBenefitAction receives the title of the visible tab, for
        // example "PAID" when the third tab is shown.
        RxBus.INSTANCE.publish(new RxEvent.SubmitBenefitAction(tabTitles.get(selectedPosition)));
    }

    private void showFilterFragment() {
        // Adding to the back stack lets back pop the filter, and onBackPressed then clears
        // filterShown. The filter is created for the title of the visible tab.
        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_up, R.anim.slide_out_up)
            .addToBackStack(null)
            .replace(R.id.layout_dbt_filter, DbtFilterFragment.newInstance(tabTitles.get(selectedPosition)))
            .commit();
        // While this is true, setSelectedCount hides both the submit button and the filter button.
        filterShown = true;
    }

    private void setupPageListener() {
        dbtViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                selectedPosition = position;
                if (firstPageLoad) {
                    setSelectedCount(selectedCounts.containsKey(selectedPosition) ? selectedCounts.get(selectedPosition) : 0);
                    firstPageLoad = false;
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Restores the stored count for the newly shown tab, so 3 selected on PENDING
                // reappear as "Submit (3)" when the user returns to that tab.
                selectedPosition = position;
                setSelectedCount(selectedCounts.containsKey(selectedPosition) ? selectedCounts.get(selectedPosition) : 0);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Stores the count under the current tab before updating the buttons. With the filter closed,
     * a positive count shows "Submit (n)" and hides the filter button, and zero or less does the
     * opposite. With the filter open, both buttons stay hidden.
     */
    public void setSelectedCount(int count) {
        selectedCounts.put(selectedPosition, count);
        if (!filterShown) {
            if (count > 0) {
                btnSubmitAction.setVisibility(View.VISIBLE);
                btnSubmitAction.setText("Submit (" + count + ")");
                floatingFilterButton.hide();
            } else {
                btnSubmitAction.setVisibility(View.GONE);
                floatingFilterButton.show();
            }
        } else {
            btnSubmitAction.setVisibility(View.GONE);
            floatingFilterButton.hide();
        }
    }

    /**
     * With reset true, returns a cleared copy from resetFilterValues and leaves the stored filter
     * as it is. An unknown title gets a new empty DbtFilterOption.
     */
    public DbtFilterOption getFilter(String tabTitle, boolean reset) {
        switch (tabTitle) {
            case "PENDING":
                return reset ? resetFilterValues(pendingFilter) : pendingFilter;
            case "PROCESSING":
                return reset ? resetFilterValues(processingFilter) : processingFilter;
            case "PAID":
                return reset ? resetFilterValues(paidFilter) : paidFilter;
            case "REMOVED":
                return reset ? resetFilterValues(removedFilter)  : removedFilter;
            case "DEFERRED":
                return reset ? resetFilterValues(deferredFilter) : deferredFilter;
            default:
                return new DbtFilterOption();
        }
    }

    public boolean isFilterShown() {
        return filterShown;
    }

    /**
     * Stores the filter for the matching tab title; an unknown title is ignored.
     */
    public void setFilter(DbtFilterOption filter, String tabTitle) {
        switch (tabTitle) {
            case "PENDING":
                pendingFilter = filter;
                break;
            case "PROCESSING":
                processingFilter = filter;
                break;
            case "PAID":
                paidFilter = filter;
                break;
            case "REMOVED":
                removedFilter = filter;
                break;
            case "DEFERRED":
                deferredFilter = filter;
                break;
            default:
                break;
        }
    }

    /**
     * The app bar and the filter button are shown or hidden together.
     */
    public void setAppBarVisible(Boolean visible) {
        if (visible) {
            appBarLayout.setVisibility(View.VISIBLE);
            floatingFilterButton.show();
        } else {
            appBarLayout.setVisibility(View.GONE);
            floatingFilterButton.hide();
        }
    }

    @Override
    public void onBackPressed() {
        // Cleared before super so the popped filter screen no longer hides the buttons in
        // setSelectedCount. It is also cleared when back leaves the activity.
        filterShown = false;
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dbt_tab);
        getComponent().inject(this);
        ButterKnife.bind(this);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        // The count map and tab titles are set before setupPageListener runs and the buttons are
        // wired, because the page callbacks and the submit handler read them.
        selectedCounts = new TreeMap<>();
        schemeCode = getIntent().getStringExtra("SCHEME_CODE");
        tabTitles = Arrays.asList("PENDING", "PROCESSING", "PAID", "REMOVED", "DEFERRED");
        setupTabs();
        setupPageListener();

        floatingFilterButton.setOnClickListener(this::onFilterClicked);
        btnSubmitAction.setOnClickListener(this::onSubmitClicked);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Serves pages from two parallel lists filled by addItem, so position n gives the nth fragment
     * and its title.
     */
    class PagerAdapter extends FragmentStatePagerAdapter {
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();

        PagerAdapter(FragmentManager fm, Context context) {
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

        void addItem(DBTSchemeItem item) {
            fragments.add(item.getFragment());
            titles.add(item.getTitle());
        }

    }

    public class DBTSchemeItem {
        String title;
        Fragment fragment;

        public DBTSchemeItem(String title, Fragment fragment) {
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
}
