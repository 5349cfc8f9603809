/*
 * Fills four package-visible fields of MainActivity: MatomoHelper, DataManager, UserManager and
 * AppAndUserUtil, each from its own Provider. injectMembers calls the four static setters in a
 * fixed order, fetching each value from its provider at that moment. Each static setter can also
 * be called alone to set a single field, for example to place a prepared instance directly on the
 * activity.
 */
package org.belneren.mobile99dots.ui.main;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.data.UserManager;
import org.belneren.mobile99dots.utils.AppAndUserUtil;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<MatomoHelper> matomoHelperProvider;
  private final Provider<DataManager> dataManagerProvider;
  private final Provider<UserManager> userManagerProvider;
  private final Provider<AppAndUserUtil> appAndUserUtilProvider;

  /**
   * Only stores the providers. No dependency is resolved until injectMembers runs.
   */
  public MainActivity_MembersInjector(Provider<MatomoHelper> matomoHelperProvider,
      Provider<DataManager> dataManagerProvider, Provider<UserManager> userManagerProvider,
      Provider<AppAndUserUtil> appAndUserUtilProvider) {
    this.matomoHelperProvider = matomoHelperProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.appAndUserUtilProvider = appAndUserUtilProvider;
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Each get() is called once per injectMembers call. Whether repeated injections receive the
    // same instance depends on how each provider is scoped.
    injectMatomoHelper(instance, matomoHelperProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
    injectUserManager(instance, userManagerProvider.get());
    injectAppAndUserUtil(instance, appAndUserUtilProvider.get());
  }

  public static void injectMatomoHelper(MainActivity instance, MatomoHelper matomoHelper) {
    instance.matomoHelper = matomoHelper;
  }

  public static void injectDataManager(MainActivity instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  public static void injectUserManager(MainActivity instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectAppAndUserUtil(MainActivity instance, AppAndUserUtil appAndUserUtil) {
    instance.appAndUserUtil = appAndUserUtil;
  }
}
