/*
 * Fills the three @Inject fields of a BaseAddEditActiveMermFragment, the data manager, user
 * manager and tracking helper, from the providers given to the constructor. injectMembers calls
 * get() on each provider once for each fragment it injects and assigns the results directly. The
 * static inject methods set one field each and need package access to those fields.
 */
package org.belneren.mobile99dots.ui.merm;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.data.UserManager;
import org.belneren.mobile99dots.ui.main.MatomoHelper;

public final class BaseAddEditActiveMermFragment_MembersInjector implements MembersInjector<BaseAddEditActiveMermFragment> {
  private final Provider<DataManager> dataManagerProvider;
  private final Provider<UserManager> userManagerProvider;
  private final Provider<MatomoHelper> matomoHelperProvider;

  /**
   * Only stores the providers; nothing is resolved until injectMembers is called.
   */
  public BaseAddEditActiveMermFragment_MembersInjector(
      Provider<DataManager> dataManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<MatomoHelper> matomoHelperProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.matomoHelperProvider = matomoHelperProvider;
  }

  @Override
  public void injectMembers(BaseAddEditActiveMermFragment instance) {
    // Whether a new instance or a shared one is returned depends on the scope of the provider's
    // binding.
    injectDataManager(instance, dataManagerProvider.get());
    injectUserManager(instance, userManagerProvider.get());
    injectMatomoHelper(instance, matomoHelperProvider.get());
  }

  public static void injectDataManager(
      BaseAddEditActiveMermFragment instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  public static void injectUserManager(
      BaseAddEditActiveMermFragment instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectMatomoHelper(
      BaseAddEditActiveMermFragment instance, MatomoHelper matomoHelper) {
    instance.matomoHelper = matomoHelper;
  }
}
