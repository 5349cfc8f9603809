/*
 * Sets a fragment's DataManager and UserManager from two providers. injectMembers asks each
 * provider for a value on every call, data manager first and then user manager. The static helpers
 * let a caller set either field alone, and both assign directly, so the fields must be reachable
 * from this package.
 */
package org.belneren.mobile99dots.ui.fieldofficer;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.data.UserManager;

public final class ViewVisitsListActivityFragment_MembersInjector implements MembersInjector<ViewVisitsListActivityFragment> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  public ViewVisitsListActivityFragment_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<UserManager> userManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public void injectMembers(ViewVisitsListActivityFragment instance) {
    injectDataManager(instance, dataManagerProvider.get());
    injectUserManager(instance, userManagerProvider.get());
  }

  public static void injectDataManager(ViewVisitsListActivityFragment instance,
      DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  public static void injectUserManager(ViewVisitsListActivityFragment instance,
      UserManager userManager) {
    instance.userManager = userManager;
  }
}
