/*
 * Gates location access for subclasses in three steps: runtime permission, then the device
 * location-settings check, then a subscription to updates from the injected LocationHelper. Each
 * step that waits on the user (the permission dialog or the settings resolution) ends there, and
 * its callback calls ensureLocationAccess again, so the chain restarts from the top. Subclasses
 * see only the outcome, through onLocationUpdate and onLocationFailure. A denied permission or a
 * second failed settings check closes the screen.
 */
package org.belneren.mobile99dots.ui.location;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.api.ResolvableApiException;

import java.util.Arrays;

import javax.inject.Inject;

import org.belneren.mobile99dots.models.location.LocationSettingsResult;
import org.belneren.mobile99dots.ui.BaseActivity;

public abstract class BaseLocationActivity extends BaseActivity {

  private static final int LOCATION_REQUEST = 100;
  private static final int REQUEST_CODE = 20001;
  @Inject LocationHelper locationHelper;
  /**
   * Becomes false after the first non-success settings result; the next non-success result calls
   * finish.
   */
  private boolean firstSettingsAttempt = true;

  /**
   * Returns true at once below Android 6.0, where permissions are granted at install. Otherwise
   * both permissions must report 0 (granted). If either is missing, it shows the system dialog and
   * returns false, and the flow resumes in onRequestPermissionsResult.
   */
  private boolean hasLocationPermission() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      int coarse = ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION");
      int fine = ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION");
      if (coarse != 0 || fine != 0) {
        ActivityCompat.requestPermissions(this, new
            String[] { "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION" }, LOCATION_REQUEST);
        return false;
      }
    }
    return true;
  }

  private void subscribeLocationUpdates() {
    locationHelper.observeLocation().doOnNext(this::onLocationReceived)
        .doOnError(this::onLocationError)
        .subscribe();
  }

  abstract void onLocationFailure(Throwable t);

  abstract void onLocationUpdate(final Location location);

  private void handleSettingsResult(LocationSettingsResult result) throws Throwable {
    // Status 0 is what LocationHelper emits when the settings check succeeds.
    if (result.getStatus() == 0) {
      subscribeLocationUpdates();
    } else {
      // a repeated settings failure closes the screen
      if (!firstSettingsAttempt) {
        finish();
      }
      firstSettingsAttempt = false;
      // This branch relies on the exception being resolvable; the system dialog's outcome comes
      // back to onActivityResult under REQUEST_CODE.
      ResolvableApiException resolvableApiException = (ResolvableApiException) result.getApiException();
      resolvableApiException.startResolutionForResult(BaseLocationActivity.this, REQUEST_CODE);
    }
  }

  private void onSettingsError(Throwable t) throws Throwable {
    onLocationFailure(t);
  }

  private void onLocationReceived(Location location) throws Throwable {
    onLocationUpdate(location);
  }

  private void onLocationError(Throwable t) throws Throwable{
    onLocationFailure(t);
  }

  public void ensureLocationAccess() {
    if (hasLocationPermission()) {
      checkLocationSettings();
    }
  }

  public void checkLocationSettings() {
    locationHelper.observeLocationSettings()
        .doOnNext(this::handleSettingsResult)
        .doOnError(this::onSettingsError)
        .subscribe();
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Any resultCode, including a cancel, reruns the whole check from the permission step.
    if (requestCode == REQUEST_CODE) {
      ensureLocationAccess();
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    locationHelper.stopUpdates();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions,
      int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Needs exactly two granted entries, in request order. An empty array from a cancelled dialog,
    // or a single denial, finishes the screen.
    if (Arrays.equals(grantResults, new int[] { PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED })) {
      ensureLocationAccess();
    } else {
      finish();
    }
  }

  @Override protected void onResume() {
    super.onResume();
  }
}
