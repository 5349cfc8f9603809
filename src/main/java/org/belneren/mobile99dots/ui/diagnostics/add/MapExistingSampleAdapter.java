/*
 * Shows one card per sample, each with a spinner of existing sample ids, so the user can link a
 * row to a stored sample. When a row's spinner reports a selection, the adapter records that index
 * in selectedPositions and passes the row's LayoutManager, content layout and chosen id to
 * FetchAndMapSampleInterface to fill the card. Restoring from selectedPositions when a row is
 * bound again keeps the choice across recycling. The remove callback gets the row index, and
 * setSampleIds swaps the id list that rows bound afterwards use.
 */
package org.belneren.mobile99dots.ui.diagnostics.add;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.belneren.mobile99dots.ui.custom.LayoutManager;
import org.rntcp.nikshay.R;

public class MapExistingSampleAdapter extends RecyclerView.Adapter<MapExistingSampleAdapter.MainVH> {

    private final Context context;
    private final List<LayoutManager> samples;
    private final FetchAndMapSampleInterface mapListener;
    private final RemoveSampleInterface removeListener;
    /**
     * Every row's spinner adapter is built over this one list, so all rows offer the same ids.
     */
    private List<Long> sampleIds = new ArrayList<>();
    /**
     * Holds each row's chosen spinner index, with -1 meaning nothing chosen yet. It is public, so
     * callers can read or preset choices by row.
     */
    public List<Integer> selectedPositions = new ArrayList<>();

    public interface FetchAndMapSampleInterface {
        void mapSample(LayoutManager manager, LinearLayout layout, Long id);
    }

    public interface RemoveSampleInterface {
        void removeSample(int position);
    }

    public MapExistingSampleAdapter(Context context, List<LayoutManager> samples, FetchAndMapSampleInterface mapListener, RemoveSampleInterface removeListener) {
        this.context = context;
        this.removeListener = removeListener;
        this.samples = samples;
        this.mapListener = mapListener;
        // Fills 1000 slots with -1 so that get and set by row index work without growing the list.
        for (int i = 0; i < 1000; i++)
            selectedPositions.add(-1);
    }

    @Override
    public MainVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.diagnostics_map_existing_sample_table_view, parent, false);
        return new MainVH(view);
    }

    @Override
    public void onBindViewHolder(final MainVH holder, final int position) {
        // A new ArrayAdapter is made on every bind, over the sampleIds list current at that
        // moment.
        ArrayAdapter<Long> listItemsAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, sampleIds);
        listItemsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        holder.sampleIdSpinner.setAdapter(listItemsAdapter);
        // Restores an earlier choice. For example, if selectedPositions holds 2 for this row, the
        // spinner shows the third id again after recycling.
        if (selectedPositions.get(position) != -1)
            holder.sampleIdSpinner.setSelection(selectedPositions.get(position));
        holder.sampleIdSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int idPosition, long id) {
                // Records the choice before mapping, so a later bind restores it. The id sent is
                // the spinner's selected Long, not the index.
                selectedPositions.set(position, idPosition);
                mapListener.mapSample(samples.get(position), holder.contentLayout, (Long) holder.sampleIdSpinner.getSelectedItem());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // The toggle here sits on the expand icon itself rather than on the header.
        holder.expandIcon.setOnClickListener(view -> toggleContent(holder, view));
        // Reports the index the row had when it was bound.
        holder.deleteIcon.setOnClickListener(view -> onRemoveClicked(position, view));
    }

    private static void toggleContent(MainVH holder, View view) {
        if (holder.contentLayout.getVisibility() == View.GONE) {
            holder.expandIcon.setBackgroundResource(R.drawable.ic_collapse);
            holder.contentLayout.setVisibility(View.VISIBLE);
        } else {
            holder.expandIcon.setBackgroundResource(R.drawable.ic_expand);
            holder.contentLayout.setVisibility(View.GONE);
        }
    }

    private void onRemoveClicked(int position, View view) {
        removeListener.removeSample(position);
    }

    @Override
    public void onViewRecycled(MainVH holder) {
        super.onViewRecycled(holder);
        // Empties the content that mapSample added, so a reused holder starts blank.
        holder.contentLayout.removeAllViews();
    }

    @Override
    public int getItemCount() {
        return samples.size();
    }

    public static class MainVH extends RecyclerView.ViewHolder {

        final Spinner sampleIdSpinner;
        final TextView expandIcon;
        final LinearLayout contentLayout;
        final LinearLayout deleteIcon;

        public MainVH(View itemView) {
            super(itemView);
            this.sampleIdSpinner = itemView.findViewById(R.id.diagnostics_sample_id_dropdown);
            this.expandIcon = itemView.findViewById(R.id.diagnostics_sample_expand_collapse_icon);
            this.contentLayout = itemView.findViewById(R.id.diagnostics_sample_content);
            final LinearLayout headerLayout = itemView.findViewById(R.id.diagnostics_sample_header);
            final LinearLayout footerLayout = itemView.findViewById(R.id.diagnostics_sample_footer);
            this.deleteIcon = itemView.findViewById(R.id.diagnostics_sample_delete_icon);
        }
    }

    /**
     * Replaces the reference without notifying the RecyclerView. Rows bound later use the new
     * list, and rows already bound keep the adapter they were given.
     */
    public void setSampleIds(List<Long> ids) {
        this.sampleIds = ids;
    }
}
