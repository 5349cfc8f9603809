/*
 * One tab of the hierarchy list. It loads the parent's children of one type, with their patient
 * summaries, and shows them in a list. The arguments hold the type, the parent, the filters and
 * the user-management flag. Each view creation reads them, starts the load and listens for
 * location updates. Both subscriptions are cleared with the view.
 */
package org.belneren.mobile99dots.ui.patientlist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.List;

import javax.inject.Inject;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.data.UserManager;
import org.belneren.mobile99dots.models.Hierarchy;
import org.belneren.mobile99dots.models.HierarchyWithSummary;
import org.belneren.mobile99dots.models.PatientFilters;
import org.belneren.mobile99dots.rxbus.RxBus;
import org.belneren.mobile99dots.rxevents.RxEvent;
import org.belneren.mobile99dots.ui.BaseFragment;
import org.belneren.mobile99dots.utils.Util;
import org.parceler.Parcels;
import org.rntcp.nikshay.R;

/**
 * One page of HierarchyListActivity: the children of one hierarchy type under the parent, each
 * with its patient summary. A row tap goes to the activity, which implements
 * HierarchyListAdapter.HierarchyAdapterInterface.
 */
public class HierarchiesFragment extends BaseFragment {
  private static final String KEY_TYPE = "HierarchiesFragment.TYPE";
  private static final String KEY_PARENT = "HierarchiesFragment.PARENT";
  private static final String KEY_FILTERS = "HierarchiesFragment.FILTERS";
  private static final String KEY_USER_MANAGEMENT = "HierarchiesFragment.IS_USER_MANAGEMENT";

  @Inject
  DataManager dataManager;

  @Inject
  UserManager userManager;

  @BindView(R.id.pb_hierarchy_list)
  ProgressBar progress;

  @BindView(R.id.recycler_view)
  RecyclerView recyclerViewHierarchy;

  private HierarchyListAdapter adapter;

  /**
   * Cleared, not disposed, in onDestroyView, so the same container still works when the view is
   * created again.
   */
  private final CompositeDisposable disposables = new CompositeDisposable();

  /**
   * The filters travel as the intent extras PatientFilters writes and reads.
   */
  public static HierarchiesFragment newInstance(String type, Hierarchy parent, PatientFilters filters,
      boolean isUserManagement) {
    Bundle args = new Bundle();
    args.putString(KEY_TYPE, type);
    // Parceler wraps the parent; loadHierarchies unwraps it with Parcels.unwrap.
    args.putParcelable(KEY_PARENT, Parcels.wrap(parent));
    // The filters go through an Intent so that PatientFilters' own extras format holds them;
    // loadHierarchies rebuilds them with fromIntent over the same bundle.
    args.putBundle(KEY_FILTERS, filters.addIntentExtras(new Intent()).getExtras());
    args.putBoolean(KEY_USER_MANAGEMENT, isUserManagement);
    HierarchiesFragment fragment = new HierarchiesFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected int getContentLayoutId() {
    return R.layout.fragment_hierarchies;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Injecting here, before onViewCreated, sets dataManager before loadHierarchies uses it.
    getInjectionComponent().inject(this);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    recyclerViewHierarchy.setLayoutManager(new LinearLayoutManager(getContext()));
    // This runs on every view creation, so a tab that comes back after onDestroyView loads its
    // list again.
    loadHierarchies();
    // A facility whose location was saved gets its green marker.
    disposables.add(RxBus.INSTANCE.listen(RxEvent.UpdateHierarchyAdapter.class)
        .subscribe(this::onLocationUpdated, Util::reportError));
  }

  private void loadHierarchies() {
    Bundle args = getArguments();
    Hierarchy parent = Parcels.unwrap(args.getParcelable(KEY_PARENT));
    PatientFilters filters = PatientFilters.fromIntent(new Intent().putExtras(args.getBundle(KEY_FILTERS)));
    boolean isUserManagement = args.getBoolean(KEY_USER_MANAGEMENT);
    progress.setVisibility(View.VISIBLE);
    // The progress bar stays visible until one of the two callbacks hides it.
    disposables.add(dataManager.getChildHierarchiesWithSummary(parent.getId(), filters, true, args.getString(KEY_TYPE))
        .subscribe(summaries -> showHierarchies(parent, summaries, isUserManagement), this::onLoadError));
  }

  private void showHierarchies(Hierarchy parent, List<HierarchyWithSummary> summaries, boolean isUserManagement) {
    progress.setVisibility(View.GONE);
    adapter = new HierarchyListAdapter(getContext(), parent, summaries,
        (HierarchyListAdapter.HierarchyAdapterInterface) getActivity(), isUserManagement, true);
    recyclerViewHierarchy.setAdapter(adapter);
  }

  private void onLoadError(Throwable throwable) {
    progress.setVisibility(View.GONE);
    handleError(throwable);
  }

  @Override
  public void onDestroyView() {
    // This cancels the load and the bus listener, so neither callback touches the views after they
    // are gone.
    disposables.clear();
    super.onDestroyView();
  }

  private void onLocationUpdated(RxEvent.UpdateHierarchyAdapter event) {
    // The adapter is null until the first load succeeds.
    if (adapter != null) {
      adapter.setSelectedId(event.getHierarchyId());
    }
  }
}
