/*
 * Wraps the sample details layout: four action buttons, each with its own container layout, a
 * progress bar and the text views that show one sample's fields. The inflate methods create the
 * view tree and pass it to bind, and bind can also be called on an existing tree. bind walks
 * thirty IDs in a fixed order and builds the object only if every one is found. Fifteen of those
 * views are then held as fields, next to the root. Each binding points into exactly one tree, so a
 * new tree needs a new bind call. A missing ID stops the walk at that point and raises a
 * NullPointerException that names it.
 */
package org.belneren.mobile99dots.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.rntcp.nikshay.R;

public final class ActivitySearchSampleDetailsBinding implements ViewBinding {
  /**
   * The exact view passed to bind, typed as ConstraintLayout; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The button fields and the layout fields that follow are separate views, so showing or hiding a
   * button does not change its container.
   */
  @NonNull
  public final Button checkInButton;

  @NonNull
  public final Button checkOutButton;

  @NonNull
  public final Button journeyButton;

  @NonNull
  public final Button rejectButton;

  @NonNull
  public final ConstraintLayout checkInLayout;

  @NonNull
  public final ConstraintLayout checkOutLayout;

  @NonNull
  public final ConstraintLayout journeyLayout;

  @NonNull
  public final ConstraintLayout rejectLayout;

  /**
   * One progress bar for the whole screen; callers toggle it directly.
   */
  @NonNull
  public final ProgressBar progressBar;

  /**
   * The value text views are the targets for sample data; the matching labels are required by bind
   * but are not held as fields.
   */
  @NonNull
  public final AppCompatTextView collectionDateValue;

  @NonNull
  public final AppCompatTextView facilityValue;

  @NonNull
  public final AppCompatTextView patientName;

  @NonNull
  public final AppCompatTextView sampleIdValue;

  @NonNull
  public final AppCompatTextView sampleTypeValue;

  @NonNull
  public final AppCompatTextView statusValue;

  /**
   * Reached only from bind, after all thirty lookups succeed. The cast root fills the first slot,
   * which gives thirty-one arguments. Views with no field here can still be reached through
   * getRoot.
   */
  private ActivitySearchSampleDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button checkInButton, @NonNull Button checkOutButton, @NonNull Button journeyButton,
      @NonNull Button rejectButton, @NonNull CardView infoCard,
      @NonNull ConstraintLayout checkInLayout, @NonNull ConstraintLayout checkOutLayout,
      @NonNull ConstraintLayout collectionDateLayout,
      @NonNull ConstraintLayout collectionFacilityLayout,
      @NonNull ConstraintLayout collectionFacilityStatusLayout,
      @NonNull ConstraintLayout journeyLayout, @NonNull ConstraintLayout rejectLayout,
      @NonNull ConstraintLayout sampleCheckInOutLayout,
      @NonNull ConstraintLayout sampleJourneyRejectLayout,
      @NonNull ConstraintLayout sampleTypeLayout,
      @NonNull ConstraintLayout sampleTypeDateLayout, @NonNull ConstraintLayout statusLayout,
      @NonNull ProgressBar progressBar, @NonNull AppCompatTextView collectionDateLabel,
      @NonNull AppCompatTextView collectionDateValue,
      @NonNull AppCompatTextView collectionFacilityLabel, @NonNull AppCompatTextView facilityValue,
      @NonNull AppCompatTextView patientName, @NonNull AppCompatTextView sampleIdLabel,
      @NonNull AppCompatTextView sampleIdValue, @NonNull AppCompatTextView sampleTypeLabel,
      @NonNull AppCompatTextView sampleTypeValue, @NonNull AppCompatTextView statusLabel,
      @NonNull AppCompatTextView statusValue, @NonNull View divider) {
    this.rootView = rootView;
    this.checkInButton = checkInButton;
    this.checkOutButton = checkOutButton;
    this.journeyButton = journeyButton;
    this.rejectButton = rejectButton;
    this.checkInLayout = checkInLayout;
    this.checkOutLayout = checkOutLayout;
    this.journeyLayout = journeyLayout;
    this.rejectLayout = rejectLayout;
    this.progressBar = progressBar;
    this.collectionDateValue = collectionDateValue;
    this.facilityValue = facilityValue;
    this.patientName = patientName;
    this.sampleIdValue = sampleIdValue;
    this.sampleTypeValue = sampleTypeValue;
    this.statusValue = statusValue;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchSampleDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent means the root receives no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchSampleDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so that layout parameters are built for it, while attaching is deferred to
    // addView. With attachToParent true, parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.activity_search_sample_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchSampleDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Each ID is stored in id before its lookup, so when a lookup returns null the break leaves id
    // holding that view's ID, and nothing after it is searched. For example, if the four buttons
    // and the card are found but R.id.cl_sample_detail_check_in is missing, the walk stops at the
    // sixth lookup with id set to that value, and the remaining twenty-four IDs are never checked.
    missingId: {
      id = R.id.btn_sample_detail_check_in;
      // findChildViewById searches the descendants of rootView and returns null when the ID is
      // absent. If a view with the ID has another class, this assignment fails with
      // ClassCastException.
      Button checkInButton = ViewBindings.findChildViewById(rootView, id);
      if (checkInButton == null) {
        break missingId;
      }

      id = R.id.btn_sample_detail_check_out;
      Button checkOutButton = ViewBindings.findChildViewById(rootView, id);
      if (checkOutButton == null) {
        break missingId;
      }

      id = R.id.btn_sample_detail_journey;
      Button journeyButton = ViewBindings.findChildViewById(rootView, id);
      if (journeyButton == null) {
        break missingId;
      }

      id = R.id.btn_sample_detail_reject;
      Button rejectButton = ViewBindings.findChildViewById(rootView, id);
      if (rejectButton == null) {
        break missingId;
      }

      // The card is required even though no field keeps it, so removing it from the layout makes
      // bind fail.
      id = R.id.cardview_sample_detail_info;
      CardView infoCard = ViewBindings.findChildViewById(rootView, id);
      if (infoCard == null) {
        break missingId;
      }

      id = R.id.cl_sample_detail_check_in;
      ConstraintLayout checkInLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkInLayout == null) {
        break missingId;
      }

      id = R.id.cl_sample_detail_check_out;
      ConstraintLayout checkOutLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkOutLayout == null) {
        break missingId;
      }

      // These nested layouts have no fields, but each must still exist under its ID.
      id = R.id.cl_sample_detail_collection_date;
      ConstraintLayout collectionDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (collectionDateLayout == null) {
        break missingId;
      }

      id = R.id.cl_sample_detail_collection_facility;
      ConstraintLayout collectionFacilityLayout = ViewBindings.findChildViewById(rootView, id);
      if (collectionFacilityLayout == null) {
        break missingId;
      }

      id = R.id.cl_sample_detail_collection_facility_status;
      ConstraintLayout collectionFacilityStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (collectionFacilityStatusLayout == null) {
        break missingId;
      }

      id = R.id.cl_sample_detail_journey;
      ConstraintLayout journeyLayout = ViewBindings.findChildViewById(rootView, id);
      if (journeyLayout == null) {
        break missingId;
      }

      id = R.id.cl_sample_detail_reject;
      ConstraintLayout rejectLayout = ViewBindings.findChildViewById(rootView, id);
      if (rejectLayout == null) {
        break missingId;
      }

      id = R.id.cl_sample_detail_sample_check_in_out;
      ConstraintLayout sampleCheckInOutLayout = ViewBindings.findChildViewById(rootView, id);
      if (sampleCheckInOutLayout == null) {
        break missingId;
      }

      id = R.id.cl_sample_detail_sample_journey_reject;
      ConstraintLayout sampleJourneyRejectLayout = ViewBindings.findChildViewById(rootView, id);
      if (sampleJourneyRejectLayout == null) {
        break missingId;
      }

      id = R.id.cl_sample_detail_sample_type;
      ConstraintLayout sampleTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (sampleTypeLayout == null) {
        break missingId;
      }

      id = R.id.cl_sample_detail_sample_type_date;
      ConstraintLayout sampleTypeDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (sampleTypeDateLayout == null) {
        break missingId;
      }

      id = R.id.cl_sample_detail_status;
      ConstraintLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      // bind requires the progress bar to be present even when it is not shown.
      id = R.id.pb_sample_detail_progress;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Label and value views are looked up in pairs in ID order. Each view is checked separately,
      // so a layout that keeps a value but drops its label still fails.
      id = R.id.tv_sample_detail_collection_date_label;
      AppCompatTextView collectionDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (collectionDateLabel == null) {
        break missingId;
      }

      id = R.id.tv_sample_detail_collection_date_value;
      AppCompatTextView collectionDateValue = ViewBindings.findChildViewById(rootView, id);
      if (collectionDateValue == null) {
        break missingId;
      }

      id = R.id.tv_sample_detail_collection_facility_label;
      AppCompatTextView collectionFacilityLabel = ViewBindings.findChildViewById(rootView, id);
      if (collectionFacilityLabel == null) {
        break missingId;
      }

      id = R.id.tv_sample_detail_collection_facility_value;
      AppCompatTextView facilityValue = ViewBindings.findChildViewById(rootView, id);
      if (facilityValue == null) {
        break missingId;
      }

      id = R.id.tv_sample_detail_patient_name;
      AppCompatTextView patientName = ViewBindings.findChildViewById(rootView, id);
      if (patientName == null) {
        break missingId;
      }

      id = R.id.tv_sample_detail_sample_id_label;
      AppCompatTextView sampleIdLabel = ViewBindings.findChildViewById(rootView, id);
      if (sampleIdLabel == null) {
        break missingId;
      }

      id = R.id.tv_sample_detail_sample_id_value;
      AppCompatTextView sampleIdValue = ViewBindings.findChildViewById(rootView, id);
      if (sampleIdValue == null) {
        break missingId;
      }

      id = R.id.tv_sample_detail_sample_type_label;
      AppCompatTextView sampleTypeLabel = ViewBindings.findChildViewById(rootView, id);
      if (sampleTypeLabel == null) {
        break missingId;
      }

      id = R.id.tv_sample_detail_sample_type_value;
      AppCompatTextView sampleTypeValue = ViewBindings.findChildViewById(rootView, id);
      if (sampleTypeValue == null) {
        break missingId;
      }

      id = R.id.tv_sample_detail_status_label;
      AppCompatTextView statusLabel = ViewBindings.findChildViewById(rootView, id);
      if (statusLabel == null) {
        break missingId;
      }

      id = R.id.tv_sample_detail_status_value;
      AppCompatTextView statusValue = ViewBindings.findChildViewById(rootView, id);
      if (statusValue == null) {
        break missingId;
      }

      // The divider is typed only as View, so any view class carrying this ID passes this lookup.
      id = R.id.view_sample_detail_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, or ClassCastException is
      // thrown here.
      return new ActivitySearchSampleDetailsBinding((ConstraintLayout) rootView, checkInButton,
          checkOutButton, journeyButton, rejectButton, infoCard, checkInLayout, checkOutLayout,
          collectionDateLayout, collectionFacilityLayout, collectionFacilityStatusLayout,
          journeyLayout, rejectLayout, sampleCheckInOutLayout, sampleJourneyRejectLayout,
          sampleTypeLayout, sampleTypeDateLayout, statusLayout, progressBar, collectionDateLabel,
          collectionDateValue, collectionFacilityLabel, facilityValue, patientName, sampleIdLabel,
          sampleIdValue, sampleTypeLabel, sampleTypeValue, statusLabel, statusValue, divider);
    }
    // getResourceName gives the package:type/entry form of the ID that stopped the walk, so the
    // message identifies which entry the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
