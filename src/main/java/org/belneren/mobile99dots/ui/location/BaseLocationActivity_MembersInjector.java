/*
 * Sets the locationHelper field of a BaseLocationActivity from a Provider. injectMembers asks the
 * provider for a value on every call, while the static injectLocationHelper assigns a given helper
 * directly.
 */
package org.belneren.mobile99dots.ui.location;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseLocationActivity_MembersInjector
    implements MembersInjector<BaseLocationActivity> {
  @Override
  public void injectMembers(BaseLocationActivity instance) {
    injectLocationHelper(instance, locationHelperProvider.get());
  }

  private final Provider<LocationHelper> locationHelperProvider;

  public BaseLocationActivity_MembersInjector(Provider<LocationHelper> locationHelperProvider) {
    this.locationHelperProvider = locationHelperProvider;
  }

  public static void injectLocationHelper(
      BaseLocationActivity instance, LocationHelper locationHelper) {
    instance.locationHelper = locationHelper;
  }
}
