/*
 * Injects the two managers into a HomeDataFragment. It keeps one provider per dependency, and
 * injectMembers asks each provider for an instance and writes it to the fragment's package-visible
 * field. The static inject methods each set one field and can be called on their own.
 */
package org.belneren.mobile99dots.ui.main;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.data.UserManager;

public final class HomeDataFragment_MembersInjector implements MembersInjector<HomeDataFragment> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  public HomeDataFragment_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<UserManager> userManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.userManagerProvider = userManagerProvider;
  }

  public static MembersInjector<HomeDataFragment> create(Provider<DataManager> dataManagerProvider,
      Provider<UserManager> userManagerProvider) {
    return new HomeDataFragment_MembersInjector(dataManagerProvider, userManagerProvider);
  }

  /**
   * The providers are asked on every call, so whether a fragment gets a shared or a new manager
   * depends on how each provider is scoped.
   */
  @Override
  public void injectMembers(HomeDataFragment instance) {
    injectDataManager(instance, dataManagerProvider.get());
    injectUserManager(instance, userManagerProvider.get());
  }

    public static void injectDataManager(HomeDataFragment instance, DataManager dataManager) {
        instance.dataManager = dataManager;
    }

    public static void injectUserManager(HomeDataFragment instance, UserManager userManager) {
        instance.userManager = userManager;
    }
}
