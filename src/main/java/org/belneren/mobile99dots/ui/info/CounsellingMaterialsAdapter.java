/*
 * Shows a list of counselling videos, one row per video with a title and YouTube, download and
 * play buttons. Every button tap and every download-state question is passed to the VideoInterface
 * listener. The adapter keeps no download state of its own and shows whatever the listener reports
 * when a row is bound. When the listener turns downloads off, only the title and YouTube button
 * stay visible.
 */
package org.belneren.mobile99dots.ui.info;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.joanzapata.iconify.widget.IconButton;

import java.util.List;

import org.rntcp.nikshay.R;

public class CounsellingMaterialsAdapter extends RecyclerView.Adapter<CounsellingMaterialsAdapter.ViewHolder> {

	private List<CounsellingMaterialsActivity.Video> videos;
	private VideoInterface listener;

	public CounsellingMaterialsAdapter(Context context, List<CounsellingMaterialsActivity.Video> videos, VideoInterface listener) {
		this.videos = videos;
		this.listener = listener;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_video, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		CounsellingMaterialsActivity.Video video = videos.get(position);

		holder.titleView.setText(video.getTitle());
		holder.youtubeButton.setOnClickListener(view -> openYoutube(video, view));
		holder.downloadButton.setOnClickListener(view -> startDownload(holder, video, view));
		holder.playButton.setOnClickListener(view -> playVideo(video, view));

		// Visibility and enabled state are set in both branches on every bind because holders are
		// recycled. Leaving one branch out would let a row inherit buttons from the video
		// previously bound to it.
		if(listener.isDownloadEnabled()) {

			if(listener.isDownloaded(video)) {
				holder.downloadButton.setVisibility(View.GONE);
				holder.playButton.setVisibility(View.VISIBLE);
			} else {
				holder.downloadButton.setVisibility(View.VISIBLE);
				holder.playButton.setVisibility(View.GONE);
			}

			if(listener.isDownloading(video)) {
				holder.downloadButton.setEnabled(false);
				holder.downloadButton.setText("Downloading..");
			} else {
				holder.downloadButton.setEnabled(true);
				// The braces token is an Iconify icon name that IconButton renders as an icon
				// before the label.
				holder.downloadButton.setText("{md-file-download} Download");
			}

		} else {
			holder.downloadButton.setVisibility(View.GONE);
			holder.playButton.setVisibility(View.GONE);
		}

	}

	@Override
	public int getItemCount() {
		// Returns 0 for a null list, so a missing list shows an empty view instead of failing.
		return videos != null && videos.size() > 0 ? videos.size() : 0;
	}

	private void openYoutube(CounsellingMaterialsActivity.Video video, View view) {
		listener.openYoutube(video.getYoutubeUrl());
	}

	/**
	 * The button is disabled and relabelled at once, matching what onBindViewHolder shows while
	 * isDownloading is true. The row shows progress without waiting for a rebind and cannot be
	 * tapped again meanwhile.
	 */
	private void startDownload(ViewHolder holder, CounsellingMaterialsActivity.Video video, View view) {
        holder.downloadButton.setEnabled(false);
        holder.downloadButton.setText("Downloading..");
        listener.downloadVideo(video);
	}

	private void playVideo(CounsellingMaterialsActivity.Video video, View view) {
        listener.playVideo(video);
	}

	class ViewHolder extends RecyclerView.ViewHolder {
		TextView titleView;
		IconButton youtubeButton;
		IconButton playButton;
        IconButton downloadButton;

		ViewHolder(View itemView) {
			super(itemView);
			titleView = (TextView) itemView.findViewById(R.id.title);
            youtubeButton = itemView.findViewById(R.id.button_youtube);
            playButton = itemView.findViewById(R.id.button_play);
            downloadButton = itemView.findViewById(R.id.button_download);
		}
	}

	public interface VideoInterface {

		boolean isDownloadEnabled();

		void openYoutube(String youtubeUrl);

		void downloadVideo(CounsellingMaterialsActivity.Video video);

		void playVideo(CounsellingMaterialsActivity.Video video);

		boolean isDownloaded(CounsellingMaterialsActivity.Video video);

		boolean isDownloading(CounsellingMaterialsActivity.Video video);
	}

}
