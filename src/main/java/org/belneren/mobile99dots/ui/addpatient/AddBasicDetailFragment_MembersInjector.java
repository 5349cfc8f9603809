/*
 * Gives AddBasicDetailFragment its UserManager. injectMembers takes one instance from the Provider
 * on each call and assigns the fragment's package-visible field through the static
 * injectUserManager helper.
 */
package org.belneren.mobile99dots.ui.addpatient;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.belneren.mobile99dots.data.UserManager;

public final class AddBasicDetailFragment_MembersInjector
    implements MembersInjector<AddBasicDetailFragment> {
  private final Provider<UserManager> userManagerProvider;

  public AddBasicDetailFragment_MembersInjector(Provider<UserManager> userManagerProvider) {
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public void injectMembers(AddBasicDetailFragment instance) {
    injectUserManager(instance, userManagerProvider.get());
  }

  public static void injectUserManager(AddBasicDetailFragment instance,
      UserManager userManager) {
    instance.userManager = userManager;
  }
}
