/*
 * Fills the data manager field of an EditHealthFacilityActivity from a provider; injectMembers
 * takes a fresh value from the provider on each call and hands it to the static setter, which
 * callers can also use on its own.
 */
package org.belneren.mobile99dots.ui.healthfacility;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.belneren.mobile99dots.api.DataManager;

public final class EditHealthFacilityActivity_MembersInjector implements MembersInjector<EditHealthFacilityActivity> {
  @Override
  public void injectMembers(EditHealthFacilityActivity instance) {
    injectManager(instance, managerProvider.get());
  }

  private final Provider<DataManager> managerProvider;

  public EditHealthFacilityActivity_MembersInjector(Provider<DataManager> managerProvider) {
    this.managerProvider = managerProvider;
  }

  public static void injectManager(EditHealthFacilityActivity instance,
      DataManager manager) {
    instance.dataManager = manager;
  }
}
