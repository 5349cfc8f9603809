/*
 * Sets the dataManager field of a LocationActivity from a Provider. injectMembers takes a value
 * from the provider on every call, while the static injectDataManager assigns a given instance
 * directly.
 */
package org.belneren.mobile99dots.ui.location;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.belneren.mobile99dots.api.DataManager;

public final class LocationActivity_MembersInjector
    implements MembersInjector<LocationActivity> {
  @Override
  public void injectMembers(LocationActivity instance) {
    injectDataManager(instance, dataManagerProvider.get());
  }

  private final Provider<DataManager> dataManagerProvider;

  public LocationActivity_MembersInjector(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  public static void injectDataManager(
      LocationActivity instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
