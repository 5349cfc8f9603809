/*
 * Sets the userManager field of a ValidatorFragment from a provider, either through injectMembers
 * or directly through the static injectUserManager.
 */
package org.belneren.mobile99dots.ui;

import dagger.MembersInjector;
import javax.inject.Provider;

import org.belneren.mobile99dots.data.UserManager;

public final class ValidatorFragment_MembersInjector implements MembersInjector<ValidatorFragment> {
  private final Provider<UserManager> userManagerProvider;

  public ValidatorFragment_MembersInjector(Provider<UserManager> userManagerProvider) {
    this.userManagerProvider = userManagerProvider;
  }

  public static MembersInjector<ValidatorFragment> create(Provider<UserManager> userManagerProvider) {
    return new ValidatorFragment_MembersInjector(userManagerProvider);
  }

  @Override
  public void injectMembers(ValidatorFragment instance) {
    // Asks the provider for a UserManager on every call, so each injection gets whatever the
    // provider returns.
    injectUserManager(instance, userManagerProvider.get());
  }

  public static void injectUserManager(ValidatorFragment instance, UserManager userManager) {
    instance.userManager = userManager;
  }
}
