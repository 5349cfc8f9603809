/*
 * Gives typed access to the grid view inside the item_diagnostic_sample_details layout. The
 * inflate methods build the view tree and pass it to bind, which looks up the grid by ID and wraps
 * it together with the root, failing at once when the grid is absent.
 */
package org.belneren.mobile99dots.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.belneren.mobile99dots.ui.diagnostics.get.DiagnosticsExpandableGridView;
import org.rntcp.nikshay.R;

/**
 * Holds the grid of R.layout.item_diagnostic_sample_details; the root is a LinearLayout.
 */
public final class ItemDiagnosticSampleDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DiagnosticsExpandableGridView gridView;

  private ItemDiagnosticSampleDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull DiagnosticsExpandableGridView gridView) {
    this.rootView = rootView;
    this.gridView = gridView;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static ItemDiagnosticSampleDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiagnosticSampleDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached, so the parent only supplies layout params and attaching happens
    // below. Parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_diagnostic_sample_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiagnosticSampleDetailsBinding bind(@NonNull View rootView) {
    int id;
    // A missing grid breaks out of this block to the throw below, which names the absent ID.
    missingId: {
      id = R.id.gridView;
      DiagnosticsExpandableGridView gridView = ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemDiagnosticSampleDetailsBinding((LinearLayout) rootView, gridView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
