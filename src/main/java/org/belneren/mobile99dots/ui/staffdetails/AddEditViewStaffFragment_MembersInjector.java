/*
 * Sets the three dependency fields of an AddEditViewStaffFragment from providers handed to the
 * constructor. injectMembers takes one value from each provider, in the order data manager, user
 * manager, tracking helper, and writes each straight into the fragment's field. The static inject
 * methods do the same single assignment and can be called on their own when a value is already at
 * hand.
 */
package org.belneren.mobile99dots.ui.staffdetails;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.data.UserManager;
import org.belneren.mobile99dots.ui.main.MatomoHelper;

public final class AddEditViewStaffFragment_MembersInjector implements MembersInjector<AddEditViewStaffFragment> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<MatomoHelper> matomoHelperProvider;

  public AddEditViewStaffFragment_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<MatomoHelper> matomoHelperProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.matomoHelperProvider = matomoHelperProvider;
  }

  @Override
  public void injectMembers(AddEditViewStaffFragment instance) {
    // get() is called on every injection, so whether two fragments share one instance depends on
    // each provider's own scope.
    injectDataManager(instance, dataManagerProvider.get());
    injectUserManager(instance, userManagerProvider.get());
    injectMatomoHelper(instance, matomoHelperProvider.get());
  }

  public static void injectDataManager(AddEditViewStaffFragment instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  public static void injectUserManager(AddEditViewStaffFragment instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectMatomoHelper(AddEditViewStaffFragment instance, MatomoHelper matomoHelper) {
    instance.matomoHelper = matomoHelper;
  }
}
