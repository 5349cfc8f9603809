/*
 * Sets the userManager field of an UnauthorizedInterceptor. injectMembers takes one value from the
 * Provider on each call and writes it through the static injectUserManager, which callers can also
 * use with a UserManager they already hold.
 */
package org.belneren.mobile99dots.api;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.belneren.mobile99dots.data.UserManager;

public final class UnauthorizedInterceptor_MembersInjector implements MembersInjector<UnauthorizedInterceptor> {
  private final Provider<UserManager> userManagerProvider;

  public UnauthorizedInterceptor_MembersInjector(Provider<UserManager> userManagerProvider) {
    this.userManagerProvider = userManagerProvider;
  }

  public static MembersInjector<UnauthorizedInterceptor> create(Provider<UserManager> userManagerProvider) {
    return new UnauthorizedInterceptor_MembersInjector(userManagerProvider);
  }

  @Override
  public void injectMembers(UnauthorizedInterceptor instance) {
    injectUserManager(instance, userManagerProvider.get());
  }

  public static void injectUserManager(UnauthorizedInterceptor instance, UserManager userManager) {
    // Direct field assignment, with no null check.
    instance.userManager = userManager;
  }
}
