/*
 * Fills the fragment's userManager and dataManager fields from their providers, calling get() on
 * each provider anew for every injectMembers call, userManager first.
 */
package org.belneren.mobile99dots.ui.addpatient;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.data.UserManager;

public final class AddRegDetailsFragment_MembersInjector
    implements MembersInjector<AddRegDetailsFragment> {
  private final Provider<UserManager> mUserManagerProvider;

  private final Provider<DataManager> dataManagerProvider;

  /**
   * Both providers are held as given; no instance is fetched until injectMembers runs.
   */
  public AddRegDetailsFragment_MembersInjector(Provider<UserManager> mUserManagerProvider,
      Provider<DataManager> dataManagerProvider) {
    this.mUserManagerProvider = mUserManagerProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public void injectMembers(AddRegDetailsFragment instance) {
    injectUserManager(instance, mUserManagerProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
  }

  /**
   * These static setters let a single field be set with an instance already in hand.
   */
  public static void injectUserManager(AddRegDetailsFragment instance, UserManager mUserManager) {
    instance.userManager = mUserManager;
  }

  public static void injectDataManager(AddRegDetailsFragment instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
