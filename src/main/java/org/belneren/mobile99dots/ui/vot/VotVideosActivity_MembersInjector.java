/*
 * Sets the three injected fields of VotVideosActivity (dataManager, matomoHelper and userManager)
 * from Dagger providers. The component calls injectMembers when onCreate runs
 * getComponent().inject(this), and that happens before any of the fields are used. Each static
 * inject method assigns one package-private field directly.
 */
package org.belneren.mobile99dots.ui.vot;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.data.UserManager;
import org.belneren.mobile99dots.ui.main.MatomoHelper;

public final class VotVideosActivity_MembersInjector implements MembersInjector<VotVideosActivity> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<MatomoHelper> matomoHelperProvider;

  private final Provider<UserManager> userManagerProvider;

  public VotVideosActivity_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<MatomoHelper> matomoHelperProvider, Provider<UserManager> userManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.matomoHelperProvider = matomoHelperProvider;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public void injectMembers(VotVideosActivity instance) {
    // Each provider's get() is called once per injection; whether it returns a shared or a new
    // instance depends on how the provider is bound.
    injectDataManager(instance, dataManagerProvider.get());
    injectMatomoHelper(instance, matomoHelperProvider.get());
    injectUserManager(instance, userManagerProvider.get());
  }

  public static void injectDataManager(VotVideosActivity instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  public static void injectMatomoHelper(VotVideosActivity instance, MatomoHelper matomoHelper) {
    instance.matomoHelper = matomoHelper;
  }

  public static void injectUserManager(VotVideosActivity instance, UserManager userManager) {
    instance.userManager = userManager;
  }
}
