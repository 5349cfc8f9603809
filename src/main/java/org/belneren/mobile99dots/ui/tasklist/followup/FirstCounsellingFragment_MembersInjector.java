/*
 * Dagger members injector for FirstCounsellingFragment. Each injectMembers call pulls a
 * DataManager and then a UserManager from the stored providers and assigns them to the fragment's
 * dataManager and userManager fields. The static methods let a component set either field
 * directly.
 */
package org.belneren.mobile99dots.ui.tasklist.followup;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.data.UserManager;

public final class FirstCounsellingFragment_MembersInjector implements MembersInjector<FirstCounsellingFragment> {
  @Override
  public void injectMembers(FirstCounsellingFragment instance) {
    injectDataManager(instance, dataManagerProvider.get());
    injectUserManager(instance, userManagerProvider.get());
  }

  public static void injectDataManager(FirstCounsellingFragment instance,
      DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  public static void injectUserManager(FirstCounsellingFragment instance,
      UserManager userManager) {
    instance.userManager = userManager;
  }

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  /**
   * Both providers are only stored here and are first read when injectMembers runs, not at
   * construction.
   */
  public FirstCounsellingFragment_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<UserManager> userManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.userManagerProvider = userManagerProvider;
  }
}
