/*
 * Fills the three injected fields of a ResetPasswordFragment. The constructor or create stores one
 * Provider per dependency. injectMembers then asks each provider for a value with get and passes
 * it to the matching static inject method, which writes it straight into the fragment's
 * package-visible field. Each static method can also be called alone to set one field from a value
 * the caller already holds.
 */
package org.belneren.mobile99dots.ui.resetpassword;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.data.UserManager;
import org.belneren.mobile99dots.ui.main.MatomoHelper;

public final class ResetPasswordFragment_MembersInjector
    implements MembersInjector<ResetPasswordFragment> {
  private final Provider<MatomoHelper> matomoHelperProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<DataManager> dataManagerProvider;

  public ResetPasswordFragment_MembersInjector(Provider<MatomoHelper> matomoHelperProvider,
      Provider<UserManager> userManagerProvider,
      Provider<DataManager> dataManagerProvider) {
    this.matomoHelperProvider = matomoHelperProvider;
    this.userManagerProvider = userManagerProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<ResetPasswordFragment> create(Provider<MatomoHelper> matomoHelperProvider,
      Provider<UserManager> userManagerProvider,
      Provider<DataManager> dataManagerProvider) {
    return new ResetPasswordFragment_MembersInjector(matomoHelperProvider, userManagerProvider, dataManagerProvider);
  }

  @Override
  public void injectMembers(ResetPasswordFragment instance) {
    // Values are pulled in a fixed order: tracking helper, then user manager, then data manager.
    // Whether each get returns a new or a shared instance depends on how that provider was bound.
    injectMatomoHelper(instance, matomoHelperProvider.get());
    injectUserManager(instance, userManagerProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
  }

  public static void injectMatomoHelper(ResetPasswordFragment instance, MatomoHelper matomoHelper) {
    instance.matomoHelper = matomoHelper;
  }

  public static void injectUserManager(ResetPasswordFragment instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectDataManager(ResetPasswordFragment instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
