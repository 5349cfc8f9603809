/*
 * Sets the injected user manager on a RolesActivity. injectMembers takes one value from the stored
 * provider and writes it through injectUserManager into the activity's package-visible field,
 * which onCreate reads right after injection.
 */
package org.belneren.mobile99dots.ui.roles;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.belneren.mobile99dots.data.UserManager;

public final class RolesActivity_MembersInjector implements MembersInjector<RolesActivity> {
  private final Provider<UserManager> userManagerProvider;

  public RolesActivity_MembersInjector(Provider<UserManager> userManagerProvider) {
    this.userManagerProvider = userManagerProvider;
  }

  public static MembersInjector<RolesActivity> create(Provider<UserManager> userManagerProvider) {
    return new RolesActivity_MembersInjector(userManagerProvider);
  }

  @Override
  public void injectMembers(RolesActivity instance) {
    injectUserManager(instance, userManagerProvider.get());
  }

  public static void injectUserManager(RolesActivity instance, UserManager userManager) {
    instance.userManager = userManager;
  }
}
