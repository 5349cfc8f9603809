/*
 * Shows a list of recent log entries as text rows inside a dialog-style layout that can be
 * dismissed. newInstance stores the list in the arguments through Parceler under "recentLog", and
 * onViewCreated unwraps it with the same key. It then builds one row per entry with createLogView
 * and wires the close handlers. Tapping the back image or the area around the card goes back
 * through the activity.
 */
package org.belneren.mobile99dots.ui.dbt;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import java.text.SimpleDateFormat;
import java.util.List;

import org.belneren.mobile99dots.models.DbtResponse;
import org.belneren.mobile99dots.ui.BaseFragment;
import org.belneren.mobile99dots.utils.StringUtil;
import org.parceler.Parcels;
import org.rntcp.nikshay.R;

public class DbtRecentLogFragment extends BaseFragment {

    @BindView(R.id.layout_recent_log)
    LinearLayout layoutRecentLog;
    @BindView(R.id.image_back_button)
    ImageView imageBackButton;

    @BindView(R.id.dialog_recent_log)
    LinearLayout dialogRecentLog;
    @BindView(R.id.dialog_recent_log_card)
    LinearLayout dialogRecentLogCard;

    List<DbtResponse.RecentLog> recentLogs;

    /**
     * Two-digit day, month and year separated by dashes, used for the timestamp in every row.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yy");

    /**
     * Builds one row as "user action on date". Only a COMMENT action with a non-empty comment adds
     * the comment in parentheses, so an entry with comment "ok" reads "<user> <action> (ok) on
     * <dd-MM-yy>". Inflating with the parent but without attaching gives the row the container's
     * layout params, and the caller adds the row itself.
     */
    private View createLogView(DbtResponse.RecentLog recentLog) {
        LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.dbt_recent_log, layoutRecentLog, false);
        TextView textView = linearLayout.findViewById(R.id.text_recent_log);
        textView.setText(
            recentLog.getUserName() + " " + recentLog.getAction().getDisplayName() +
                (recentLog.getAction().equals(DbtResponse.Action.COMMENT) && !StringUtil.isEmpty(recentLog.getComment()) ?
                    " (" + recentLog.getComment() + ")" : "") +
                " on " + dateFormat.format(recentLog.getTimestamp())
        );
        return linearLayout;
    }

    public static DbtRecentLogFragment newInstance(List<DbtResponse.RecentLog> recentLogs) {
        DbtRecentLogFragment fragment = new DbtRecentLogFragment();
        Bundle args = new Bundle();
        args.putParcelable("recentLog", Parcels.wrap(recentLogs));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        recentLogs = Parcels.unwrap(getArguments().getParcelable("recentLog"));
        // Clearing first keeps rows from doubling when the view is created again for the same
        // fragment.
        layoutRecentLog.removeAllViews();
        for (int i = 0; i < recentLogs.size(); i += 1) {
            layoutRecentLog.addView(createLogView(recentLogs.get(i)));
        }
        imageBackButton.setOnClickListener(this::onBackButtonClicked);
        dialogRecentLog.setOnClickListener(this::onDialogClicked);
        // The card gets its own empty listener so taps on it are consumed by the card and do not
        // reach the surrounding dialog, whose listener would close the screen.
        dialogRecentLogCard.setOnClickListener(DbtRecentLogFragment::onCardClicked);

    }

    private static void onCardClicked(View view) {
        // NOOP
    }

    private void onBackButtonClicked(View view) {
        getActivity().onBackPressed();
    }

    private void onDialogClicked(View view) {
        getActivity().onBackPressed();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_dbt_recent_log;
    }
}
