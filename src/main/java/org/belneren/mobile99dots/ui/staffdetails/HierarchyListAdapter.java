/*
 * Shows hierarchy summaries in a RecyclerView, with each row holding the hierarchy name and a
 * subtext line, and reports row taps to a listener by hierarchy id. The Field enum bundles a
 * header-label function, a subtext function and a comparator for each sort option. applySort picks
 * a field, reassigns the list to a sorted copy and redraws every row. The subtext shown follows
 * the chosen field, so applySort must run before any row is bound while the list is non-empty, or
 * sortField is still null.
 */
package org.belneren.mobile99dots.ui.staffdetails;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.annimon.stream.Stream;

import io.reactivex.rxjava3.functions.Function;

import java.util.Comparator;
import java.util.List;

import lombok.SneakyThrows;

import org.belneren.mobile99dots.models.HierarchyWithFieldStaffSummary;
import org.rntcp.nikshay.R;

public class HierarchyListAdapter extends RecyclerView.Adapter<HierarchyListAdapter.ViewHolder> {
  /**
   * Reassigned to a new sorted list by sortHierarchies rather than sorted in place.
   */
  private List<HierarchyWithFieldStaffSummary> hierarchies;
  boolean ascending = true;

  public interface ViewChildHierarchy {
    void openHierarchy(int hierarchyId);
  }

  /**
   * Receives the hierarchy id of a tapped row.
   */
  ViewChildHierarchy childListener;

  class ViewHolder extends RecyclerView.ViewHolder {
    TextView labelView;
    TextView subtextView;

    ViewHolder(View itemView) {
      super(itemView);

      labelView = itemView.findViewById(R.id.label);
      subtextView = itemView.findViewById(R.id.subtext);
    }
  }

  public HierarchyListAdapter(Context context, List<HierarchyWithFieldStaffSummary> hierarchies, ViewChildHierarchy viewChildHierarchy) {
    this.hierarchies = hierarchies;
    this.childListener = viewChildHierarchy;
  }

  public enum Field {
    /**
     * DEFAULT shows the staff count when the node can have staff and otherwise the child
     * percentage, and it sorts by name ignoring case. In the format, %% prints a literal percent
     * sign: a child type of Ward with 40 gives "% of Wards with Staff: 40%".
     */
    DEFAULT(displayType -> "Name", summary -> {
      if (summary.isCanHaveFieldStaff()) {
        return String.format("No. of Staff: %d", summary.getNumberOfFieldStaff());
      }
      if (summary.isCanChildHaveFieldStaff()) {
        return String.format("%% of %ss with Staff: %d%%",
            summary.getChildDisplayType(),
            summary.getPercentOfChildrenWithFieldStaff());
      }
      return "";
    }, (s1, s2) -> s1.getHierarchyName().compareToIgnoreCase(s2.getHierarchyName())),
    STAFF_COUNT(displayType -> "No. of Staff", summary -> {
      if (summary.isCanHaveFieldStaff()) {
        return String.format("No. of Staff: %d", summary.getNumberOfFieldStaff());
      }
      return "";
    }, (s1, s2) -> s1.getNumberOfFieldStaff() - s2.getNumberOfFieldStaff()),
    /**
     * The label function takes the child display type, so District gives "% of Districts with
     * Staff".
     */
    PERCENT_CHILD_STAFF(displayType -> "% of " + displayType + "s with Staff", summary -> {
      if (summary.isCanChildHaveFieldStaff()) {
        return String.format("%% of %ss with Staff: %d%%",
            summary.getChildDisplayType(),
            summary.getPercentOfChildrenWithFieldStaff());
      }
      return "";
    }, (s1, s2) -> s1.getPercentOfChildrenWithFieldStaff() - s2.getPercentOfChildrenWithFieldStaff());

    private Function<String, String> displayNameFunc;
    private Function<HierarchyWithFieldStaffSummary, String> subtextFunc;
    private Comparator<HierarchyWithFieldStaffSummary> comparator;

    Field(Function<String, String> displayNameFunc, Function<HierarchyWithFieldStaffSummary, String> subtextFunc, Comparator<HierarchyWithFieldStaffSummary> comparator) {
      this.displayNameFunc = displayNameFunc;
      this.subtextFunc = subtextFunc;
      this.comparator = comparator;
    }

    public Comparator<HierarchyWithFieldStaffSummary> getComparator() {
      return comparator;
    }

    public Function<String, String> getDisplayNameFunc() {
      return displayNameFunc;
    }

    public Function<HierarchyWithFieldStaffSummary, String> getSubtextFunc() {
      return subtextFunc;
    }
  }

  private Field sortField;

  private void onHierarchyClicked(HierarchyWithFieldStaffSummary summary, View view) {
    childListener.openHierarchy(summary.getHierarchyId());
  }

  /**
   * Flips the sign of the ascending comparator, so larger values come first while ties still
   * compare as 0.
   */
  private int compareDescending(HierarchyWithFieldStaffSummary left, HierarchyWithFieldStaffSummary right) {
    return -sortField.getComparator().compare(left, right);
  }

  private void sortHierarchies() {
    hierarchies = Stream
        .of(hierarchies)
        .sorted(ascending ? sortField.getComparator() : this::compareDescending)
        .toList();
  }

  @Override
  @SneakyThrows
  public void onBindViewHolder(final ViewHolder holder, int position) {
    HierarchyWithFieldStaffSummary summary = hierarchies.get(position);
    holder.labelView.setText(summary.getHierarchyName());
    // The listener is set again on every bind, so a recycled holder reports the summary it now
    // shows.
    holder.itemView.setOnClickListener(view -> onHierarchyClicked(summary, view));
    holder.subtextView.setText(sortField.getSubtextFunc().apply(summary));
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    View view = inflater.inflate(R.layout.item_hierarchy_list, parent, false);
    return new ViewHolder(view);
  }

  void applySort(Field field, boolean ascending) {
    sortField = field;
    this.ascending = ascending;
    sortHierarchies();
    // Every row is marked changed because both the order and the subtexts may differ after a new
    // sort.
    this.notifyItemRangeChanged(0, this.getItemCount());
  }

  @Override
  public int getItemCount() {
    // A null list counts as empty, so no row is ever bound against it.
    return hierarchies != null ? hierarchies.size() : 0;
  }
}
