/*
 * Dagger members injector that fills AddRefillActivity's three injected fields: UserManager,
 * DataManager and MatomoHelper. injectMembers takes one value from each provider per call, in that
 * order. Each static helper assigns a single field and can be used alone.
 */
package org.belneren.mobile99dots.ui.refills;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.data.UserManager;
import org.belneren.mobile99dots.ui.main.MatomoHelper;

public final class AddRefillActivity_MembersInjector implements MembersInjector<AddRefillActivity> {
  @Override
  public void injectMembers(AddRefillActivity instance) {
    // Each call asks the providers again; whether that yields a fresh instance depends on how they
    // are scoped.
    injectUserManager(instance, userManagerProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
    injectMatomoHelper(instance, matomoHelperProvider.get());
  }

  private final Provider<UserManager> userManagerProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<MatomoHelper> matomoHelperProvider;

  public AddRefillActivity_MembersInjector(Provider<UserManager> userManagerProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<MatomoHelper> matomoHelperProvider) {
    this.userManagerProvider = userManagerProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.matomoHelperProvider = matomoHelperProvider;
  }

  public static void injectUserManager(AddRefillActivity instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectDataManager(AddRefillActivity instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  public static void injectMatomoHelper(AddRefillActivity instance, MatomoHelper matomoHelper) {
    instance.matomoHelper = matomoHelper;
  }
}
