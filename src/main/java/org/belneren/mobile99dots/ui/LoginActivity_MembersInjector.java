/*
 * Dagger members injector for LoginActivity. It holds providers for DataManager, UserManager and
 * M99Preferences. In injectMembers it takes one value from each and writes it straight into the
 * activity's package-private fields. The static inject methods each fill one field and can be
 * called on their own. Whether get returns a shared or fresh instance depends on the provider's
 * scope.
 */
package org.belneren.mobile99dots.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.data.M99Preferences;
import org.belneren.mobile99dots.data.UserManager;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<M99Preferences> preferencesProvider;

  public LoginActivity_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<M99Preferences> preferencesProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<LoginActivity> create(Provider<DataManager> dataManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<M99Preferences> preferencesProvider) {
    return new LoginActivity_MembersInjector(dataManagerProvider, userManagerProvider, preferencesProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    // Fields are filled in this order, so a provider that throws leaves the later fields unset.
    injectDataManager(instance, dataManagerProvider.get());
    injectUserManager(instance, userManagerProvider.get());
    injectPreferences(instance, preferencesProvider.get());
  }

    public static void injectDataManager(LoginActivity instance, DataManager dataManager) {
        instance.dataManager = dataManager;
    }

    public static void injectUserManager(LoginActivity instance, UserManager userManager) {
        instance.userManager = userManager;
    }

    public static void injectPreferences(LoginActivity instance, M99Preferences preferences) {
        instance.preferences = preferences;
    }
}
