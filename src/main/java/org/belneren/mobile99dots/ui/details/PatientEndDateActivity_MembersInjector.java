/*
 * Dagger members injector that fills the activity's DataManager field from its provider.
 */
package org.belneren.mobile99dots.ui.details;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.belneren.mobile99dots.api.DataManager;

public final class PatientEndDateActivity_MembersInjector implements MembersInjector<PatientEndDateActivity> {
  @Override
  public void injectMembers(PatientEndDateActivity instance) {
    // Asks the provider for a value on every injection, so the activity gets whatever the provider
    // supplies at that moment.
    injectDataManager(instance, dataManagerProvider.get());
  }

  private final Provider<DataManager> dataManagerProvider;

  public PatientEndDateActivity_MembersInjector(
      Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  public static void injectDataManager(PatientEndDateActivity instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
