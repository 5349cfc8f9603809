/*
 * Screen for searching diagnostic tests on two tabs, one for adding a test and one for existing
 * tests, each backed by its own fragment and its own set of filter choices in one shared spinner.
 * onCreate binds the views, injects dependencies, styles the toolbar and status bar, then builds
 * the pager. Switching tabs swaps the spinner's adapter. A search from the button or the
 * keyboard's search action is checked for length and filter, then passed to the fragment of the
 * selected tab. Both input paths are attached only after a fixed delay, and leaving the screen
 * cancels both fragments' searches.
 */
package org.belneren.mobile99dots.ui.diagnostics.search;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.jakewharton.rxbinding4.view.RxView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.ui.BaseActivity;
import org.belneren.mobile99dots.ui.custom.EWToast;
import org.belneren.mobile99dots.utils.Util;
import org.rntcp.nikshay.R;

public class DiagnosticsSearchTestActivity extends BaseActivity {

    /**
     * Milliseconds to wait after the pager is built before the button and keyboard action are
     * hooked up; until then neither one triggers a search.
     */
    private int searchDelayMillis = 2000;

    /**
     * One filter list per tab; onPageSelected puts the matching one into the single spinner, so
     * search() reads filters belonging to the page on show.
     */
    private ArrayAdapter<CharSequence> addTestFilterAdapter;
    private ArrayAdapter<CharSequence> existingTestFilterAdapter;

    /**
     * Kept so that search() and onBackPressed() can reach the two pages directly; setupPager fills
     * both fields.
     */
    DiagnosticsSearchPageAdapter pagerAdapter;
    DiagnosticsSearchAddTestFragment addTestFragment;
    DiagnosticsSearchExistingTestFragment existingTestFragment;

    @Inject DataManager dataManager;

    @BindView(R.id.diagnostics_toolbar) Toolbar searchToolbar;
    @BindView(R.id.diagnostics_edit_search_text) EditText editSearchText;
    @BindView(R.id.diagnostics_tab_layout) TabLayout diagnosticsTabLayout;
    @BindView(R.id.diagnostics_pager) ViewPager diagnosticsSearchPager;
    @BindView(R.id.diagnostics_text_search_button) TextView diagnosticsSearchButton;
    @BindView(R.id.diagnostics_test_search_filter_spinner) Spinner diagnosticsSearchFilterSpinner;

    private void setupListeners() {
        // The map reads the search field at each emission, so the query is whatever is typed at
        // that moment. Errors go to ignoreError instead of crashing, and the button keeps
        // working afterwards.
        RxView.clicks(diagnosticsSearchButton).map(o -> {
            return this.editSearchText.getText().toString();
        }).observeOn(AndroidSchedulers.mainThread()).subscribe((query) -> {
            try {
                this.performSearch(query);
            } catch (Throwable t) {
                ignoreError(t);
            }
        }, (error) -> {
            ignoreError(error);
        });

        // Routes keyboard actions to onEditorAction, which acts only on the search action.
        this.editSearchText.setOnEditorActionListener((v, actionId, event) -> {
            return this.onEditorAction(v, actionId, event);
        });
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, DiagnosticsSearchTestActivity.class);
    }

    /**
     * After the activity is recreated, the fragment manager already holds the restored pages, so
     * they are picked up here instead of new ones. This keeps search() and onBackPressed() working
     * on the instances the pager actually shows.
     */
    private void setupPager() {
        for (Fragment f : this.getSupportFragmentManager().getFragments()) {
            if (f instanceof DiagnosticsSearchAddTestFragment) {
                this.addTestFragment = (DiagnosticsSearchAddTestFragment) f;
            } else if (f instanceof DiagnosticsSearchExistingTestFragment) {
                this.existingTestFragment = (DiagnosticsSearchExistingTestFragment) f;
            }
        }
        if (this.addTestFragment == null) {
            this.addTestFragment = new DiagnosticsSearchAddTestFragment();
        }
        if (this.existingTestFragment == null) {
            this.existingTestFragment = new DiagnosticsSearchExistingTestFragment();
        }
        this.pagerAdapter = new DiagnosticsSearchPageAdapter(this.getSupportFragmentManager());
        // The order of addFragment sets the positions: add-test is page 0 and existing-test is
        // page 1, which onPageSelected and search() both test against.
        this.pagerAdapter.addFragment(this.addTestFragment, this.getString(R.string.diagnostics_add_test));
        this.pagerAdapter.addFragment(this.existingTestFragment, this.getString(R.string.diagnostics_existing_test_search));
        // A limit of 2 covers both pages, so neither fragment's view is torn down when the user
        // switches tabs.
        this.diagnosticsSearchPager.setOffscreenPageLimit(2);
        this.diagnosticsSearchPager.setAdapter(this.pagerAdapter);
        this.diagnosticsTabLayout.setupWithViewPager(this.diagnosticsSearchPager);
        Util.setOnPageSelectedListener((integer) -> {
            this.onPageSelected(integer);
        }, this.diagnosticsSearchPager);
        // The adapters must exist before the spinner and the page listener use them; page 0 shows
        // first, so its filters go in.
        this.setupFilterAdapters();
        this.diagnosticsSearchFilterSpinner.setAdapter(this.addTestFilterAdapter);

        // Attach the search listeners once the delay has passed
        Observable.timer(this.searchDelayMillis, TimeUnit.MILLISECONDS).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(
                        new Consumer<Long>() {
                            @Override
                            public void accept(Long tick) throws Exception {
                                DiagnosticsSearchTestActivity.this.setupListeners();
                            }
                        });

    }

    private void setupFilterAdapters() {
        this.addTestFilterAdapter = ArrayAdapter.createFromResource(this, R.array.diagnostics_search_add_test_filters, android.R.layout.simple_spinner_item);
        this.existingTestFilterAdapter = ArrayAdapter.createFromResource(this, R.array.diagnostics_search_existing_test_filters, android.R.layout.simple_spinner_item);
        this.addTestFilterAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.existingTestFilterAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    private static void ignoreError(Throwable t) throws Throwable {
    }


    private void performSearch(String query) throws Throwable {
        this.search(query);
    }


    /**
     * Returns true to consume only the search action; any other action returns false and is left
     * to the field's default handling.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            this.search(this.editSearchText.getText().toString());
            return true;
        } else {
            return false;
        }
    }

    private void onPageSelected(Integer position) {
        if (position == 0) {
            this.diagnosticsSearchFilterSpinner.setAdapter(this.addTestFilterAdapter);
        } else {
            this.diagnosticsSearchFilterSpinner.setAdapter(this.existingTestFilterAdapter);
        }
    }

    /**
     * The tab is read from the tab layout, which setupPager linked to the pager. The query is not
     * trimmed, so spaces count toward its length.
     */
    private void search(String s) {
        String filter = this.diagnosticsSearchFilterSpinner.getSelectedItem().toString();
        // Add-test tab: at least three characters are needed, e.g. "abc" searches while "ab" shows
        // the more-than-2 message.
        if (this.diagnosticsTabLayout.getSelectedTabPosition() == 0) {
            if (s.length() > 2) {
                this.addTestFragment.search(s, filter);
            } else {
                EWToast mToast = new EWToast(this);
                mToast.showMessage(this.getString(R.string.diagnostics_search_enter_more_than_2_chars), 1);
            }
        } else if ((s.length() <= 0 || !filter.equals("Test ID")) && s.length() <= 2) {
            if (filter.equals("Test ID")) {
                EWToast mToast = new EWToast(this);
                mToast.showMessage(this.getString(R.string.diagnostics_search_enter_valid_test_ID), 1);
            } else {
                EWToast mToast = new EWToast(this);
                mToast.showMessage(this.getString(R.string.diagnostics_search_enter_more_than_2_chars), 1);
            }
        } else {
            this.existingTestFragment.search(s, filter);
        }
    }

    /**
     * Both pending searches are stopped before the activity closes; this relies on setupPager
     * having filled both fields.
     */
    @Override
    public void onBackPressed() {
        this.addTestFragment.cancelSearch();
        this.existingTestFragment.cancelSearch();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle saved) {
        // Order matters: the layout must be set before ButterKnife binds its views, and setupPager
        // comes last because it uses the bound pager, tabs and spinner.
        super.onCreate(saved);
        this.setContentView(R.layout.diagnostics_test_search_activity);
        ButterKnife.bind(this);
        this.getComponent().inject(this);
        this.setSupportActionBar(this.searchToolbar);
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setElevation(8.0F);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        // The window and status bar changes apply only on API 23 and newer; older versions keep
        // the theme's status bar.
        if (Build.VERSION.SDK_INT >= 23) {
            View decor = this.getWindow().getDecorView();
            Window window = this.getWindow();
            window.addFlags(-2147483648);
            window.clearFlags(67108864);
            window.setStatusBarColor(-1);
            // Dark status bar icons on the white status bar
            decor.setSystemUiVisibility(8192);
        }

        this.setupPager();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // This menu id is handled like the back button, so it also cancels both searches before
        // leaving.
        if (item.getItemId() == 16908332) {
            this.onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
