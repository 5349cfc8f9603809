/*
 * Shows a patient's follow-up visits in a sectioned RecyclerView with one collapsible section. The
 * constructor and updateVisits both call groupVisitsByDate, which keeps only visits that have a
 * follow-up date, sorts them by id and stores them under key 0. getItemCount, the bind methods and
 * the click handler all read that same visitsByDate map by section and relative position.
 * onCreateViewHolder picks a layout by view type. Every MainVH sends clicks back through the
 * adapter: a header tap toggles expansion, and a visit tap passes that visit to the
 * IFollowUpDetails listener.
 */
package org.belneren.mobile99dots.ui.followup;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.sectionedrecyclerview.SectionedRecyclerViewAdapter;
import com.afollestad.sectionedrecyclerview.SectionedViewHolder;
import com.annimon.stream.Stream;

import java.text.SimpleDateFormat;
import java.util.List;

import org.belneren.mobile99dots.models.AddEditFollowUpInput;
import org.belneren.mobile99dots.utils.StringUtil;
import org.rntcp.nikshay.R;

public class FollowUpResultsAdapter
        extends SectionedRecyclerViewAdapter<FollowUpResultsAdapter.MainVH> {
    /**
     * Maps section index to header title, and getSectionCount returns its size. Any key added here
     * needs a list under the same key in visitsByDate, because getItemCount calls size() on
     * whatever get returns for that section.
     */
    public static final SparseArray<String> sectionTitles = new SparseArray<>();

    static {
        sectionTitles.put(0, "Follow-Up Visits");
    }

    /**
     * Day, abbreviated month name and four-digit year, with the month name taken from the device's
     * default locale.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
    private List<AddEditFollowUpInput> followUps;
    /**
     * Replaced as a whole by groupVisitsByDate rather than changed in place, so binding and click
     * lookups always index one consistent list per section.
     */
    private SparseArray<List<AddEditFollowUpInput>> visitsByDate;
    IFollowUpDetails detailsListener;

    public FollowUpResultsAdapter(Context context, List<AddEditFollowUpInput> followUps, IFollowUpDetails listener) {
        this.followUps = followUps;
        visitsByDate = groupVisitsByDate(followUps);
        detailsListener = listener;
    }

    private static boolean hasFollowUpDate(AddEditFollowUpInput visit) {
        return visit.getFollowUpDate() != null;
    }

    /**
     * Orders visits by ascending id, comparing the ids' int values.
     */
    private static int compareById(AddEditFollowUpInput a, AddEditFollowUpInput b) {
        return Long.compare(a.getId().intValue(), b.getId().intValue());
    }

    /**
     * Puts every visit that has a follow-up date under key 0, the single section named in
     * sectionTitles, in ascending id order. Example: ids 7, 3 (no date) and 5 give the list [5,
     * 7]. An empty input gives an empty list, so the header shows 0 visit(s).
     */
    private SparseArray<List<AddEditFollowUpInput>> groupVisitsByDate(List<AddEditFollowUpInput> visits) {
        SparseArray<List<AddEditFollowUpInput>> hashMap = new SparseArray<>();
        hashMap.put(0, Stream.of(visits)
                .filter(FollowUpResultsAdapter::hasFollowUpDate)
                .sorted(FollowUpResultsAdapter::compareById)
                .toList());
        return hashMap;
    }

    @Override
    public int getSectionCount() {
        return sectionTitles.size();
    }

    @Override
    public int getItemCount(int section) {
        return visitsByDate.get(section).size();
    }

    @Override
    public void onBindHeaderViewHolder(MainVH holder, int section, boolean expanded) {
        holder.titleView.setText(sectionTitles.get(section));
        holder.caretView.setImageResource(expanded ? R.drawable.ic_collapse : R.drawable.ic_expand);
        // The count comes from the filtered list, so visits without a follow-up date are not
        // counted.
        holder.subtitleView.setText(getItemCount(section) + " visit(s)");
    }

    @Override
    public void onBindFooterViewHolder(MainVH holder, int section) {
    }

    @Override
    public void onBindViewHolder(MainVH holder, final int section, final int relativePosition, int absolutePosition) {
        AddEditFollowUpInput visit = visitsByDate.get(section).get(relativePosition);
        // Numbers the card by its place in the id-sorted list, starting at 1, not by its id;
        // relativePosition 0 shows Follow-Up Visit 1.
        holder.visitLabelView.setText("Follow-Up Visit " + (relativePosition + 1));
        holder.visitDateView.setText("Follow-Up Date: " + (visit.getFollowUpDate() != null ? dateFormat.format(visit.getFollowUpDate()) : "-"));
        holder.nextTypeView.setText("Next Follow-Up Type: " + StringUtil.nullSafe(StringUtil.nullSafe(visit.getNextFollowUpType())));
        // When there is no next date the whole value is "-" and nextFollowUpCompleted is not read;
        // otherwise the suffix chosen by fromNullableBoolean is appended to the formatted date.
        holder.nextDateView.setText("Next Follow-Up Date: " + (visit.getNextFollowUpDate() != null ? dateFormat.format(visit.getNextFollowUpDate()) + StringUtil.fromNullableBoolean(visit.nextFollowUpCompleted, " (Done)", "", "") : "-"));
    }

    @Override
    public MainVH onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout;
        // -2 and -3 are treated here as section header and footer; every other view type gets the
        // visit card layout.
        switch (viewType) {
            case -2: // section header
                layout = R.layout.item_test_result_header;
                break;
            case -3: // section footer
                layout = R.layout.item_test_result_footer;
                break;
            default:
                layout = R.layout.item_followup_list;
                break;
        }
        View v = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        // Header and visit rows share MainVH, and findViewById returns null for ids the inflated
        // layout lacks, so each bind method only touches the views its own layout has.
        return new MainVH(v, this);
    }

    /**
     * Filters and sorts the new list the same way as the constructor, then rebinds every row.
     */
    public void updateVisits(List<AddEditFollowUpInput> newVisits) {
        visitsByDate = groupVisitsByDate(newVisits);
        notifyDataSetChanged();
    }

    public interface IFollowUpDetails {
        void onFollowUpSelected(AddEditFollowUpInput addEditFollowUpInput);
    }

    /**
     * Holds the views for a header, footer or visit row and uses the adapter reference to resolve
     * clicks.
     */
    class MainVH extends SectionedViewHolder implements View.OnClickListener {
        final TextView titleView, subtitleView, visitLabelView,
                visitDateView, nextTypeView, nextDateView;
        final ImageView caretView;
        final FollowUpResultsAdapter adapter;

        MainVH(View itemView, FollowUpResultsAdapter adapter) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.title);
            caretView = (ImageView) itemView.findViewById(R.id.caret);
            subtitleView = (TextView) itemView.findViewById(R.id.subtitle);
            this.adapter = adapter;
            visitLabelView = (TextView) itemView.findViewById(R.id.textView1);
            visitDateView = (TextView) itemView.findViewById(R.id.textView2);
            nextTypeView = (TextView) itemView.findViewById(R.id.textView3);
            nextDateView = (TextView) itemView.findViewById(R.id.textView4);


            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Position is looked up at click time against the adapter's current visitsByDate, so
            // the listener gets the visit that is bound now, even after updateVisits.
            if (isFooter()) {
                // no-op
            } else if (isHeader()) {
                adapter.toggleSectionExpanded(getRelativePosition().section());
            } else {
                AddEditFollowUpInput visit = adapter.visitsByDate.get(getRelativePosition().section()).get(getRelativePosition().relativePos());
                adapter.detailsListener.onFollowUpSelected(visit);
            }
        }
    }
}
