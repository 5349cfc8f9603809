/*
 * Lists VOT videos from the server for one patient, or for all patients when no patient id is
 * passed, filtered by the current review status, and lets the user play one and mark it confirmed
 * or not confirmed. onCreate reads the intent into patientId and status, binds the adapter and
 * calls loadVideos. showVideos replaces the shared videos list, clears selectedVideo and refreshes
 * the counts. A row tap sets selectedVideo and plays it in the frame, and review sends that
 * video's new status. On success onReviewed changes the status in place instead of reloading, and
 * the filter dialog swaps status and reloads.
 */
package org.belneren.mobile99dots.ui.vot;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.data.UserManager;
import org.belneren.mobile99dots.models.ApiResponse;
import org.belneren.mobile99dots.models.Patient;
import org.belneren.mobile99dots.models.VotResponse;
import org.belneren.mobile99dots.ui.BaseActivity;
import org.belneren.mobile99dots.ui.custom.EWToast;
import org.belneren.mobile99dots.ui.main.MatomoHelper;
import org.belneren.mobile99dots.utils.Util;
import org.rntcp.nikshay.R;

/**
 * Video observed treatment: lists the videos of one patient (or of every patient when none is
 * given) with one review status, plays the one tapped and marks it confirmed or not confirmed.
 * The counts show how many of the listed videos are reviewed, remain and are listed in all.
 */
public class VotVideosActivity extends BaseActivity {

    /**
     * Intent keys written by newPatientIntent; onCreate checks whether the patient id key is
     * present, not what its value is, to choose between one patient and all patients.
     */
    public static final String EXTRA_PATIENT_ID = "VotVideosActivity.PATIENT_ID";
    public static final String EXTRA_PATIENT_NAME = "VotVideosActivity.PATIENT_NAME";
    public static final String EXTRA_STATUS = "VotVideosActivity.STATUS";
    public static final String EXTRA_UNIQUE_ID = "VotVideosActivity.UNIQUE_ID";

    /**
     * The first two are list filters sent to the server and offered in the filter dialog;
     * CONFIRMED and NOT_CONFIRMED are per-video results written by review, and isReviewed counts
     * all three of CONFIRMED, NOT_CONFIRMED and "reviewed" as done.
     */
    static final String STATUS_UNREVIEWED = "unreviewed";
    static final String STATUS_REVIEWED = "reviewed";
    static final String CONFIRMED = "CONFIRMED";
    static final String NOT_CONFIRMED = "NOT_CONFIRMED";

    @Inject
    DataManager dataManager;
    @Inject
    MatomoHelper matomoHelper;
    @Inject
    UserManager userManager;

    @BindView(R.id.video_list_recycler)
    RecyclerView recyclerViewVideoList;
    @BindView(R.id.vot_progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.pullToRefresh)
    SwipeRefreshLayout pullToRefresh;
    @BindView(R.id.vot_reviewed_count)
    TextView tvReviewedCount;
    @BindView(R.id.vot_remaining_count)
    TextView tvRemainingCount;
    @BindView(R.id.vot_total_count)
    TextView tvTotalCount;
    @BindView(R.id.frame_video)
    FrameLayout videoFrameLayout;
    @BindView(R.id.unreviewed_count_layout)
    LinearLayout unreviewedCountLayout;
    @BindView(R.id.reviewed_count_layout)
    LinearLayout reviewedCountLayout;

    /**
     * The adapter reads videos by position and compares rows with selectedVideo by identity, so
     * replacing the list must also clear the selection.
     */
    private Integer patientId;
    private String status;
    private List<VotResponse> videos = new ArrayList<>();
    private VotResponse selectedVideo;
    private VideoAdapter adapter;

    /**
     * patient may be null: then the videos of every patient are listed. status is "unreviewed"
     * or "reviewed".
     */
    public static Intent newPatientIntent(Context context, Patient patient, String status, String uniqueId) {
        Intent intent = new Intent(context, VotVideosActivity.class);
        // The patient extras are only put when a patient is given, so the receiving hasExtra check
        // is what makes the null-patient (all patients) mode work.
        if (patient != null) {
            intent.putExtra(EXTRA_PATIENT_ID, patient.getId());
            intent.putExtra(EXTRA_PATIENT_NAME, patient.getName());
        }
        intent.putExtra(EXTRA_STATUS, status);
        intent.putExtra(EXTRA_UNIQUE_ID, uniqueId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vot_videos);
        getComponent().inject(this);
        ButterKnife.bind(this);

        // A presence check instead of relying on the default 0, so a missing patient gives null
        // and the request covers all patients rather than a patient with id 0.
        patientId = getIntent().hasExtra(EXTRA_PATIENT_ID) ? getIntent().getIntExtra(EXTRA_PATIENT_ID, 0) : null;
        // With no status extra the screen starts on unreviewed videos.
        status = getIntent().getStringExtra(EXTRA_STATUS) != null ? getIntent().getStringExtra(EXTRA_STATUS) : STATUS_UNREVIEWED;
        String patientName = getIntent().getStringExtra(EXTRA_PATIENT_NAME);
        setTitle(patientName != null ? patientName : getString(R.string.vot_videos));
        matomoHelper.trackCustomDimension("/VotVideos", MatomoHelper.CustomDimension.VISIT, "VOT Videos");

        // View-only users lose both review buttons, so review can't be reached from them.
        if (userManager.getUser().isViewOnly()) {
            findViewById(R.id.layout_confirmed).setVisibility(View.GONE);
            findViewById(R.id.layout_not_confirmed).setVisibility(View.GONE);
        }

        adapter = new VideoAdapter();
        recyclerViewVideoList.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewVideoList.setAdapter(adapter);
        // Pull-to-refresh reloads with whatever patientId and status are current, including a
        // status picked in the filter dialog.
        pullToRefresh.setOnRefreshListener(this::loadVideos);
        loadVideos();
    }

    private void loadVideos() {
        // The swipe spinner is stopped at once and the progress bar is used instead; it is hidden
        // again in showVideos or onLoadFailed.
        pullToRefresh.setRefreshing(false);
        progressBar.setVisibility(View.VISIBLE);
        pendingDisposable = dataManager.getVotVideos(new VotResponse.VotBody(patientId, status, null, null), status, null, null, this)
                .subscribe(this::showVideos, this::onLoadFailed);
    }

    private void showVideos(List<VotResponse> list) {
        progressBar.setVisibility(View.GONE);
        // A null answer becomes an empty list so getItemCount and updateCounts can still use
        // videos.size().
        videos = list != null ? list : new ArrayList<>();
        // The old selection is not in the new list, so the player is cleared and no row stays
        // highlighted or reviewable.
        selectVideo(null);
        adapter.notifyDataSetChanged();
        updateCounts();
    }

    private void onLoadFailed(Throwable throwable) {
        progressBar.setVisibility(View.GONE);
        Util.reportError(throwable);
        new EWToast(this).showMessage(getString(R.string.something_went_wrong), Toast.LENGTH_LONG);
    }

    /**
     * Example: statuses CONFIRMED, NOT_CONFIRMED and "reviewed" give true; "unreviewed" or null
     * give false.
     */
    private static boolean isReviewed(VotResponse video) {
        return CONFIRMED.equals(video.getStatus()) || NOT_CONFIRMED.equals(video.getStatus())
                || STATUS_REVIEWED.equals(video.getStatus());
    }

    /**
     * Remaining is shown only while unreviewed videos are listed.
     */
    private void updateCounts() {
        // Example: five videos with two CONFIRMED and one NOT_CONFIRMED give total 5, reviewed 3
        // and remaining 2.
        long reviewed = Stream.of(videos).filter(VotVideosActivity::isReviewed).count();
        tvTotalCount.setText(String.valueOf(videos.size()));
        tvReviewedCount.setText(String.valueOf(reviewed));
        tvRemainingCount.setText(String.valueOf(videos.size() - reviewed));
        unreviewedCountLayout.setVisibility(STATUS_UNREVIEWED.equals(status) ? View.VISIBLE : View.GONE);
        reviewedCountLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Plays the chosen video in the frame; null clears the frame.
     */
    private void selectVideo(VotResponse video) {
        selectedVideo = video;
        // Each selection drops the previous VideoView and builds a new player with its own
        // MediaController.
        videoFrameLayout.removeAllViews();
        if (video == null) {
            return;
        }
        VideoView videoView = new VideoView(this);
        videoView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        videoFrameLayout.addView(videoView);
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        // A video with no URL still gets an empty player with controls, but nothing is loaded or
        // started.
        if (video.getVideoUrl() != null) {
            videoView.setVideoURI(Uri.parse(video.getVideoUrl()));
            videoView.start();
        }
    }

    @OnClick(R.id.layout_confirmed)
    void markAsConfirmed() {
        review(CONFIRMED);
    }

    @OnClick(R.id.layout_not_confirmed)
    void markAsNotConfirmed() {
        review(NOT_CONFIRMED);
    }

    private void review(String newStatus) {
        // The review buttons do nothing but show a hint until a row has been tapped.
        if (selectedVideo == null) {
            new EWToast(this).showMessage(getString(R.string.vot_select_video), Toast.LENGTH_SHORT);
            return;
        }
        // The video is captured so the callback updates the one that was sent, even if another row
        // is tapped while the request runs.
        VotResponse video = selectedVideo;
        progressBar.setVisibility(View.VISIBLE);
        // A failed request goes to onLoadFailed, which hides the progress bar and shows the
        // generic error message.
        pendingDisposable = dataManager.updateVideoStatus(video.getId(), newStatus, video.getEpisodeId(), this)
                .subscribe(response -> onReviewed(video, newStatus, response), this::onLoadFailed);
    }

    private void onReviewed(VotResponse video, String newStatus, ApiResponse response) {
        progressBar.setVisibility(View.GONE);
        // On success only the local copy changes and the video stays in the list under the current
        // filter. Example: total 5 and reviewed 0 become reviewed 1 and remaining 4 after one
        // confirm.
        if (response.isSuccess()) {
            video.status = newStatus;
            adapter.notifyDataSetChanged();
            updateCounts();
            new EWToast(this).showMessage(getString(CONFIRMED.equals(newStatus) ? R.string.vot_confirmed : R.string.vot_not_confirmed), Toast.LENGTH_SHORT);
        } else {
            // On a server refusal the local status stays as it was.
            Util.showErrorToast(this, response.getMessage());
        }
    }

    @OnClick(R.id.filter_fab)
    void showFilter() {
        // The order here must match the order of the dialog labels: indexOf(status) preselects the
        // current filter, and which indexes back into this list.
        List<String> statuses = new ArrayList<>();
        statuses.add(STATUS_UNREVIEWED);
        statuses.add(STATUS_REVIEWED);
        new MaterialDialog.Builder(this)
                .title(R.string.vot_filter)
                .items(getString(R.string.vot_unreviewed), getString(R.string.vot_reviewed))
                .itemsCallbackSingleChoice(statuses.indexOf(status), (dialog, view, which, text) -> {
                    status = statuses.get(which);
                    loadVideos();
                    return true;
                })
                .show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoHolder> {

        @Override
        public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vot_video, parent, false);
            return new VideoHolder(view);
        }

        @Override
        public void onBindViewHolder(VideoHolder holder, int position) {
            VotResponse video = videos.get(position);
            // A missing upload time is shown as "-".
            holder.titleView.setText(getString(R.string.vot_video_title, video.getEpisodeId(),
                    video.getUploadedOn() != null ? video.getUploadedOn() : "-"));
            holder.statusView.setText(video.getStatus());
            // Identity check: after a reload or status change, only the exact object held in
            // selectedVideo is highlighted.
            holder.itemView.setSelected(video == selectedVideo);
            // Every row is redrawn after a tap so the previous row's highlight clears.
            holder.itemView.setOnClickListener(v -> {
                selectVideo(video);
                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            return videos.size();
        }

        class VideoHolder extends RecyclerView.ViewHolder {
            TextView titleView;
            TextView statusView;

            VideoHolder(View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.vot_video_title);
                statusView = itemView.findViewById(R.id.vot_video_status);
            }
        }
    }
}
