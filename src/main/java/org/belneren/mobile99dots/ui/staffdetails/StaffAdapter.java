/*
 * Binds a list of staff entries to rows and sorts that list on request. The constructor sets the
 * empty view once from the initial list. sort replaces the list with a sorted copy and rebinds
 * every row. The listener and the canChoosePatients flag come from the caller and are read on each
 * bind.
 */
package org.belneren.mobile99dots.ui.staffdetails;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.belneren.mobile99dots.models.FieldStaffEntry;
import org.rntcp.nikshay.R;

/**
 * Shows one row per staff member: name, designation, phone number and, when patients can be
 * chosen, the number of mapped patients. Tapping a row passes its entry to the listener. The empty
 * view is shown instead of the list when there is no staff.
 */
public class StaffAdapter extends RecyclerView.Adapter<StaffAdapter.ViewHolder> {
  private final Context context;
  /**
   * Not final, because sort puts a new sorted list in its place; a null list given to the
   * constructor becomes an empty one.
   */
  private List<FieldStaffEntry> staffList;
  private final View emptyView;
  private final ViewStaffInterface listener;
  private final boolean canChoosePatients;

  public interface ViewStaffInterface {
    void openStaffEntry(FieldStaffEntry staffEntry);
  }

  /**
   * The sort fields with their name in the sort dialog and their ascending comparator.
   */
  public enum Field {
    STAFF_NAME("Name", (s1, s2) -> s1.getName().compareToIgnoreCase(s2.getName())),
    DESIGNATION("Designation", (s1, s2) -> s1.getDesignation().compareToIgnoreCase(s2.getDesignation())),
    /**
     * The difference of linked-patient counts orders the entries: 3 and 7 give -4, so 3 comes
     * first when ascending.
     */
    NUMBER_OF_MAPPED_PATIENTS("No. of Mapped Patients", (s1, s2) -> s1.getNumberOfPatientsLinked() - s2.getNumberOfPatientsLinked());

    private final String displayName;
    private final Comparator<FieldStaffEntry> comparator;

    Field(String displayName, Comparator<FieldStaffEntry> comparator) {
      this.displayName = displayName;
      this.comparator = comparator;
    }

    public String getDisplayName() {
      return displayName;
    }

    public Comparator<FieldStaffEntry> getComparator() {
      return comparator;
    }
  }

  class ViewHolder extends RecyclerView.ViewHolder {
    TextView nameView;
    TextView designationView;
    TextView phoneView;
    TextView patientsView;

    ViewHolder(View itemView) {
      super(itemView);
      nameView = itemView.findViewById(R.id.staff_name);
      designationView = itemView.findViewById(R.id.staff_designation);
      phoneView = itemView.findViewById(R.id.staff_phone);
      patientsView = itemView.findViewById(R.id.staff_patients);
    }
  }

  public StaffAdapter(Context context, List<FieldStaffEntry> staffList, View emptyView,
                      ViewStaffInterface listener, boolean canChoosePatients) {
    this.context = context;
    this.staffList = staffList != null ? staffList : new ArrayList<>();
    this.emptyView = emptyView;
    this.listener = listener;
    this.canChoosePatients = canChoosePatients;
    // The empty view is set only here; sorting keeps the count, so it needs no update later.
    emptyView.setVisibility(this.staffList.isEmpty() ? View.VISIBLE : View.GONE);
  }

  public void sort(Field field, boolean ascending) {
    staffList = Stream.of(staffList)
        .sorted(ascending ? field.getComparator() : (s1, s2) -> -field.getComparator().compare(s1, s2))
        .toList();
    // The count is unchanged, so every row is rebound in place rather than reported as moved.
    notifyItemRangeChanged(0, getItemCount());
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(context).inflate(R.layout.item_staff_list, parent, false);
    return new ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    FieldStaffEntry staffEntry = staffList.get(position);
    holder.nameView.setText(staffEntry.getName());
    holder.designationView.setText(staffEntry.getDesignation());
    holder.phoneView.setText(staffEntry.getPrimaryNumber());
    if (canChoosePatients) {
      holder.patientsView.setVisibility(View.VISIBLE);
      holder.patientsView.setText(String.format("No. of Mapped Patients: %d", staffEntry.getNumberOfPatientsLinked()));
    } else {
      holder.patientsView.setVisibility(View.GONE);
    }
    // The listener captures the entry bound now, so a recycled row opens the entry it currently
    // shows.
    holder.itemView.setOnClickListener(view -> listener.openStaffEntry(staffEntry));
  }

  @Override
  public int getItemCount() {
    return staffList.size();
  }
}
