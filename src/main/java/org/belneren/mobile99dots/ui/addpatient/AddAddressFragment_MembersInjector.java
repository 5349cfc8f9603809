/*
 * Sets the userManager field declared in AddAddressFragment from a provider, taking a new value on
 * each injectMembers call.
 */
package org.belneren.mobile99dots.ui.addpatient;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.belneren.mobile99dots.data.UserManager;

public final class AddAddressFragment_MembersInjector implements MembersInjector<AddAddressFragment> {
  @Override
  public void injectMembers(AddAddressFragment instance) {
    injectUserManager(instance, userManagerProvider.get());
  }

  private final Provider<UserManager> userManagerProvider;

  public AddAddressFragment_MembersInjector(Provider<UserManager> userManagerProvider) {
    this.userManagerProvider = userManagerProvider;
  }

  /**
   * Writes the AddAddressFragment field, not the same-named one in ValidatorFragment.
   */
  public static void injectUserManager(AddAddressFragment instance, UserManager userManager) {
    instance.userManager = userManager;
  }
}
