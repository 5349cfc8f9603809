/*
 * Binds the dashboard layout: a web view and its loading progress bar under a ConstraintLayout
 * root. inflate creates the tree and bind checks both children by id, throwing a
 * NullPointerException with the resource name of the first missing one.
 */
package org.belneren.mobile99dots.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.rntcp.nikshay.R;

public final class ActivityDashboardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar pbLoadingWebview;

  @NonNull
  public final WebView wvDashboard;

  /**
   * container is the root itself and is accepted but not stored.
   */
  private ActivityDashboardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ProgressBar pbLoadingWebview,
      @NonNull WebView wvDashboard) {
    this.rootView = rootView;
    this.pbLoadingWebview = pbLoadingWebview;
    this.wvDashboard = wvDashboard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; addView attaches it only when asked, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDashboardBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the exception below.
    int id;
    missingId: {
      // The root doubles as the container, so it must be a ConstraintLayout or this cast throws.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.pb_loading_webview;
      ProgressBar pbLoadingWebview = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadingWebview == null) {
        break missingId;
      }

      id = R.id.wv_dashboard;
      WebView wvDashboard = ViewBindings.findChildViewById(rootView, id);
      if (wvDashboard == null) {
        break missingId;
      }

      return new ActivityDashboardBinding((ConstraintLayout) rootView, container, pbLoadingWebview,
          wvDashboard);
    }
    // id still holds the id of the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
