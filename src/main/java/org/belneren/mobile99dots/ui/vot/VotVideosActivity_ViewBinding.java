/*
 * Wires VotVideosActivity's view fields and click handlers to the views found under a root view,
 * and releases them again in unbind. The constructor looks up nine views by id and casts each to
 * its field type. It then attaches click listeners to three more views, which call
 * markAsConfirmed, markAsNotConfirmed and showFilter on the activity. Those three views are kept
 * in fields so unbind can detach their listeners; unbind has to follow construction and can run
 * only once.
 */
package org.belneren.mobile99dots.ui.vot;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.rntcp.nikshay.R;

public class VotVideosActivity_ViewBinding implements Unbinder {
  private VotVideosActivity target;

  /**
   * These views hold click listeners and are kept only so unbind can detach them. The listeners
   * capture target, so leaving them attached would keep the activity reachable from its views.
   */
  private View viewLayoutConfirmed;

  private View viewLayoutNotConfirmed;

  private View viewFilterFab;

  public VotVideosActivity_ViewBinding(VotVideosActivity target) {
    // Uses the window's decor view as the search root, so every id looked up below has to be
    // present in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public VotVideosActivity_ViewBinding(final VotVideosActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field if the id is missing or the view has
    // another type, so the layout must contain all of these views.
    target.recyclerViewVideoList = Utils.findRequiredViewAsType(source, R.id.video_list_recycler, "field 'recyclerViewVideoList'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.vot_progress_bar, "field 'progressBar'", ProgressBar.class);
    target.pullToRefresh = Utils.findRequiredViewAsType(source, R.id.pullToRefresh, "field 'pullToRefresh'", SwipeRefreshLayout.class);
    target.tvReviewedCount = Utils.findRequiredViewAsType(source, R.id.vot_reviewed_count, "field 'tvReviewedCount'", TextView.class);
    target.tvRemainingCount = Utils.findRequiredViewAsType(source, R.id.vot_remaining_count, "field 'tvRemainingCount'", TextView.class);
    target.tvTotalCount = Utils.findRequiredViewAsType(source, R.id.vot_total_count, "field 'tvTotalCount'", TextView.class);
    target.videoFrameLayout = Utils.findRequiredViewAsType(source, R.id.frame_video, "field 'videoFrameLayout'", FrameLayout.class);
    target.unreviewedCountLayout = Utils.findRequiredViewAsType(source, R.id.unreviewed_count_layout, "field 'unreviewedCountLayout'", LinearLayout.class);
    target.reviewedCountLayout = Utils.findRequiredViewAsType(source, R.id.reviewed_count_layout, "field 'reviewedCountLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_confirmed, "method 'markAsConfirmed'");
    viewLayoutConfirmed = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click's re-enable
    // has run on the main thread, so rapid repeat taps call the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.markAsConfirmed();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_not_confirmed, "method 'markAsNotConfirmed'");
    viewLayoutNotConfirmed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.markAsNotConfirmed();
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_fab, "method 'showFilter'");
    viewFilterFab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showFilter();
      }
    });
  }

  @Override
  public void unbind() {
    VotVideosActivity target = this.target;
    // The first call nulled target, so a second call throws here; callers must unbind exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewVideoList = null;
    target.progressBar = null;
    target.pullToRefresh = null;
    target.tvReviewedCount = null;
    target.tvRemainingCount = null;
    target.tvTotalCount = null;
    target.videoFrameLayout = null;
    target.unreviewedCountLayout = null;
    target.reviewedCountLayout = null;

    viewLayoutConfirmed.setOnClickListener(null);
    viewLayoutConfirmed = null;
    viewLayoutNotConfirmed.setOnClickListener(null);
    viewLayoutNotConfirmed = null;
    viewFilterFab.setOnClickListener(null);
    viewFilterFab = null;
  }
}
