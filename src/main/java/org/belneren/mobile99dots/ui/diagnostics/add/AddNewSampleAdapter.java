/*
 * Shows one expandable card per sample in a RecyclerView for adding samples, and hands each card's
 * content area to the caller to fill. The caller owns the sample list and supplies two callbacks:
 * AddSampleInterface fills a card each time it is bound, and DeleteSampleInterface is told which
 * row's delete control was tapped. Tapping a card's header shows or hides its content. When
 * lockExisting is true, the first savedCount rows lose their delete footer. That count is set with
 * setSavedCount and takes effect on the next bind.
 */
package org.belneren.mobile99dots.ui.diagnostics.add;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.belneren.mobile99dots.ui.custom.LayoutManager;
import org.rntcp.nikshay.R;

public class AddNewSampleAdapter extends RecyclerView.Adapter<AddNewSampleAdapter.MainVH> {

    /**
     * Held by reference, not copied, so getItemCount follows any change the caller makes to this
     * list.
     */
    private final List<LayoutManager> samples;
    /**
     * Together with savedCount, decides which rows may be deleted; when false, every row shows its
     * delete footer.
     */
    private final Boolean lockExisting;
    private final AddSampleInterface addListener;
    private final DeleteSampleInterface deleteListener;
    /**
     * Number of leading rows treated as already saved. It starts at 0, so until setSavedCount is
     * called every row can be deleted even when lockExisting is true.
     */
    private int savedCount;

    /**
     * Called on every bind with the row's LayoutManager, its empty content layout and its index,
     * so the implementation must build the row's views each time.
     */
    public interface AddSampleInterface {
        void bindSample(LayoutManager manager, LinearLayout layout, int samplePosition);
    }

    /**
     * Receives the index the row had when it was last bound.
     */
    public interface DeleteSampleInterface {
        void deleteSample(int position);
    }


    public AddNewSampleAdapter(Context context, Boolean lockExisting, List<LayoutManager> samples, AddSampleInterface addListener, DeleteSampleInterface deleteListener) {
        this.lockExisting = lockExisting;
        this.samples = samples;
        this.addListener = addListener;
        this.deleteListener = deleteListener;
    }

    @Override
    public MainVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.diagnostics_add_sample_table_view, parent, false);
        return new MainVH(view);
    }

    @Override
    public void onBindViewHolder(final MainVH holder, final int position) {
        // Labels are one-based, so index 0 shows "Sample 1".
        holder.sampleIdText.setText(String.format("Sample %d", position + 1));
        holder.headerLayout.setOnClickListener(view -> toggleContent(holder, view));
        // With lockExisting true and savedCount 2, rows 0 and 1 hide the footer and row 2 shows
        // it. With lockExisting false, every row shows it.
        if (!lockExisting || position >= savedCount) {
            holder.footerLayout.setVisibility(View.VISIBLE);
            holder.deleteIcon.setOnClickListener(view -> onDeleteClicked(position, view));
        } else {
            holder.footerLayout.setVisibility(View.GONE);
        }
        // Runs after the footer is set up, on a content layout that onViewRecycled has emptied.
        addListener.bindSample(samples.get(position), holder.contentLayout, position);
    }

    /**
     * Uses the content layout's visibility as the state: GONE becomes VISIBLE with the collapse
     * icon, and any other value becomes GONE with the expand icon.
     */
    private static void toggleContent(MainVH holder, View view) {
        if (holder.contentLayout.getVisibility() == View.GONE) {
            holder.expandIcon.setBackgroundResource(R.drawable.ic_collapse);
            holder.contentLayout.setVisibility(View.VISIBLE);
        } else {
            holder.expandIcon.setBackgroundResource(R.drawable.ic_expand);
            holder.contentLayout.setVisibility(View.GONE);
        }
    }

    private void onDeleteClicked(int position, View view) {
        deleteListener.deleteSample(position);
    }

    @Override
    public void onViewRecycled(MainVH holder) {
        super.onViewRecycled(holder);
        // Clears the views bindSample added, so a reused holder does not show the previous
        // sample's fields next to the new ones.
        holder.contentLayout.removeAllViews();
    }

    @Override
    public int getItemCount() {
        return samples.size();
    }

    /**
     * Looks up each row's views once, when the holder is created, so binds do not search the view
     * tree again.
     */
    public static class MainVH extends RecyclerView.ViewHolder {

        final TextView sampleIdText;
        final TextView expandIcon;
        final LinearLayout contentLayout;
        final LinearLayout headerLayout;
        final LinearLayout footerLayout;
        final LinearLayout deleteIcon;

        public MainVH(View itemView) {
            super(itemView);
            this.sampleIdText = itemView.findViewById(R.id.diagnostics_sample_id);
            this.expandIcon = itemView.findViewById(R.id.diagnostics_sample_expand_collapse_icon);
            this.contentLayout = itemView.findViewById(R.id.diagnostics_sample_content);
            this.headerLayout = itemView.findViewById(R.id.diagnostics_sample_header);
            this.footerLayout = itemView.findViewById(R.id.diagnostics_sample_footer);
            this.deleteIcon = itemView.findViewById(R.id.diagnostics_sample_delete_icon);
        }
    }

    /**
     * Does not notify the RecyclerView, so rows already on screen keep their footer state until
     * they are bound again.
     */
    public void setSavedCount(int savedCount) {
        this.savedCount = savedCount;
    }
}
