/*
 * Assigns the user manager and data manager of a DbtBeneficiaryApprovalActivity from two
 * providers, one get() each per injectMembers call. The activity's onCreate reads the user manager
 * straight after injecting, to check the hierarchy type.
 */
package org.belneren.mobile99dots.ui.dbt;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.data.UserManager;

public final class DbtBeneficiaryApprovalActivity_MembersInjector implements MembersInjector<DbtBeneficiaryApprovalActivity> {
  private final Provider<UserManager> userManagerProvider;

  private final Provider<DataManager> dataManagerProvider;

  public DbtBeneficiaryApprovalActivity_MembersInjector(Provider<UserManager> userManagerProvider,
      Provider<DataManager> dataManagerProvider) {
    this.userManagerProvider = userManagerProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public void injectMembers(DbtBeneficiaryApprovalActivity instance) {
    // No BaseActivity setters are called here, so these two fields are the only ones this injector
    // fills.
    injectUserManager(instance, userManagerProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
  }

  public static void injectUserManager(
      DbtBeneficiaryApprovalActivity instance,
      UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectDataManager(
      DbtBeneficiaryApprovalActivity instance,
      DataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
