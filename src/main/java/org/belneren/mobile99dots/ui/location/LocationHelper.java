/*
 * Wraps the fused location provider and the location-settings check in RxJava subjects that every
 * caller shares. Construction starts connecting a GoogleApiClient. observeLocation counts a
 * request and starts updates at once if the client is connected; otherwise onConnected starts them
 * when the connection completes. Provider fixes and the last known location on connect all go to
 * one PublishSubject, so subscribers see only items emitted after they subscribe.
 */
package org.belneren.mobile99dots.ui.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.PublishSubject;

import org.belneren.mobile99dots.models.location.LocationSettingsResult;

public class LocationHelper extends LocationCallback
    implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

  private Context context;
  private GoogleApiClient apiClient;
  private FusedLocationProviderClient fusedClient;
  private PublishSubject<Location> locationSubject = PublishSubject.create();
  private PublishSubject<LocationSettingsResult> settingsSubject = PublishSubject.create();
  /**
   * Number of observeLocation calls not yet matched by stopUpdates, kept at 0 or more. onConnected
   * starts updates only when it is positive.
   */
  private int activeRequests = 0;
  private LocationRequest locationRequest;

  public LocationHelper(Context context) {
    this.context = context;
    fusedClient = LocationServices.getFusedLocationProviderClient(context);
    apiClient = new GoogleApiClient.Builder(context).addApi(LocationServices.API)
        .addConnectionCallbacks(this).addOnConnectionFailedListener(this).build();
    apiClient.connect();

    locationRequest = LocationRequest.create();
    // Asks for a fix about every 5000 ms and accepts fixes as often as every 2500 ms. The same
    // request is reused for the settings check.
    locationRequest.setInterval(5000);
    locationRequest.setFastestInterval(2500);
    locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
  }

  private void notifyLocation(Location location) {
    if (location != null) {
      emitLocation(location);
    }
  }

  @SuppressLint("MissingPermission") private void startLocationUpdates() {
    // Callbacks run on the main thread. The location permission must already be held, which
    // BaseLocationActivity checks before it subscribes.
    fusedClient.requestLocationUpdates(locationRequest, this, Looper.getMainLooper());
  }

  private void emitLocation(Location location) {
    locationSubject.onNext(location);
  }

  @Override
  public void onLocationResult(LocationResult locationResult) {
    super.onLocationResult(locationResult);
    if (locationResult != null) {
      for (Location location : locationResult.getLocations()) {
        if (location != null) locationSubject.onNext(location);
      }
    }
  }

  public PublishSubject<LocationSettingsResult> observeLocationSettings() {
    LocationSettingsRequest.Builder builder =
        new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
    builder.setAlwaysShow(true);

    Task<LocationSettingsResponse> task =
        LocationServices.getSettingsClient(context).checkLocationSettings(builder.build());

    task.addOnSuccessListener(new OnSuccessListener<LocationSettingsResponse>() {
      @Override public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
        settingsSubject.onNext(new LocationSettingsResult(null, 0));
      }
    });

    task.addOnFailureListener(new OnFailureListener() {
      @Override public void onFailure(Exception e) {
        // Assumes every failure of the settings task is an ApiException and passes on its status
        // code; success reports status 0 with no exception.
        ApiException apiException = (ApiException) e;
        settingsSubject.onNext(new LocationSettingsResult(apiException, apiException.getStatusCode()));
      }
    });

    return settingsSubject;
  }

  public PublishSubject<Location> observeLocation() {
    activeRequests++;
    if (apiClient.isConnected()) {
      startLocationUpdates();
    } else {
      apiClient.connect();
    }
    return locationSubject;
  }

  public Observable<Boolean> stopUpdates() {
    activeRequests--;
    // Clamps at 0 so an unmatched call cannot leave the count negative, e.g. 0 goes to -1 and back
    // to 0.
    activeRequests = (activeRequests < 0) ? 0 : activeRequests;
    if (fusedClient != null) {
      // Removes updates for this callback no matter how many requests are still counted.
      fusedClient.removeLocationUpdates(this);
    }
    return Observable.just(true);
  }

  @Override public void onConnectionSuspended(int i) {

  }

  @Override public void onConnectionFailed(ConnectionResult connectionResult) {
    // An error terminates the PublishSubject, so every current and later subscriber to
    // observeLocation receives this error instead of fixes.
    locationSubject.onError(new Throwable("PLAY_SERVICE_PROBLEM"));
  }

  @Override public void onConnected(Bundle bundle) {
    // Sends the last known fix first, if there is one; notifyLocation drops the null result when
    // none is known.
    fusedClient.getLastLocation().addOnSuccessListener(this::notifyLocation);
    if (activeRequests > 0) {
      startLocationUpdates();
    }
  }
}
