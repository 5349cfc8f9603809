/*
 * Shows notes in a RecyclerView, each as a card with a bold action line, optional comments and
 * sub-action lines, and a byline of author, time and time zone abbreviation. The constructor keeps
 * its own list sorted newest first, and both binding and item ids read from that sorted list, so
 * positions and ids agree.
 */
package org.belneren.mobile99dots.ui.details;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.annimon.stream.Stream;
import com.joanzapata.iconify.widget.IconTextView;

import java.text.SimpleDateFormat;
import java.util.List;

import org.belneren.mobile99dots.models.Note;
import org.belneren.mobile99dots.utils.StringUtil;
import org.belneren.mobile99dots.utils.Util;
import org.rntcp.nikshay.R;

/**
 * Adapter to display patient timeline (notes).
 */
public class PatientNotesAdapter extends RecyclerView.Adapter<PatientNotesAdapter.ViewHolder> {

    private List<Note> notes;
    private String timeZoneAbbrev;
    boolean showIcons;

    public PatientNotesAdapter(List<Note> notes, String timeZoneAbbrev, boolean showIcons) {
        // Sorting into a new list leaves the caller's list untouched.
        this.notes = Stream.of(notes)
                .sorted(PatientNotesAdapter::compareByTimestamp)
                .toList();
        this.timeZoneAbbrev = timeZoneAbbrev;
        this.showIcons = showIcons;
        setHasStableIds(true);
    }

    // Newest notes first
    private static int compareByTimestamp(Note note1, Note note2) {
        // Reversed order: if note1 is newer, note2.compareTo(note1) is negative and note1 sorts
        // first.
        return note2.getTimestamp().compareTo(note1.getTimestamp());
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(notes.get(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_patient_note, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return notes.size();
    }

    @Override
    public long getItemId(int position) {
        // The millisecond timestamp serves as the stable id, so ids stay distinct only while no
        // two notes share a millisecond.
        return notes.get(position).getTimestamp().getTime();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.main_text)
        TextView mainText;

        @BindView(R.id.byline)
        TextView byline;

        @BindView(R.id.icon_support_action)
        IconTextView icon;

        /**
         * The pattern gives the short month name, the day without padding, the year and 24-hour
         * time.
         */
        private final SimpleDateFormat timestampFormat = new SimpleDateFormat("MMM d yyyy HH:mm");
        private View rootView;

        ViewHolder(View view) {
            super(view);
            rootView = view;
            ButterKnife.bind(this, view);
        }

        void bind(Note note) {
            // Icons follow the adapter-wide flag, so every card of one adapter shows or hides its
            // icon alike.
            if (PatientNotesAdapter.this.showIcons) {
                icon.setVisibility(View.VISIBLE);
                icon.setText(note.getIconText());
            } else {
                icon.setVisibility(View.GONE);
            }
            // Comments and sub-action lines are added only when non-empty; with action A, empty
            // comments and sub-category S, the HTML is <b>A</b><br/><b>Sub-Action: </b>S.
            mainText.setText(
                    Util.fromHtml(
                            "<b>" + note.getActionTaken() + "</b>" +
                                    (StringUtil.isEmpty(note.getComments()) ? "" : (
                                            "<br/>" +
                                                    "<b>" + rootView.getContext().getResources().getString(R.string._comments) + ": </b>" +
                                                    note.getComments())) +
                                    (StringUtil.isEmpty(note.getSubCategory()) ? "" : (
                                            "<br/>" +
                                                    "<b>Sub-Action: </b>" +
                                                    note.getSubCategory()))
                    )
            );
            // The time zone text is appended as given, after the formatted timestamp.
            byline.setText(note.getUserDescription()
                    + " - " + timestampFormat.format(note.getTimestamp())
                    + " " + timeZoneAbbrev);
        }
    }
}
