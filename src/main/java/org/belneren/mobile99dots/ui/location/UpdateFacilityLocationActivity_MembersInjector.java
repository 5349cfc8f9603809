/*
 * Sets the dataManager field of an UpdateFacilityLocationActivity from a Provider. injectMembers
 * pulls a value from the provider on each call, while the static injectDataManager lets a caller
 * assign an existing instance directly.
 */
package org.belneren.mobile99dots.ui.location;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.belneren.mobile99dots.api.DataManager;

public final class UpdateFacilityLocationActivity_MembersInjector
    implements MembersInjector<UpdateFacilityLocationActivity> {
  @Override
  public void injectMembers(UpdateFacilityLocationActivity instance) {
    injectDataManager(instance, dataManagerProvider.get());
  }

  private final Provider<DataManager> dataManagerProvider;

  public UpdateFacilityLocationActivity_MembersInjector(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  public static void injectDataManager(
      UpdateFacilityLocationActivity instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
