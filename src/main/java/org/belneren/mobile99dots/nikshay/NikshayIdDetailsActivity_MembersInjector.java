/*
 * Sets the activity's dataManager field. Each injectMembers call asks the Provider for a
 * DataManager and assigns it through injectDataManager, which writes the package-private field
 * directly.
 */
package org.belneren.mobile99dots.nikshay;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.belneren.mobile99dots.api.DataManager;

public final class NikshayIdDetailsActivity_MembersInjector implements MembersInjector<NikshayIdDetailsActivity> {
  @Override
  public void injectMembers(NikshayIdDetailsActivity instance) {
    injectDataManager(instance, dataManagerProvider.get());
  }

  private Provider<DataManager> dataManagerProvider;

  public NikshayIdDetailsActivity_MembersInjector(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  public static void injectDataManager(NikshayIdDetailsActivity instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
