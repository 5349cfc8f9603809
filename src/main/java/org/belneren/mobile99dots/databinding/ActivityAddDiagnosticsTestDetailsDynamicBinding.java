/*
 * Holds direct references to the views of the diagnostics test details layout so callers avoid
 * repeated lookups. inflate builds the view tree and passes it to bind, which looks up each
 * required child by id, throws a NullPointerException naming the first one missing, and otherwise
 * hands the found views to the private constructor. The root must be a CoordinatorLayout because
 * bind casts it to that type.
 */
package org.belneren.mobile99dots.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.belneren.mobile99dots.ui.addpatient.DottedProgressBar;
import org.belneren.mobile99dots.ui.custom.component.EWButton;
import org.belneren.mobile99dots.ui.views.UnswipeableViewPager;
import org.rntcp.nikshay.R;

public final class ActivityAddDiagnosticsTestDetailsDynamicBinding implements ViewBinding {
  /**
   * The inflated or bound root itself, returned by getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final EWButton backButtonInAddDiagnosticsTestDetailsDynamic;

  @NonNull
  public final LinearLayout contentInAddDiagnosticsTestDetailsDynamic;

  @NonNull
  public final DottedProgressBar dottedProgressBarInAddDiagnosticsTestDetailsDynamic;

  @NonNull
  public final EWButton nextButtonInAddDiagnosticsTestDetailsDynamic;

  @NonNull
  public final ConstraintLayout progressBarInAddDiagnosticsTestDetailsDynamic;

  @NonNull
  public final UnswipeableViewPager viewPagerInAddDiagnosticsTestDetailsDynamic;

  /**
   * container is the root itself and the snackbar frame is only checked for presence in bind;
   * neither is kept in a field.
   */
  private ActivityAddDiagnosticsTestDetailsDynamicBinding(
      @NonNull CoordinatorLayout rootView,
      @NonNull EWButton backButtonInAddDiagnosticsTestDetailsDynamic,
      @NonNull LinearLayout contentInAddDiagnosticsTestDetailsDynamic,
      @NonNull CoordinatorLayout container,
      @NonNull DottedProgressBar dottedProgressBarInAddDiagnosticsTestDetailsDynamic,
      @NonNull EWButton nextButtonInAddDiagnosticsTestDetailsDynamic,
      @NonNull ConstraintLayout progressBarInAddDiagnosticsTestDetailsDynamic,
      @NonNull CoordinatorLayout snackbarFrameInAddDiagnosticsTestDetailsDynamic,
      @NonNull UnswipeableViewPager viewPagerInAddDiagnosticsTestDetailsDynamic) {
    this.rootView = rootView;
    this.backButtonInAddDiagnosticsTestDetailsDynamic = backButtonInAddDiagnosticsTestDetailsDynamic;
    this.contentInAddDiagnosticsTestDetailsDynamic = contentInAddDiagnosticsTestDetailsDynamic;
    this.dottedProgressBarInAddDiagnosticsTestDetailsDynamic = dottedProgressBarInAddDiagnosticsTestDetailsDynamic;
    this.nextButtonInAddDiagnosticsTestDetailsDynamic = nextButtonInAddDiagnosticsTestDetailsDynamic;
    this.progressBarInAddDiagnosticsTestDetailsDynamic = progressBarInAddDiagnosticsTestDetailsDynamic;
    this.viewPagerInAddDiagnosticsTestDetailsDynamic = viewPagerInAddDiagnosticsTestDetailsDynamic;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Creates a detached view tree with no parent.
   */
  @NonNull
  public static ActivityAddDiagnosticsTestDetailsDynamicBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddDiagnosticsTestDetailsDynamicBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated without attaching, so the addView below does the attaching,
    // and only on request; parent must be non-null when attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.activity_add_diagnostics_test_details_dynamic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root from inflate or any view already inflated from the same layout; each id is
   * assigned before its lookup so that, on a break, id still names the view that was not found.
   */
  @NonNull
  public static ActivityAddDiagnosticsTestDetailsDynamicBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the exception below.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are missing the first one in this
      // sequence is the one reported.
      id = R.id.back_button_in_add_diagnostics_test_details_dynamic;
      EWButton backButtonInAddDiagnosticsTestDetailsDynamic = ViewBindings.findChildViewById(rootView, id);
      if (backButtonInAddDiagnosticsTestDetailsDynamic == null) {
        break missingId;
      }

      id = R.id.content_in_add_diagnostics_test_details_dynamic;
      LinearLayout contentInAddDiagnosticsTestDetailsDynamic = ViewBindings.findChildViewById(rootView, id);
      if (contentInAddDiagnosticsTestDetailsDynamic == null) {
        break missingId;
      }

      // No lookup is needed because the container is the root; the cast throws ClassCastException
      // if the root is another type.
      CoordinatorLayout container = (CoordinatorLayout) rootView;

      id = R.id.dotted_progress_bar_in_add_diagnostics_test_details_dynamic;
      DottedProgressBar dottedProgressBarInAddDiagnosticsTestDetailsDynamic = ViewBindings.findChildViewById(rootView, id);
      if (dottedProgressBarInAddDiagnosticsTestDetailsDynamic == null) {
        break missingId;
      }

      id = R.id.next_button_in_add_diagnostics_test_details_dynamic;
      EWButton nextButtonInAddDiagnosticsTestDetailsDynamic = ViewBindings.findChildViewById(rootView, id);
      if (nextButtonInAddDiagnosticsTestDetailsDynamic == null) {
        break missingId;
      }

      id = R.id.progress_bar_in_add_diagnostics_test_details_dynamic;
      ConstraintLayout progressBarInAddDiagnosticsTestDetailsDynamic = ViewBindings.findChildViewById(rootView, id);
      if (progressBarInAddDiagnosticsTestDetailsDynamic == null) {
        break missingId;
      }

      // The snackbar frame must exist even though the binding keeps no reference to it.
      id = R.id.snackbar_frame_in_add_diagnostics_test_details_dynamic;
      CoordinatorLayout snackbarFrameInAddDiagnosticsTestDetailsDynamic = ViewBindings.findChildViewById(rootView, id);
      if (snackbarFrameInAddDiagnosticsTestDetailsDynamic == null) {
        break missingId;
      }

      id = R.id.view_pager_in_add_diagnostics_test_details_dynamic;
      UnswipeableViewPager viewPagerInAddDiagnosticsTestDetailsDynamic = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerInAddDiagnosticsTestDetailsDynamic == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view.
      return new ActivityAddDiagnosticsTestDetailsDynamicBinding((CoordinatorLayout) rootView,
          backButtonInAddDiagnosticsTestDetailsDynamic, contentInAddDiagnosticsTestDetailsDynamic,
          container, dottedProgressBarInAddDiagnosticsTestDetailsDynamic,
          nextButtonInAddDiagnosticsTestDetailsDynamic, progressBarInAddDiagnosticsTestDetailsDynamic,
          snackbarFrameInAddDiagnosticsTestDetailsDynamic,
          viewPagerInAddDiagnosticsTestDetailsDynamic);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // layout entry that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
