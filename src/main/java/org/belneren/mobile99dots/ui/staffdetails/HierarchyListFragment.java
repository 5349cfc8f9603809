/*
 * Hosts a HierarchyListAdapter for the list passed to newInstance and lets the user re-sort it
 * through an options-menu dialog. The chosen field and direction sit in @State fields, and
 * onViewCreated reapplies them to the new adapter. The sort menu is enabled only when the list has
 * at least one entry, because the dialog's options and labels are read from the first entry. The
 * host activity must implement ViewChildHierarchy, since it is cast to that type to receive row
 * taps.
 */
package org.belneren.mobile99dots.ui.staffdetails;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.annimon.stream.Stream;

import icepick.State;

import java.util.ArrayList;
import java.util.List;

import org.belneren.mobile99dots.models.HierarchyWithFieldStaffSummary;
import org.belneren.mobile99dots.ui.BaseFragment;
import org.rntcp.nikshay.R;

public class HierarchyListFragment extends BaseFragment {

  private RecyclerView recyclerView;
  private HierarchyListAdapter adapter;

  private List<HierarchyWithFieldStaffSummary> hierarchies;

  @State
  HierarchyListAdapter.Field sortField = HierarchyListAdapter.Field.DEFAULT;

  @State
  boolean ascending = true;

  /**
   * Labels come from the first entry's child display type. Any failure, such as an empty list,
   * returns null instead of throwing, and Throwable must be caught because Function.apply declares
   * it.
   */
  private String displayNameFor(HierarchyListAdapter.Field field) {
    try {
      return field.getDisplayNameFunc().apply(hierarchies.get(0).getChildDisplayType());
    } catch (Throwable ignored) {
      return null;
    }
  }

  private void sortIncreasing(List<HierarchyListAdapter.Field> fields, MaterialDialog dialog, DialogAction dialogAction) {
    // The selected index refers to fields, which matches the dialog's item order because both are
    // built from the same list.
    sortBy(fields.get(dialog.getSelectedIndex()), true);
  }

  private void sortDecreasing(List<HierarchyListAdapter.Field> fields, MaterialDialog dialog, DialogAction dialogAction) {
    sortBy(fields.get(dialog.getSelectedIndex()), false);
  }

  public static Fragment newInstance(List<HierarchyWithFieldStaffSummary> hierarchies) {
    HierarchyListFragment fragment = new HierarchyListFragment();
    fragment.hierarchies = hierarchies;
    return fragment;
  }

  @Override
  protected int getContentLayoutId() {
    return R.layout.fragment_staff_details_hierarchy_list;
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
    menuInflater.inflate(R.menu.staff_list_actions, menu);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    recyclerView = view.findViewById(R.id.recycler_view);
    // Throws ClassCastException if the host activity does not implement ViewChildHierarchy.
    adapter = new HierarchyListAdapter(getContext(), hierarchies, (HierarchyListAdapter.ViewChildHierarchy) getActivity());
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));

    // With a null or empty list, the adapter is never sorted and no menu is shown. getItemCount is
    // then 0, so the null sortField is never used.
    if (hierarchies != null && hierarchies.size() > 0) {
      setHasOptionsMenu(true);
      adapter.applySort(sortField, ascending);
    }

    recyclerView.setAdapter(adapter);
  }

  private void sortBy(HierarchyListAdapter.Field field, boolean ascending) {
    sortField = field;
    this.ascending = ascending;
    // adapter is null before onViewCreated. The fields above still hold the choice, and
    // onViewCreated applies it later.
    if (adapter != null) {
      adapter.applySort(field, ascending);
    }
  }

  private void showSortDialog() {
    // DEFAULT is always offered, and the other options depend only on the first entry. For
    // example, if that entry can have staff but its children cannot, the choices are DEFAULT and
    // STAFF_COUNT.
    List<HierarchyListAdapter.Field> fields = new ArrayList<>();
    fields.add(HierarchyListAdapter.Field.DEFAULT);
    if (hierarchies.get(0).isCanHaveFieldStaff()) {
      fields.add(HierarchyListAdapter.Field.STAFF_COUNT);
    }
    if (hierarchies.get(0).isCanChildHaveFieldStaff()) {
      fields.add(HierarchyListAdapter.Field.PERCENT_CHILD_STAFF);
    }

    // indexOf returns -1 when the current sortField is not among the offered options. The choice
    // callback returns true so a tap changes the selection, the positive button sorts in
    // increasing order and the neutral button sorts in decreasing order.
    new MaterialDialog.Builder(getContext())
        .title(R.string._select_sort)
        .items(Stream.of(fields)
            .map(field -> this.displayNameFor(field))
            .toList())
        .itemsCallbackSingleChoice(
            fields.indexOf(sortField),
            (dialog, view, which, text) -> true
        )
        .positiveText(R.string._increasing)
        .onPositive((dialog, action) -> this.sortIncreasing(fields, dialog, action))
        .neutralText(R.string._decreasing)
        .onNeutral((dialog, action) -> this.sortDecreasing(fields, dialog, action))
        .show();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.action_sort:
        showSortDialog();
        break;
      default:
        return super.onOptionsItemSelected(item);
    }
    // Returning true marks the sort item as handled; other items go to the superclass.
    return true;
  }
}
