/*
 * Wraps a layout whose root and single required child are both LinearLayouts, giving callers the
 * inner one as parentLinearLayout. inflate creates the tree and calls bind, and bind fails with a
 * NullPointerException naming the ID if that child is absent.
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

import org.rntcp.nikshay.R;

public final class FragmentAddDiagnosticsTestDetailsDynamicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout parentLinearLayout;

  private FragmentAddDiagnosticsTestDetailsDynamicBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout parentLinearLayout) {
    this.rootView = rootView;
    this.parentLinearLayout = parentLinearLayout;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddDiagnosticsTestDetailsDynamicBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddDiagnosticsTestDetailsDynamicBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters here; attaching happens through addView, which
    // throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.fragment_add_diagnostics_test_details_dynamic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddDiagnosticsTestDetailsDynamicBinding bind(@NonNull View rootView) {
    int id;
    // id is set before the lookup so that the throw below can name it after the break.
    missingId: {
      id = R.id.parent_linear_layout_in_add_diagnostics_test_details_dynamic;
      // Searches below rootView, so the root itself never matches this ID.
      LinearLayout parentLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLinearLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new FragmentAddDiagnosticsTestDetailsDynamicBinding((LinearLayout) rootView,
          parentLinearLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
