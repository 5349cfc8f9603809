/*
 * Shows the child hierarchies under one parent hierarchy as tabbed pages, one page per supported
 * child type. onCreate reads the parent id, filters and user-management flag from the launching
 * intent. loadHierarchy then fetches the parent, stores it through setHierarchy, requests its
 * child types and hands them to onTypesLoaded, which keeps the supported ones and builds the
 * pager. Once the pager exists, setupPager may fetch a summary bottom sheet for deep enough
 * parents on the on-treatment stage. Row taps return through onHierarchySelected, which opens
 * either a patient list or a further hierarchy screen.
 */
package org.belneren.mobile99dots.ui.patientlist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;

import icepick.State;

import io.reactivex.rxjava3.core.ObservableSource;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.data.UserManager;
import org.belneren.mobile99dots.models.ApiResponse;
import org.belneren.mobile99dots.models.Hierarchy;
import org.belneren.mobile99dots.models.HierarchyConstants;
import org.belneren.mobile99dots.models.Patient;
import org.belneren.mobile99dots.models.PatientFilters;
import org.belneren.mobile99dots.models.PositiveAdherenceEvents;
import org.belneren.mobile99dots.ui.BaseActivity;
import org.belneren.mobile99dots.ui.custom.EWToast;
import org.belneren.mobile99dots.utils.PatientListUtil;
import org.belneren.mobile99dots.utils.Util;
import org.rntcp.nikshay.R;

public class HierarchyListActivity extends BaseActivity implements HierarchyListAdapter.HierarchyAdapterInterface {
  /**
   * Intent extra key for the parent hierarchy id; onCreate falls back to 0 when it is absent.
   */
  private static final String KEY_PARENT_ID = "HierarchyListActivity.PARENT_ID";

  /**
   * Intent extra key for the user-management flag; only createUserManagementIntent writes it, so
   * intents from createIntent read it as false.
   */
  private static final String IS_USER_MANAGEMENT = "IS_USER_MANAGEMENT";

  // ===========================================================
  // Injections
  // ===========================================================

  @Inject
  DataManager dataManager;

  @Inject
  UserManager userManager;

  // ===========================================================
  // Views
  // ===========================================================

  @BindView(R.id.progress_bar)
  ProgressBar progressBar;

  @BindView(R.id.tab_layout)
  TabLayout tabLayout;

  @BindView(R.id.pager_hierarchies)
  ViewPager pagerHierarchies;

  @BindView(R.id.bottom_sheet)
  SummaryBottomSheet bottomSheet;

  @BindView(R.id.empty)
  View empty;

  // ===========================================================
  // State
  // ===========================================================

  private int parentId;

  /**
   * Supported child types, one pager page each; filled by onTypesLoaded.
   */
  private List<String> hierarchyTypes;

  /**
   * Parent hierarchy, null until the first getHierarchyById result arrives; updateTitle,
   * setupPager, fetchSummaryIfNeeded and onHierarchySelected all read it.
   */
  private Hierarchy hierarchy;

  private PatientFilters filters;

  private HierarchiesAdapter adapter;

  @State
  HierarchyListAdapter.Field displayField = HierarchyListAdapter.Field.DEFAULT;

  @State
  boolean ascending = true;

  /**
   * Last page index reported by the page listener; setupPager restores it when there are two or
   * more pages.
   */
  private int currentPage;

  boolean isUserManagement;

  // ===========================================================
  // Activity lifecycle
  // ===========================================================

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_hierarchy_list);
    // Injection must come before loadHierarchy, which uses dataManager, and setContentView must
    // come before ButterKnife.bind so the bound views exist.
    getComponent().inject(this);
    ButterKnife.bind(this);

    // Filters, parent id and flag all come from the extras written by createIntent or
    // createUserManagementIntent.
    filters = PatientFilters.fromIntent(getIntent());
    parentId = getIntent().getIntExtra(KEY_PARENT_ID, 0);
    isUserManagement = getIntent().getBooleanExtra(IS_USER_MANAGEMENT, false);
    hierarchyTypes = new ArrayList<>();

      // Keeps the summary sheet hidden until setupPager decides whether to fetch it.
      updateSummaryVisibility(false);

    // Shows the progress bar and hides the pager; this also refreshes the menu, so its items stay
    // hidden while loading.
    setLoading(true);

    loadHierarchy();
  }

    /**
     * Called only from setupPager, so hierarchy is already set. The stage goes to the sheet
     * whenever one is present. The request is made only for the on-treatment stage and only when
     * the parent's level plus one exceeds 5: level 5 gives 6 and fetches, while level 4 gives 5
     * and stops.
     */
    private void fetchSummaryIfNeeded() {

        if (filters.getStage() == null) {
            return;  // Don't show summary if it's not using stage
        }

        bottomSheet.setStage(filters.getStage());

        if (filters.getStage() != Patient.Stage.DIAGNOSED_ON_TREATMENT) {
            return;
        }

        if (hierarchy.getLevel() + 1 > 5) {
            // On success showSummary fills and reveals the sheet; errors are only reported.
            disposables.add(dataManager.getPositiveAdherenceEvents(parentId)
                    .subscribe(this::showSummary, Util::reportError));
        }
    }

  @Override
  protected void onResume() {
    super.onResume();
  }

  // ===========================================================
  // Helpers
  // ===========================================================

  public static Intent createIntent(Context context, int parentId, PatientFilters filters) {
    // Filters are written first as extras, then the parent id. The user-management flag is left
    // out, so the receiver reads it as false.
    Intent intent = filters.addIntentExtras(new Intent(context, HierarchyListActivity.class));
    intent.putExtra(KEY_PARENT_ID, parentId);
    return intent;
  }

    public static Intent createUserManagementIntent(Context context, int parentId, PatientFilters filters, boolean isUserManagement) {
        Intent intent = filters.addIntentExtras(new Intent(context, HierarchyListActivity.class));
        intent.putExtra(KEY_PARENT_ID, parentId);
        intent.putExtra(IS_USER_MANAGEMENT, isUserManagement);
        return intent;
    }

    private void showSummary(ApiResponse<PositiveAdherenceEvents> response) throws Throwable {
        // Titles are built from the parent's name: a parent named X gives "Touch for X summary"
        // when collapsed and "X Summary" when expanded.
        bottomSheet.setCollapsedTitle("Touch for " + hierarchy.getName() + " summary");
        bottomSheet.setExpandedTitle(hierarchy.getName() + " Summary");
        bottomSheet.setCollapsedSubtitle("Patients");
        bottomSheet.setAdherenceEvents(response.data);
        bottomSheet.setVisibility(View.VISIBLE);
        // setPadding takes pixels, so this space does not scale with screen density.
        pagerHierarchies.setPadding(0, 0, 0, 80); // Leave room at the bottom for the summary sheet
    }

  private void setHierarchy(Hierarchy hierarchy) throws Throwable {
    this.hierarchy = hierarchy;
  }

  /**
   * Used by flatMap in loadHierarchy, which turns each parent emission into a request for that
   * parent's child type names.
   */
  private ObservableSource<List<String>> fetchChildTypes(Hierarchy hierarchy) throws Throwable {
    return dataManager.getChildHierarchyTypes(hierarchy.getId());
  }

  /**
   * updateTitle can run first because the doOnNext step has already stored hierarchy. Types
   * missing from VALID_HIERARCHY_TYPES are dropped, so a response of three names with one
   * unsupported yields two pages.
   */
  private void onTypesLoaded(List<String> types) throws Throwable {
    updateTitle();
    List<String> validTypes = new ArrayList<>();
    for (String type : types) {
      if (HierarchyConstants.VALID_HIERARCHY_TYPES.contains(type)) {  // Keep only supported hierarchy types
        validTypes.add(type);
      }
    }
    // Appends to the existing list instead of replacing it; the pager is then built from the
    // accumulated list.
    hierarchyTypes.addAll(validTypes);
    setupPager(hierarchyTypes);
  }

  /**
   * Any failure in the fetch chain ends here: the error is reported and a generic message is
   * shown.
   */
  private void onLoadError(Throwable e) throws Throwable {
    Util.reportError(e);
    new EWToast(getAppContext()).showMessage(getString(R.string.something_went_wrong), 1);
  }

  private void updateTitle() {
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null && hierarchy != null) {
      actionBar.setTitle(hierarchy.getName());
    }
  }

  /**
   * Order matters in this chain: doOnNext stores the parent before flatMap requests its child
   * types, so onTypesLoaded and setupPager can read hierarchy. The returned list is empty, and
   * results arrive only through onTypesLoaded.
   */
  private List<String> loadHierarchy() {

    ArrayList<String> list = new ArrayList<>();

    disposables.add(dataManager.getHierarchyById(parentId)
            .doOnNext(this::setHierarchy)
            .flatMap(this::fetchChildTypes)
            .subscribe(this::onTypesLoaded, this::onLoadError));

    return list;
  }

  /**
   * First resets any bottom padding left by an earlier summary. With two or more pages, the tabs
   * are linked to the pager and the saved page is restored. With one page the tabs are hidden;
   * with zero pages the tabs are hidden and the empty view is shown. Then the summary may be
   * fetched, and ending the loading state reveals the pager and the menu.
   */
  private void setupPager(List<String> types) {
      pagerHierarchies.setPadding(0,0,0,0);
    adapter = new HierarchiesAdapter(
        getSupportFragmentManager(),
        types,
        hierarchy,
        filters,
        isUserManagement);
    pagerHierarchies.setAdapter(adapter);
    if (adapter.getCount() > 1) {
      pagerHierarchies.setCurrentItem(currentPage);
      tabLayout.setupWithViewPager(pagerHierarchies);
    } else {
      tabLayout.setVisibility(View.GONE);
      if (adapter.getCount() == 0) {
        empty.setVisibility(View.VISIBLE);
      }
    }
    addPageChangeListener();
    updateSummaryVisibility(true);
    setLoading(false);
  }

  private void addPageChangeListener() {
    pagerHierarchies.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // onPageScrolled fires during swipes with the leftmost visible page, so the stored index
        // follows the scroll.
        currentPage = position;
      }

      @Override
      public void onPageSelected(int position) {

      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });
  }

  private void updateSummaryVisibility(boolean visible) {
      if (visible) fetchSummaryIfNeeded();
      else bottomSheet.setVisibility(View.GONE);
  }

  /**
   * Progress bar and pager are always in opposite states. invalidateOptionsMenu re-runs
   * onPrepareOptionsMenu, which reads the pager visibility set here.
   */
  private void setLoading(boolean loading) {
    progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
    pagerHierarchies.setVisibility(loading ? View.GONE : View.VISIBLE);
    invalidateOptionsMenu();
  }

  // =======================================================
  // Interface implementation
  // =======================================================

  @Override
  public void onHierarchySelected(Hierarchy selected) {

    // A tap on the parent's own "mapped directly" row narrows the filters to patients linked to
    // the parent itself. It uses initiation or direct residence, depending on getUseInitiation.
    if (selected.getId() == hierarchy.getId()) {
      PatientFilters newFilters = filters.getUseInitiation()
          ? new PatientFilters.Builder(filters).initiationId(hierarchy.getId()).build()
          : new PatientFilters.Builder(filters).directResidenceId(hierarchy.getId()).build();

      startActivity(PatientListActivity.createIntentWithName(this, newFilters, hierarchy, hierarchy.getName()));

    } else {
        // Child rows open a deeper hierarchy screen in user management, and a patient list
        // otherwise; the selective-mapping flag is false when getUser returns null.
        if(isUserManagement){
            startActivity(PatientListUtil.createHierarchyIntent(this, selected));
        }else{
            startActivity(PatientListUtil.createPatientListIntent(
                    this,
                    selected,
                    filters, userManager.getUser()!=null && userManager.getUser().isSelectivePatientMapping()));
        }

    }

  }

  @Override
  public void onBackPressed() {
    // When the summary sheet is expanded, the first back press only collapses it.
    if (bottomSheet.isExpanded()) {
      bottomSheet.collapse();
      return;
    }
    super.onBackPressed();
  }

  // ===========================================================
  // Toolbar methods
  // ===========================================================

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.hierarchy_list_actions, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        // The toolbar home button acts like back, so it also collapses an open summary first.
        onBackPressed();
        return true;
      case R.id.action_summary:
        bottomSheet.toggle();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    // All items share one visibility: they show only after loading has finished, and never in user
    // management.
    boolean visible = pagerHierarchies.getVisibility() == View.VISIBLE && !isUserManagement;
    for (int i = 0; i < menu.size(); i++) {
      menu.getItem(i).setVisible(visible);
    }
    return super.onPrepareOptionsMenu(menu);
  }

}
