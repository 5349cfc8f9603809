/*
 * Sets HomeFragment's userManager field from a Provider. This happens through injectMembers, which
 * asks the provider for a value on every call, or directly through the static injectUserManager.
 */
package org.belneren.mobile99dots.ui.main;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.belneren.mobile99dots.data.UserManager;

public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {
  private final Provider<UserManager> userManagerProvider;

  public HomeFragment_MembersInjector(Provider<UserManager> userManagerProvider) {
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public void injectMembers(HomeFragment instance) {
    injectUserManager(instance, userManagerProvider.get());
  }

  public static void injectUserManager(HomeFragment instance, UserManager userManager) {
    instance.userManager = userManager;
  }
}
