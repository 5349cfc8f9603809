/*
 * Wraps the sample check-out layout so callers reach its views through typed fields instead of
 * repeated lookups. The inflate methods build the layout and pass it to bind, and callers can also
 * call bind directly on a view tree they already have. bind finds each of the ten required views,
 * and only then runs the private constructor. The object holds fixed references into that one
 * tree, and getRoot hands back the top view to show or attach.
 */
package org.belneren.mobile99dots.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import org.rntcp.nikshay.R;

public final class ActivitySampleCheckOutBinding implements ViewBinding {
  /**
   * The same view that was given to bind, cast to ConstraintLayout; getRoot returns it unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final ConstraintLayout selectFacilityLayout;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SearchableSpinner facilitySpinner;

  @NonNull
  public final AppCompatTextView cancelText;

  @NonNull
  public final AppCompatTextView subtitleText;

  /**
   * Reached only through bind, so every argument is a view already found in the same tree.
   */
  private ActivitySampleCheckOutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button confirmButton, @NonNull ConstraintLayout selectFacilityLayout,
      @NonNull ConstraintLayout titleCloseLayout, @NonNull ImageView closeImage,
      @NonNull ProgressBar progressBar, @NonNull SearchableSpinner facilitySpinner,
      @NonNull AppCompatTextView cancelText, @NonNull AppCompatTextView selectFacilityLabel,
      @NonNull AppCompatTextView subtitleText, @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.selectFacilityLayout = selectFacilityLayout;
    this.closeImage = closeImage;
    this.progressBar = progressBar;
    this.facilitySpinner = facilitySpinner;
    this.cancelText = cancelText;
    this.subtitleText = subtitleText;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySampleCheckOutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater creates no layout parameters for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySampleCheckOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent while passing false makes the inflater build layout parameters for parent but
    // leaves attaching to the addView below. When attachToParent is true, parent must not be null
    // or addView throws.
    View root = inflater.inflate(R.layout.activity_sample_check_out, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySampleCheckOutBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID in id before the lookup, so breaking out leaves id naming the first
    // view not found, and later views are never searched. For example, if the confirm button is
    // found but the facility layout is missing, the block exits with id holding
    // R.id.cl_sample_check_out_select_facility.
    missingId: {
      id = R.id.btn_sample_check_out_confirm;
      // findChildViewById searches below rootView and returns null when no view carries the ID. A
      // view with the ID but of another class fails this assignment with ClassCastException.
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.cl_sample_check_out_select_facility;
      ConstraintLayout selectFacilityLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectFacilityLayout == null) {
        break missingId;
      }

      id = R.id.cl_sample_check_out_title_close;
      ConstraintLayout titleCloseLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleCloseLayout == null) {
        break missingId;
      }

      id = R.id.iv_sample_check_out_close;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.pb_sample_check_out_progress;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.searchable_spinner_sample_check_out_select_facility;
      SearchableSpinner facilitySpinner = ViewBindings.findChildViewById(rootView, id);
      if (facilitySpinner == null) {
        break missingId;
      }

      id = R.id.tv_sample_check_out_cancel;
      AppCompatTextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.tv_sample_check_out_select_facility_label;
      AppCompatTextView selectFacilityLabel = ViewBindings.findChildViewById(rootView, id);
      if (selectFacilityLabel == null) {
        break missingId;
      }

      id = R.id.tv_sample_check_out_sub_title;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.tv_sample_check_out_title;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new ActivitySampleCheckOutBinding((ConstraintLayout) rootView, confirmButton,
          selectFacilityLayout, titleCloseLayout, closeImage, progressBar, facilitySpinner,
          cancelText, selectFacilityLabel, subtitleText, titleText);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the exception
    // message points at the layout entry to check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
