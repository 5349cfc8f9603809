/*
 * Recycler adapter that lists the child hierarchies of one parent with a per-row metric, sortable
 * by a Field. Each Field bundles a header label, a per-row subtext, a comparator and a summary
 * computed over all rows. The constructor drops the parent's own row when it has no patients,
 * optionally sorting by level then name; sort later swaps the field and reorders the rows. Row
 * taps go to the HierarchyAdapterInterface listener, except the parent's own row in user
 * management, which is greyed out and not clickable. User management also shows a location status
 * icon on level-5 rows.
 */
package org.belneren.mobile99dots.ui.patientlist;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.annimon.stream.Stream;

import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Function;

import java.util.Comparator;
import java.util.List;

import lombok.SneakyThrows;

import org.belneren.mobile99dots.models.Hierarchy;
import org.belneren.mobile99dots.models.HierarchyWithSummary;
import org.belneren.mobile99dots.utils.StringUtil;
import org.rntcp.nikshay.R;

class HierarchyListAdapter extends RecyclerView.Adapter<HierarchyListAdapter.ViewHolder> {


  /**
   * Metric choices with one common shape, so callers can switch display text, ordering and totals
   * together.
   */
  enum Field {
    /**
     * Orders by level first and by name within a level, so level 3 rows come before level 4 rows
     * whatever their names; the summary is the sum of patient counts.
     */
    DEFAULT(
        c -> "Name",
        (c, h) -> c.getString(R.string._number_of_patients_x, h.getPatientCount()),
        (h1, h2) -> h1.getHierarchy().getLevel() == h2.getHierarchy().getLevel() ?
            h1.getHierarchy().getName().compareTo(h2.getHierarchy().getName())
            : h1.getHierarchy().getLevel() - h2.getHierarchy().getLevel(),
        c -> "Total No. of Patients",
        h -> Integer.toString(Stream.of(h).mapToInt(HierarchyWithSummary::getPatientCount).sum())),
    /**
     * Ascending by patient count, computed by subtraction: counts 5, 12, 8 sort to 5, 8, 12.
     */
    PATIENT_COUNT(
        c -> c.getString(R.string.no_of_patients),
        (c, h) -> c.getString(R.string._number_of_patients_x, h.getPatientCount()),
        (h1, h2) -> h1.getPatientCount() - h2.getPatientCount(),
        c -> "Total No. of Patients",
        h -> Integer.toString(Stream.of(h).mapToInt(HierarchyWithSummary::getPatientCount).sum())
    ),
    /**
     * The summary is the pooled share of patients called, not the mean of row percentages: rows
     * with 3 of 10 and 2 of 10 called give 100 × 5 / 20 = 25. In the format string, %% prints a
     * single percent sign.
     */
    PERCENT_CALLED(
        c -> "% " + c.getString(R.string._called_today),
        (c, h) -> String.format("%% %s: %s", c.getString(R.string._called_today), StringUtil.formatDecimal(h.getCalledTodayPct())),
        (h1, h2) -> Double.compare(h1.getCalledTodayPct(), h2.getCalledTodayPct()),
        c -> "% " + c.getString(R.string._called_today),
        h -> StringUtil.formatDecimal((100.0 * Stream.of(h).mapToInt(HierarchyWithSummary::getCalledTodayCount).sum())
            / Stream.of(h).mapToInt(HierarchyWithSummary::getPatientCount).sum())),
    /**
     * Pools high-priority counts the same way as PERCENT_CALLED. Its header label has no space
     * after the percent sign, while its summary label does.
     */
    PERCENT_HIGH_PRIORITY(
        c -> "%"  + c.getString(R.string._perc_high_attention),
        (c, h) -> String.format("%% %s: %s", c.getString(R.string._perc_high_attention), StringUtil.formatDecimal(h.getHighPriorityPct())),
        (h1, h2) -> Double.compare(h1.getHighPriorityPct(), h2.getHighPriorityPct()),
        c -> "% " + c.getString(R.string._perc_high_attention),
        h -> StringUtil.formatDecimal((100.0 * Stream.of(h).mapToInt(HierarchyWithSummary::getHighPriorityCount).sum())
            / Stream.of(h).mapToInt(HierarchyWithSummary::getPatientCount).sum()));

    /**
     * These are RxJava function types, so each apply call may throw a checked Throwable.
     */
    private Function<Context, String> displayName;
    private BiFunction<Context, HierarchyWithSummary, String> subtextFunc;
    private Comparator<HierarchyWithSummary> comparator;
    private Function<Context, String> summaryDisplayName;
    private Function<List<HierarchyWithSummary>, String> summaryFunc;

    Field(Function<Context, String> displayName,
          BiFunction<Context, HierarchyWithSummary, String> subText,
          Comparator<HierarchyWithSummary> comparator,
          Function<Context, String> summaryDisplayName,
          Function<List<HierarchyWithSummary>, String> summaryFunc) {
      this.displayName = displayName;
      this.subtextFunc = subText;
      this.comparator = comparator;
      this.summaryDisplayName = summaryDisplayName;
      this.summaryFunc = summaryFunc;
    }

    public Comparator<HierarchyWithSummary> getComparator() {
      return comparator;
    }

    public Function<Context, String> getDisplayName() {
      return displayName;
    }

    public BiFunction<Context, HierarchyWithSummary, String> getSubtextFunc() {
      return subtextFunc;
    }

    public Function<Context, String> getSummaryDisplayName() {
      return summaryDisplayName;
    }

    public Function<List<HierarchyWithSummary>, String> getSummaryFunc() {
      return summaryFunc;
    }
  }

  /**
   * Row-tap callback; HierarchyListActivity implements it.
   */
  public interface HierarchyAdapterInterface {
    void onHierarchySelected(Hierarchy hierarchy);
  }

  // ===========================================================
  // Views
  // ===========================================================

  private Context context;

  // ===========================================================
  // State
  // ===========================================================

  private    List<HierarchyWithSummary>  summaries;

  /**
   * Used to recognise the parent's own "mapped directly" row by id.
   */
  private Hierarchy parentHierarchy;

  /**
   * Starts as DEFAULT. Its subtext function fills every row, and sort replaces it.
   */
  private Field sortField;

    private boolean isUserManagement;

    HierarchyAdapterInterface listener;

    /**
     * 0 means no row is selected; ids are matched only when the value is positive.
     */
    private int selectedId = 0;

  // ===========================================================
  // Constructors
  // ===========================================================

  HierarchyListAdapter(Context context,
                       Hierarchy parentHierarchy,
                       List<HierarchyWithSummary> summaries,
                       HierarchyAdapterInterface listener,
                       boolean isUserManagement,
                       boolean sortByDefault) {
    this.context = context;
    this.parentHierarchy = parentHierarchy;
    this.sortField = Field.DEFAULT;
    this.isUserManagement = isUserManagement;
    this.listener = listener;

    // Drop the parent's own entry when it has no directly mapped patients
    if(sortByDefault) {
        // Sorts with DEFAULT's comparator, which orders by level and then by name.
        this.summaries = Stream.of(summaries)
                .filterNot(h -> isEmptyAndSameHierarchy(parentHierarchy, h))
                .sorted(sortField.getComparator())
                .toList();
    } else{
        // Applies the same filter without sorting, so the input order is kept.
        this.summaries = Stream.of(summaries)
                .filterNot(h -> isEmptyForHierarchy(parentHierarchy, h))
                .toList();

    }

    // getItemId returns the hierarchy id, so ids must be unique within the list for stable ids to
    // hold.
    this.setHasStableIds(true);
  }

  /**
   * True only for the parent's own row with zero patients; child rows, and a parent row that has
   * patients, are kept.
   */
  private static boolean isEmptyAndSameHierarchy(Hierarchy parent, HierarchyWithSummary h) {
        return h.getHierarchy().getId() == parent.getId() && (h.getPatientCount() == 0);
    }

    private static boolean isEmptyForHierarchy(Hierarchy parent, HierarchyWithSummary h) {
        return h.getHierarchy().getId() == parent.getId() && (h.getPatientCount() == 0);
    }

  // ===========================================================
  // Adapter overrides
  // ===========================================================

  @Override
  public int getItemCount() {
    return summaries.size();
  }

  @Override
  public long getItemId(int i) {
    return summaries.get(i).getHierarchy().getId();
  }

  @Override
  @SneakyThrows
  public void onBindViewHolder(ViewHolder viewHolder, int position) {

    HierarchyWithSummary  h = summaries.get(position);
    // The parent's own row stands for patients mapped directly to it, so it is labelled by the
    // parent's type instead of a name.
    if (h.getHierarchy().getId() == parentHierarchy.getId()) {
      viewHolder.label.setText("Mapped directly to " + parentHierarchy.getType());
    } else {
        viewHolder.label.setText(h.getHierarchy().getName());
    }

      // Both branches set the background and the click listener because holders are recycled;
      // otherwise a row could keep an earlier row's grey background or click handler.
      if(isUserManagement && h.getHierarchy().getId() == parentHierarchy.getId()) {
          viewHolder.itemView.setBackground(new ColorDrawable(context.getResources().getColor(R.color.gray_light)));
          viewHolder.itemView.setOnClickListener(null);
      } else {
          viewHolder.itemView.setBackground(viewHolder.defaultBackground);
          viewHolder.itemView.setOnClickListener(v -> onItemClicked(h, v));
      }
    // Set even in user management, where the next block hides it.
    viewHolder.subtext.setText(sortField.getSubtextFunc().apply(context, h));

      if(isUserManagement) {
          viewHolder.subtext.setVisibility(View.GONE);
          // The selected level-5 row gets a new empty GeoLocation on its model, which turns its
          // icon green. The change stays on the shared Hierarchy object after selectedId moves on.
          if (h.getHierarchy().level == 5) {
              viewHolder.locationIcon.setVisibility(View.VISIBLE);
              if (selectedId > 0 && h.getHierarchy().getId() == selectedId) {
                  h.getHierarchy().setGeoLocation(new Hierarchy.GeoLocation());
              }
              if(h.getHierarchy().getGeoLocation() != null) {
                  viewHolder.locationIcon.setImageResource(R.drawable.ic_place_green);
              } else {
                  viewHolder.locationIcon.setImageResource(R.drawable.ic_place_red);
              }
          } else {
              viewHolder.locationIcon.setVisibility(View.GONE);
          }
      }

  }

  @Override
  public HierarchyListAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
    View view = LayoutInflater.from(viewGroup.getContext())
            .inflate(R.layout.item_hierarchy_list, viewGroup, false);
    return new ViewHolder(view);
  }

  // ===========================================================
  // Helpers
  // ===========================================================

  private void onItemClicked(HierarchyWithSummary  h, View v) {
    listener.onHierarchySelected(h.getHierarchy());
  }

  /**
   * Negates the current comparator to give descending order: counts 5, 12, 8 come out as 12, 8, 5.
   */
  private int reverseCompare(HierarchyWithSummary h1, HierarchyWithSummary h2) {
    return -sortField.getComparator().compare(h1, h2);
  }

  public Field getSortField() {
    return sortField;
  }

  public void clear() {
    summaries.clear();
  }

  /**
   * Rebuilds the list as a sorted copy, then rebinds every row so the new field's subtext is
   * shown.
   */
  public void sort(Field field, boolean ascending) {
    sortField = field;
    summaries = Stream.of(summaries)
            .sorted(ascending ? sortField.getComparator() : this::reverseCompare)
            .toList();
    notifyItemRangeChanged(0, getItemCount());
  }

  /**
   * Rebinds all rows so the location icon of the matching level-5 row updates.
   */
  public void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
        notifyDataSetChanged();
  }

  /**
   * Rows are added as given, with no filtering or sorting.
   */
  public void appendSummaries(List<HierarchyWithSummary> summaries) {
    this.summaries.addAll(summaries);
  }

  // ===========================================================
  // Inner classes
  // ===========================================================

  class ViewHolder extends RecyclerView.ViewHolder {
    TextView label;
    TextView subtext;
    ImageView locationIcon;
    Drawable defaultBackground;

    ViewHolder(View itemView) {
      super(itemView);
      // Captured before any bind changes the background, so onBindViewHolder can restore it on
      // rows that are not greyed out.
      defaultBackground = itemView.getBackground();
      label = (TextView) itemView.findViewById(R.id.label);
      subtext = (TextView) itemView.findViewById(R.id.subtext);
      locationIcon = (ImageView) itemView.findViewById(R.id.iv_location_status);
    }
  }

}
