/*
 * Lets the user pick a facility's position on a map near their current location and save it for
 * the hierarchy passed in the intent. Device fixes arrive through BaseLocationActivity's
 * onLocationUpdate and are stored in lastLocation. The fix and the map can become ready in either
 * order, so both onLocationUpdate and onMapReady move the camera once both exist. Each time the
 * camera stops, onCameraIdle redraws a 500 m circle around the device, shows the camera target's
 * coordinates, and enables saving only while the target is inside that circle. Saving reads the
 * displayed coordinates back from the text views and sends them through DataManager.
 */
package org.belneren.mobile99dots.ui.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.skyfishjy.library.RippleBackground;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import javax.inject.Inject;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.models.ApiResponse;
import org.belneren.mobile99dots.models.Hierarchy;
import org.belneren.mobile99dots.models.UserFacilityObject;
import org.belneren.mobile99dots.rxbus.RxBus;
import org.belneren.mobile99dots.rxevents.RxEvent;
import org.belneren.mobile99dots.ui.custom.EWToast;
import org.belneren.mobile99dots.utils.Util;
import org.parceler.Parcels;
import org.rntcp.nikshay.R;

public class UpdateFacilityLocationActivity extends BaseLocationActivity
    implements OnMapReadyCallback, GoogleMap.OnCameraIdleListener {

  @Inject DataManager dataManager;
  @BindView(R.id.btn_update_location) Button btnUpdateLocation;
  @BindView(R.id.rb_effect) RippleBackground rippleBackground;
  @BindView(R.id.tv_latitude) TextView tvLatitude;
  @BindView(R.id.tv_longitude) TextView tvLongitude;
  private GoogleMap map;
  private Hierarchy hierarchy;
  private UserFacilityObject facilityObject;
  /**
   * Latest device fix. It is null until the first fix arrives, and no circle or coordinates are
   * drawn before then.
   */
  private Location lastLocation = null;
  CompositeDisposable disposables = new CompositeDisposable();

  private void saveFacilityLocation() {
    facilityObject.setHierarchyId(this.hierarchy.id);
    // The saved values are the last ones showCoordinates wrote, i.e. the last in-radius camera
    // target, not necessarily where the camera rests now.
    facilityObject.setLatitude(Double.parseDouble(tvLatitude.getText().toString()));
    facilityObject.setLongitude(Double.parseDouble(tvLongitude.getText().toString()));

    MaterialDialog progressDialog =
        new MaterialDialog.Builder(this).content("Please wait...").progress(true, 0).canceledOnTouchOutside(false).show();
    pendingDisposable = dataManager.updateFacilityLocation(facilityObject)
        .subscribe(response -> handleUpdateResponse(progressDialog, response),
            throwable -> handleUpdateError(progressDialog, throwable));
  }

  private void drawRadiusCircle() {
    // Red outline when the camera target lies outside the circle, light gray when it is inside.
    int baseColor = !isWithinRadius() ? Color.RED : Color.LTGRAY;
    map.addCircle(
        new CircleOptions().strokeColor(baseColor).strokeWidth(6).radius(500).center(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude())));
  }

  private void updateButtonState(boolean enabled) {
    btnUpdateLocation.setEnabled(enabled);
    btnUpdateLocation.setClickable(enabled);

    if (enabled) {
      btnUpdateLocation.setBackground(getResources().getDrawable(R.drawable.round_button));
    } else {
      btnUpdateLocation.setBackground(getResources().getDrawable(R.drawable.round_button_gray));
    }
  }

  private double distanceMeters(double lat1, double lon1, double lat2, double lon2) {
    // Identical points return 0 directly, because the cosine sum can round to just above 1, where
    // Math.acos returns NaN.
    if ((lat1 == lat2) && (lon1 == lon2)) {
      return 0.0;
    } else {
      double theta = (lon1 - lon2);
      double dist = Math.sin(Math.toRadians(lat1)) * Math.sin(Math.toRadians(lat2)) + Math.cos(
          Math.toRadians(lat1)) * Math.cos(
          Math.toRadians(lat2)) * Math.cos(Math.toRadians(theta));
      // The arc in degrees is multiplied by 60 nautical miles per degree, then 1.1515 for statute
      // miles, then 1.609344 and 1000 for meters. One degree gives about 111,190 m, so 500 m is
      // roughly 0.0045 degrees of latitude.
      dist = Math.toDegrees(Math.acos(dist));
      dist = dist * 60 * 1.1515;
      dist = dist * 1.609344 * 1000;
      return dist;
    }
  }

  public static Intent createIntent(Context context, Hierarchy hierarchy) {
    Intent i = new Intent(context, UpdateFacilityLocationActivity.class);
    i.putExtra("EXTRA_HIERARCHY", Parcels.wrap(hierarchy));
    return i;
  }

  private boolean isWithinRadius() {
    // Compares the device fix with the camera target, so lastLocation and map must both be set
    // before this is called.
    return (distanceMeters(lastLocation.getLatitude(), lastLocation.getLongitude(),
        map.getCameraPosition().target.latitude, map.getCameraPosition().target.longitude) <= 500.0f);
  }

  private void onUpdateClicked(View v) {
    saveFacilityLocation();
  }

  private boolean onLocationRetry() {
    ensureLocationAccess();
    // Returning false lets the map also run its default my-location behaviour after the access
    // check restarts.
    return false;
  }

  private void handleUpdateResponse(MaterialDialog dialog, ApiResponse response) throws Throwable {
    if (response.isSuccess()) {
      // On success, other screens are told through RxBus which hierarchy changed before this
      // screen closes. The dialog is hidden on both branches.
      RxBus.instance.publish(new RxEvent.UpdateHierarchyAdapter(hierarchy.getId()));
      new EWToast(UpdateFacilityLocationActivity.this).showMessage(
          getString(R.string.updated_successfully), 1);
      finish();
    } else {
      new EWToast(UpdateFacilityLocationActivity.this).showMessage(
          getString(R.string.something_went_wrong), 1);
    }
    dialog.hide();
  }

  private static void handleUpdateError(MaterialDialog dialog,
      Throwable throwable) throws Throwable {
    // Failures are only reported: no message is shown, and the screen stays open for another try.
    Util.reportError(throwable);
    dialog.hide();
  }

  @SuppressLint("MissingPermission")
  private void moveCameraToLocation() {
    map.setMyLocationEnabled(true);
    // Recenters only when the camera is not already within 500 m of the device, so later fixes do
    // not pull the view away from a nearby target the user chose.
    if (map.getCameraPosition() == null || !isWithinRadius()) {
      LatLng latLng = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
      map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 13.0f));
      // Instantiates a new CameraPosition object
      CameraPosition cameraPosition =
          new CameraPosition.Builder().target(latLng).zoom(15).bearing(90).tilt(40).build();
      // This second animation supersedes the zoom-13 one just started. It ends at zoom 15, tilted
      // 40 degrees and rotated 90.
      map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
      rippleBackground.startRippleAnimation();
    }
  }

  @Override
  public void onCameraIdle() {
    // Clearing removes the previous circle before a new one is drawn for the current target.
    map.clear();
    if (lastLocation != null) {
      drawRadiusCircle();
      showCoordinates(map.getCameraPosition().target.latitude,
          map.getCameraPosition().target.longitude, isWithinRadius());
    }
  }

  private void setupCameraListener() {
    map.setOnMyLocationButtonClickListener(this::onLocationRetry);
  }

  @Override void onLocationFailure(Throwable t) {
    new EWToast(UpdateFacilityLocationActivity.this).showMessage(
        getString(R.string.something_went_wrong), 1);
    Util.reportError(t);
  }

  @Override void onLocationUpdate(Location location) {
    lastLocation = location;
    if (map != null) moveCameraToLocation();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_update_facility_location);
    ButterKnife.bind(this);
    getComponent().inject(this);



    SupportMapFragment mapFragment =
        (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
    mapFragment.getMapAsync(this);

    //get the hierarchy passed in by the caller
    hierarchy = Parcels.unwrap(getIntent().getParcelableExtra("EXTRA_HIERARCHY"));
    facilityObject = new UserFacilityObject();

    //set the toolbar title to the hierarchy name
    if (getSupportActionBar() != null) getSupportActionBar().setTitle(hierarchy.getName());

    btnUpdateLocation.setOnClickListener(this::onUpdateClicked);
    // Starts the permission, settings and update chain from BaseLocationActivity. Its results come
    // back through onLocationUpdate or onLocationFailure.
    ensureLocationAccess();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    disposables.dispose();
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        onBackPressed();
        return true;

      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override
  public void onMapReady(GoogleMap googleMap) {
    map = googleMap;
    map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
    map.getUiSettings().setZoomControlsEnabled(true);
    map.setOnCameraIdleListener(this);
    setupCameraListener();
    if (lastLocation != null) moveCameraToLocation();
  }

  public void showCoordinates(double latitude, double longitude, boolean enable) {
    // Outside the radius, the old coordinates stay on screen but the button is disabled, so they
    // cannot be saved from there.
    if (enable) {
      tvLongitude.setText(String.valueOf(longitude));
      tvLatitude.setText(String.valueOf(latitude));
    }
    updateButtonState(enable);
  }
}
