/*
 * Fills the fragment's two injected fields from providers. injectMembers takes one DataManager and
 * one UserManager and assigns each through a static helper that writes the field directly, so
 * those fields must stay non-private for this class to compile.
 */
package org.belneren.mobile99dots.ui.dbt;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.data.UserManager;

public final class DbtBenefitFragment_MembersInjector implements
    MembersInjector<DbtBenefitFragment> {

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  public DbtBenefitFragment_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<UserManager> userManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public void injectMembers(DbtBenefitFragment instance) {
    // Each field gets one get call per injection. Whether that returns a shared or a new instance
    // depends on the provider passed in.
    injectDataManager(instance, dataManagerProvider.get());
    injectUserManager(instance, userManagerProvider.get());
  }

  public static void injectDataManager(DbtBenefitFragment instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  public static void injectUserManager(DbtBenefitFragment instance, UserManager userManager) {
    instance.userManager = userManager;
  }
}
