/*
 * Lists a node's field staff in a RecyclerView through StaffAdapter and lets the user re-sort the
 * list. newInstance sets the list and the patient flag directly on the fragment. onViewCreated
 * builds the adapter, applies the current sort, and enables the sort menu only when the list is
 * non-empty. The sort action opens a single-choice dialog whose increasing or decreasing button
 * passes the picked field to applySort, which stores the choice, reports it through matomoHelper
 * and re-sorts the adapter.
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

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import org.belneren.mobile99dots.models.FieldStaffEntry;
import org.belneren.mobile99dots.ui.BaseFragment;
import org.belneren.mobile99dots.ui.main.MatomoHelper;
import org.rntcp.nikshay.R;

public class StaffFragment extends BaseFragment {

    private List<FieldStaffEntry> staffList;
    private RecyclerView recyclerView;
    private StaffAdapter staffAdapter;
    @Inject
    MatomoHelper matomoHelper;
    @State
    StaffAdapter.Field sortField = StaffAdapter.Field.STAFF_NAME;
    @State
    boolean ascending = true;

    /**
     * When true, number of mapped patients is added to the sort choices; the flag is also passed
     * on to StaffAdapter.
     */
    boolean canChoosePatients;

    private void onSortIncreasingSelected(List<StaffAdapter.Field> fields, MaterialDialog dialog, DialogAction dialogAction) {
        // The selected index is a position within the same fields list the dialog shows, so get
        // maps it back to a field.
        applySort(fields.get(dialog.getSelectedIndex()), true);
    }

    private void onSortDecreasingSelected(List<StaffAdapter.Field> fields, MaterialDialog dialog, DialogAction dialogAction) {
        applySort(fields.get(dialog.getSelectedIndex()), false);
    }

    public static Fragment newInstance(List<FieldStaffEntry> staffList, boolean canChoosePatients) {
        StaffFragment staffFragment = new StaffFragment();
        staffFragment.staffList = staffList;
        staffFragment.canChoosePatients = canChoosePatients;
        return staffFragment;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_staff_details_staff;
    }

    /**
     * The choice is stored before the adapter check, so a sort chosen before the adapter exists is
     * still applied in onViewCreated.
     */
    private void applySort(StaffAdapter.Field field, boolean ascending) {
        this.sortField = field;
        this.ascending = ascending;
        if (staffAdapter != null) {
            matomoHelper.trackStaffSort(sortField, ascending);
            staffAdapter.sort(sortField, ascending);
        }
    }

    /**
     * Always returns true, accepting any selection made in the list.
     */
    private static boolean onSortItemSelected(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {
        return true;
    }

    private void showSortDialog() {
        List<StaffAdapter.Field> fields;
        if (canChoosePatients) {
            fields = Arrays.asList(StaffAdapter.Field.STAFF_NAME, StaffAdapter.Field.DESIGNATION, StaffAdapter.Field.NUMBER_OF_MAPPED_PATIENTS);
        } else {
            fields = Arrays.asList(StaffAdapter.Field.STAFF_NAME, StaffAdapter.Field.DESIGNATION);
        }
        // fields.indexOf(sortField) preselects the current field; it gives -1 when that field is
        // not in this list, and then no item starts selected.
        new MaterialDialog.Builder(getContext())
                .title(R.string._select_sort)
                .items(Stream.of(fields).map(StaffAdapter.Field::getDisplayName).toList())
                .itemsCallbackSingleChoice(fields.indexOf(sortField), StaffFragment::onSortItemSelected)
                .positiveText(R.string._increasing)
                .onPositive((matDialog, action) -> onSortIncreasingSelected(fields, matDialog, action))
                .negativeText(R.string._decreasing)
                .onNegative((matDialog, action) -> onSortDecreasingSelected(fields, matDialog, action))
                .show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_sort) {
            showSortDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        // The activity is cast to ViewStaffInterface; StaffDetailsActivity implements it, so a
        // tapped entry reaches openStaffEntry. The empty view is handed to the adapter.
        staffAdapter = new StaffAdapter(getContext(), staffList, view.findViewById(R.id.empty_view), (StaffAdapter.ViewStaffInterface) getActivity(),
                canChoosePatients);
        // A null or empty list leaves the sort menu off and skips the initial sort.
        if (staffList != null && staffList.size() > 0) {
            setHasOptionsMenu(true);
            staffAdapter.sort(sortField, ascending);
        }
        recyclerView.setAdapter(staffAdapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before applySort uses matomoHelper.
        getInjectionComponent().inject(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Called only after setHasOptionsMenu(true), so the sort action appears only for a
        // non-empty list.
        inflater.inflate(R.menu.staff_list_actions, menu);
    }
}
