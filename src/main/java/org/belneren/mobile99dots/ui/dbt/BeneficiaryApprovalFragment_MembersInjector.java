/*
 * Fills the user manager and data manager of a BeneficiaryApprovalFragment from two providers,
 * with one get() each per injectMembers call, in constructor order.
 */
package org.belneren.mobile99dots.ui.dbt;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.data.UserManager;

public final class BeneficiaryApprovalFragment_MembersInjector implements MembersInjector<BeneficiaryApprovalFragment> {
  private final Provider<UserManager> userManagerProvider;

  private final Provider<DataManager> dataManagerProvider;

  public BeneficiaryApprovalFragment_MembersInjector(Provider<UserManager> userManagerProvider,
      Provider<DataManager> dataManagerProvider) {
    this.userManagerProvider = userManagerProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public void injectMembers(BeneficiaryApprovalFragment instance) {
    // The two assignments are independent: the user manager is set first, then the data manager.
    injectUserManager(instance, userManagerProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
  }

  public static void injectUserManager(
      BeneficiaryApprovalFragment instance,
      UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectDataManager(
      BeneficiaryApprovalFragment instance,
      DataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
