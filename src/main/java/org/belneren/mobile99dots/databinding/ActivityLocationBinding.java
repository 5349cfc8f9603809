/*
 * Binds the location screen layout, whose root is a LinearLayout holding two buttons, a details
 * table and a card. bind looks each child up by id and throws a NullPointerException naming the
 * first missing one; the binding then exposes the buttons and the table for callers to wire up and
 * fill.
 */
package org.belneren.mobile99dots.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.belneren.mobile99dots.ui.custom.component.EWButton;
import org.rntcp.nikshay.R;

public final class ActivityLocationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EWButton buttonSeeLocOnMap;

  @NonNull
  public final EWButton buttonUpdateLocation;

  @NonNull
  public final TableLayout tableLocDetails;

  /**
   * The presumptive patients card is required by bind but not kept, so callers cannot reach it
   * through this binding.
   */
  private ActivityLocationBinding(@NonNull LinearLayout rootView,
      @NonNull EWButton buttonSeeLocOnMap, @NonNull EWButton buttonUpdateLocation,
      @NonNull CardView presumptivePatients, @NonNull TableLayout tableLocDetails) {
    this.rootView = rootView;
    this.buttonSeeLocOnMap = buttonSeeLocOnMap;
    this.buttonUpdateLocation = buttonUpdateLocation;
    this.tableLocDetails = tableLocDetails;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflate with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; the addView below attaches on request, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocationBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the exception below.
    int id;
    missingId: {
      // Each id is set before its lookup so the exception below can name the view that was
      // missing.
      id = R.id.button_see_loc_on_map;
      EWButton buttonSeeLocOnMap = ViewBindings.findChildViewById(rootView, id);
      if (buttonSeeLocOnMap == null) {
        break missingId;
      }

      id = R.id.button_update_location;
      EWButton buttonUpdateLocation = ViewBindings.findChildViewById(rootView, id);
      if (buttonUpdateLocation == null) {
        break missingId;
      }

      id = R.id.presumptive_patients;
      CardView presumptivePatients = ViewBindings.findChildViewById(rootView, id);
      if (presumptivePatients == null) {
        break missingId;
      }

      id = R.id.table_loc_details;
      TableLayout tableLocDetails = ViewBindings.findChildViewById(rootView, id);
      if (tableLocDetails == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout root; any other type throws ClassCastException.
      return new ActivityLocationBinding((LinearLayout) rootView, buttonSeeLocOnMap,
          buttonUpdateLocation, presumptivePatients, tableLocDetails);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
