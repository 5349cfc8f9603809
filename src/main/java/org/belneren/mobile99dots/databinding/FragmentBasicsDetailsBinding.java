/*
 * Binds the fragment_basics_details layout to typed fields. inflate inflates the layout and passes
 * its root to bind. bind looks up eleven required child views by id and either builds the binding
 * with all of them or throws, naming the first id it could not find. The layout's root must be a
 * FrameLayout, because bind casts it to one.
 */
package org.belneren.mobile99dots.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.facebook.shimmer.ShimmerFrameLayout;
import org.rntcp.nikshay.R;

public final class FragmentBasicsDetailsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TableLayout detailsTable;

  @NonNull
  public final ImageButton previewPrev;

  @NonNull
  public final ImageButton previewNext;

  @NonNull
  public final Button viewDetailsButton;

  @NonNull
  public final Button callButton;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ShimmerFrameLayout loadingLayout;

  @NonNull
  public final LinearLayout adherenceIconsLayout;

  @NonNull
  public final LinearLayout adherenceLayout;

  @NonNull
  public final TextView daysCount;

  @NonNull
  public final TextView calledCount;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private FragmentBasicsDetailsBinding(@NonNull FrameLayout rootView, @NonNull TableLayout detailsTable, @NonNull ImageButton previewPrev, @NonNull ImageButton previewNext, @NonNull Button viewDetailsButton, @NonNull Button callButton, @NonNull LinearLayout contentLayout, @NonNull ShimmerFrameLayout loadingLayout, @NonNull LinearLayout adherenceIconsLayout, @NonNull LinearLayout adherenceLayout, @NonNull TextView daysCount, @NonNull TextView calledCount) {
    this.rootView = rootView;
    this.detailsTable = detailsTable;
    this.previewPrev = previewPrev;
    this.previewNext = previewNext;
    this.viewDetailsButton = viewDetailsButton;
    this.callButton = callButton;
    this.contentLayout = contentLayout;
    this.loadingLayout = loadingLayout;
    this.adherenceIconsLayout = adherenceIconsLayout;
    this.adherenceLayout = adherenceLayout;
    this.daysCount = daysCount;
    this.calledCount = calledCount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBasicsDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root's layout params are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBasicsDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here and the view is added by hand afterwards. This way root
    // is the inflated layout and not the parent, which is what inflater.inflate returns when it
    // attaches. If attachToParent is true and parent is null, addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_basics_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBasicsDetailsBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it holds the id of the view that was not
    // found.
    int id;
    // Each failed lookup breaks out of this labelled block. Reaching the return inside it means
    // every view was found.
    missingId: {
      id = R.id.details_table;
      // findChildViewById searches rootView's descendants. Assigning to a typed variable casts the
      // result, so a view of another class with this id raises ClassCastException.
      TableLayout detailsTable = ViewBindings.findChildViewById(rootView, id);
      if (detailsTable == null) {
        break missingId;
      }

      id = R.id.preview_prev;
      ImageButton previewPrev = ViewBindings.findChildViewById(rootView, id);
      if (previewPrev == null) {
        break missingId;
      }

      id = R.id.preview_next;
      ImageButton previewNext = ViewBindings.findChildViewById(rootView, id);
      if (previewNext == null) {
        break missingId;
      }

      id = R.id.view_details_button;
      Button viewDetailsButton = ViewBindings.findChildViewById(rootView, id);
      if (viewDetailsButton == null) {
        break missingId;
      }

      id = R.id.call_button;
      Button callButton = ViewBindings.findChildViewById(rootView, id);
      if (callButton == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      ShimmerFrameLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.adherence_icons_layout;
      LinearLayout adherenceIconsLayout = ViewBindings.findChildViewById(rootView, id);
      if (adherenceIconsLayout == null) {
        break missingId;
      }

      id = R.id.adherence_layout;
      LinearLayout adherenceLayout = ViewBindings.findChildViewById(rootView, id);
      if (adherenceLayout == null) {
        break missingId;
      }

      id = R.id.days_count;
      TextView daysCount = ViewBindings.findChildViewById(rootView, id);
      if (daysCount == null) {
        break missingId;
      }

      id = R.id.called_count;
      TextView calledCount = ViewBindings.findChildViewById(rootView, id);
      if (calledCount == null) {
        break missingId;
      }

      // Casts the root to FrameLayout, so a layout with a different root type fails here with
      // ClassCastException.
      return new FragmentBasicsDetailsBinding((FrameLayout) rootView, detailsTable, previewPrev, previewNext, viewDetailsButton, callButton, contentLayout, loadingLayout, adherenceIconsLayout, adherenceLayout, daysCount, calledCount);
    }
    // getResourceName returns the full name in package:type/entry form, e.g. ending in
    // id/call_button, which makes the exception message identify the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
